/*
 * Answers every Pixmap call from one Bitmap. Sizes and pixels are read straight from the bitmap,
 * and float coordinates are truncated to ints. Copies come from Bitmap.createBitmap or
 * createScaledBitmap and inherit the format field, which records the format that was asked for.
 * toConfig is static, so subclasses that create their own bitmaps can use the same mapping.
 */
package com.evnoza.arnold.framework.impl;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evnoza.arnold.framework.Color;
import com.evnoza.arnold.framework.Pixmap;

import java.io.IOException;
import java.io.InputStream;

/**
 * A Pixmap held in an android.graphics.Bitmap: a picture decoded from an asset, or a copy made
 * from another pixmap. resize replaces bitmap in place.
 */
public class AndroidBitmapPixmap implements Pixmap {

    public Bitmap bitmap;
    public Pixmap.Format format;

    /**
     * Any failure, an asset that can't be opened or data the decoder rejects, ends in the same
     * RuntimeException, so a constructed object always holds a bitmap.
     */
    public AndroidBitmapPixmap(AssetManager assets, String fileName, Pixmap.Format format) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inPreferredConfig is only a preference to the decoder; the format field below records
        // what was asked for.
        options.inPreferredConfig = toConfig(format);
        try (InputStream in = assets.open(fileName)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            bitmap = null;
        }
        if (bitmap == null) {
            throw new RuntimeException("Couldn't load bitmap from asset '" + fileName + "'!");
        }
        this.format = format;
    }

    public AndroidBitmapPixmap(Bitmap bitmap, Pixmap.Format format) {
        this.bitmap = bitmap;
        this.format = format;
    }

    /**
     * RGB565 and ARGB4444 map to their own configs; every other format gets ARGB_8888.
     */
    public static Bitmap.Config toConfig(Pixmap.Format format) {
        switch (format) {
            case RGB565:
                return Bitmap.Config.RGB_565;
            case ARGB4444:
                return Bitmap.Config.ARGB_4444;
            default:
                return Bitmap.Config.ARGB_8888;
        }
    }

    @Override
    public Pixmap copyArea(float x, float y, float width, float height) {
        // Coordinates and sizes are truncated, so 2.7 becomes 2; an area reaching past the bitmap
        // makes createBitmap throw.
        return new AndroidBitmapPixmap(Bitmap.createBitmap(bitmap, (int) x, (int) y, (int) width, (int) height), format);
    }

    @Override
    public Pixmap getScaledCopy(float scaleRatio) {
        return new AndroidBitmapPixmap(scaled(getWidth() * scaleRatio, getHeight() * scaleRatio), format);
    }

    public Bitmap scaled(float width, float height) {
        // Rounds each side and keeps it at least 1: scaling a width of 200 by 0.002 gives 0.4,
        // which rounds to 0 and becomes 1.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width)), Math.max(1, Math.round(height)), true);
    }

    @Override
    public Pixmap.Format getFormat() {
        return format;
    }

    @Override
    public int[] getPixelsBytesARGB() {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Row-major with a stride of width: in a 4 by 3 bitmap, pixel (1, 2) is at index 2 * 4 + 1
        // = 9.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    @Override
    public Color getPixelColor(float x, float y) {
        return new Color(getPixelColorBytesARGB(x, y));
    }

    @Override
    public int getPixelColorBytesARGB(float x, float y) {
        return bitmap.getPixel((int) x, (int) y);
    }

    @Override
    public float getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public float getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public void dispose() {
        bitmap.recycle();
    }

    @Override
    public void resize(float newWidth, float newHeight) {
        // createScaledBitmap may return the same bitmap when the size is unchanged; recycling it
        // then would leave this pixmap holding a recycled bitmap.
        Bitmap old = bitmap;
        bitmap = scaled(newWidth, newHeight);
        if (bitmap != old) {
            old.recycle();
        }
    }
}
