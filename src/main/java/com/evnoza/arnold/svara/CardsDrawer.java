/*
 * Lays out a row of cards centered on the canvas and draws them: configurate sets indent, top and
 * card width, layout derives scale, step and startX from them, and draw places card i at startX +
 * i·step.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;
import com.evnoza.arnold.svara.domain.Card;

import java.util.List;

public class CardsDrawer {

    public CanvasGraphics canvas;
    public float startX;
    public float step;
    public float indent;
    public float top;
    public float cardWidth;
    public float scale;

    public CardsDrawer(CanvasGraphics canvas){
        this.canvas = canvas;
    }

    public final void drawCard(Card card, int ordinal, Assets assets){
        Pixmap cardView = CardViewRecognizer.getCardView(card, assets);
        // The drawn height is this image's height times layout's scale, while the width is fixed
        // to cardWidth.
        float dstHeightPart = cardView.getHeight() * scale;
        float x = startX + ordinal * step;
        canvas.drawPixmap(cardView, 0f, 0f, cardView.getWidth(), cardView.getHeight(),
                x, top, cardWidth, dstHeightPart);
    }

    /**
     * With canvas 720, cardWidth 100, indent 20 and 3 cards: all = 340, step = 120, startX = 190.
     * A row wider than the canvas minus two indents is clamped, so the step drops below cardWidth
     * and cards overlap. A count of zero or less keeps the previous layout.
     */
    public final void layout(int count, Pixmap standardCard){
        if (count <= 0)
            return;

        scale = cardWidth / standardCard.getWidth();
        float canvasWidth = canvas.getWidth();
        float all = cardWidth * count + indent * (count - 1);
        all = Math.min(all, canvasWidth - indent * 2f);
        float step =  all - cardWidth;
        if (count > 1)
            step = step / (count - 1);
        startX = (canvasWidth - all) / 2f;

        this.step = step;
    }

    public void configurate(float indent, float top, float cardWidth){
        this.indent = indent;
        this.top = top;
        this.cardWidth = cardWidth;
    }

    public void draw(List<Card> list, Assets assets){
        for (int i = 0; i < list.size(); i++){
            drawCard(list.get(i), i, assets);
        }
    }

    public void draw(Card card, int ordinal, Assets assets){
        drawCard(card, ordinal, assets);
    }

    public void prepare(int count, Pixmap standardCard){
        layout(count, standardCard);
    }
}
