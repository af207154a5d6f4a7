/*
 * Draws on its own bitmap. Shapes and text go through one Canvas, fills and single pixels write
 * the bitmap directly, and pixmaps are drawn through Canvas.drawBitmap. One Paint is reset and
 * reused by every drawing call, so a Paint returned by paintOf or textPaint is only good until the
 * next call. Source pixmaps must be AndroidBitmapPixmap or a subclass; others fail the cast.
 */
package com.evnoza.arnold.framework.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.evnoza.arnold.framework.Color;
import com.evnoza.arnold.framework.Font;
import com.evnoza.arnold.framework.Painting;
import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.XY;

/**
 * A Painting on a mutable Bitmap, drawn through an android.graphics.Canvas. A new layer is fully
 * transparent (black where the format has no alpha).
 */
public class BitmapCanvasLayer extends AndroidBitmapPixmap implements Painting {

    public Canvas canvas;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * PorterDuff SRC replaces the target pixels, alpha included, instead of blending over them;
     * setPixmap draws with it.
     */
    public final Paint copyPaint = new Paint();
    /**
     * Scratch rectangles reused from call to call; getTextBounds also writes srcRect.
     */
    public final Rect srcRect = new Rect();
    public final RectF dstRect = new RectF();

    public BitmapCanvasLayer(float width, float height, Pixmap.Format format) {
        // Sizes are truncated and kept at least 1, so 0.5 by 0.5 becomes 1 by 1; createBitmap with
        // a config gives a mutable bitmap, which the Canvas needs.
        super(Bitmap.createBitmap(Math.max(1, (int) width), Math.max(1, (int) height), toConfig(format)), format);
        canvas = new Canvas(bitmap);
        copyPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    public Paint paintOf(int bytesARGB, Paint.Style style) {
        paint.reset();
        // Pixels, lines and outlines are hairlines, one pixel wide in their full colour; filled
        // shapes and text are anti-aliased.
        paint.setAntiAlias(style == Paint.Style.FILL);
        paint.setColor(bytesARGB);
        paint.setStyle(style);
        return paint;
    }

    @Override
    public void resize(float newWidth, float newHeight) {
        super.resize(newWidth, newHeight);
        // The old canvas still drew into the bitmap that super.resize recycled, so it is replaced.
        canvas = new Canvas(bitmap);
    }

    @Override
    public void drawPixel(float x, float y, Color color) {
        drawPixel(x, y, color.getBytesARGB());
    }

    @Override
    public void drawPixel(float x, float y, int bytesARGB) {
        canvas.drawPoint(x, y, paintOf(bytesARGB, Paint.Style.STROKE));
    }

    @Override
    public void drawLine(float startX, float startY, float endX, float endY, Color color) {
        canvas.drawLine(startX, startY, endX, endY, paintOf(color.getBytesARGB(), Paint.Style.STROKE));
    }

    @Override
    public void drawRect(float x, float y, float width, float height, Color color) {
        // The outline covers width by height pixels: x 10 and width 5 put the left and right edges
        // at 10 and 14.
        canvas.drawRect(x, y, x + width - 1, y + height - 1, paintOf(color.getBytesARGB(), Paint.Style.STROKE));
    }

    @Override
    public void drawCircle(float x, float y, float radius, Color color) {
        // Circles are filled and anti-aliased, not outlined.
        canvas.drawCircle(x, y, radius, paintOf(color.getBytesARGB(), Paint.Style.FILL));
    }

    @Override
    public void fill(Color color) {
        // eraseColor sets every pixel to the colour as it is, without blending.
        bitmap.eraseColor(color.getBytesARGB());
    }

    @Override
    public void clear() {
        bitmap.eraseColor(0);
    }

    @Override
    public void setPixel(float x, float y, Color color) {
        setPixel(x, y, color.getBytesARGB());
    }

    @Override
    public void setPixel(float x, float y, int bytesARGB) {
        bitmap.setPixel((int) x, (int) y, bytesARGB);
    }

    public Paint textPaint(Font font, float sizeInPixels, int bytesARGB) {
        Paint textPaint = paintOf(bytesARGB, Paint.Style.FILL);
        textPaint.setTypeface(((AndroidFont) font).getTypeface());
        textPaint.setTextSize(sizeInPixels);
        return textPaint;
    }

    /**
     * y is the baseline of the text.
     */
    @Override
    public void drawText(String s, float x, float y, Font font, float sizeInPixels, Color color) {
        canvas.drawText(s, x, y, textPaint(font, sizeInPixels, color.getBytesARGB()));
    }

    /**
     * x is the advance width of the text, y the height of its ink.
     */
    @Override
    public XY getTextBounds(String s, Font font, float fontSize) {
        // The colour doesn't change the measurements; opaque black only fills the argument.
        Paint textPaint = textPaint(font, fontSize, 0xff000000);
        textPaint.getTextBounds(s, 0, s.length(), srcRect);
        return new XY(textPaint.measureText(s), srcRect.height());
    }

    @Override
    public void drawPixmap(Pixmap pixmap, float x, float y) {
        // A null paint draws with default blending, so transparent parts of the source let this
        // layer show through, unlike setPixmap.
        canvas.drawBitmap(((AndroidBitmapPixmap) pixmap).bitmap, x, y, null);
    }

    @Override
    public void setPixmap(Pixmap src, float x, float y) {
        canvas.drawBitmap(((AndroidBitmapPixmap) src).bitmap, x, y, copyPaint);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, float x, float y, float srcX, float srcY, float srcWidth, float srcHeight) {
        // The destination size equals the source size, so the part is copied unscaled.
        drawPixmap(pixmap, srcX, srcY, srcWidth, srcHeight, x, y, srcWidth, srcHeight);
    }

    @Override
    public void drawPixmap(Pixmap pixmap, float srcX, float srcY, float srcWidth, float srcHeight, float dstX, float dstY, float dstWidth, float dstHeight) {
        // Source edges are truncated: srcX 1.5 with width 2 gives left 1 and right 3.
        srcRect.set((int) srcX, (int) srcY, (int) (srcX + srcWidth), (int) (srcY + srcHeight));
        dstRect.set(dstX, dstY, dstX + dstWidth, dstY + dstHeight);
        paint.reset();
        // Bitmap filtering smooths the picture when the destination is larger or smaller than the
        // source.
        paint.setFilterBitmap(true);
        canvas.drawBitmap(((AndroidBitmapPixmap) pixmap).bitmap, srcRect, dstRect, paint);
    }
}
