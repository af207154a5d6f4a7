/*
 * Shows the game rules as a vertically scrolling list of text blocks between a fixed header and
 * footer. On resume, while not yet prepared, each rule paragraph is rendered once into its own
 * painting, and the header and footer are snapshotted from the canvas. On every resume, fading
 * shadow edges are applied to the header and footer and the scroller's range is set from the
 * summed block heights. Each update feeds touches to the scroller. Each present redraws the
 * background, the visible blocks at the scroller's offset, and then the header and footer over
 * them, which hides text scrolled outside the list zone.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.Color;
import com.evnoza.arnold.framework.CustomDisplay;
import com.evnoza.arnold.framework.Painting;
import com.evnoza.arnold.framework.PicsFactory;
import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.Touchscreen;
import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;
import com.evnoza.arnold.framework.util.Pair;
import com.evnoza.arnold.svara.common.Positioner;
import com.evnoza.arnold.svara.common.TextPlacing;
import com.evnoza.arnold.svara.common.Util;

import java.util.ArrayList;
import java.util.List;

public class ScreenRules extends ScreenEntitledButtonedBack {
    public Pixmap background;
    public Painting headerPainting, footerPainting;
    /**
     * Layout values in canvas pixels: headerBottomY is the list top, listBottomY the list bottom,
     * and shadowHeight the fade depth from buildShadows. All are set in resume.
     */
    public float headerBottomY, listBottomY, listHeight, shadowHeight;
    public Positioner scroller;
    /**
     * Scratch colour reused by setPixelAlpha and overwritten on every call.
     */
    public Color pixelColor;
    public List<Pair<Painting, Float>> rules; //first: Painting, second: height

    /**
     * True once resume has built the rule paintings and the background, header and footer. dispose
     * releases them only while this is true, then clears it so the next resume rebuilds them.
     */
    public boolean prepared;

    public ScreenRules(CanvasGame canvasGame) {
        super(canvasGame);

        CustomDisplay customDisplay = getCanvasGame().getCustomDisplay();
        float xdpi = customDisplay.getXDPI();
        float ydpi = customDisplay.getYDPI();
        // The scroller is given the display DPI on both axes.
        scroller = new Positioner(xdpi, ydpi);
        pixelColor = new Color(Color.COLORLESS);
        rules = new ArrayList<Pair<Painting, Float>>();
        prepared = false;
    }

    public final Pair<Painting, Float> renderText(String string) {
        SVARA svara = (SVARA) getCanvasGame();
        CanvasGraphics canvasGraphics = svara.getCanvasGraphics();
        Assets assets = Assets.getInstance(svara);

        float horizontalIndent = getIndentHorizontal();

        float pixmapWidth = canvasGraphics.getWidth();
        float screenHeight = canvasGraphics.getHeight();

        float zoneWidth = pixmapWidth - 2 * horizontalIndent;
        // The text size is 3% of the screen height, capped at 24 times the side factor; for
        // example, an 800-pixel-high screen gives 24 unless the cap is lower.
        float textSize = Math.min(screenHeight * 0.03f, 24f * ScreenSideFactor.calcScreenSideFactor(canvasGraphics));

        // The painting height grows with text size and length over the zone width. For example,
        // textSize 20 gives lineHeight 400 / 0.9025 ≈ 443.2, and 300 characters in a 600-wide zone
        // give about 221.6.
        float lineHeight = textSize * textSize / 0.9025f;
        float textHeight = lineHeight * string.length() / zoneWidth; //закладываем big factor

        TextPlacing.Parameters parameters = new TextPlacing.Parameters();
        parameters.xLeft = horizontalIndent;
        parameters.yTop = 0;
        parameters.width = zoneWidth;
        parameters.height = textHeight;
        parameters.textSize = textSize;
        parameters.horizontalAlign = TextPlacing.Parameters.HorizontalAlign.Edgewise;
        parameters.verticalAlign = TextPlacing.Parameters.VerticalAlign.Top;

        // The painting spans the full canvas width, and the text is indented by xLeft inside it.
        // This lets drawRules place it at x = 0.
        Painting painting = svara.getGameApp().getPicsFactory().createPainting(pixmapWidth, textHeight, Pixmap.Format.ARGB4444);
        painting.clear();

        TextPlacing textPlacing = new TextPlacing(string, assets.font, Colors.TEXT, painting, parameters);
        textPlacing.drawText();

        // The returned height is where the drawn text actually ends, not the painting height.
        // drawRules and the scroll range step by this value.
        float height = textPlacing.getBottomY();
        return new Pair<Painting, Float>(painting, height);
    }

    public final void drawRules() {
        // Skips drawing unless the scroller reports isUnprocessed.
        if (!scroller.isUnprocessed()) return;

        Painting painting = getCanvasGame().getCanvasGraphics();
        float yTop = scroller.getY();
        // Needs at least one rule, because get(0) is read unconditionally. resume always fills
        // eight before drawing.
        float yBottom = yTop + rules.get(0).second;

        // The full background is drawn first, so blocks from the previous offset do not remain.
        painting.drawPixmap(background, 0, 0);

        for (int i = 0; i < rules.size(); i++) {
            // Each block's extent runs from yTop to yBottom. The list limits are widened by
            // shadowHeight because the shadow rows of the header and footer are partly transparent
            // and can show text underneath.
            if (yTop <= listBottomY + shadowHeight || yBottom >= headerBottomY - shadowHeight) {
                painting.drawPixmap(rules.get(i).first, 0, yTop);
            }
            // The next block's extent is advanced only while a next block exists, which keeps
            // get(i + 1) in range.
            if (i < rules.size() - 1) {
                yTop = yBottom;
                yBottom += rules.get(i + 1).second;
            }
        }

        // Header and footer are drawn last and are opaque outside their shadow rows, so they mask
        // any block part above headerBottomY or below the list bottom.
        painting.drawPixmap(headerPainting, 0, 0);
        painting.drawPixmap(footerPainting, 0, (int) (headerBottomY + listHeight));
    }

    public final void setPixelAlpha(Painting painting, float x, float y, int alpha) {
        // Keeps the pixel's RGB and replaces only its alpha, with alpha in the 0–255 range.
        int bytesARGB = painting.getPixelColorBytesARGB(x, y);
        pixelColor.setBytesARGB(bytesARGB);
        int red = pixelColor.getRed();  //сохраняем инфо о цвете
        int green = pixelColor.getGreen();
        int blue = pixelColor.getBlue();
        // Saving the channels first matters because setAlpha clears the colour, and the saved
        // values are written back afterwards.
        pixelColor.setAlpha(alpha); //затираем цвет и задаем прозрачность
        pixelColor.setRed(red); //устанавливаем обратно цвета
        pixelColor.setGreen(green);
        pixelColor.setBlue(blue);
        painting.setPixel(x, y, pixelColor.getBytesARGB());
    }

    @Override public void dispose() {
        if (prepared) {
            background.dispose();
            headerPainting.dispose();
            footerPainting.dispose();
            for (int i = 0; i < rules.size(); i++) {
                rules.get(i).first.dispose();
            }
            rules.clear();

            prepared = false;
        }

        super.dispose();
    }

    public final float buildShadows() {
        Pixmap canvasGraphics = getCanvasGame().getCanvasGraphics();
        float pixmapWidth = canvasGraphics.getWidth();
        float pixmapHeight = canvasGraphics.getHeight();
        // The shadow is 2% of the screen height. For example, 800 pixels give 16 rows.
        float shadowHeight = pixmapHeight * 0.02f;
        float listBottom = headerPainting.getHeight() - 1;
        for (float y = 0; y < shadowHeight; y++) {
            // Alpha rises linearly with distance from the list edge. With 16 rows, y = 0 gives 255
            // / 17 = 15 and y = 15 gives 255 · 16 / 17 = 240. Because alpha is set rather than
            // scaled, rerunning this on every resume gives the same pixels.
            int alpha = (int) (255 * (y + 1) / (shadowHeight + 1));
            for (float x = 0; x < pixmapWidth; x++) {
                // The header fades from its bottom row upward, and the footer fades from its top
                // row downward.
                setPixelAlpha(headerPainting, x, listBottom - y, alpha);
                setPixelAlpha(footerPainting, x, 0 + y, alpha);
            }
        }
        return shadowHeight;
    }

    @Override public void presenting() {
        super.presenting();

        drawRules();
    }

    @Override public void resume() {
        super.resume();

        SVARA svara = (SVARA) getCanvasGame();
        CanvasGraphics canvasGraphics = svara.getCanvasGraphics();
        AppSVARA appSVARA = (AppSVARA) svara.getGameApp();

        // Layer 1 is cleared and layer 0 is restored as the drawing target before anything below
        // copies from the canvas.
        appSVARA.getPixmapCache().clear();
        canvasGraphics.setLayer(1);
        canvasGraphics.clear();
        canvasGraphics.setLayer(0);

        // Recomputed from zero on every resume, because the scroll limits depend on it.
        float totalHeight = 0;

        if (!prepared) {
            Pair<Painting, Float> rule1 = renderText("Правила везде свои. У нас так. Играем в два листа. За кон ставим по рублю [КОН = 1\u00a0— минимальная ставка]. Вообще раздает тот, кто выиграл, но в самом начале игроки тянутся по одной карте, и раздает тот, у кого карта больше. Если такого нет, то игроки тянутся заново.");
            Pair<Painting, Float> rule2 = renderText("После сдачи слово получает следующий игрок (по часовой стрелке, но здесь, с двумя игроками, это не важно). Он может или скинуть карты, и тогда он сразу проебал, или сделать ставку. Потолок\u00a0— 10 рублей. Если была свара или кто-то заварил (об этом потом), то потолок\u00a0— столько денег, сколько было на кону перед раздачей карт.");
            Pair<Painting, Float> rule3 = renderText("Следующий игрок или добивает, или перебивает, или проебывает. И так по кругу. Последнее слово\u00a0— у раздававшего. Если он не выкинул карты, а добил или даже перебил предыдущую ставку, то те игроки, которые поставили меньше него, должны добить, или они проебли. Если после этого осталось хотя бы два игрока с картами на руках, то они открываются.");
            Pair<Painting, Float> rule4 = renderText("Теперь как считать очки. Все картинки\u00a0— по 10 очков, тузы\u00a0— 11, шаха крестей\u00a0— тоже 11. Складываются карты, которые липнут друг к другу по масти. Крестовые шаха и туз липнут ко всем. Самая пиздатая комбинация\u00a0— две шахи с крестовой. Ебет всех. Дальше\u00a0— две шахи без крестовой, потом\u00a0— два туза с крестовым и два туза без крестового.");
            Pair<Painting, Float> rule5 = renderText("Если очков одинаково\u00a0— значит свара. Тогда кон делится между игроками с одинаковым количеством очей, а другие желающие играть должны ввариться, т.е. поставить столько денег, сколько приходится на одного человека из тех, у кого очков поровну.");
            Pair<Painting, Float> rule6 = renderText("Например, играем втроем. На кону 22 рубля, и свара у двоих. Тогда свара делится между двумя игроками, а третий, чтобы ввариться, должен поставить 11 рублей [КОН = 11\u00a0— минимальная ставка]. А потолок (максимальная ставка) станет тогда 33 рубля. Но третий игрок может этот кон пропустить (потолок в 22 рубля останется).");
            Pair<Painting, Float> rule7 = renderText("Игроки, у которых свара, тянутся, кому раздавать. Если свары нет, то за следующий кон игроки опять ставят по рублю, но при условии, что победитель не захотел заварить. Заварить\u00a0— это значит оставить весь свой выигрыш на кону. Тогда тот, кто захочет в этом кону участвовать, должен ввариться (поставить столько же денег).");
            Pair<Painting, Float> rule8 = renderText("Игрок, чье слово первое, имеет право темнить, или, как еще говорят, дать ходу. Это значит сделать ставку, не глядя в карты, причем остальные игроки должны будут поставить хотя бы вдвое больше. Например, дал три ходу\u00a0— кон стал 6 рублей, и твой сосед уже меньше этого не кинет, иначе он проебал. Правда, если все остальные игроки не скинут после этого карты, то тот, кто темнил, все равно должен будет добить ставку в самом конце (или получить пизды). И рубль ходу у нас не дают. Вот такая вот хуйня.");

            rules.clear();
            rules.add(rule1);
            rules.add(rule2);
            rules.add(rule3);
            rules.add(rule4);
            rules.add(rule5);
            rules.add(rule6);
            rules.add(rule7);
            rules.add(rule8);

            float screenWidth = canvasGraphics.getWidth();
            float screenHeight = canvasGraphics.getHeight();

            float verticalIndent = getIndentVertical();
            float headerTopY = getTitleBottomY();
            // The list starts one vertical indent below the title and ends one indent above the
            // upper button. The header is everything above the list.
            float listTopY = headerTopY + verticalIndent;
            listBottomY = getUpperButtonTopY() - verticalIndent;
            headerBottomY = listTopY;
            listHeight = listBottomY - listTopY;

            // Snapshots whatever the canvas holds at this point. drawRules uses it to clear the
            // frame.
            background = canvasGraphics.copyArea(0, 0, screenWidth, screenHeight);

            Pixmap headerPixmap = canvasGraphics.copyArea(0, 0, screenWidth, headerBottomY);
            // The footer starts at headerBottomY + listHeight, which equals listBottomY, and runs
            // to the screen bottom.
            Pixmap footerPixmap = canvasGraphics.copyArea(0, (int) (headerBottomY + listHeight), screenWidth, screenHeight - (int) (headerBottomY + listHeight));

            PicsFactory picsFactory = appSVARA.getPicsFactory();

            // The ARGB8888 copies keep a full alpha channel for buildShadows. The source pixmaps
            // are freed right after copying.
            headerPainting = picsFactory.createPainting(headerPixmap.getWidth(), headerPixmap.getHeight(), Pixmap.Format.ARGB8888);
            footerPainting = picsFactory.createPainting(footerPixmap.getWidth(), footerPixmap.getHeight(), Pixmap.Format.ARGB8888);
            headerPainting.drawPixmap(headerPixmap, 0, 0);
            footerPainting.drawPixmap(footerPixmap, 0, 0);

            headerPixmap.dispose();
            footerPixmap.dispose();

            prepared = true;
        }

        shadowHeight = buildShadows();

        for (int i = 0; i < rules.size(); i++) {
            totalHeight += rules.get(i).second;
        }

        scroller.reset();
        scroller.setIgnoreX(true);
        scroller.setY(headerBottomY); //начальное положение соответствует headerBottomY
        // The minimum offset lets the last block's bottom reach the list bottom. For example,
        // headerBottomY 100, listHeight 500 and totalHeight 1200 give minY −600, and −600 + 1200 =
        // 600 = listBottomY.
        scroller.setMinY(headerBottomY - totalHeight + listHeight);
        scroller.setMaxY(headerBottomY);

        // Draws immediately so the screen shows the list at its top position.
        drawRules();
    }

    @Override public void updating(List<Touchscreen.TouchEvent> touchEvents, float deltaTime) {
        super.updating(touchEvents, deltaTime);
        if (!isActive()) return;

        // Caps the step at 0.1 s, so a 0.5 s stall moves the scroller as if 0.1 s had passed.
        if (deltaTime > 0.1f) deltaTime = 0.1f;

        // Events are batched between the start and stop calls. The stop call applies the clamped
        // deltaTime.
        scroller.startProcessSimultaneousTouchEvents();

        float width = getCanvasGame().getCanvasGraphics().getWidth();
        for (int i = 0; i < touchEvents.size(); i++) {
            Touchscreen.TouchEvent touchEvent = touchEvents.get(i);
            // Only Down events are filtered to the list area. Drags and releases always pass, so a
            // scroll begun in the list keeps tracking after the finger leaves it.
            if (Util.inBounds(touchEvent, 0, headerBottomY, width, listHeight) ||
                    touchEvent.type != Touchscreen.TouchEvent.Type.Down) { //отдаем скроллу только те события, которые в его области
                scroller.processTouchEvent(touchEvent);
            }
        }

        scroller.stopProcessSimultaneousTouchEvents(deltaTime);
    }

    @Override public String getTitle() {
        return "ПРАВИЛА";
    }

    @Override public void pause() {
        // Only delegates. The prepared paintings are kept until dispose.
        super.pause();
    }
}
