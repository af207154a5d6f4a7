/*
 * Runs the app once under Robolectric and replays the steps given in the taps system property,
 * printing and saving what the phone shows after each one. start() waits for the warning screen
 * and applies each step as a tap, a drag or a dialog button, then idles the main looper and runs
 * 20 frames before calling show(). show() names the PNG by step number and screen class and prints
 * the showing AlertDialog's message and buttons. It prints a toast only when the toast count has
 * grown since the last call.
 */
package com.evnoza.arnold.svara;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.evnoza.arnold.framework.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import device.Phone;

/**
 * Starts the app on the phone stand-in: mvn test -Dtest=Start -Dtaps="step step ..." (see README).
 * A step is a tap x,y, a drag x1,y1>x2,y2, or yes or no for the showing dialog's buttons. After
 * the start and after each step it prints the current screen, the showing dialog and a new toast,
 * and saves the screen as a PNG in -Dscreens (target/screens by default). Not part of the test
 * suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * Each drag is sent as this many moves between its two points.
     */
    static final int DRAG_MOVES = 5;

    /**
     * The toast count seen at the last show, so an old toast is not printed again.
     */
    int toastsShown;

    @Test
    public void start() throws Exception {
        SVARA game = Robolectric.buildActivity(SVARA.class).setup().get();
        Phone phone = new Phone(game);
        File screens = new File(System.getProperty("screens", "target/screens"));
        phone.runUntil(ScreenWarning.class, 30);
        show(phone, screens, 0);
        // An empty property splits to one empty string, which the loop skips, so only the start is
        // shown.
        String[] steps = System.getProperty("taps", "").trim().split("\\s+");
        for (int i = 0; i < steps.length; i++) {
            if (steps[i].isEmpty())
                continue;
            if (steps[i].equals("yes") || steps[i].equals("no")) {
                AlertDialog dialog = showingDialog();
                if (dialog == null)
                    System.out.println("STEP " + (i + 1) + ": no dialog is showing");
                else
                    phone.press(dialog, steps[i].equals("yes"));
            } else {
                // Splitting on commas and '>' gives two numbers for a tap and four for a drag:
                // "10,20>10,300" drags from (10,20) to (10,300).
                String[] xy = steps[i].split("[,>]");
                float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
                if (xy.length == 4)
                    phone.drag(x, y, Float.parseFloat(xy[2]), Float.parseFloat(xy[3]), DRAG_MOVES);
                else
                    phone.tap(x, y);
            }
            // The looper is idled and 20 frames are run so the step's effects settle before the
            // screen is saved.
            ShadowLooper.idleMainLooper();
            phone.frames(20);
            // Numbering from 1 keeps step 0 for the start.
            show(phone, screens, i + 1);
        }
    }

    void show(Phone phone, File screens, int step) throws Exception {
        ShadowLooper.idleMainLooper();
        Screen screen = phone.game.getCurrentScreen();
        String name = screen == null ? "none" : screen.getClass().getSimpleName();
        // Step 3 on ScreenTitle is saved as 03-ScreenTitle.png in the screens folder.
        File file = new File(screens, String.format("%02d-%s.png", step, name));
        phone.save(file);
        System.out.println("SCREEN " + step + ": " + name + " -> " + file);
        AlertDialog dialog = showingDialog();
        if (dialog != null)
            System.out.println("DIALOG: " + shadowOf(dialog).getMessage()
                    + " [yes: " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText()
                    + "] [no: " + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        if (ShadowToast.shownToastCount() > toastsShown)
            System.out.println("TOAST: " + ShadowToast.getTextOfLatestToast());
        toastsShown = ShadowToast.shownToastCount();
    }

    static AlertDialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing AlertDialog counts; a dismissed dialog or another dialog type gives null.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }
}
