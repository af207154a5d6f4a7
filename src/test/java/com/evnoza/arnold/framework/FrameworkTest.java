/*
 * Robolectric tests of the Android framework layer: canvas layers and paintings, images, sounds
 * and music loaded from assets, file IO, touch scaling, OBJ loading and depth picking, texture
 * filters, the GL game's pause handshake, projection and matrix inversion. They run inside
 * AndroidGameApp with native graphics, so bitmaps hold real pixels that can be read back exactly.
 * Each test builds its own objects from the application that app() returns; the tests share only
 * the colour constants.
 */
package com.evnoza.arnold.framework;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evnoza.arnold.framework.gl.Model3D;
import com.evnoza.arnold.framework.gl.ObjLoader;
import com.evnoza.arnold.framework.gl.OpenGL;
import com.evnoza.arnold.framework.gl.geometry.Depther;
import com.evnoza.arnold.framework.gl.geometry.Retransformator;
import com.evnoza.arnold.framework.gl.geometry.Transformator;
import com.evnoza.arnold.framework.impl.AndroidAssetsLoader;
import com.evnoza.arnold.framework.impl.AndroidCanvasGraphics;
import com.evnoza.arnold.framework.impl.AndroidGLGame;
import com.evnoza.arnold.framework.impl.AndroidGameApp;
import com.evnoza.arnold.framework.impl.AndroidMusic;
import com.evnoza.arnold.framework.impl.AndroidTexture;
import com.evnoza.arnold.framework.impl.AndroidTouchscreen;
import com.evnoza.arnold.framework.math.Vector3D;
import com.evnoza.arnold.framework.math.matr.CofactingMatrixInvertor;
import com.evnoza.arnold.framework.math.matr.SchultzMatrixInvertor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AndroidGameApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameworkTest {

    /**
     * These colours are opaque ARGB ints; 0 in the pixel checks means fully transparent black.
     */
    static final int RED = 0xffff0000, BLUE = 0xff0000ff;

    GameApp app() {
        return (GameApp) RuntimeEnvironment.getApplication();
    }

    @Test
    public void layersDrawScaledPixmapsAndTextAndClearToTransparent() {
        // Layer 1 is ARGB8888, so its unpainted pixels can read back as 0; layer 0 is RGB565,
        // which has no alpha channel.
        AndroidCanvasGraphics graphics = new AndroidCanvasGraphics(2, 40, 40,
                new Pixmap.Format[]{Pixmap.Format.RGB565, Pixmap.Format.ARGB8888});
        Painting source = app().getPicsFactory().createPainting(10, 10, Pixmap.Format.ARGB8888);
        source.fill(new Color(RED));
        // Columns 0..4 stay red and columns 5..9 turn blue.
        for (int x = 5; x < 10; x++)
            for (int y = 0; y < 10; y++)
                source.setPixel(x, y, BLUE);

        graphics.setLayer(1);
        assertEquals(0, graphics.getPixelColorBytesARGB(20, 20));
        // The right half of the source, stretched onto a 20x20 square at (20, 20).
        graphics.drawPixmap(source, 5, 0, 5, 10, 20, 20, 20, 20);
        // Source columns 5..9 map at twice the width onto 20..39, so both corners sample blue, and
        // (18, 22), left of the destination, stays transparent.
        assertEquals(BLUE, graphics.getPixelColorBytesARGB(22, 22));
        assertEquals(BLUE, graphics.getPixelColorBytesARGB(38, 38));
        assertEquals(0, graphics.getPixelColorBytesARGB(18, 22));

        Font font = app().getAssetsLoader().loadFont("font.ttf");
        XY bounds = graphics.getTextBounds("W", font, 16);
        assertTrue(bounds.x > 5 && bounds.y > 5);
        // Any nonzero pixel in the 16x16 block at the origin shows the glyph was drawn there.
        graphics.drawText("W", 0, 16, font, 16, new Color(RED));
        boolean inked = false;
        for (int x = 0; x < 16; x++)
            for (int y = 0; y < 16; y++)
                inked |= graphics.getPixelColorBytesARGB(x, y) != 0;
        assertTrue(inked);

        graphics.setLayer(0);
        graphics.fill(new Color(BLUE));
        graphics.setLayer(1);
        // clear acts only on the current layer and resets it to 0; layer 0 keeps its blue
        // underneath.
        graphics.clear();
        for (int pixel : graphics.getPixelsBytesARGB())
            assertEquals(0, pixel);
        graphics.setLayer(0);
        assertEquals(BLUE, graphics.getPixelColorBytesARGB(5, 5));

        // The render view draws getBitmaps(): after a resize it holds the layers' new bitmaps.
        graphics.resize(20, 20);
        for (Bitmap bitmap : graphics.getBitmaps()) {
            assertFalse(bitmap.isRecycled());
            assertEquals(20, bitmap.getWidth());
        }
    }

    @Test
    public void pixelsLinesAndOutlinesAreOnePixelInFullColour() {
        Painting painting = app().getPicsFactory().createPainting(30, 30, Pixmap.Format.ARGB8888);
        painting.drawPixel(10, 18, RED);
        // A single pixel: its diagonal neighbour stays transparent.
        assertEquals(RED, painting.getPixelColorBytesARGB(10, 18));
        assertEquals(0, painting.getPixelColorBytesARGB(11, 19));
        painting.drawLine(0, 5, 20, 5, new Color(BLUE));
        assertEquals(BLUE, painting.getPixelColorBytesARGB(10, 5));
        // The line is one pixel thick, so rows 4 and 6 stay empty.
        assertEquals(0, painting.getPixelColorBytesARGB(10, 4));
        assertEquals(0, painting.getPixelColorBytesARGB(10, 6));
        painting.drawRect(20, 20, 5, 5, new Color(RED));
        // The outline drawn from x 20 with width 5 covers columns 20 and 24; column 21 is the
        // empty interior and 25 lies outside.
        assertEquals(RED, painting.getPixelColorBytesARGB(20, 22));
        assertEquals(RED, painting.getPixelColorBytesARGB(24, 22));
        assertEquals(0, painting.getPixelColorBytesARGB(21, 22));
        assertEquals(0, painting.getPixelColorBytesARGB(25, 22));
    }

    @Test
    public void pixmapLoadsFromAssetAndScales() {
        Pixmap lead = app().getAssetsLoader().loadPixmap("pictures/lead.png", Pixmap.Format.ARGB8888);
        // The delta of 0 selects the floating-point assertEquals, so the sizes must match exactly.
        assertEquals(60, lead.getWidth(), 0);
        assertEquals(40, lead.getHeight(), 0);
        assertEquals(0xff, lead.getPixelColor(30, 20).getAlpha());
        assertEquals(0, lead.getPixelColorBytesARGB(0, 0));
        // Scaling by 0.5 turns the width of 60 into 30, and resize changes the original in place.
        Pixmap half = lead.getScaledCopy(0.5f);
        assertEquals(30, half.getWidth(), 0);
        lead.resize(120, 80);
        assertEquals(80, lead.getHeight(), 0);
    }

    @Test
    public void soundAndMusicLoadFromAssets() {
        AndroidAssetsLoader loader = (AndroidAssetsLoader) app().getAssetsLoader();
        List<Boolean> reported = new ArrayList<>();
        loader.setOnAnotherSoundLoadCompleteListener(reported::add);
        Sound sound = loader.loadSound("sounds/coinRing.wav");
        // This stands in for the SoundPool completing sample 1 with status 0 (success), so the
        // listener receives true.
        loader.onLoadComplete(loader.soundPool, 1, 0);
        assertEquals(List.of(true), reported);
        sound.play(1);
        sound.stop();

        // Every media source reports a 50 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(50, 0));
        Music music = loader.loadMusic("sounds/coinRing.wav");
        // With ASSERT, any call made in an invalid player state fails the test, so play after stop
        // passes only if AndroidMusic brings the player back to a valid state.
        shadowOf(((AndroidMusic) music).mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        assertFalse(music.isStopped());
        music.play();
        assertTrue(music.isPlaying());
        music.pause();
        assertFalse(music.isPlaying());
        assertFalse(music.isStopped());
        music.stop();
        assertTrue(music.isStopped());
        music.play();
        assertTrue(music.isPlaying());
        // Played to its end, the track counts as stopped and plays again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Idling 100 ms outlasts the 50 ms track, which triggers its completion.
        assertTrue(music.isStopped());
        music.play();
        assertTrue(music.isPlaying());
        music.dispose();
        try {
            loader.loadMusic("sounds/none.wav");
            // fail() throws an AssertionError, which is not a RuntimeException, so the catch below
            // cannot swallow it.
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void filesAreWrittenAndReadBack() throws Exception {
        FileIO fileIO = app().getFileIO();
        try (OutputStream out = fileIO.writeFile("probe.dat")) {
            out.write(new byte[]{7, 8});
        }
        try (InputStream in = fileIO.readFile("probe.dat")) {
            assertEquals(7, in.read());
            assertEquals(8, in.read());
            // -1 after the two bytes shows that exactly those bytes were written.
            assertEquals(-1, in.read());
        }
    }

    @Test
    public void touchReachesTouchscreenScaled() {
        View view = new View(RuntimeEnvironment.getApplication());
        // A scale of 0.5 on both axes turns the touch at (100, 60) into (50, 30).
        Touchscreen touchscreen = new AndroidTouchscreen(view, 0.5f, 0.5f);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 60, 0));
        assertTrue(touchscreen.isTouched(0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 60, 0));
        List<Touchscreen.TouchEvent> events = touchscreen.getTouchEvents();
        // Down and up are queued in the order they arrived.
        assertEquals(2, events.size());
        assertEquals(Touchscreen.TouchEvent.Type.Down, events.get(0).type);
        assertEquals(50, events.get(0).x, 0.001);
        assertEquals(30, events.get(0).y, 0.001);
        assertEquals(Touchscreen.TouchEvent.Type.Up, events.get(1).type);
        assertFalse(touchscreen.isTouched(0));

        // Two fingers down, and the system cancels the gesture: neither stays touched.
        MotionEvent.PointerProperties[] fingers = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        fingers[0].id = 0;
        fingers[1].id = 1;
        // All pointers sit at (0, 0); this event carries one pointer, and the next carries two,
        // with pointer index 1 encoded in the action bits.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        assertTrue(touchscreen.isTouched(1));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
        assertFalse(touchscreen.isTouched(0) || touchscreen.isTouched(1));
    }

    @Test
    public void objModelLoadsAndIsPicked() throws Exception {
        File obj = File.createTempFile("triangle", ".obj");
        try (FileWriter writer = new FileWriter(obj)) {
            // One triangle with vertices (0,0,0), (0,4,0) and (4,0,0); index 2 below is the third
            // vertex, so its x is 4.
            writer.write("o tri\nv 0 0 0\nv 0 4 0\nv 4 0 0\nf 1 2 3\n");
        }
        Model3D model = ObjLoader.load(obj.getPath());
        Model3D.Unit.Component component = model.getUnits().get(0).getComponents().get(0);
        assertEquals(3, component.getRawVerticesCount());
        XYZ third = new XYZ();
        component.getRawVertexCoordinates(2, third);
        assertEquals(4, third.x, 0);

        // Its first edge is vertical: a point inside is picked, one outside isn't.
        float[] identity = new float[16];
        // With the identity matrix the model coordinates are used unchanged.
        Matrix.setIdentityM(identity, 0);
        Depther depther = new Depther();
        depther.consider(component, identity);
        // The triangle covers x + y <= 4: (1, 1) sums to 2 and is inside, while (3, 3) sums to 6
        // and is outside.
        assertSame(component, depther.calcClosestObject(1, 1));
        assertNull(depther.calcClosestObject(3, 3));

        // On a tilted triangle the depth is its plane's, here z = -y: -1 at (1, 1).
        XYZ a = new XYZ(), b = new XYZ(), c = new XYZ();
        b.x = 4; c.y = 4; c.z = -4;
        assertEquals(-1, depther.interpolateDepth(1, 1, a, b, c), 1e-6);
    }

    @Test
    public void mipMappedTextureKeepsItsFilters() {
        List<Object> filters = new ArrayList<>();
        // The proxy records the second argument of each glTex2DParameter call and returns null for
        // every method.
        OpenGL gl = (OpenGL) Proxy.newProxyInstance(OpenGL.class.getClassLoader(), new Class<?>[]{OpenGL.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glTex2DParameter"))
                        filters.add(args[1]);
                    return null;
                });
        new AndroidTexture(null, true).applyFilters(gl);
        // The filter values must arrive in this order.
        assertEquals(List.of(OpenGL.FilterValue.LinearMipMapNearest, OpenGL.FilterValue.Linear), filters);
    }

    @Test
    public void glGamePausingWaitsForTheRenderThreadThroughAnInterrupt() throws Exception {
        AndroidGLGame game = new AndroidGLGame() {
            @Override
            public Screen getStartScreen() {
                return null;
            }
        };
        // The no-op onPause keeps a real GL thread out of the test.
        game.glView_ = new GLSurfaceView(RuntimeEnvironment.getApplication()) {
            @Override
            public void onPause() {
            }
        };
        game.screen = (Screen) Proxy.newProxyInstance(Screen.class.getClassLoader(), new Class<?>[]{Screen.class}, (proxy, method, args) -> null);
        game.state_ = AndroidGLGame.State.Running;
        boolean[] interruptKept = {false};
        // The render thread takes the new state at its next frame.
        Thread render = new Thread(() -> {
            // The loop reads the state under stateLock_ until pausing has set Paused, and only
            // then draws the frame that should move the state to Idle.
            for (boolean paused = false; !paused; )
                synchronized (game.stateLock_) {
                    paused = game.state_ == AndroidGLGame.State.Paused;
                }
            game.onDrawFrame(null);
        });
        Thread activity = new Thread(() -> {
            // The thread interrupts itself first, so pausing must wait for the render thread even
            // with the flag set; Thread.interrupted then checks that the flag survived.
            Thread.currentThread().interrupt();
            game.pausing();
            interruptKept[0] = Thread.interrupted();
        });
        for (Thread thread : new Thread[]{render, activity}) {
            // Daemon threads cannot keep the JVM alive if pausing hangs; the bounded join and
            // isAlive check turn such a hang into a failure.
            thread.setDaemon(true);
            thread.start();
        }
        activity.join(10000);
        assertFalse(activity.isAlive());
        assertTrue(interruptKept[0]);
        assertEquals(AndroidGLGame.State.Idle, game.state_);
    }

    @Test
    public void pointProjectedAndBack() {
        float[] projection = new float[16];
        // The projection has a 60-degree field of view, aspect 1, near 1 and far 100. With
        // 1/tan(30°) ≈ 1.732 and w = 10, the point lands at about (0.173, -0.346).
        Matrix.perspectiveM(projection, 0, 60, 1, 1, 100);
        XYZ point = new XYZ();
        point.x = 1; point.y = -2; point.z = -10;
        assertTrue(new Transformator().transform(point, projection));
        assertTrue(Math.abs(point.x) < 1 && Math.abs(point.y) < 1);
        Retransformator retransformator = new Retransformator();
        // prepare inverts the projection, and retransform maps the projected point back to eye
        // space; depth gets the looser tolerance.
        assertTrue(retransformator.prepare(projection));
        Vector3D back = new Vector3D(point.x, point.y, point.z);
        assertTrue(retransformator.retransform(back));
        assertEquals(1, back.getX(), 1e-3);
        assertEquals(-2, back.getY(), 1e-3);
        assertEquals(-10, back.getZ(), 1e-2);
    }

    @Test
    public void matrixInverted() {
        // The determinant is 4·13 − 7·7 + 2·3 = 9, so the matrix is invertible.
        double[][] a = {{4, 7, 2}, {3, 6, 1}, {2, 5, 3}};
        double[][] cofacted = new double[3][3];
        double[][] schultz = new double[3][3];
        assertTrue(new CofactingMatrixInvertor().inverse(a, cofacted));
        new SchultzMatrixInvertor().inverse(a, schultz);
        for (int i = 0; i < 3; i++)
            for (int j = 0; j < 3; j++) {
                double sum = 0;
                for (int k = 0; k < 3; k++) sum += a[i][k] * cofacted[k][j];
                // The cofactor inverse must give the identity within 1e-9, while the Schultz
                // iteration only has to agree within 1e-2.
                assertEquals(i == j ? 1 : 0, sum, 1e-9);
                assertEquals(cofacted[i][j], schultz[i][j], 1e-2);
            }
        // A 2x2 output for a 3x3 input is rejected with false.
        assertFalse(new CofactingMatrixInvertor().inverse(a, new double[2][2]));
    }
}
