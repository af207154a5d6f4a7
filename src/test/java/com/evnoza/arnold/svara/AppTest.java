/*
 * Drives the real SVARA activity through Robolectric with taps and frames on a Phone, from the
 * warning screen through the title menu to games, records, rules, sound, donations and saving.
 * start() must run first in each test: it zeroes the top scores, builds the activity and waits for
 * the warning screen, and skip() ends any game the test left. screen() runs frames until a screen
 * class is current, and tap() hits a named menu element at its centre. offered() and command()
 * step frames until the game accepts a command whose buttons are all shown, cutting the deck on
 * the way. writeSavedGame() lays down game.dat and brain.dat before start() for the Continue path.
 */
package com.evnoza.arnold.svara;

import static org.junit.Assert.*;

import android.app.AlertDialog;

import com.evnoza.arnold.framework.FileIO;
import com.evnoza.arnold.svara.common.Frictee;
import com.evnoza.arnold.svara.common.Marking;
import com.evnoza.arnold.svara.domain.SvaringControl;
import com.evnoza.arnold.svara.domain.SvaringManager;
import com.evnoza.arnold.svara.domain.SvaringState;
import com.evnoza.arnold.svara.infrastructure.Records;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Set;

import device.Phone;

/**
 * The user's jobs through the real activity, on the phone stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    /**
     * Kept so tests can drive the activity's lifecycle, as the save test does with pause, stop,
     * start and resume.
     */
    ActivityController<SVARA> controller;
    SVARA game;
    Phone phone;

    AppSVARA app() {
        return (AppSVARA) RuntimeEnvironment.getApplication();
    }

    SvaringManager manager() {
        return app().getSvaringManager();
    }

    void start() {
        // Zeroing the shared top scores keeps records from an earlier test out of this one.
        Records.topScores = new int[]{0, 0, 0};
        // setup takes the activity through create, start and resume, so it is showing before the
        // first frame.
        controller = Robolectric.buildActivity(SVARA.class).setup();
        game = controller.get();
        phone = new Phone(game);
        screen(ScreenWarning.class);
    }

    @After
    public void skip() {
        // Ending the game stops its thread, so no game outlives the test that started it.
        manager().skipSvaring();
    }

    <T> T screen(Class<T> screenClass) {
        // Fails with the missing class's name when runUntil gives up at the limit of 60 it is
        // passed.
        assertTrue("no " + screenClass.getSimpleName(), phone.runUntil(screenClass, 60));
        return screenClass.cast(game.getCurrentScreen());
    }

    void tap(Marking marking, String name) {
        for (Marking.Element element : marking.getElements())
            if (element.getName().equals(name)) {
                // Taps the centre of the element's box in screen coordinates.
                phone.tap(element.getXLeft() + element.getWidth() / 2, element.getYTop() + element.getHeight() / 2);
                return;
            }
        // Reached only when no element has the name, so a renamed button fails loudly instead of
        // being silently skipped.
        fail("no " + name);
    }

    boolean has(Marking marking, String name) {
        for (Marking.Element element : marking.getElements())
            if (element.getName().equals(name))
                return true;
        return false;
    }

    ScreenTitle toTitle(boolean withSound) {
        // The warning menu's element "1" chooses sound on and "0" sound off, as
        // startsToWarningThenTitle and soundOnAndOff check.
        tap(screen(ScreenWarning.class).menu, withSound ? "1" : "0");
        return screen(ScreenTitle.class);
    }

    /**
     * Runs frames until the game waits for the player with the command offered (any, for null),
     * cutting the deck on the way; returns the commands offered.
     */
    Set<SvaringControl.Command> offered(SvaringControl.Command command) {
        // Runs up to 600 frames; on each pass it either cuts the deck or checks for an offer, then
        // advances a frame.
        for (int i = 0; i < 600; i++) {
            if (game.getCurrentScreen() instanceof ScreenRemoval) {
                ScreenRemoval removal = (ScreenRemoval) game.getCurrentScreen();
                // This is the deck cut point scaled to the screen; newGameAnteDeckCutAndDealerDraw
                // shows that a tap elsewhere does not hit it.
                phone.tap(365 * removal.scale, 740 * removal.scale);
            } else if (game.getCurrentScreen() instanceof ScreenSvara && manager().getSvaringControl().accepting) {
                Set<SvaringControl.Command> active = manager().getSvaringState().getActiveCommands();
                ScreenSvara svara = (ScreenSvara) game.getCurrentScreen();
                // Buttons are indexed by command ordinal, and an offer counts only once every
                // active command's button is active too, so a tap does not land on a button still
                // being shown.
                boolean shown = !active.isEmpty();
                for (SvaringControl.Command offered : active)
                    shown &= svara.buttonsPanel.menuButtons_.getElements().get(offered.ordinal()).isActive();
                // A null command accepts the first full offer, whatever it holds.
                if (shown && (command == null || active.contains(command)))
                    return active;
            }
            phone.frame();
        }
        // After 600 frames without the command, it is reported as never offered.
        throw new AssertionError(command + " never offered");
    }

    void command(SvaringControl.Command command) {
        offered(command);
        tap(((ScreenSvara) game.getCurrentScreen()).buttonsPanel.menuButtons_, command.name());
        // Three frames let the game take the tap before the caller looks at the state.
        phone.frames(3);
    }

    /**
     * Starts a game with sound off and pays a one-coin ante, leaving the purse at 299.
     */
    ScreenSvara newGameAndAnte() {
        tap(toTitle(false).menu, "NewGame");
        ScreenSvara table = screen(ScreenSvara.class);
        command(SvaringControl.Command.Bet1);
        command(SvaringControl.Command.OK);
        return table;
    }

    @Test
    public void startsToWarningThenTitle() {
        start();
        ScreenTitle title = toTitle(true);
        assertTrue(app().getDubbing().isOn());
        assertTrue(has(title.menu, "NewGame") && has(title.menu, "Rules") && has(title.menu, "Donations"));
        assertFalse(has(title.menu, "Continue") || has(title.menu, "Records"));
        // Assets load over frames: up to 600 frames run until the game set is ready, and then
        // every main and game sound must be loaded.
        for (int i = 0; i < 600 && app().getSvaringAssets().getState() != Assets.State.ReadyGame; i++)
            phone.frame();
        assertEquals(Assets.State.ReadyGame, app().getSvaringAssets().getState());
        assertEquals(Assets.MAIN_SOUNDS_COUNT + Assets.GAME_SOUNDS_COUNT, app().getSvaringAssets().getReadySoundsCount());
    }

    @Test
    public void newGameAnteDeckCutAndDealerDraw() {
        start();
        newGameAndAnte();
        assertEquals(299, manager().getSvaringState().getPlayerMoney());
        ScreenRemoval removal = screen(ScreenRemoval.class);
        // A tap away from the cut point leaves the removal screen in place.
        phone.tap(100, 100);
        assertSame(removal, game.getCurrentScreen());
        phone.tap(365 * removal.scale, 740 * removal.scale);
        screen(ScreenSvara.class);
        // Once OK is offered the dealer draw is done, with one card each and a lead chosen.
        offered(SvaringControl.Command.OK);
        SvaringState state = manager().getSvaringState();
        assertEquals(1, state.getPlayerCards().size());
        assertEquals(1, state.getEnemyCards().size());
        assertNotEquals(SvaringState.Lead.None, state.getLead());
    }

    @Test
    public void roundWithCoinOkAndPass() {
        start();
        newGameAndAnte();
        SvaringState state = manager().getSvaringState();
        // Through the dealer draw (again on a tie) and the Hodu question, to the player's bet.
        for (Set<SvaringControl.Command> active; !(active = offered(null)).contains(SvaringControl.Command.Pass); ) {
            if (active.contains(SvaringControl.Command.Skip)) {
                command(SvaringControl.Command.Skip);
                continue;
            }
            // A new ante, should the enemy have passed first.
            if (active.contains(SvaringControl.Command.Bet1))
                command(SvaringControl.Command.Bet1);
            command(SvaringControl.Command.OK);
        }
        int money = state.getPlayerMoney(), bet = state.getPlayerBet();
        // The coin leaves the purse as soon as Bet1 is pressed, before any OK.
        command(SvaringControl.Command.Bet1);
        assertEquals(money - 1, state.getPlayerMoney());
        // Pass then gives the coin back and restores the bet, so passing undoes the unconfirmed
        // raise.
        command(SvaringControl.Command.Pass);
        assertEquals(money, state.getPlayerMoney());
        assertEquals(bet, state.getPlayerBet());
        offered(SvaringControl.Command.OK);
        // After the player's pass, the lead has gone to the enemy.
        assertEquals(SvaringState.Lead.Enemy, state.getLead());
        // A number with no button leaves the panel as it is.
        ((ScreenSvara) game.getCurrentScreen()).buttonsPanel.deactivatingButton(SvaringControl.Command.values().length);
    }

    @Test
    public void menuAndContinue() {
        start();
        newGameAndAnte();
        Thread gameThread = manager().thread;
        ScreenSvara table = (ScreenSvara) game.getCurrentScreen();
        // Menu leaves the game's thread running behind the title screen.
        tap(table.menu.mainMenu, "Menu");
        ScreenTitle title = screen(ScreenTitle.class);
        assertTrue(gameThread.isAlive());
        tap(title.menu, "Continue");
        // runUntil's result is ignored because Continue may land on the removal screen or straight
        // on the table, and both are accepted below.
        phone.runUntil(ScreenRemoval.class, 30);
        assertTrue(game.getCurrentScreen() instanceof ScreenRemoval || game.getCurrentScreen() instanceof ScreenSvara);
        // Continue resumes the same game thread instead of starting another, with the ante still
        // taken.
        assertSame(gameThread, manager().thread);
        assertEquals(299, manager().getSvaringState().getPlayerMoney());
    }

    void writeSavedGame(int money) throws Exception {
        FileIO files = app().getFileIO();
        // game.dat holds a flag and then the purse, in the order gameSavedOnStopAndRestoredOnStart
        // reads them back; a built-in brain is copied beside it as brain.dat.
        try (DataOutputStream out = new DataOutputStream(files.writeFile("game.dat"))) {
            out.writeBoolean(true);
            out.writeInt(money);
        }
        app().getResources().openRawResource(R.raw.sanguine).transferTo(files.writeFile("brain.dat"));
    }

    @Test
    public void takeTheMoneyLeavesARecordShownOnTheRecordsScreen() throws Exception {
        writeSavedGame(350);
        start();
        tap(toTitle(false).menu, "Continue");
        ScreenSvara table = screen(ScreenSvara.class);
        assertEquals(350, manager().getSvaringState().getPlayerMoney());
        tap(table.menu.moneyMenu, "Money");
        // Idling the main looper lets the dialog posted by the tap appear.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Забрать деньги?", shadowMessage(dialog));
        // Pressing the positive button takes the money and ends the game.
        phone.press(dialog, true);
        ShadowLooper.idleMainLooper();
        ScreenTitle title = screen(ScreenTitle.class);
        assertFalse(manager().shouldActive());
        // Taking a purse of 350 leaves 50 as the first top score, and the records screen must show
        // the same value.
        assertEquals(50, Records.get()[0]);

        tap(title.menu, "Records");
        ScreenRecords records = screen(ScreenRecords.class);
        assertEquals(50, records.values[0]);
        // Element "0" leads back to the title from the records and rules screens.
        tap(records.menu, "0");
        screen(ScreenTitle.class);
    }

    static String shadowMessage(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void rulesScreenAndBack() {
        start();
        tap(toTitle(false).menu, "Rules");
        ScreenRules rules = screen(ScreenRules.class);
        phone.frames(5);
        tap(rules.menu, "0");
        screen(ScreenTitle.class);
    }

    @Test
    public void rulesTextSpringsBackAlikeFromEitherEnd() {
        // As the rules screen's positioner makes them, with the text between 0 and 100.
        Frictee top = new Frictee(0.05f, 0.325f, 0.25f, 0.75f), bottom = new Frictee(0.05f, 0.325f, 0.25f, 0.75f);
        for (Frictee frictee : new Frictee[]{top, bottom}) {
            frictee.setMinPosition(0);
            frictee.setMaxPosition(100);
        }
        // The top frictee starts at its maximum and is pushed 10 beyond it; the bottom one, left
        // where it was made, is pushed 10 the other way.
        top.setPosition(100);
        top.move(10, 0.1f);
        bottom.move(-10, 0.1f);
        for (int i = 0; i < 200; i++) {
            top.free(0.02f);
            bottom.free(0.02f);
            // Through each of 200 steps of 0.02, the top's overshoot past 100 must mirror the
            // bottom's past 0, within 0.01.
            assertEquals(-bottom.getPosition(), top.getPosition() - 100, 0.01);
        }
    }

    @Test
    public void soundOnAndOff() {
        start();
        ScreenTitle title = toTitle(false);
        assertFalse(app().getDubbing().isOn());
        tap(title.menu, "SoundOnOff");
        assertTrue(app().getDubbing().isOn());
        tap(title.menu, "SoundOnOff");
        assertFalse(app().getDubbing().isOn());
    }

    @Test
    public void donationEndsUnpaid() {
        start();
        tap(toTitle(false).menu, "Donations");
        ScreenDonations donations = screen(ScreenDonations.class);
        ShadowLooper.idleMainLooper();
        // No AppCoins wallet here: it is offered.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        assertEquals("5 ₽", app().getPrices().get(com.evnoza.arnold.svara.donate.Donative.Rub05));
        // The frames let the donations panel show its buttons before the tap.
        phone.frames(3);
        tap(donations.panelButtons.menuButtons_, "Donate5");
        ShadowLooper.idleMainLooper();
        // The purchase fails with a toast and leaves no donation pending.
        assertEquals("Покупка не прошла", ShadowToast.getTextOfLatestToast());
        assertFalse(app().getDonator().isDonatingInProgress());
    }

    @Test
    public void gameSavedOnStopAndRestoredOnStart() throws Exception {
        start();
        newGameAndAnte();
        // Pausing and stopping the activity saves the game as a true flag followed by the 299
        // purse.
        controller.pause().stop();
        try (DataInputStream in = new DataInputStream(app().getFileIO().readFile("game.dat"))) {
            assertTrue(in.readBoolean());
            assertEquals(299, in.readInt());
        }
        // As after the process ended: no game in memory, the saved one is played on start.
        manager().skipSvaring();
        controller.start().resume();
        // Resuming reads game.dat back, so the game is active again with its purse and the title
        // offers Continue.
        assertTrue(manager().shouldActive());
        assertEquals(299, manager().getSvaringState().getPlayerMoney());
        ScreenTitle title = screen(ScreenTitle.class);
        assertTrue(has(title.menu, "Continue"));
    }
}
