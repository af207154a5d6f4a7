package device;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.evnoza.arnold.framework.Screen;
import com.evnoza.arnold.framework.Sound;
import com.evnoza.arnold.framework.impl.AndroidAssetsLoader;
import com.evnoza.arnold.svara.Assets;
import com.evnoza.arnold.svara.SVARA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the phone (a device, not rebuilt here): its screen and touch, for the game running
 * under Robolectric. Taps and drags reach the game's view as MotionEvents, and a dialog's buttons
 * are pressed; frames run as AndroidFastRenderView.run runs them (Robolectric's SurfaceView has no
 * surface, so that loop draws nothing here); the screen, all layers over each other, is saved as
 * PNG. It also plays the platform's part in SoundPool, which never reports a load here: each sound
 * load that the game issued is reported to the loader's listener as done.
 */
public class Phone {

    public static final float FRAME_SECONDS = 0.1f;
    /**
     * Real time that a frame takes, so that the game thread keeps up as on the phone.
     */
    public static final long FRAME_MILLIS = 10;

    public final SVARA game;
    public final List<Field> soundFields = new ArrayList<>();
    public int soundsReported;

    public Phone(SVARA game) {
        this.game = game;
        for (Field field : Assets.class.getFields())
            if (field.getType() == Sound.class)
                soundFields.add(field);
    }

    /**
     * Runs frames until the current screen is of the class given, at most for the seconds given.
     */
    public boolean runUntil(Class<?> screenClass, float seconds) {
        // Game time steps a fixed 0.1 s per frame whatever real time passes, whereas a phone's
        // frames follow the clock; the seconds here are game seconds.
        for (float time = 0; time < seconds; time += FRAME_SECONDS) {
            if (screenClass.isInstance(game.getCurrentScreen()))
                return true;
            frame();
        }
        return screenClass.isInstance(game.getCurrentScreen());
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++)
            frame();
    }

    public void frame() {
        // The render thread finds no surface here: the phone runs the frames itself.
        game.renderView.pause();
        reportSoundLoads();
        Screen screen = game.getCurrentScreen();
        if (screen != null)
            screen.update(FRAME_SECONDS);
        Screen presented = game.getCurrentScreen();
        if (presented != null)
            presented.present(FRAME_SECONDS);
        try {
            Thread.sleep(FRAME_MILLIS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void tap(float x, float y) {
        drag(x, y, x, y, 0);
    }

    /**
     * A finger down at the first point, the moves given toward the second with a frame after each,
     * and up at the second.
     */
    public void drag(float x1, float y1, float x2, float y2, int moves) {
        long now = SystemClock.uptimeMillis();
        touch(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x1, y1, 0));
        frame();
        for (int i = 1; i <= moves; i++) {
            touch(MotionEvent.obtain(now, now + 50 * i, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / moves, y1 + (y2 - y1) * i / moves, 0));
            frame();
        }
        touch(MotionEvent.obtain(now, now + 50 * (moves + 1), MotionEvent.ACTION_UP, x2, y2, 0));
        frames(3);
    }

    /**
     * Presses the dialog's positive (yes) or negative button; its own listener then runs.
     */
    public void press(AlertDialog dialog, boolean yes) {
        dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    public void touch(MotionEvent event) {
        game.renderView.dispatchTouchEvent(event);
        event.recycle();
    }

    public void reportSoundLoads() {
        Assets assets = Assets.getInstance(game);
        int issued = 0;
        try {
            for (Field field : soundFields)
                if (field.get(assets) != null)
                    issued++;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        AndroidAssetsLoader loader = (AndroidAssetsLoader) game.getGameApp().getAssetsLoader();
        if (issued < soundsReported)
            soundsReported = issued;
        for (; soundsReported < issued; soundsReported++)
            loader.onLoadComplete(loader.soundPool, soundsReported + 1, 0);
    }

    public Bitmap screenshot() {
        Bitmap[] layers = game.canvasGraphics.getBitmaps();
        Bitmap screen = Bitmap.createBitmap(layers[0].getWidth(), layers[0].getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        for (Bitmap layer : layers)
            canvas.drawBitmap(layer, 0, 0, null);
        return screen;
    }

    public void save(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            screenshot().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
