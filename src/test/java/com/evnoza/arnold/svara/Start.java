package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import device.Phone;

/**
 * Starts the app on the phone stand-in: mvn test -Dtest=Start -Dtaps="x,y x,y ..." (see README).
 * After the start and after each tap it prints the current screen and saves it as a PNG in
 * -Dscreens (target/screens by default). Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        SVARA game = Robolectric.buildActivity(SVARA.class).setup().get();
        Phone phone = new Phone(game);
        File screens = new File(System.getProperty("screens", "target/screens"));
        phone.runUntil(ScreenWarning.class, 30);
        show(phone, screens, 0);
        String[] taps = System.getProperty("taps", "").trim().split("\\s+");
        for (int i = 0; i < taps.length; i++) {
            if (taps[i].isEmpty())
                continue;
            String[] xy = taps[i].split(",");
            phone.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
            phone.frames(20);
            show(phone, screens, i + 1);
        }
    }

    static void show(Phone phone, File screens, int step) throws Exception {
        Screen screen = phone.game.getCurrentScreen();
        String name = screen == null ? "none" : screen.getClass().getSimpleName();
        File file = new File(screens, String.format("%02d-%s.png", step, name));
        phone.save(file);
        System.out.println("SCREEN " + step + ": " + name + " -> " + file);
    }
}
