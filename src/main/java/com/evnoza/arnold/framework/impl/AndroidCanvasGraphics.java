/*
 * Multi-layer drawing surface in which each layer is a bitmap-backed canvas layer and one of them
 * is current. Drawing, pixel reads and size queries all delegate to the current layer, chosen with
 * setLayer, while resize and dispose go to every layer. The bitmaps array mirrors the layers'
 * bitmaps slot for slot and is the array handed out by getBitmaps for display.
 */
package com.evnoza.arnold.framework.impl;

import android.graphics.Bitmap;

import com.evnoza.arnold.framework.Color;
import com.evnoza.arnold.framework.Font;
import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.XY;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;

public class AndroidCanvasGraphics implements CanvasGraphics {

    /**
     * AndroidFastRenderView draws these in index order, so index 0 ends up underneath the others.
     */
    public BitmapCanvasLayer[] layers;
    public BitmapCanvasLayer currentLayer;
    /**
     * The array object itself stays the same for this instance's lifetime; only its slots change,
     * which keeps every holder of it current.
     */
    public Bitmap[] bitmaps;

    /**
     * layersCount must be at least 1 because layers[0] becomes the current layer, and
     * layersFormats needs at least layersCount entries; all layers start at the same width and
     * height.
     */
    public AndroidCanvasGraphics(int layersCount, float width, float height, Pixmap.Format[] layersFormats){

        this.layers = new BitmapCanvasLayer[layersCount];
        this.bitmaps = new Bitmap[layersCount];
        for(int i=0; i<layersCount; i++){
            layers[i] = new BitmapCanvasLayer(width, height, layersFormats[i]);
            bitmaps[i] = layers[i].bitmap;
        }
        // Drawing goes to the background layer until setLayer picks another.
        currentLayer = layers[0];

    }


    @Override
    public void setLayer(int newLayerIndex){
        // Out-of-range indices are ignored and the current layer stays: with two layers,
        // setLayer(2) or setLayer(-1) changes nothing.
        if(newLayerIndex >= 0 && newLayerIndex < layers.length){
            currentLayer = layers[newLayerIndex];
        }
    }

    @Override
    public void resize(float width, float height){
        // resize and dispose apply to every layer, whichever one is current. A resized layer has a
        // new bitmap, which takes its slot in the array that the render view draws.
        for(int i=0; i<layers.length; i++){
            layers[i].resize(width, height);
            bitmaps[i] = layers[i].bitmap;
        }

    }
    @Override
    public void dispose(){
        for(int i=0; i<layers.length; i++){
            layers[i].dispose();
        }
    }

    /**
     * Returns the internal array itself, so readers see the slot updates made by resize.
     */
    public Bitmap[] getBitmaps() { return this.bitmaps; }


    @Override
    public Pixmap.Format getFormat() {
        // Size and format come from the current layer only; since construction and resize give
        // every layer the same size, only the format can differ between layers.
        return currentLayer.getFormat();
    }

    @Override
    public float getHeight() {
        return currentLayer.getHeight();
    }

    @Override
    public float getWidth() {
        return currentLayer.getWidth();
    }

    @Override
    public void setPixmap(Pixmap pixmap, float x, float y) {
        currentLayer.setPixmap(pixmap, x, y);
    }

    @Override
    public void clear() {
        currentLayer.clear();
    }

    @Override
    public void fill(Color color) {
        currentLayer.fill(color);
    }

    @Override
    public void drawPixel(float x, float y, Color color) {
        currentLayer.drawPixel(x, y, color);
    }

    @Override
    public void drawPixel(float x, float y, int colorBytesARGB) {
        currentLayer.drawPixel(x, y, colorBytesARGB);
    }

    @Override
    public void setPixel(float x, float y, Color color) {
        currentLayer.setPixel(x,y,color);
    }

    @Override
    public void setPixel(float x, float y, int colorBytesARGB) {
        currentLayer.setPixel(x,y, colorBytesARGB);
    }

    @Override
    public void drawLine(float x, float y, float x2, float y2, Color color) {
        currentLayer.drawLine(x, y, x2, y2, color);
    }

    @Override
    public void drawRect(float x, float y, float width, float height, Color color) {
        currentLayer.drawRect(x, y, width, height, color);
    }

    @Override
    public void drawCircle(float cx, float cy, float radius, Color color) {
        currentLayer.drawCircle(cx, cy, radius, color);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, float x, float y) {
        currentLayer.drawPixmap(pixmap, x, y);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, float x, float y, float srcX, float srcY, float srcWidth, float srcHeight) {
        currentLayer.drawPixmap(pixmap,  x,  y,  srcX,  srcY,  srcWidth,  srcHeight);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, float srcX, float srcY, float srcWidth, float srcHeight, float dstX, float dstY, float dstWidth, float dstHeight) {
        currentLayer.drawPixmap(pixmap,  srcX,  srcY,  srcWidth,  srcHeight,  dstX,  dstY,  dstWidth,  dstHeight);
    }

    @Override
    public Pixmap copyArea(float x, float y, float bitmapWidth, float bitmapHeight) {
        // Copies and pixel reads see only the current layer, not the composed picture of all
        // layers.
        return currentLayer.copyArea(x, y, bitmapWidth, bitmapHeight);
    }

    @Override
    public Pixmap getScaledCopy(float scale) {
        return currentLayer.getScaledCopy(scale);
    }

    @Override
    public void drawText(String text, float x, float y, Font font, float textSize, Color color) {
        currentLayer.drawText(text, x, y, font, textSize, color);
    }

    @Override
    public XY getTextBounds(String text, Font font, float textSize) {
        return currentLayer.getTextBounds(text, font, textSize);
    }

    @Override
    public Color getPixelColor(float x, float y) {
        return currentLayer.getPixelColor(x,y);
    }

    @Override
    public int getPixelColorBytesARGB(float x, float y) {
        return currentLayer.getPixelColorBytesARGB(x,y);
    }

    @Override
    public int[] getPixelsBytesARGB() {
        return currentLayer.getPixelsBytesARGB();
    }
}
