/*
 * Canvas-based game activity: createView builds one bitmap layer per configured layer plus a
 * render view that draws them, and the lifecycle hooks forward to that view and to the current
 * screen. Pausing stops the render thread before the screen pauses, and resuming restarts it only
 * after the screen resumes, so the thread does not update a paused screen.
 */
package com.evnoza.arnold.framework.impl;

import android.graphics.Bitmap;
import android.view.View;

import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.Presettings;
import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;

public abstract class AndroidCanvasGame extends AndroidBlindGame implements CanvasGame {


    public AndroidFastRenderView renderView;

    public AndroidCanvasGraphics canvasGraphics;

    @Override
    public View createView(float screenWidth, float screenHeight) {
        Presettings presettings = getGameApp().getPresettings();
        int layersCount = presettings.getLayersCount();
        // At least one layer always exists; layer 0 gets the background format and each other
        // layer the top-layer format, so a count of 3 yields background, top, top.
        if(layersCount < 1) layersCount = 1;
        Pixmap.Format[] layersFormats = new Pixmap.Format[layersCount];
        layersFormats[0] = presettings.getCanvasGraphicsBackgroundFormat();
        for(int i=1; i<layersCount; i++){
            layersFormats[i] = presettings.getCanvasGraphicsTopLayersFormat();
        }
        canvasGraphics = new AndroidCanvasGraphics(layersCount, screenWidth, screenHeight, layersFormats);
        // The render view keeps this same array, so bitmaps swapped in by a later resize are drawn
        // without rebuilding the view.
        Bitmap[] layersAsBitmaps = canvasGraphics.getBitmaps();
        renderView  = new AndroidFastRenderView(this, layersAsBitmaps);
        return renderView;
    }

    @Override
    public void pausing(){
        renderView.pause();
        getCurrentScreen().pause();
    }
    @Override
    public void resuming(){
        getCurrentScreen().resume();
        renderView.resume();
    }
    @Override
    public void destroying(){
        getCurrentScreen().dispose();
    }
    @Override
    public void starting(){
        getCurrentScreen().start();
    }
    @Override
    public void stopping(){
        getCurrentScreen().stop();
    }
    @Override
    public CanvasGraphics getCanvasGraphics() {
        return canvasGraphics;
    }

}
