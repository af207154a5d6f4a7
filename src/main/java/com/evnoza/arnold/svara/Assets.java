/*
 * Holds the game's shared resources as public fields: sixty-six images, one font and 186 sounds,
 * each null until something assigns it. Alongside them it keeps a readiness State guarded by a
 * lock and an atomic count of ready sounds, both built on thread-safe types so different threads
 * can update and read them. getInstance reaches the instance through the running app object, and
 * CardViewRecognizer, CardsDrawer, Background and ButtonsGeometry read image fields from it.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.Font;
import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.Sound;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Assets {

    /**
     * MAIN_SOUNDS_COUNT plus GAME_SOUNDS_COUNT is 24 + 162 = 186, which equals the number of Sound
     * fields declared below; GAME_SOUNDS_COUNT is written as the sum 154 + 8.
     */
    public static final int MAIN_SOUNDS_COUNT = 24;
    public static final int GAME_SOUNDS_COUNT = 154 + 8;

    /**
     * Three stages, declared in the order NotReady, ReadyMain, ReadyGame; setState accepts any of
     * them at any time, so the order of moves between stages is up to the callers.
     */
    public enum State {
        NotReady,
        ReadyMain,
        ReadyGame
    }

    /**
     * Looks the instance up through the app returned by svara.getGameApp(); the cast throws
     * ClassCastException when that app is not an AppSVARA, and a null svara fails before the cast.
     */
    public static Assets getInstance(SVARA svara){
        return ((AppSVARA)svara.getGameApp()).getSvaringAssets();
    }

    /**
     * Atomic, so increments from several threads are never lost; final, so only its value changes
     * and never the counter object itself.
     */
    public final AtomicInteger readySoundsCount;
    /**
     * Final, so every getState and setState call locks the same object.
     */
    public final Lock stateLock;
    /**
     * Volatile as well as locked, so code that reads the public field directly still sees the
     * latest value written by another thread.
     */
    public volatile State state;

    /**
     * Starts with zero ready sounds and State.NotReady; every image, font and sound field stays
     * null until assigned.
     */
    public Assets(){
        readySoundsCount = new AtomicInteger(0);
        stateLock = new ReentrantLock();
        state = State.NotReady;
    }

    /**
     * Takes stateLock around the read and releases it in finally, so the lock is freed even if an
     * exception escapes.
     */
    public State getState(){
        stateLock.lock();
        try {
            return state;
        }
        finally {
            stateLock.unlock();
        }
    }
    /**
     * Writes under the same lock as getState, with the same finally release.
     */
    public void setState(State value){
        stateLock.lock();
        try {
            state = value;
        }
        finally {
            stateLock.unlock();
        }
    }

    /**
     * Reads the counter without stateLock; the counter and the state change independently, so a
     * reader can see one updated before the other.
     */
    public int getReadySoundsCount(){
        return readySoundsCount.get();
    }
    /**
     * Atomic increment: two threads calling it at once on 5 always leave 7.
     */
    public void incReadySoundsCount(){
        readySoundsCount.incrementAndGet();
    }
    /**
     * Overwrites the count outright, for example set(0) to start counting again; an increment
     * running at the same moment may land before or after it.
     */
    public void setReadySoundsCount(int count){
        readySoundsCount.set(count);
    }

    /**
     * Images below are drawn or measured by other classes: background by Background.draw, the card
     * images by CardViewRecognizer, buttonCoin1, 2, 5, 10 and buttonOK by
     * ButtonsGeometry.getScale. Each one those calls use must be assigned first, or the call
     * throws NullPointerException.
     */
    public Pixmap newspaper;
    public Pixmap lead;
    public Pixmap background;
    public Font font;
    /**
     * cardBack is returned for any closed card; the 36 fields after it cover nine values from Ace
     * down to Six in each of four suits, and CardViewRecognizer maps every one of them.
     */
    public Pixmap cardBack;
    public Pixmap cardAceClubs;
    public Pixmap cardKingClubs;
    public Pixmap cardQueenClubs;
    public Pixmap cardJackClubs;
    public Pixmap cardTenClubs;
    public Pixmap cardNineClubs;
    public Pixmap cardEightClubs;
    public Pixmap cardSevenClubs;
    public Pixmap cardSixClubs;
    public Pixmap cardAceSpades;
    public Pixmap cardKingSpades;
    public Pixmap cardQueenSpades;
    public Pixmap cardJackSpades;
    public Pixmap cardTenSpades;
    public Pixmap cardNineSpades;
    public Pixmap cardEightSpades;
    public Pixmap cardSevenSpades;
    public Pixmap cardSixSpades;
    public Pixmap cardAceHearts;
    public Pixmap cardKingHearts;
    public Pixmap cardQueenHearts;
    public Pixmap cardJackHearts;
    public Pixmap cardTenHearts;
    public Pixmap cardNineHearts;
    public Pixmap cardEightHearts;
    public Pixmap cardSevenHearts;
    public Pixmap cardSixHearts;
    public Pixmap cardAceDiamonds;
    public Pixmap cardKingDiamonds;
    public Pixmap cardQueenDiamonds;
    public Pixmap cardJackDiamonds;
    public Pixmap cardTenDiamonds;
    public Pixmap cardNineDiamonds;
    public Pixmap cardEightDiamonds;
    public Pixmap cardSevenDiamonds;
    public Pixmap cardSixDiamonds;
    /**
     * Button images come in sets: a plain and a Marked image for each button, plus a Transparent
     * one for each coin value; ButtonsGeometry sums the widths of the four plain coin images and
     * buttonOK to size the button row.
     */
    public Pixmap buttonCoin1;
    public Pixmap buttonCoin1Marked;
    public Pixmap buttonCoin1Transparent;
    public Pixmap buttonCoin2;
    public Pixmap buttonCoin2Marked;
    public Pixmap buttonCoin2Transparent;
    public Pixmap buttonCoin5;
    public Pixmap buttonCoin5Marked;
    public Pixmap buttonCoin5Transparent;
    public Pixmap buttonCoin10;
    public Pixmap buttonCoin10Marked;
    public Pixmap buttonCoin10Transparent;
    public Pixmap buttonOK;
    public Pixmap buttonOKMarked;
    public Pixmap buttonPass;
    public Pixmap buttonPassMarked;
    public Pixmap buttonVvarit;
    public Pixmap buttonVvaritMarked;
    public Pixmap buttonSkip;
    public Pixmap buttonSkipMarked;
    public Pixmap buttonHodu;
    public Pixmap buttonHoduMarked;
    public Pixmap buttonZavar;
    public Pixmap buttonZavarMarked;
    public Pixmap removalPhase1;
    public Pixmap removalPhase2;
    /**
     * From here to the end of the class come all 186 sounds counted by the two constants above;
     * like the images, each starts as null.
     */
    public Sound tvoyoSlovo;
    public Sound oligarh;
    public Sound oligarhBlyad1;
    public Sound oligarhBlyad2;
    public Sound oBlyadOligarh;
    public Sound oOligarhEbat;
    public Sound voBlyaOligarh;
    public Sound nuTeeBlyaOligarh;
    public Sound vskreevaemsya;
    public Sound vskreevaemsyaBlya1;
    public Sound vskreevaemsyaBlya2;
    public Sound vskreevaemsyaNaHuy;
    public Sound vskreevaemsyaYobaneeyVRot;
    public Sound vskreevaemsyaBlyad;
    public Sound neYaEbal;
    public Sound spasiboBratan;
    public Sound otDushiBratanSpasibo;
    public Sound spasiboBlyaBratanOtDushi;
    public Sound voSpasiboBlya;
    public Sound neVvarivayus;
    public Sound proebalZabud;
    public Sound neVvarivayusBlyad1;
    public Sound neVvarivayusBlyad2;
    public Sound neVvarivayusBlyad3;
    public Sound chervonecBlya;
    public Sound dobil;
    public Sound dobilYobtee1;
    public Sound dobilYobtee2;
    public Sound dobilYobtee3;
    public Sound dobilYobtee4;
    public Sound sukaYaSchaKarteePorvuBlya;
    public Sound ebatDveShahi;
    public Sound varyu1;
    public Sound varyu2;
    public Sound varyu3;
    public Sound varyu4;
    public Sound zabirayNaHuy1;
    public Sound zabirayNaHuy2;
    public Sound zabirayNaHuy3;
    public Sound chervonecNah1;
    public Sound chervonecNah2;
    public Sound yaVeekinul;
    public Sound neYaSkinulNaHuy;
    public Sound blyaVeeruchil;
    public Sound zavaril1;
    public Sound zavaril2;
    public Sound zavaril3;
    public Sound zavarilNaHuy1;
    public Sound zavarilNaHuy2;
    public Sound davayPosledniyRazZavarivaySchasIPoidem;
    public Sound nuTeeIPidor;
    public Sound pravilaUVsehSvoi;
    public Sound pravilaUVsehSvoiNaHuy1;
    public Sound pravilaUVsehSvoiNaHuy2;
    public Sound horoshHvatitBlya;
    public Sound davayVSvaruSholNah1;
    public Sound davayVSvaruSholNah2;
    public Sound davayVSvaruSholNahPoigraem;
    public Sound davayVSvaruSholNaHuy;
    public Sound yaRazdayu1;
    public Sound yaRazdayu2;
    public Sound yaRazdayu3;
    public Sound sdavayNaHuy1;
    public Sound sdavayNaHuy2;
    public Sound sdavayNaHuy3;
    public Sound rubchikDobil;
    public Sound rubchikDal;
    public Sound ktoEtomuPidoruKarteeVRukiDal;
    public Sound zdesPacaneeVseFartoveeye;
    public Sound snimayNaHuy1;
    public Sound snimayNaHuy2;
    public Sound snimay1;
    public Sound snimay2;
    public Sound sdavay1;
    public Sound sdavay2;
    public Sound choOhuelSholBlyad1;
    public Sound choOhuelSholBlyad2;
    public Sound choOhuelSholBlyad3;
    public Sound choOhuelSholBlyad4;
    public Sound teeChoOhuelSholBlyad;
    public Sound choRukiSholIzZghopeeRastutBlyad;
    public Sound pacaneeKinteMelochNaPivas;
    public Sound blyaTrubeeGoryatSkinteNaPivasA;
    public Sound vsyoHoroshBlyadHvatit;
    public Sound vsyoBlyaHoroshHvatit;
    public Sound selIgratIgrayNaHuy;
    public Sound svaraNaHuy;
    public Sound ladnoPoyduYaNaHuy;
    public Sound oyBratanKrepkogoTebeZdorovyaIStoyakaKrepkogo;

    public Sound mixingUp;
    public Sound cardSlide;
    public Sound cardDip;
    public Sound desyatDal1;
    public Sound desyatDal2;
    public Sound ochko1;
    public Sound ochko2;
    public Sound ochko3;
    public Sound oOchko1;
    public Sound oOchko2;
    public Sound oOchko3;
    public Sound coinRing;
    public Sound glassRing;
    public Sound triDal;
    public Sound triNah;
    public Sound rublBlyad;
    public Sound odinNaHuy;
    public Sound rublDal1;
    public Sound rublDal2;
    public Sound rublNah;
    public Sound dvaDal;
    public Sound dvaNah;
    public Sound dvaNaHuy;
    public Sound dvaBlyad;
    public Sound triNaHuy;
    public Sound triBlyad;
    public Sound cheteereDal;
    public Sound cheteereNaHuy;
    public Sound cheteereBlyad;
    public Sound pyatDal;
    public Sound pyatNaHuy;
    public Sound pyatBlyad;
    public Sound triHodu1;
    public Sound triHodu2;
    public Sound triHodu3;
    public Sound cheteereHodu1;
    public Sound cheteereHodu2;
    public Sound cheteereHodu3;
    public Sound pyatHodu;
    public Sound triHoduNah;
    public Sound cheteereHoduNah;
    public Sound pyatHoduNah;
    public Sound dvaHodu1;
    public Sound dvaHodu2;
    public Sound dvaHodu3;
    public Sound dvaHodu4;
    public Sound dvaHoduNah;
    public Sound shestDal1;
    public Sound shestDal2;
    public Sound semDal1;
    public Sound semDal2;
    public Sound semNaHuy1;
    public Sound semNaHuy2;
    public Sound semBlyad;
    public Sound vosemDal1;
    public Sound vosemDal2;
    public Sound vosemNaHuy1;
    public Sound vosemNaHuy2;
    public Sound vosemBlyad;
    public Sound devyatDal1;
    public Sound devyatDal2;
    public Sound desyatNaHuy;
    public Sound desyatBlyad;
    public Sound dalDesyatBlyad;
    public Sound shestNaHuy1;
    public Sound shestNaHuy2;
    public Sound shestBlyad;
    public Sound devyatNaHuy;
    public Sound devyatBlyad;
    public Sound chirikNah;
    public Sound chtobTeeZgheelDo89Let;
    public Sound choDayosh;
    public Sound blyaOtDushiBratan1;
    public Sound blyaOtDushiBratan2;
    public Sound blyaOtDushiBratan3;
    public Sound blyaOtDushiBratanSpasibo1;
    public Sound blyaOtDushiBratanSpasibo2;
    public Sound ktoRublZaKonNePostavil1;
    public Sound ktoRublZaKonNePostavil2;
    public Sound ktoRublZaKonNePostavilBlyad;
    public Sound ktoZaKonToNePostavil1;
    public Sound ktoZaKonToNePostavil2;
    public Sound choKtoHochetVyebatsyaNaTristaRublikov;

    public Sound nuTeeBlyaNahapalSednya;
    public Sound nuTeeBlyadNahapalSednya;
    public Sound nuTeePizdecSednyaNahapalBlya;
    public Sound nuTeePizdecSednyaNahapalBlin;
    public Sound nuTeeNahapal;
    public Sound nuTeeNahapalBlya;
    public Sound teeChoBlyaNeDokinul;
    public Sound teeChoBlyadGdeRublToEscho;
    public Sound teeChoNeDokinul1;
    public Sound teeChoNeDokinul2;
    public Sound choBlyaNeDokinul;
    public Sound choBlyadNaigralsya;
    public Sound choBlyadNaigralsyaNuZahodiEscho;
    public Sound choBlyaNaigralsya;
}
