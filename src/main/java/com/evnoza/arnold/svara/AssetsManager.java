/*
 * Runs one worker thread through run. The worker loads the main group and marks it issued. It then
 * waits on this object's monitor until enough sound completions have been counted, loads the game
 * group and marks that issued. Completions arrive through onAnotherSoundLoadComplete, which counts
 * them, calls updateState and wakes the worker. updateState turns the issued flags and the count
 * into the Assets state under assets.stateLock, so whichever side comes last makes the change.
 * Start, stop and dispose come from other threads; stop interrupts the worker, and go() makes
 * every load line obey that.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.AssetsLoader;
import com.evnoza.arnold.framework.Pixmap;

/**
 * Loads every picture, the font and every sound of Assets on a worker thread, in two groups: the
 * main group (what AssetsDisposer.releaseMainResources releases, and the font), then the game
 * group (what releaseGameResources releases, and the four pictures that no group releases). A
 * field that is already set is skipped, so loading goes on where a stop left it. Sounds finish
 * loading later; each finished load is counted, failed ones too, and the state becomes ReadyMain
 * once the main group and its sounds are ready, ReadyGame once all is.
 */
public class AssetsManager implements Runnable, AssetsLoader.OnAnotherSoundLoadCompleteListener {

    /**
     * Shared with the rest of the game: the loaded fields, the state and the count of ready sounds
     * all live there, and other threads read them while the worker writes them.
     */
    public final Assets assets;
    /**
     * Loads pictures, the font and sounds; its sound completions call this object's
     * onAnotherSoundLoadComplete.
     */
    public final AssetsLoader loader;
    /**
     * Guarded by this object's monitor; null before the first start and after a stop.
     */
    public Thread worker;
    /**
     * Set once each group's loads have all been issued.
     */
    public volatile boolean mainIssued, gameIssued;

    /**
     * The listener is registered here, before any sound can be issued, so no completion goes
     * uncounted.
     */
    public AssetsManager(Assets assets, AssetsLoader loader) {
        this.assets = assets;
        this.loader = loader;
        loader.setOnAnotherSoundLoadCompleteListener(this);
    }

    /**
     * Works only when the game app is an AppSVARA; any other app class makes the cast throw
     * ClassCastException.
     */
    public static AssetsManager getInstance(SVARA svara) {
        return ((AppSVARA) svara.getGameApp()).getAssetsManager();
    }

    /**
     * A call while the worker is alive does nothing. A worker that has ended, whether it finished
     * or failed, is replaced by a new one, which skips every field already set.
     */
    public synchronized void startAssetsLoading() {
        if (worker != null && worker.isAlive())
            return;
        worker = new Thread(this, "assets");
        // A new Thread is made each time, since a Thread object can be started only once.
        worker.start();
    }

    /**
     * Stops the worker and waits for it; the fields loaded so far stay.
     */
    public void stopAssetsLoading() {
        Thread stopped;
        synchronized (this) {
            // The worker is taken and cleared under the lock, so when several stop calls overlap
            // only one of them interrupts and joins it; the others find null and return.
            stopped = worker;
            worker = null;
        }
        // Covers a stop before any start, and a second stop.
        if (stopped == null)
            return;
        // go() checks the interrupt flag between loads, and the flag also ends the wait in run
        // with InterruptedException; a load already in progress runs to its end first.
        stopped.interrupt();
        try {
            // The join happens outside the synchronized block. A worker woken from wait must take
            // this object's monitor again before it can return, so holding the monitor here would
            // keep join from ever ending.
            stopped.join();
        } catch (InterruptedException e) {
            // If the caller is interrupted while joining, the join ends early and the worker may
            // still be running; the caller's interrupt flag is set again for its own code.
            Thread.currentThread().interrupt();
        }
    }

    public void disposeAssets() {
        // Stopping first means the worker no longer writes fields while the disposer goes over
        // them.
        stopAssetsLoading();
        final AssetsDisposer disposer = new AssetsDisposer();
        disposer.disposeMainAssets(assets);
        disposer.disposeGameAssets(assets);
        // Clearing the issued flags keeps updateState from setting a Ready state until a new run
        // issues the groups again.
        mainIssued = false;
        gameIssued = false;
        assets.setState(Assets.State.NotReady);
        // With the count back at zero, a new run waits again for MAIN_SOUNDS_COUNT completions
        // before it issues the game sounds.
        assets.setReadySoundsCount(0);
    }

    /**
     * Called by the loader once for each sound whose load ended, possibly while the worker is
     * still issuing loads.
     */
    @Override
    public void onAnotherSoundLoadComplete(boolean isSuccess) {
        // A failed load is counted too, or the waiting screens would never end.
        assets.incReadySoundsCount();
        // The count is raised before updateState reads it, so the completion that reaches a
        // threshold is the one that sets the state.
        updateState();
        // notifyAll wakes run if it is waiting for the main sounds; it must be called while
        // holding the monitor, or it throws IllegalMonitorStateException.
        synchronized (this) {
            notifyAll();
        }
    }

    /**
     * Called both after run sets a flag and after each counted completion, because either can come
     * last: if every main sound completes before mainIssued is set, only the call from run can set
     * ReadyMain.
     */
    public final void updateState() {
        // The lock makes reading the count and the state, and setting the new state, one step for
        // any other code that holds assets.stateLock.
        assets.stateLock.lock();
        try {
            final int readySounds = assets.getReadySoundsCount();
            // ReadyGame is checked first; it needs the completions of both groups and may replace
            // NotReady or ReadyMain. The ReadyMain branch applies only from NotReady, so it never
            // moves the state back from ReadyGame.
            if (gameIssued && readySounds >= Assets.MAIN_SOUNDS_COUNT + Assets.GAME_SOUNDS_COUNT)
                assets.setState(Assets.State.ReadyGame);
            else if (mainIssued && readySounds >= Assets.MAIN_SOUNDS_COUNT && assets.getState() == Assets.State.NotReady)
                assets.setState(Assets.State.ReadyMain);
        } finally {
            // Unlocked in finally, so a state call that throws cannot leave the lock held.
            assets.stateLock.unlock();
        }
    }

    /**
     * isInterrupted reads the flag without clearing it, so after a stop every later go() also
     * returns false.
     */
    public final boolean go() {
        return !Thread.currentThread().isInterrupted();
    }

    /**
     * Each early return leaves the flag of an unfinished group false, so updateState never reports
     * that group ready for this run; a later start picks up from the first unset field.
     */
    @Override
    public void run() {
        // On a restart this skips every field already set, so it only loads what the stopped run
        // had not reached.
        loadMainAssets();
        if (!go())
            return;
        // Set only after loadMainAssets returned without an interrupt, so ReadyMain means every
        // field of the main group, font included, has been assigned.
        mainIssued = true;
        // Covers the case where the main sounds completed before the flag was set.
        updateState();
        try {
            // The game sounds are issued only once the main ones are ready, so that the first
            // MAIN_SOUNDS_COUNT sounds counted are the main group's.
            synchronized (this) {
                // The count check and the wait share this monitor with the notifyAll in
                // onAnotherSoundLoadComplete, so a completion between the check and the wait is
                // not lost, and the loop also absorbs spurious wakeups. On a restart the count
                // already includes the sounds counted by the earlier run.
                while (assets.getReadySoundsCount() < Assets.MAIN_SOUNDS_COUNT)
                    wait();
            }
        } catch (InterruptedException e) {
            // Interrupted while waiting: the game group is not started and gameIssued stays false.
            return;
        }
        loadGameAssets();
        if (!go())
            return;
        // Like mainIssued, set only after every game field has been assigned, so ReadyGame means
        // both groups are complete.
        gameIssued = true;
        // As with the main group, this call catches the case where every game sound completed
        // before gameIssued was set.
        updateState();
    }

    /**
     * Runs on the worker thread and assigns the fields one by one. Each line checks go() before
     * the null test, so after an interrupt no further loader call is made and the rest of the
     * method passes without work.
     */
    public final void loadMainAssets() {
        // A field already set by an earlier run that was stopped part-way is left as it is and not
        // loaded again; for a sound, that also means it is not counted a second time.
        if (go() && assets.font == null) assets.font = loader.loadFont("font.ttf");
        // The background is decoded as RGB565, which has no alpha channel; the buttons below use
        // ARGB4444, which keeps four bits of alpha.
        if (go() && assets.background == null) assets.background = loader.loadPixmap("pictures/background.png", Pixmap.Format.RGB565);
        // If a loadPixmap call throws, the exception ends run at that line: the worker dies,
        // mainIssued stays false, and no Ready state follows until a new start retries from that
        // field.
        if (go() && assets.buttonCoin1 == null) assets.buttonCoin1 = loader.loadPixmap("pictures/buttonCoin1.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonCoin1Marked == null) assets.buttonCoin1Marked = loader.loadPixmap("pictures/buttonCoin1Marked.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonCoin1Transparent == null) assets.buttonCoin1Transparent = loader.loadPixmap("pictures/buttonCoin1Transparent.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonCoin2 == null) assets.buttonCoin2 = loader.loadPixmap("pictures/buttonCoin2.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonCoin2Marked == null) assets.buttonCoin2Marked = loader.loadPixmap("pictures/buttonCoin2Marked.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonCoin2Transparent == null) assets.buttonCoin2Transparent = loader.loadPixmap("pictures/buttonCoin2Transparent.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonCoin5 == null) assets.buttonCoin5 = loader.loadPixmap("pictures/buttonCoin5.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonCoin5Marked == null) assets.buttonCoin5Marked = loader.loadPixmap("pictures/buttonCoin5Marked.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonCoin5Transparent == null) assets.buttonCoin5Transparent = loader.loadPixmap("pictures/buttonCoin5Transparent.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonCoin10 == null) assets.buttonCoin10 = loader.loadPixmap("pictures/buttonCoin10.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonCoin10Marked == null) assets.buttonCoin10Marked = loader.loadPixmap("pictures/buttonCoin10Marked.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonCoin10Transparent == null) assets.buttonCoin10Transparent = loader.loadPixmap("pictures/buttonCoin10Transparent.png", Pixmap.Format.ARGB4444);
        // The pictures here, apart from the font, are what AssetsDisposer.releaseMainResources
        // releases, so a picture added to this method needs a matching release there to stay part
        // of that group.
        if (go() && assets.buttonOK == null) assets.buttonOK = loader.loadPixmap("pictures/buttonOK.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonOKMarked == null) assets.buttonOKMarked = loader.loadPixmap("pictures/buttonOKMarked.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonPass == null) assets.buttonPass = loader.loadPixmap("pictures/buttonPass.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonPassMarked == null) assets.buttonPassMarked = loader.loadPixmap("pictures/buttonPassMarked.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonVvarit == null) assets.buttonVvarit = loader.loadPixmap("pictures/buttonVvarit.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonVvaritMarked == null) assets.buttonVvaritMarked = loader.loadPixmap("pictures/buttonVvaritMarked.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonSkip == null) assets.buttonSkip = loader.loadPixmap("pictures/buttonSkip.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonSkipMarked == null) assets.buttonSkipMarked = loader.loadPixmap("pictures/buttonSkipMarked.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonHodu == null) assets.buttonHodu = loader.loadPixmap("pictures/buttonHodu.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonHoduMarked == null) assets.buttonHoduMarked = loader.loadPixmap("pictures/buttonHoduMarked.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonZavar == null) assets.buttonZavar = loader.loadPixmap("pictures/buttonZavar.png", Pixmap.Format.ARGB4444);
        if (go() && assets.buttonZavarMarked == null) assets.buttonZavarMarked = loader.loadPixmap("pictures/buttonZavarMarked.png", Pixmap.Format.ARGB4444);
        // From here on each line issues a sound load: the field is assigned when loadSound
        // returns, but the sound counts as ready only when its completion arrives.
        if (go() && assets.spasiboBratan == null) assets.spasiboBratan = loader.loadSound("sounds/spasiboBratan.wav");
        if (go() && assets.otDushiBratanSpasibo == null) assets.otDushiBratanSpasibo = loader.loadSound("sounds/otDushiBratanSpasibo.wav");
        if (go() && assets.spasiboBlyaBratanOtDushi == null) assets.spasiboBlyaBratanOtDushi = loader.loadSound("sounds/spasiboBlyaBratanOtDushi.wav");
        if (go() && assets.voSpasiboBlya == null) assets.voSpasiboBlya = loader.loadSound("sounds/voSpasiboBlya.wav");
        if (go() && assets.blyaVeeruchil == null) assets.blyaVeeruchil = loader.loadSound("sounds/blyaVeeruchil.wav");
        if (go() && assets.pravilaUVsehSvoi == null) assets.pravilaUVsehSvoi = loader.loadSound("sounds/pravilaUVsehSvoi.wav");
        if (go() && assets.pravilaUVsehSvoiNaHuy1 == null) assets.pravilaUVsehSvoiNaHuy1 = loader.loadSound("sounds/pravilaUVsehSvoiNaHuy1.wav");
        if (go() && assets.pravilaUVsehSvoiNaHuy2 == null) assets.pravilaUVsehSvoiNaHuy2 = loader.loadSound("sounds/pravilaUVsehSvoiNaHuy2.wav");
        if (go() && assets.davayVSvaruSholNah1 == null) assets.davayVSvaruSholNah1 = loader.loadSound("sounds/davayVSvaruSholNah1.wav");
        if (go() && assets.davayVSvaruSholNah2 == null) assets.davayVSvaruSholNah2 = loader.loadSound("sounds/davayVSvaruSholNah2.wav");
        if (go() && assets.davayVSvaruSholNahPoigraem == null) assets.davayVSvaruSholNahPoigraem = loader.loadSound("sounds/davayVSvaruSholNahPoigraem.wav");
        if (go() && assets.davayVSvaruSholNaHuy == null) assets.davayVSvaruSholNaHuy = loader.loadSound("sounds/davayVSvaruSholNaHuy.wav");
        if (go() && assets.zdesPacaneeVseFartoveeye == null) assets.zdesPacaneeVseFartoveeye = loader.loadSound("sounds/zdesPacaneeVseFartoveeye.wav");
        if (go() && assets.pacaneeKinteMelochNaPivas == null) assets.pacaneeKinteMelochNaPivas = loader.loadSound("sounds/pacaneeKinteMelochNaPivas.wav");
        if (go() && assets.blyaTrubeeGoryatSkinteNaPivasA == null) assets.blyaTrubeeGoryatSkinteNaPivasA = loader.loadSound("sounds/blyaTrubeeGoryatSkinteNaPivasA.wav");
        if (go() && assets.oyBratanKrepkogoTebeZdorovyaIStoyakaKrepkogo == null) assets.oyBratanKrepkogoTebeZdorovyaIStoyakaKrepkogo = loader.loadSound("sounds/oyBratanKrepkogoTebeZdorovyaIStoyakaKrepkogo.wav");
        // Only the number of completions matters to the state, not which sounds they belong to, so
        // the order of the lines in a group changes only which fields are set first when a stop
        // comes.
        if (go() && assets.coinRing == null) assets.coinRing = loader.loadSound("sounds/coinRing.wav");
        if (go() && assets.chtobTeeZgheelDo89Let == null) assets.chtobTeeZgheelDo89Let = loader.loadSound("sounds/chtobTeeZgheelDo89Let.wav");
        if (go() && assets.blyaOtDushiBratan1 == null) assets.blyaOtDushiBratan1 = loader.loadSound("sounds/blyaOtDushiBratan1.wav");
        if (go() && assets.blyaOtDushiBratan2 == null) assets.blyaOtDushiBratan2 = loader.loadSound("sounds/blyaOtDushiBratan2.wav");
        if (go() && assets.blyaOtDushiBratan3 == null) assets.blyaOtDushiBratan3 = loader.loadSound("sounds/blyaOtDushiBratan3.wav");
        if (go() && assets.blyaOtDushiBratanSpasibo1 == null) assets.blyaOtDushiBratanSpasibo1 = loader.loadSound("sounds/blyaOtDushiBratanSpasibo1.wav");
        if (go() && assets.blyaOtDushiBratanSpasibo2 == null) assets.blyaOtDushiBratanSpasibo2 = loader.loadSound("sounds/blyaOtDushiBratanSpasibo2.wav");
        // run waits for MAIN_SOUNDS_COUNT completions after this method, so the loadSound lines
        // here must number at least that constant; with fewer, the wait would last until the
        // worker is interrupted.
        if (go() && assets.choKtoHochetVyebatsyaNaTristaRublikov == null) assets.choKtoHochetVyebatsyaNaTristaRublikov = loader.loadSound("sounds/choKtoHochetVyebatsyaNaTristaRublikov.wav");
    }

    /**
     * Starts only after run has counted MAIN_SOUNDS_COUNT completions, so nothing loaded here can
     * delay ReadyMain; the pictures here load one after another on the worker and hold back only
     * gameIssued.
     */
    public final void loadGameAssets() {
        // The card pictures: the back, then Ace down to Six in each of four suits, all ARGB4444
        // like the buttons.
        if (go() && assets.cardBack == null) assets.cardBack = loader.loadPixmap("pictures/cardBack.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardAceClubs == null) assets.cardAceClubs = loader.loadPixmap("pictures/cardAceClubs.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardKingClubs == null) assets.cardKingClubs = loader.loadPixmap("pictures/cardKingClubs.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardQueenClubs == null) assets.cardQueenClubs = loader.loadPixmap("pictures/cardQueenClubs.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardJackClubs == null) assets.cardJackClubs = loader.loadPixmap("pictures/cardJackClubs.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardTenClubs == null) assets.cardTenClubs = loader.loadPixmap("pictures/cardTenClubs.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardNineClubs == null) assets.cardNineClubs = loader.loadPixmap("pictures/cardNineClubs.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardEightClubs == null) assets.cardEightClubs = loader.loadPixmap("pictures/cardEightClubs.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardSevenClubs == null) assets.cardSevenClubs = loader.loadPixmap("pictures/cardSevenClubs.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardSixClubs == null) assets.cardSixClubs = loader.loadPixmap("pictures/cardSixClubs.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardAceSpades == null) assets.cardAceSpades = loader.loadPixmap("pictures/cardAceSpades.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardKingSpades == null) assets.cardKingSpades = loader.loadPixmap("pictures/cardKingSpades.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardQueenSpades == null) assets.cardQueenSpades = loader.loadPixmap("pictures/cardQueenSpades.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardJackSpades == null) assets.cardJackSpades = loader.loadPixmap("pictures/cardJackSpades.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardTenSpades == null) assets.cardTenSpades = loader.loadPixmap("pictures/cardTenSpades.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardNineSpades == null) assets.cardNineSpades = loader.loadPixmap("pictures/cardNineSpades.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardEightSpades == null) assets.cardEightSpades = loader.loadPixmap("pictures/cardEightSpades.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardSevenSpades == null) assets.cardSevenSpades = loader.loadPixmap("pictures/cardSevenSpades.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardSixSpades == null) assets.cardSixSpades = loader.loadPixmap("pictures/cardSixSpades.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardAceHearts == null) assets.cardAceHearts = loader.loadPixmap("pictures/cardAceHearts.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardKingHearts == null) assets.cardKingHearts = loader.loadPixmap("pictures/cardKingHearts.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardQueenHearts == null) assets.cardQueenHearts = loader.loadPixmap("pictures/cardQueenHearts.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardJackHearts == null) assets.cardJackHearts = loader.loadPixmap("pictures/cardJackHearts.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardTenHearts == null) assets.cardTenHearts = loader.loadPixmap("pictures/cardTenHearts.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardNineHearts == null) assets.cardNineHearts = loader.loadPixmap("pictures/cardNineHearts.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardEightHearts == null) assets.cardEightHearts = loader.loadPixmap("pictures/cardEightHearts.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardSevenHearts == null) assets.cardSevenHearts = loader.loadPixmap("pictures/cardSevenHearts.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardSixHearts == null) assets.cardSixHearts = loader.loadPixmap("pictures/cardSixHearts.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardAceDiamonds == null) assets.cardAceDiamonds = loader.loadPixmap("pictures/cardAceDiamonds.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardKingDiamonds == null) assets.cardKingDiamonds = loader.loadPixmap("pictures/cardKingDiamonds.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardQueenDiamonds == null) assets.cardQueenDiamonds = loader.loadPixmap("pictures/cardQueenDiamonds.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardJackDiamonds == null) assets.cardJackDiamonds = loader.loadPixmap("pictures/cardJackDiamonds.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardTenDiamonds == null) assets.cardTenDiamonds = loader.loadPixmap("pictures/cardTenDiamonds.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardNineDiamonds == null) assets.cardNineDiamonds = loader.loadPixmap("pictures/cardNineDiamonds.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardEightDiamonds == null) assets.cardEightDiamonds = loader.loadPixmap("pictures/cardEightDiamonds.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardSevenDiamonds == null) assets.cardSevenDiamonds = loader.loadPixmap("pictures/cardSevenDiamonds.png", Pixmap.Format.ARGB4444);
        if (go() && assets.cardSixDiamonds == null) assets.cardSixDiamonds = loader.loadPixmap("pictures/cardSixDiamonds.png", Pixmap.Format.ARGB4444);
        // These pictures use RGB565, without alpha, while lead, between them, keeps ARGB4444.
        if (go() && assets.newspaper == null) assets.newspaper = loader.loadPixmap("pictures/newspaper.png", Pixmap.Format.RGB565);
        if (go() && assets.lead == null) assets.lead = loader.loadPixmap("pictures/lead.png", Pixmap.Format.ARGB4444);
        if (go() && assets.removalPhase1 == null) assets.removalPhase1 = loader.loadPixmap("pictures/removalPhase1.png", Pixmap.Format.RGB565);
        if (go() && assets.removalPhase2 == null) assets.removalPhase2 = loader.loadPixmap("pictures/removalPhase2.png", Pixmap.Format.RGB565);
        // ReadyGame needs MAIN_SOUNDS_COUNT + GAME_SOUNDS_COUNT completions in all. Adding or
        // removing a loadSound line in either method must go with a matching change to the
        // constants, or the state stops short of ReadyGame or reaches it before every sound has
        // ended.
        if (go() && assets.tvoyoSlovo == null) assets.tvoyoSlovo = loader.loadSound("sounds/tvoyoSlovo.wav");
        if (go() && assets.oligarh == null) assets.oligarh = loader.loadSound("sounds/oligarh.wav");
        if (go() && assets.oligarhBlyad1 == null) assets.oligarhBlyad1 = loader.loadSound("sounds/oligarhBlyad1.wav");
        if (go() && assets.oligarhBlyad2 == null) assets.oligarhBlyad2 = loader.loadSound("sounds/oligarhBlyad2.wav");
        if (go() && assets.oBlyadOligarh == null) assets.oBlyadOligarh = loader.loadSound("sounds/oBlyadOligarh.wav");
        if (go() && assets.oOligarhEbat == null) assets.oOligarhEbat = loader.loadSound("sounds/oOligarhEbat.wav");
        if (go() && assets.voBlyaOligarh == null) assets.voBlyaOligarh = loader.loadSound("sounds/voBlyaOligarh.wav");
        if (go() && assets.nuTeeBlyaOligarh == null) assets.nuTeeBlyaOligarh = loader.loadSound("sounds/nuTeeBlyaOligarh.wav");
        if (go() && assets.vskreevaemsya == null) assets.vskreevaemsya = loader.loadSound("sounds/vskreevaemsya.wav");
        if (go() && assets.vskreevaemsyaBlya1 == null) assets.vskreevaemsyaBlya1 = loader.loadSound("sounds/vskreevaemsyaBlya1.wav");
        if (go() && assets.vskreevaemsyaBlya2 == null) assets.vskreevaemsyaBlya2 = loader.loadSound("sounds/vskreevaemsyaBlya2.wav");
        if (go() && assets.vskreevaemsyaNaHuy == null) assets.vskreevaemsyaNaHuy = loader.loadSound("sounds/vskreevaemsyaNaHuy.wav");
        if (go() && assets.vskreevaemsyaYobaneeyVRot == null) assets.vskreevaemsyaYobaneeyVRot = loader.loadSound("sounds/vskreevaemsyaYobaneeyVRot.wav");
        if (go() && assets.vskreevaemsyaBlyad == null) assets.vskreevaemsyaBlyad = loader.loadSound("sounds/vskreevaemsyaBlyad.wav");
        if (go() && assets.neYaEbal == null) assets.neYaEbal = loader.loadSound("sounds/neYaEbal.wav");
        if (go() && assets.neVvarivayus == null) assets.neVvarivayus = loader.loadSound("sounds/neVvarivayus.wav");
        if (go() && assets.proebalZabud == null) assets.proebalZabud = loader.loadSound("sounds/proebalZabud.wav");
        if (go() && assets.neVvarivayusBlyad1 == null) assets.neVvarivayusBlyad1 = loader.loadSound("sounds/neVvarivayusBlyad1.wav");
        if (go() && assets.neVvarivayusBlyad2 == null) assets.neVvarivayusBlyad2 = loader.loadSound("sounds/neVvarivayusBlyad2.wav");
        if (go() && assets.neVvarivayusBlyad3 == null) assets.neVvarivayusBlyad3 = loader.loadSound("sounds/neVvarivayusBlyad3.wav");
        if (go() && assets.chervonecBlya == null) assets.chervonecBlya = loader.loadSound("sounds/chervonecBlya.wav");
        if (go() && assets.dobil == null) assets.dobil = loader.loadSound("sounds/dobil.wav");
        if (go() && assets.dobilYobtee1 == null) assets.dobilYobtee1 = loader.loadSound("sounds/dobilYobtee1.wav");
        // A stop can land between any two lines; lines already passed keep their fields, and their
        // sounds' pending completions are still counted after the worker has gone.
        if (go() && assets.dobilYobtee2 == null) assets.dobilYobtee2 = loader.loadSound("sounds/dobilYobtee2.wav");
        if (go() && assets.dobilYobtee3 == null) assets.dobilYobtee3 = loader.loadSound("sounds/dobilYobtee3.wav");
        if (go() && assets.dobilYobtee4 == null) assets.dobilYobtee4 = loader.loadSound("sounds/dobilYobtee4.wav");
        if (go() && assets.sukaYaSchaKarteePorvuBlya == null) assets.sukaYaSchaKarteePorvuBlya = loader.loadSound("sounds/sukaYaSchaKarteePorvuBlya.wav");
        if (go() && assets.ebatDveShahi == null) assets.ebatDveShahi = loader.loadSound("sounds/ebatDveShahi.wav");
        if (go() && assets.varyu1 == null) assets.varyu1 = loader.loadSound("sounds/varyu1.wav");
        if (go() && assets.varyu2 == null) assets.varyu2 = loader.loadSound("sounds/varyu2.wav");
        if (go() && assets.varyu3 == null) assets.varyu3 = loader.loadSound("sounds/varyu3.wav");
        if (go() && assets.varyu4 == null) assets.varyu4 = loader.loadSound("sounds/varyu4.wav");
        if (go() && assets.zabirayNaHuy1 == null) assets.zabirayNaHuy1 = loader.loadSound("sounds/zabirayNaHuy1.wav");
        if (go() && assets.zabirayNaHuy2 == null) assets.zabirayNaHuy2 = loader.loadSound("sounds/zabirayNaHuy2.wav");
        if (go() && assets.zabirayNaHuy3 == null) assets.zabirayNaHuy3 = loader.loadSound("sounds/zabirayNaHuy3.wav");
        if (go() && assets.chervonecNah1 == null) assets.chervonecNah1 = loader.loadSound("sounds/chervonecNah1.wav");
        if (go() && assets.chervonecNah2 == null) assets.chervonecNah2 = loader.loadSound("sounds/chervonecNah2.wav");
        if (go() && assets.yaVeekinul == null) assets.yaVeekinul = loader.loadSound("sounds/yaVeekinul.wav");
        if (go() && assets.neYaSkinulNaHuy == null) assets.neYaSkinulNaHuy = loader.loadSound("sounds/neYaSkinulNaHuy.wav");
        if (go() && assets.zavaril1 == null) assets.zavaril1 = loader.loadSound("sounds/zavaril1.wav");
        if (go() && assets.zavaril2 == null) assets.zavaril2 = loader.loadSound("sounds/zavaril2.wav");
        if (go() && assets.zavaril3 == null) assets.zavaril3 = loader.loadSound("sounds/zavaril3.wav");
        if (go() && assets.zavarilNaHuy1 == null) assets.zavarilNaHuy1 = loader.loadSound("sounds/zavarilNaHuy1.wav");
        if (go() && assets.zavarilNaHuy2 == null) assets.zavarilNaHuy2 = loader.loadSound("sounds/zavarilNaHuy2.wav");
        if (go() && assets.davayPosledniyRazZavarivaySchasIPoidem == null) assets.davayPosledniyRazZavarivaySchasIPoidem = loader.loadSound("sounds/davayPosledniyRazZavarivaySchasIPoidem.wav");
        if (go() && assets.nuTeeIPidor == null) assets.nuTeeIPidor = loader.loadSound("sounds/nuTeeIPidor.wav");
        if (go() && assets.horoshHvatitBlya == null) assets.horoshHvatitBlya = loader.loadSound("sounds/horoshHvatitBlya.wav");
        if (go() && assets.yaRazdayu1 == null) assets.yaRazdayu1 = loader.loadSound("sounds/yaRazdayu1.wav");
        if (go() && assets.yaRazdayu2 == null) assets.yaRazdayu2 = loader.loadSound("sounds/yaRazdayu2.wav");
        if (go() && assets.yaRazdayu3 == null) assets.yaRazdayu3 = loader.loadSound("sounds/yaRazdayu3.wav");
        if (go() && assets.sdavayNaHuy1 == null) assets.sdavayNaHuy1 = loader.loadSound("sounds/sdavayNaHuy1.wav");
        if (go() && assets.sdavayNaHuy2 == null) assets.sdavayNaHuy2 = loader.loadSound("sounds/sdavayNaHuy2.wav");
        if (go() && assets.sdavayNaHuy3 == null) assets.sdavayNaHuy3 = loader.loadSound("sounds/sdavayNaHuy3.wav");
        // These loads go through the same loader and the same completion listener as the main
        // group, so one counter serves both groups.
        if (go() && assets.rubchikDobil == null) assets.rubchikDobil = loader.loadSound("sounds/rubchikDobil.wav");
        if (go() && assets.rubchikDal == null) assets.rubchikDal = loader.loadSound("sounds/rubchikDal.wav");
        if (go() && assets.ktoEtomuPidoruKarteeVRukiDal == null) assets.ktoEtomuPidoruKarteeVRukiDal = loader.loadSound("sounds/ktoEtomuPidoruKarteeVRukiDal.wav");
        if (go() && assets.snimayNaHuy1 == null) assets.snimayNaHuy1 = loader.loadSound("sounds/snimayNaHuy1.wav");
        if (go() && assets.snimayNaHuy2 == null) assets.snimayNaHuy2 = loader.loadSound("sounds/snimayNaHuy2.wav");
        if (go() && assets.snimay1 == null) assets.snimay1 = loader.loadSound("sounds/snimay1.wav");
        if (go() && assets.snimay2 == null) assets.snimay2 = loader.loadSound("sounds/snimay2.wav");
        if (go() && assets.sdavay1 == null) assets.sdavay1 = loader.loadSound("sounds/sdavay1.wav");
        if (go() && assets.sdavay2 == null) assets.sdavay2 = loader.loadSound("sounds/sdavay2.wav");
        if (go() && assets.choOhuelSholBlyad1 == null) assets.choOhuelSholBlyad1 = loader.loadSound("sounds/choOhuelSholBlyad1.wav");
        if (go() && assets.choOhuelSholBlyad2 == null) assets.choOhuelSholBlyad2 = loader.loadSound("sounds/choOhuelSholBlyad2.wav");
        if (go() && assets.choOhuelSholBlyad3 == null) assets.choOhuelSholBlyad3 = loader.loadSound("sounds/choOhuelSholBlyad3.wav");
        if (go() && assets.choOhuelSholBlyad4 == null) assets.choOhuelSholBlyad4 = loader.loadSound("sounds/choOhuelSholBlyad4.wav");
        if (go() && assets.teeChoOhuelSholBlyad == null) assets.teeChoOhuelSholBlyad = loader.loadSound("sounds/teeChoOhuelSholBlyad.wav");
        if (go() && assets.choRukiSholIzZghopeeRastutBlyad == null) assets.choRukiSholIzZghopeeRastutBlyad = loader.loadSound("sounds/choRukiSholIzZghopeeRastutBlyad.wav");
        if (go() && assets.vsyoHoroshBlyadHvatit == null) assets.vsyoHoroshBlyadHvatit = loader.loadSound("sounds/vsyoHoroshBlyadHvatit.wav");
        if (go() && assets.vsyoBlyaHoroshHvatit == null) assets.vsyoBlyaHoroshHvatit = loader.loadSound("sounds/vsyoBlyaHoroshHvatit.wav");
        if (go() && assets.selIgratIgrayNaHuy == null) assets.selIgratIgrayNaHuy = loader.loadSound("sounds/selIgratIgrayNaHuy.wav");
        if (go() && assets.svaraNaHuy == null) assets.svaraNaHuy = loader.loadSound("sounds/svaraNaHuy.wav");
        if (go() && assets.ladnoPoyduYaNaHuy == null) assets.ladnoPoyduYaNaHuy = loader.loadSound("sounds/ladnoPoyduYaNaHuy.wav");
        if (go() && assets.mixingUp == null) assets.mixingUp = loader.loadSound("sounds/mixingUp.wav");
        if (go() && assets.cardSlide == null) assets.cardSlide = loader.loadSound("sounds/cardSlide.wav");
        if (go() && assets.cardDip == null) assets.cardDip = loader.loadSound("sounds/cardDip.wav");
        if (go() && assets.desyatDal1 == null) assets.desyatDal1 = loader.loadSound("sounds/desyatDal1.wav");
        if (go() && assets.desyatDal2 == null) assets.desyatDal2 = loader.loadSound("sounds/desyatDal2.wav");
        if (go() && assets.ochko1 == null) assets.ochko1 = loader.loadSound("sounds/ochko1.wav");
        if (go() && assets.ochko2 == null) assets.ochko2 = loader.loadSound("sounds/ochko2.wav");
        if (go() && assets.ochko3 == null) assets.ochko3 = loader.loadSound("sounds/ochko3.wav");
        if (go() && assets.oOchko1 == null) assets.oOchko1 = loader.loadSound("sounds/oOchko1.wav");
        if (go() && assets.oOchko2 == null) assets.oOchko2 = loader.loadSound("sounds/oOchko2.wav");
        // While this method runs, the state may already be ReadyMain, and code that waits only for
        // ReadyMain can use the main fields; the fields set here are not yet covered by any state.
        if (go() && assets.oOchko3 == null) assets.oOchko3 = loader.loadSound("sounds/oOchko3.wav");
        if (go() && assets.glassRing == null) assets.glassRing = loader.loadSound("sounds/glassRing.wav");
        if (go() && assets.triDal == null) assets.triDal = loader.loadSound("sounds/triDal.wav");
        if (go() && assets.triNah == null) assets.triNah = loader.loadSound("sounds/triNah.wav");
        if (go() && assets.rublBlyad == null) assets.rublBlyad = loader.loadSound("sounds/rublBlyad.wav");
        if (go() && assets.odinNaHuy == null) assets.odinNaHuy = loader.loadSound("sounds/odinNaHuy.wav");
        if (go() && assets.rublDal1 == null) assets.rublDal1 = loader.loadSound("sounds/rublDal1.wav");
        if (go() && assets.rublDal2 == null) assets.rublDal2 = loader.loadSound("sounds/rublDal2.wav");
        if (go() && assets.rublNah == null) assets.rublNah = loader.loadSound("sounds/rublNah.wav");
        if (go() && assets.dvaDal == null) assets.dvaDal = loader.loadSound("sounds/dvaDal.wav");
        if (go() && assets.dvaNah == null) assets.dvaNah = loader.loadSound("sounds/dvaNah.wav");
        if (go() && assets.dvaNaHuy == null) assets.dvaNaHuy = loader.loadSound("sounds/dvaNaHuy.wav");
        if (go() && assets.dvaBlyad == null) assets.dvaBlyad = loader.loadSound("sounds/dvaBlyad.wav");
        if (go() && assets.triNaHuy == null) assets.triNaHuy = loader.loadSound("sounds/triNaHuy.wav");
        if (go() && assets.triBlyad == null) assets.triBlyad = loader.loadSound("sounds/triBlyad.wav");
        if (go() && assets.cheteereDal == null) assets.cheteereDal = loader.loadSound("sounds/cheteereDal.wav");
        if (go() && assets.cheteereNaHuy == null) assets.cheteereNaHuy = loader.loadSound("sounds/cheteereNaHuy.wav");
        if (go() && assets.cheteereBlyad == null) assets.cheteereBlyad = loader.loadSound("sounds/cheteereBlyad.wav");
        if (go() && assets.pyatDal == null) assets.pyatDal = loader.loadSound("sounds/pyatDal.wav");
        if (go() && assets.pyatNaHuy == null) assets.pyatNaHuy = loader.loadSound("sounds/pyatNaHuy.wav");
        if (go() && assets.pyatBlyad == null) assets.pyatBlyad = loader.loadSound("sounds/pyatBlyad.wav");
        if (go() && assets.triHodu1 == null) assets.triHodu1 = loader.loadSound("sounds/triHodu1.wav");
        if (go() && assets.triHodu2 == null) assets.triHodu2 = loader.loadSound("sounds/triHodu2.wav");
        if (go() && assets.triHodu3 == null) assets.triHodu3 = loader.loadSound("sounds/triHodu3.wav");
        if (go() && assets.cheteereHodu1 == null) assets.cheteereHodu1 = loader.loadSound("sounds/cheteereHodu1.wav");
        if (go() && assets.cheteereHodu2 == null) assets.cheteereHodu2 = loader.loadSound("sounds/cheteereHodu2.wav");
        if (go() && assets.cheteereHodu3 == null) assets.cheteereHodu3 = loader.loadSound("sounds/cheteereHodu3.wav");
        if (go() && assets.pyatHodu == null) assets.pyatHodu = loader.loadSound("sounds/pyatHodu.wav");
        if (go() && assets.triHoduNah == null) assets.triHoduNah = loader.loadSound("sounds/triHoduNah.wav");
        if (go() && assets.cheteereHoduNah == null) assets.cheteereHoduNah = loader.loadSound("sounds/cheteereHoduNah.wav");
        // A set sound field does not mean its load has ended; only the ReadyGame state says that
        // every sound of this group has reported completion.
        if (go() && assets.pyatHoduNah == null) assets.pyatHoduNah = loader.loadSound("sounds/pyatHoduNah.wav");
        if (go() && assets.dvaHodu1 == null) assets.dvaHodu1 = loader.loadSound("sounds/dvaHodu1.wav");
        if (go() && assets.dvaHodu2 == null) assets.dvaHodu2 = loader.loadSound("sounds/dvaHodu2.wav");
        if (go() && assets.dvaHodu3 == null) assets.dvaHodu3 = loader.loadSound("sounds/dvaHodu3.wav");
        if (go() && assets.dvaHodu4 == null) assets.dvaHodu4 = loader.loadSound("sounds/dvaHodu4.wav");
        if (go() && assets.dvaHoduNah == null) assets.dvaHoduNah = loader.loadSound("sounds/dvaHoduNah.wav");
        if (go() && assets.shestDal1 == null) assets.shestDal1 = loader.loadSound("sounds/shestDal1.wav");
        if (go() && assets.shestDal2 == null) assets.shestDal2 = loader.loadSound("sounds/shestDal2.wav");
        if (go() && assets.semDal1 == null) assets.semDal1 = loader.loadSound("sounds/semDal1.wav");
        if (go() && assets.semDal2 == null) assets.semDal2 = loader.loadSound("sounds/semDal2.wav");
        if (go() && assets.semNaHuy1 == null) assets.semNaHuy1 = loader.loadSound("sounds/semNaHuy1.wav");
        if (go() && assets.semNaHuy2 == null) assets.semNaHuy2 = loader.loadSound("sounds/semNaHuy2.wav");
        if (go() && assets.semBlyad == null) assets.semBlyad = loader.loadSound("sounds/semBlyad.wav");
        if (go() && assets.vosemDal1 == null) assets.vosemDal1 = loader.loadSound("sounds/vosemDal1.wav");
        if (go() && assets.vosemDal2 == null) assets.vosemDal2 = loader.loadSound("sounds/vosemDal2.wav");
        if (go() && assets.vosemNaHuy1 == null) assets.vosemNaHuy1 = loader.loadSound("sounds/vosemNaHuy1.wav");
        if (go() && assets.vosemNaHuy2 == null) assets.vosemNaHuy2 = loader.loadSound("sounds/vosemNaHuy2.wav");
        if (go() && assets.vosemBlyad == null) assets.vosemBlyad = loader.loadSound("sounds/vosemBlyad.wav");
        if (go() && assets.devyatDal1 == null) assets.devyatDal1 = loader.loadSound("sounds/devyatDal1.wav");
        if (go() && assets.devyatDal2 == null) assets.devyatDal2 = loader.loadSound("sounds/devyatDal2.wav");
        if (go() && assets.desyatNaHuy == null) assets.desyatNaHuy = loader.loadSound("sounds/desyatNaHuy.wav");
        if (go() && assets.desyatBlyad == null) assets.desyatBlyad = loader.loadSound("sounds/desyatBlyad.wav");
        if (go() && assets.dalDesyatBlyad == null) assets.dalDesyatBlyad = loader.loadSound("sounds/dalDesyatBlyad.wav");
        if (go() && assets.shestNaHuy1 == null) assets.shestNaHuy1 = loader.loadSound("sounds/shestNaHuy1.wav");
        if (go() && assets.shestNaHuy2 == null) assets.shestNaHuy2 = loader.loadSound("sounds/shestNaHuy2.wav");
        if (go() && assets.shestBlyad == null) assets.shestBlyad = loader.loadSound("sounds/shestBlyad.wav");
        if (go() && assets.devyatNaHuy == null) assets.devyatNaHuy = loader.loadSound("sounds/devyatNaHuy.wav");
        if (go() && assets.devyatBlyad == null) assets.devyatBlyad = loader.loadSound("sounds/devyatBlyad.wav");
        if (go() && assets.chirikNah == null) assets.chirikNah = loader.loadSound("sounds/chirikNah.wav");
        if (go() && assets.choDayosh == null) assets.choDayosh = loader.loadSound("sounds/choDayosh.wav");
        // If a loadSound call throws instead of reporting its failure through the listener, run
        // ends at that line with gameIssued false, and a later start resumes at the same field.
        if (go() && assets.ktoRublZaKonNePostavil1 == null) assets.ktoRublZaKonNePostavil1 = loader.loadSound("sounds/ktoRublZaKonNePostavil1.wav");
        if (go() && assets.ktoRublZaKonNePostavil2 == null) assets.ktoRublZaKonNePostavil2 = loader.loadSound("sounds/ktoRublZaKonNePostavil2.wav");
        if (go() && assets.ktoRublZaKonNePostavilBlyad == null) assets.ktoRublZaKonNePostavilBlyad = loader.loadSound("sounds/ktoRublZaKonNePostavilBlyad.wav");
        if (go() && assets.ktoZaKonToNePostavil1 == null) assets.ktoZaKonToNePostavil1 = loader.loadSound("sounds/ktoZaKonToNePostavil1.wav");
        if (go() && assets.ktoZaKonToNePostavil2 == null) assets.ktoZaKonToNePostavil2 = loader.loadSound("sounds/ktoZaKonToNePostavil2.wav");
        if (go() && assets.nuTeeBlyaNahapalSednya == null) assets.nuTeeBlyaNahapalSednya = loader.loadSound("sounds/nuTeeBlyaNahapalSednya.wav");
        if (go() && assets.nuTeeBlyadNahapalSednya == null) assets.nuTeeBlyadNahapalSednya = loader.loadSound("sounds/nuTeeBlyadNahapalSednya.wav");
        if (go() && assets.nuTeePizdecSednyaNahapalBlya == null) assets.nuTeePizdecSednyaNahapalBlya = loader.loadSound("sounds/nuTeePizdecSednyaNahapalBlya.wav");
        if (go() && assets.nuTeePizdecSednyaNahapalBlin == null) assets.nuTeePizdecSednyaNahapalBlin = loader.loadSound("sounds/nuTeePizdecSednyaNahapalBlin.wav");
        if (go() && assets.nuTeeNahapal == null) assets.nuTeeNahapal = loader.loadSound("sounds/nuTeeNahapal.wav");
        if (go() && assets.nuTeeNahapalBlya == null) assets.nuTeeNahapalBlya = loader.loadSound("sounds/nuTeeNahapalBlya.wav");
        if (go() && assets.teeChoBlyaNeDokinul == null) assets.teeChoBlyaNeDokinul = loader.loadSound("sounds/teeChoBlyaNeDokinul.wav");
        if (go() && assets.teeChoBlyadGdeRublToEscho == null) assets.teeChoBlyadGdeRublToEscho = loader.loadSound("sounds/teeChoBlyadGdeRublToEscho.wav");
        if (go() && assets.teeChoNeDokinul1 == null) assets.teeChoNeDokinul1 = loader.loadSound("sounds/teeChoNeDokinul1.wav");
        if (go() && assets.teeChoNeDokinul2 == null) assets.teeChoNeDokinul2 = loader.loadSound("sounds/teeChoNeDokinul2.wav");
        if (go() && assets.choBlyaNeDokinul == null) assets.choBlyaNeDokinul = loader.loadSound("sounds/choBlyaNeDokinul.wav");
        if (go() && assets.choBlyadNaigralsya == null) assets.choBlyadNaigralsya = loader.loadSound("sounds/choBlyadNaigralsya.wav");
        if (go() && assets.choBlyadNaigralsyaNuZahodiEscho == null) assets.choBlyadNaigralsyaNuZahodiEscho = loader.loadSound("sounds/choBlyadNaigralsyaNuZahodiEscho.wav");
        // Only when the last line has passed with go() still true does run set gameIssued; an
        // interrupt that arrives after it but before the check in run still prevents that.
        if (go() && assets.choBlyaNaigralsya == null) assets.choBlyaNaigralsya = loader.loadSound("sounds/choBlyaNaigralsya.wav");
    }
}
