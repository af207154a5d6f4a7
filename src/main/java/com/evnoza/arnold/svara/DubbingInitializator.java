/*
 * Registers the game's sound effects and spoken remarks with a caller-supplied Dubbing, one
 * Insonification per Insonification.Name key, in two static batches: initGamePart covers the card
 * effects and the RemarksGame keys, and initMainPart covers CoinRing and the RemarksMenu keys.
 * Each entry is built from one Assets field passed to the constructor. Further Assets fields may
 * then be attached through addInsonificationVariant, and only after that is the entry handed to
 * Dubbing.addInsonification. The class keeps no state of its own: it reads Assets fields at the
 * moment of the call and writes only into the Dubbing passed in. No Name key is registered twice
 * across the two methods.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.svara.sound.Dubbing;
import com.evnoza.arnold.svara.sound.Insonification;

/**
 * Has only static methods and no fields, so callers need no instance; both the target Dubbing and
 * the Assets source arrive as arguments on every call.
 */
public class DubbingInitializator {
    /**
     * Registers the four plain effects first (CardDip, CardSlide, GlassRing, MixingUp), each from
     * a single asset, then every RemarksGame key. A null assets throws NullPointerException at the
     * first field read, before anything is registered. There is no rollback here, so if a later
     * step throws, entries already passed to dubbing are not undone by this method.
     */
    public static void initGamePart(Dubbing dubbing, Assets assets) {
        // The Assets field is read when this line runs, so whatever the field holds at that moment
        // is what the entry receives. These single-asset entries get no addInsonificationVariant
        // call, so the constructor asset is the only asset they are given.
        Insonification dipCard = new Insonification(assets.cardDip);
        // The key passed here, not the local variable name, is what identifies the entry to
        // dubbing; each of the four effect keys is used exactly once in this file.
        dubbing.addInsonification(Insonification.Name.CardDip, dipCard);

        Insonification slideCard = new Insonification(assets.cardSlide);
        dubbing.addInsonification(Insonification.Name.CardSlide, slideCard);

        Insonification glassRing = new Insonification(assets.glassRing);
        dubbing.addInsonification(Insonification.Name.GlassRing, glassRing);

        Insonification mixingUp = new Insonification(assets.mixingUp);
        dubbing.addInsonification(Insonification.Name.MixingUp, mixingUp);

        // From here on every local is final and follows the same pattern: constructor asset, then
        // zero or more variants, then registration. For example, askRemark is given two assets in
        // total, choDayosh and tvoyoSlovo, before being filed under RemarksGameAsk.
        final Insonification askRemark = new Insonification(assets.choDayosh);
        askRemark.addInsonificationVariant(assets.tvoyoSlovo);
        dubbing.addInsonification(Insonification.Name.RemarksGameAsk, askRemark);

        // The numbered bet remarks run from Bet01 to Bet10, one Insonification per key. bet1Remark
        // gets odinNaHuy plus five variants, six assets in all.
        final Insonification bet1Remark = new Insonification(assets.odinNaHuy);
        bet1Remark.addInsonificationVariant(assets.rubchikDal);
        bet1Remark.addInsonificationVariant(assets.rublBlyad);
        bet1Remark.addInsonificationVariant(assets.rublDal1);
        bet1Remark.addInsonificationVariant(assets.rublDal2);
        bet1Remark.addInsonificationVariant(assets.rublNah);
        dubbing.addInsonification(Insonification.Name.RemarksGameBetsBet01, bet1Remark);

        // bet2Remark and bet3Remark each get one constructor asset plus three variants, four
        // assets apiece.
        final Insonification bet2Remark = new Insonification(assets.dvaBlyad);
        bet2Remark.addInsonificationVariant(assets.dvaDal);
        bet2Remark.addInsonificationVariant(assets.dvaNah);
        bet2Remark.addInsonificationVariant(assets.dvaNaHuy);
        dubbing.addInsonification(Insonification.Name.RemarksGameBetsBet02, bet2Remark);

        final Insonification bet3Remark = new Insonification(assets.triBlyad);
        bet3Remark.addInsonificationVariant(assets.triDal);
        bet3Remark.addInsonificationVariant(assets.triNah);
        bet3Remark.addInsonificationVariant(assets.triNaHuy);
        dubbing.addInsonification(Insonification.Name.RemarksGameBetsBet03, bet3Remark);

        // bet4Remark and bet5Remark get only two variants each, three assets in total, fewer than
        // the neighbouring bet entries.
        final Insonification bet4Remark = new Insonification(assets.cheteereBlyad);
        bet4Remark.addInsonificationVariant(assets.cheteereDal);
        bet4Remark.addInsonificationVariant(assets.cheteereNaHuy);
        dubbing.addInsonification(Insonification.Name.RemarksGameBetsBet04, bet4Remark);

        final Insonification bet5Remark = new Insonification(assets.pyatBlyad);
        bet5Remark.addInsonificationVariant(assets.pyatDal);
        bet5Remark.addInsonificationVariant(assets.pyatNaHuy);
        dubbing.addInsonification(Insonification.Name.RemarksGameBetsBet05, bet5Remark);

        // Bet06, Bet07 and Bet08 each get one constructor asset plus four variants, five assets
        // apiece. Bet09 below gets four in all.
        final Insonification bet6Remark = new Insonification(assets.shestBlyad);
        bet6Remark.addInsonificationVariant(assets.shestDal1);
        bet6Remark.addInsonificationVariant(assets.shestDal2);
        bet6Remark.addInsonificationVariant(assets.shestNaHuy1);
        bet6Remark.addInsonificationVariant(assets.shestNaHuy2);
        dubbing.addInsonification(Insonification.Name.RemarksGameBetsBet06, bet6Remark);

        final Insonification bet7Remark = new Insonification(assets.semBlyad);
        bet7Remark.addInsonificationVariant(assets.semDal1);
        bet7Remark.addInsonificationVariant(assets.semDal2);
        bet7Remark.addInsonificationVariant(assets.semNaHuy1);
        bet7Remark.addInsonificationVariant(assets.semNaHuy2);
        dubbing.addInsonification(Insonification.Name.RemarksGameBetsBet07, bet7Remark);

        final Insonification bet8Remark = new Insonification(assets.vosemBlyad);
        bet8Remark.addInsonificationVariant(assets.vosemDal1);
        bet8Remark.addInsonificationVariant(assets.vosemDal2);
        bet8Remark.addInsonificationVariant(assets.vosemNaHuy1);
        bet8Remark.addInsonificationVariant(assets.vosemNaHuy2);
        dubbing.addInsonification(Insonification.Name.RemarksGameBetsBet08, bet8Remark);

        final Insonification bet9Remark = new Insonification(assets.devyatBlyad);
        bet9Remark.addInsonificationVariant(assets.devyatDal1);
        bet9Remark.addInsonificationVariant(assets.devyatDal2);
        bet9Remark.addInsonificationVariant(assets.devyatNaHuy);
        dubbing.addInsonification(Insonification.Name.RemarksGameBetsBet09, bet9Remark);

        // bet10Remark is the largest bet entry: chervonecBlya plus seven variants gives eight
        // assets. Fields with several different name stems all end up under the single
        // RemarksGameBetsBet10 key.
        final Insonification bet10Remark = new Insonification(assets.chervonecBlya);
        bet10Remark.addInsonificationVariant(assets.chervonecNah1);
        bet10Remark.addInsonificationVariant(assets.chervonecNah2);
        bet10Remark.addInsonificationVariant(assets.chirikNah);
        bet10Remark.addInsonificationVariant(assets.desyatBlyad);
        bet10Remark.addInsonificationVariant(assets.desyatDal1);
        bet10Remark.addInsonificationVariant(assets.desyatDal2);
        bet10Remark.addInsonificationVariant(assets.desyatNaHuy);
        dubbing.addInsonification(Insonification.Name.RemarksGameBetsBet10, bet10Remark);

        // The Hodu keys cover only 02 to 05. The doubled local name hodu02RemarkRemark is used
        // only in these lines and does not affect registration. dvaHodu1 plus four variants gives
        // five assets.
        final Insonification hodu02RemarkRemark = new Insonification(assets.dvaHodu1);
        hodu02RemarkRemark.addInsonificationVariant(assets.dvaHodu2);
        hodu02RemarkRemark.addInsonificationVariant(assets.dvaHodu3);
        hodu02RemarkRemark.addInsonificationVariant(assets.dvaHodu4);
        hodu02RemarkRemark.addInsonificationVariant(assets.dvaHoduNah);
        dubbing.addInsonification(Insonification.Name.RemarksGameBetsHodu02, hodu02RemarkRemark);

        // hodu03Remark and hodu04Remark each get four assets. hodu05Remark below gets only two:
        // pyatHodu and pyatHoduNah.
        final Insonification hodu03Remark = new Insonification(assets.triHodu1);
        hodu03Remark.addInsonificationVariant(assets.triHodu2);
        hodu03Remark.addInsonificationVariant(assets.triHodu3);
        hodu03Remark.addInsonificationVariant(assets.triHoduNah);
        dubbing.addInsonification(Insonification.Name.RemarksGameBetsHodu03, hodu03Remark);

        final Insonification hodu04Remark = new Insonification(assets.cheteereHodu1);
        hodu04Remark.addInsonificationVariant(assets.cheteereHodu2);
        hodu04Remark.addInsonificationVariant(assets.cheteereHodu3);
        hodu04Remark.addInsonificationVariant(assets.cheteereHoduNah);
        dubbing.addInsonification(Insonification.Name.RemarksGameBetsHodu04, hodu04Remark);

        final Insonification hodu05Remark = new Insonification(assets.pyatHodu);
        hodu05Remark.addInsonificationVariant(assets.pyatHoduNah);
        dubbing.addInsonification(Insonification.Name.RemarksGameBetsHodu05, hodu05Remark);

        // Trim10 is a single-asset entry, unlike the numbered bets above it, and has no variant
        // calls.
        final Insonification trim10Remark = new Insonification(assets.dalDesyatBlyad);
        dubbing.addInsonification(Insonification.Name.RemarksGameBetsTrim10, trim10Remark);

        // playerLetsDime is filed under RemarksGameDispensingEnemy and botLetsDime under
        // RemarksGameDispensingPlayer. Only the key matters to dubbing, so code looking up either
        // Name gets the assets listed in that block. playerLetsDime has three assets and
        // botLetsDime has five.
        final Insonification playerLetsDime = new Insonification(assets.yaRazdayu1);
        playerLetsDime.addInsonificationVariant(assets.yaRazdayu2);
        playerLetsDime.addInsonificationVariant(assets.yaRazdayu3);
        dubbing.addInsonification(Insonification.Name.RemarksGameDispensingEnemy, playerLetsDime);

        final Insonification botLetsDime = new Insonification(assets.sdavay1);
        botLetsDime.addInsonificationVariant(assets.sdavay2);
        botLetsDime.addInsonificationVariant(assets.sdavayNaHuy1);
        botLetsDime.addInsonificationVariant(assets.sdavayNaHuy2);
        botLetsDime.addInsonificationVariant(assets.sdavayNaHuy3);
        dubbing.addInsonification(Insonification.Name.RemarksGameDispensingPlayer, botLetsDime);

        // dobiv and rubchikDobil use two separate keys, RemarksGameDobiv and
        // RemarksGameDobivRub01. The first has five assets, and the second is a single asset with
        // no variants.
        final Insonification dobiv = new Insonification(assets.dobil);
        dobiv.addInsonificationVariant(assets.dobilYobtee1);
        dobiv.addInsonificationVariant(assets.dobilYobtee2);
        dobiv.addInsonificationVariant(assets.dobilYobtee3);
        dobiv.addInsonificationVariant(assets.dobilYobtee4);
        dubbing.addInsonification(Insonification.Name.RemarksGameDobiv, dobiv);

        final Insonification rubchikDobil = new Insonification(assets.rubchikDobil);
        dubbing.addInsonification(Insonification.Name.RemarksGameDobivRub01, rubchikDobil);

        // playerLeaves gets choBlyadNaigralsya plus five variants, six assets under
        // RemarksGameExit. The gameOver entry that follows is a single asset.
        final Insonification playerLeaves = new Insonification(assets.choBlyadNaigralsya);
        playerLeaves.addInsonificationVariant(assets.choBlyadNaigralsyaNuZahodiEscho);
        playerLeaves.addInsonificationVariant(assets.choBlyaNaigralsya);
        playerLeaves.addInsonificationVariant(assets.davayPosledniyRazZavarivaySchasIPoidem);
        playerLeaves.addInsonificationVariant(assets.ladnoPoyduYaNaHuy);
        playerLeaves.addInsonificationVariant(assets.selIgratIgrayNaHuy);
        dubbing.addInsonification(Insonification.Name.RemarksGameExit, playerLeaves);

        final Insonification gameOver = new Insonification(assets.proebalZabud);
        dubbing.addInsonification(Insonification.Name.RemarksGameGameover, gameOver);

        // moneyLeaves gets seven assets in total under RemarksGameOligarh, the largest entry
        // between the bets and the win remarks.
        final Insonification moneyLeaves = new Insonification(assets.nuTeeBlyaOligarh);
        moneyLeaves.addInsonificationVariant(assets.oBlyadOligarh);
        moneyLeaves.addInsonificationVariant(assets.oligarh);
        moneyLeaves.addInsonificationVariant(assets.oligarhBlyad1);
        moneyLeaves.addInsonificationVariant(assets.oligarhBlyad2);
        moneyLeaves.addInsonificationVariant(assets.oOligarhEbat);
        moneyLeaves.addInsonificationVariant(assets.voBlyaOligarh);
        dubbing.addInsonification(Insonification.Name.RemarksGameOligarh, moneyLeaves);

        // enemyReturns gets vskreevaemsya plus five variants, six assets filed under
        // RemarksGameOpen.
        final Insonification enemyReturns = new Insonification(assets.vskreevaemsya);
        enemyReturns.addInsonificationVariant(assets.vskreevaemsyaBlya1);
        enemyReturns.addInsonificationVariant(assets.vskreevaemsyaBlya2);
        enemyReturns.addInsonificationVariant(assets.vskreevaemsyaBlyad);
        enemyReturns.addInsonificationVariant(assets.vskreevaemsyaNaHuy);
        enemyReturns.addInsonificationVariant(assets.vskreevaemsyaYobaneeyVRot);
        dubbing.addInsonification(Insonification.Name.RemarksGameOpen, enemyReturns);

        // enoughCoins gets three assets under RemarksGameOverflow. pass, below, gets five under
        // RemarksGamePass.
        final Insonification enoughCoins = new Insonification(assets.horoshHvatitBlya);
        enoughCoins.addInsonificationVariant(assets.vsyoBlyaHoroshHvatit);
        enoughCoins.addInsonificationVariant(assets.vsyoHoroshBlyadHvatit);
        dubbing.addInsonification(Insonification.Name.RemarksGameOverflow, enoughCoins);

        final Insonification pass = new Insonification(assets.neYaSkinulNaHuy);
        pass.addInsonificationVariant(assets.yaVeekinul);
        pass.addInsonificationVariant(assets.zabirayNaHuy1);
        pass.addInsonificationVariant(assets.zabirayNaHuy2);
        pass.addInsonificationVariant(assets.zabirayNaHuy3);
        dubbing.addInsonification(Insonification.Name.RemarksGamePass, pass);

        // RemarksGameRemovalFail is a single asset. RemarksGameRemovalOffer, registered next, gets
        // four assets: snimay1 plus three variants.
        final Insonification cantTossBets = new Insonification(assets.choRukiSholIzZghopeeRastutBlyad);
        dubbing.addInsonification(Insonification.Name.RemarksGameRemovalFail, cantTossBets);

        final Insonification removalOfferd = new Insonification(assets.snimay1);
        removalOfferd.addInsonificationVariant(assets.snimay2);
        removalOfferd.addInsonificationVariant(assets.snimayNaHuy1);
        removalOfferd.addInsonificationVariant(assets.snimayNaHuy2);
        dubbing.addInsonification(Insonification.Name.RemarksGameRemovalOffer, removalOfferd);

        // Of the three result keys, only Results21 has variants, three assets in all. Results66
        // and ResultsSvara are single-asset entries.
        final Insonification result21 = new Insonification(assets.oOchko1);
        result21.addInsonificationVariant(assets.oOchko2);
        result21.addInsonificationVariant(assets.oOchko3);
        dubbing.addInsonification(Insonification.Name.RemarksGameResults21, result21);

        final Insonification result66 = new Insonification(assets.ebatDveShahi);
        dubbing.addInsonification(Insonification.Name.RemarksGameResults66, result66);

        final Insonification resultSvara = new Insonification(assets.svaraNaHuy);
        dubbing.addInsonification(Insonification.Name.RemarksGameResultsSvara, resultSvara);

        // playerWon gets ktoEtomuPidoruKarteeVRukiDal plus eight variants, nine assets. Together
        // with enemyOfferdZavar at the end of this method, these are the two largest entries in
        // the file.
        final Insonification playerWon = new Insonification(assets.ktoEtomuPidoruKarteeVRukiDal);
        playerWon.addInsonificationVariant(assets.nuTeeBlyadNahapalSednya);
        playerWon.addInsonificationVariant(assets.nuTeeBlyaNahapalSednya);
        playerWon.addInsonificationVariant(assets.nuTeeIPidor);
        playerWon.addInsonificationVariant(assets.nuTeeNahapal);
        playerWon.addInsonificationVariant(assets.nuTeeNahapalBlya);
        playerWon.addInsonificationVariant(assets.nuTeePizdecSednyaNahapalBlin);
        playerWon.addInsonificationVariant(assets.nuTeePizdecSednyaNahapalBlya);
        playerWon.addInsonificationVariant(assets.sukaYaSchaKarteePorvuBlya);
        dubbing.addInsonification(Insonification.Name.RemarksGameWin, playerWon);

        // RemarksGameWrongsArrear gets four assets, while RemarksGameWrongsArrear01, registered
        // right after, is a single asset.
        final Insonification playerShallDrink = new Insonification(assets.choBlyaNeDokinul);
        playerShallDrink.addInsonificationVariant(assets.teeChoBlyaNeDokinul);
        playerShallDrink.addInsonificationVariant(assets.teeChoNeDokinul1);
        playerShallDrink.addInsonificationVariant(assets.teeChoNeDokinul2);
        dubbing.addInsonification(Insonification.Name.RemarksGameWrongsArrear, playerShallDrink);

        final Insonification playerDidNotDrink = new Insonification(assets.teeChoBlyadGdeRublToEscho);
        dubbing.addInsonification(Insonification.Name.RemarksGameWrongsArrear01, playerDidNotDrink);

        // playerShallDance gets choOhuelSholBlyad1 plus four variants, five assets under
        // RemarksGameWrongsOhuel.
        final Insonification playerShallDance = new Insonification(assets.choOhuelSholBlyad1);
        playerShallDance.addInsonificationVariant(assets.choOhuelSholBlyad2);
        playerShallDance.addInsonificationVariant(assets.choOhuelSholBlyad3);
        playerShallDance.addInsonificationVariant(assets.choOhuelSholBlyad4);
        playerShallDance.addInsonificationVariant(assets.teeChoOhuelSholBlyad);
        dubbing.addInsonification(Insonification.Name.RemarksGameWrongsOhuel, playerShallDance);

        // RemarksGameWrongsUnbet gets two assets, and RemarksGameWrongsUnbet01 below gets three.
        final Insonification playerShouldBet = new Insonification(assets.ktoZaKonToNePostavil1);
        playerShouldBet.addInsonificationVariant(assets.ktoZaKonToNePostavil2);
        dubbing.addInsonification(Insonification.Name.RemarksGameWrongsUnbet, playerShouldBet);

        final Insonification playerShouldBetting10 = new Insonification(assets.ktoRublZaKonNePostavil1);
        playerShouldBetting10.addInsonificationVariant(assets.ktoRublZaKonNePostavil2);
        playerShouldBetting10.addInsonificationVariant(assets.ktoRublZaKonNePostavilBlyad);
        dubbing.addInsonification(Insonification.Name.RemarksGameWrongsUnbet01, playerShouldBetting10);

        // enemyRefusing gets neVvarivayus plus four variants, five assets under
        // RemarksGameZavarDenial.
        final Insonification enemyRefusing = new Insonification(assets.neVvarivayus);
        enemyRefusing.addInsonificationVariant(assets.neVvarivayusBlyad1);
        enemyRefusing.addInsonificationVariant(assets.neVvarivayusBlyad2);
        enemyRefusing.addInsonificationVariant(assets.neVvarivayusBlyad3);
        enemyRefusing.addInsonificationVariant(assets.neYaEbal);
        dubbing.addInsonification(Insonification.Name.RemarksGameZavarDenial, enemyRefusing);

        // The last registration of initGamePart: varyu1 plus eight variants gives nine assets
        // under RemarksGameZavarOffer. Once this line completes, every key this method handles has
        // been passed to dubbing.
        final Insonification enemyOfferdZavar = new Insonification(assets.varyu1);
        enemyOfferdZavar.addInsonificationVariant(assets.varyu2);
        enemyOfferdZavar.addInsonificationVariant(assets.varyu3);
        enemyOfferdZavar.addInsonificationVariant(assets.varyu4);
        enemyOfferdZavar.addInsonificationVariant(assets.zavaril1);
        enemyOfferdZavar.addInsonificationVariant(assets.zavaril2);
        enemyOfferdZavar.addInsonificationVariant(assets.zavaril3);
        enemyOfferdZavar.addInsonificationVariant(assets.zavarilNaHuy1);
        enemyOfferdZavar.addInsonificationVariant(assets.zavarilNaHuy2);
        dubbing.addInsonification(Insonification.Name.RemarksGameZavarOffer, enemyOfferdZavar);
    }

    /**
     * Independent of initGamePart: the two methods share no locals, register disjoint keys, and
     * neither reads anything the other writes, so nothing here depends on the other having run
     * first. Only CoinRing is a plain effect; the remaining keys all start with RemarksMenu. A
     * null assets or dubbing fails on the first two lines, as in initGamePart.
     */
    public static void initMainPart(Dubbing dubbing, Assets assets) {
        Insonification shinyCoin = new Insonification(assets.coinRing);
        dubbing.addInsonification(Insonification.Name.CoinRing, shinyCoin);

        // askingDonuts gets two assets under RemarksMenuDonutsAsk.
        final Insonification askingDonuts = new Insonification(assets.blyaTrubeeGoryatSkinteNaPivasA);
        askingDonuts.addInsonificationVariant(assets.pacaneeKinteMelochNaPivas);
        dubbing.addInsonification(Insonification.Name.RemarksMenuDonutsAsk, askingDonuts);

        // The donation keys Rub01, Rub02, Rub05 and Rub10 are registered separately. Only Rub05
        // has variants, blyaOtDushiBratan1 plus five giving six assets, while the other three get
        // one asset each.
        final Insonification oneRoubleDonut = new Insonification(assets.spasiboBratan);
        dubbing.addInsonification(Insonification.Name.RemarksMenuDonutsRub01, oneRoubleDonut);

        final Insonification twoRoublesDonut = new Insonification(assets.otDushiBratanSpasibo);
        dubbing.addInsonification(Insonification.Name.RemarksMenuDonutsRub02, twoRoublesDonut);

        final Insonification fiveRoublesDonut = new Insonification(assets.blyaOtDushiBratan1);
        fiveRoublesDonut.addInsonificationVariant(assets.blyaOtDushiBratan2);
        fiveRoublesDonut.addInsonificationVariant(assets.blyaOtDushiBratan3);
        fiveRoublesDonut.addInsonificationVariant(assets.blyaOtDushiBratanSpasibo1);
        fiveRoublesDonut.addInsonificationVariant(assets.blyaOtDushiBratanSpasibo2);
        fiveRoublesDonut.addInsonificationVariant(assets.spasiboBlyaBratanOtDushi);
        dubbing.addInsonification(Insonification.Name.RemarksMenuDonutsRub05, fiveRoublesDonut);

        final Insonification tenRoublesDonut = new Insonification(assets.oyBratanKrepkogoTebeZdorovyaIStoyakaKrepkogo);
        dubbing.addInsonification(Insonification.Name.RemarksMenuDonutsRub10, tenRoublesDonut);

        // RemarksMenuPlay and RemarksMenuRecords are single-asset entries. RemarksMenuRules gets
        // pravilaUVsehSvoi plus two variants, three assets.
        final Insonification buttonPlay = new Insonification(assets.choKtoHochetVyebatsyaNaTristaRublikov);
        dubbing.addInsonification(Insonification.Name.RemarksMenuPlay, buttonPlay);

        final Insonification buttonRecords = new Insonification(assets.zdesPacaneeVseFartoveeye);
        dubbing.addInsonification(Insonification.Name.RemarksMenuRecords, buttonRecords);

        final Insonification buttonRules = new Insonification(assets.pravilaUVsehSvoi);
        buttonRules.addInsonificationVariant(assets.pravilaUVsehSvoiNaHuy1);
        buttonRules.addInsonificationVariant(assets.pravilaUVsehSvoiNaHuy2);
        dubbing.addInsonification(Insonification.Name.RemarksMenuRules, buttonRules);

        // The last registration of initMainPart: startOwn gets davayVSvaruSholNah1 plus three
        // variants, four assets under RemarksMenuStart.
        final Insonification startOwn = new Insonification(assets.davayVSvaruSholNah1);
        startOwn.addInsonificationVariant(assets.davayVSvaruSholNah2);
        startOwn.addInsonificationVariant(assets.davayVSvaruSholNahPoigraem);
        startOwn.addInsonificationVariant(assets.davayVSvaruSholNaHuy);
        dubbing.addInsonification(Insonification.Name.RemarksMenuStart, startOwn);
    }
}
