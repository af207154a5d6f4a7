/*
 * Surface view that runs the game loop on its own thread: each pass measures elapsed time, updates
 * and presents the current screen, then draws every layer bitmap stretched over the surface.
 * resume starts a new thread and pause clears running and waits for that thread to finish, so no
 * frame is drawn after pause returns. The volatile running flag is the only stop signal.
 */
package com.evnoza.arnold.framework.impl;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.evnoza.arnold.framework.Screen;

@SuppressLint("ViewConstructor")
public class AndroidFastRenderView extends SurfaceView implements Runnable {

    public final Bitmap[] bitmaps;
    public final AndroidCanvasGame game;
    public Thread renderThread;
    public final SurfaceHolder holder;
    public volatile boolean running;

    public AndroidFastRenderView(AndroidCanvasGame game, Bitmap[] bitmaps) {
        super(game);
        this.game = game;
        this.bitmaps = bitmaps;
        this.renderThread = null;
        this.holder = getHolder();
        setFocusable(true);
    }
    public void pause(){
        // Keeps waiting when interrupted, restoring the interrupt flag, since returning early
        // would leave the thread still drawing.
        if(!running) return;

        running = false;
        if(renderThread != null) {
            while (true) {
                try {
                    renderThread.join();
                    break;
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
            }
        }

    }
    public void resume(){
        if(running) return;
        running = true;
        renderThread = new Thread(this);
        renderThread.start();
    }
    @Override
    public void run() {
        //Rect reused for every frame
        Rect dstRect = new Rect();
        long startTime = System.nanoTime();
        while(running){
            if(!holder.getSurface().isValid())
                continue;
            // Seconds since the previous frame: 16,666,667 ns gives about 0.0167.
            float deltaTime = (System.nanoTime() - startTime) / 1000000000.0f;
            startTime = System.nanoTime();

            Screen screen = game.getCurrentScreen();
            if (screen != null) {
                screen.update(deltaTime);
            }
            // Read again so that, if update switched screens, present goes to the new screen.
            Screen pScreen = game.getCurrentScreen();
            if (pScreen != null) {
                pScreen.present(deltaTime);
            }

            //PRESENT
            Canvas canvas = holder.lockCanvas();
            // Null when the surface went away after the check above: the frame isn't shown.
            if(canvas == null)
                continue;
            //Draws every layer bitmap to destination rect
            if(bitmaps != null) {
                // Each layer is stretched from its full size to the canvas clip bounds, in array
                // order, so index 0 is the bottom.
                canvas.getClipBounds(dstRect);
                for (int i=0; i<bitmaps.length; i++){
                    canvas.drawBitmap(bitmaps[i], null, dstRect, null);
                }
            }
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
