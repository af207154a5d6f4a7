/*
 * Base activity that builds the game's input devices, display info and view, and routes Android
 * lifecycle callbacks to subclass hooks. Setup runs in onCreate, or, while created is still false,
 * on the first window focus, with startPending and resumePending remembering start and resume
 * callbacks that arrived before it. All lifecycle work holds lifecycleLock, while screenLock
 * guards only reads and writes of the screen field so other threads see a consistent reference.
 * Subclasses supply createView and the five lifecycle hooks.
 */
package com.evnoza.arnold.framework.impl;

import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evnoza.arnold.framework.Accelerometer;
import com.evnoza.arnold.framework.BlindGame;
import com.evnoza.arnold.framework.CustomDisplay;
import com.evnoza.arnold.framework.GameApp;
import com.evnoza.arnold.framework.Keyboard;
import com.evnoza.arnold.framework.Presettings;
import com.evnoza.arnold.framework.Screen;
import com.evnoza.arnold.framework.Touchscreen;

public abstract class AndroidBlindGame extends AppCompatActivity implements BlindGame {


    public Keyboard keyboard;
    public Touchscreen touchscreen;
    public Accelerometer accelerometer;
    public volatile Screen screen;
    public View view;
    public boolean created = false;
    public boolean startPending = false;
    public boolean resumePending = false;
    public final Object lifecycleLock = new Object();
    public final Object screenLock = new Object();
    public CustomDisplay customDisplay;

    public abstract View createView(float width, float height);

    /**
     * Must run before any hook or getter below is relied on: it fills customDisplay, view, the
     * optional keyboard, touchscreen and accelerometer, and the start screen. With simulated
     * dimensions the view gets a fixed logical size and touch scale factors are computed;
     * otherwise the logical size equals the physical pixel size and both factors stay 1.
     */
    public final void setupGame() {
        //Getting original screen size
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        boolean isOrientationLandscape;
        int originalScreenWidth = metrics.widthPixels;
        int originalScreenHeight = metrics.heightPixels;
        //Initializing logical screen size, using the original as a model
        float logicalScreenWidth = originalScreenWidth;
        float logicalScreenHeight = originalScreenHeight;
        float touchScaleX = 1, touchScaleY = 1;
        Presettings presettings = getGameApp().getPresettings();
        //If predefined screen dimensions are to be simulated
        if(presettings.getSimulatePredefinedDimensions()){
            //Getting actual orientation
            Configuration configuration = getResources().getConfiguration();
            isOrientationLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
            //Getting predefined dimensions
            float predefinedScreenWideSideSize = presettings.getScreenWideSidePredefinedSize();
            float predefinedScreenNarrowSideSize = presettings.getScreenNarrowSidePredefinedSize();
            // The wide predefined side becomes the width in landscape and the height in portrait,
            // so the logical screen follows the device's current orientation.
            float predefinedScreenWidth = isOrientationLandscape ? predefinedScreenWideSideSize : predefinedScreenNarrowSideSize;
            float predefinedScreenHeight = isOrientationLandscape ? predefinedScreenNarrowSideSize : predefinedScreenWideSideSize;

            //Setting predefined values to variables, used in further calculations
            logicalScreenWidth = predefinedScreenWidth;
            logicalScreenHeight = predefinedScreenHeight;
            //Scale factors from physical to logical screen coordinates, used for touch input
            touchScaleX = predefinedScreenWidth/originalScreenWidth;
            touchScaleY = predefinedScreenHeight/originalScreenHeight;
        }

        float xdpi = metrics.xdpi;
        float ydpi = metrics.ydpi;
        customDisplay = new AndroidCustomDisplay(xdpi, ydpi);

        // createView receives the logical size, not the physical one; the input devices are built
        // after it because they are attached to the returned view.
        view = createView(logicalScreenWidth, logicalScreenHeight);

        if(presettings.getUseKeyboard()){
            keyboard = new AndroidKeyboard(view);
        }
        if(presettings.getUseTouchscreen()){
            touchscreen = new AndroidTouchscreen(view, touchScaleX, touchScaleY);
        }
        if(presettings.getUseAccelerometer()) {
            accelerometer = new AndroidAccelerometer(getApplicationContext());
        }

        // Only stored, without the start, resume and update calls that setScreen makes.
        screen = getStartScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // created is set and the pending flags cleared here because Android follows onCreate with
        // onStart and onResume, which then deliver those calls themselves.
        synchronized (lifecycleLock){
            setupGame();
            created = true;
            setContentView(view);
            startPending = false;
            resumePending = false;
        }
    }
    @Override
    public void onDestroy(){
        synchronized (lifecycleLock){
            if(created){
                destroying();
            }
        }
        super.onDestroy();
    }
    @Override
    public void onPause(){
        synchronized (lifecycleLock){
            if(created){
                pausing();
            }
        }

        super.onPause();
    }
    @Override
    public void onResume(){
        super.onResume();
        synchronized (lifecycleLock) {
            if(created) {
                resuming();
            }
            else {
                resumePending = true;
            }
        }
    }
    @Override
    public void onStart(){
        super.onStart();
        synchronized (lifecycleLock) {
            if(created) {
                // The accelerometer exists only when presettings enable it, so the same flag
                // guards every start and stop of it.
                if(getGameApp().getPresettings().getUseAccelerometer()) {
                    accelerometer.start();
                }
                starting();
            }
            else {
                startPending = true;
            }
        }
    }
    @Override
    public void onStop() {
        synchronized (lifecycleLock) {
            if(created){
                // Reverse of onStart: the game hook runs before the accelerometer stops.
                stopping();
                if(getGameApp().getPresettings().getUseAccelerometer()) {
                    accelerometer.stop();
                }
            }
        }
        super.onStop();
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        synchronized (lifecycleLock){
            //Deferred setup, if the game was not created yet
            if(!created && hasFocus) {
                setupGame();
                created = true;
                setContentView(view);
                if(startPending){
                    if(getGameApp().getPresettings().getUseAccelerometer()) {
                        accelerometer.start();
                    }
                    starting();
                    startPending = false;
                }
                if (resumePending) {
                    resuming();
                    resumePending = false;
                }
            }
        }
    }
    @Override
    public Accelerometer getAccelerometer() {
        return accelerometer;
    }
    @Override
    public CustomDisplay getCustomDisplay() {
        return customDisplay;
    }
    @Override
    public GameApp getGameApp() {
        // Relies on the application class implementing GameApp; any other application class makes
        // this cast throw ClassCastException.
        return (GameApp) getApplicationContext();
    }
    @Override
    public Keyboard getKeyboard() {
        return keyboard;
    }
    @Override
    public Touchscreen getTouchscreen() {
        return touchscreen;
    }
    @Override
    public Screen getCurrentScreen() {
        synchronized (screenLock){
            return screen;
        }
    }
    @Override
    public void setScreen(Screen newScreen) {
        if (newScreen == null) {
            throw new IllegalArgumentException("Screen must not be null!");
        }
        Screen oldScreen;
        synchronized (screenLock){
            oldScreen = screen;
        }
        if(oldScreen != null){
            oldScreen.pause();
            oldScreen.stop();
            oldScreen.dispose();
        }
        synchronized (screenLock){
            screen = newScreen;
        }
        newScreen.start();
        newScreen.resume();
        newScreen.update(0);
    }
    public abstract void destroying();
    public abstract void pausing();
    public abstract void resuming();
    public abstract void starting();
    public abstract void stopping();

}
