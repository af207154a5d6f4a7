/*
 * Paints the background: the whole canvas is first filled with Colors.BACKGROUND, then
 * assets.background is placed by PicturePlacing in Fill mode, centered horizontally and aligned to
 * the bottom.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.canvas.CanvasGraphics;
import com.evnoza.arnold.svara.common.PicturePlacing;

public class Background {

    public static void draw(CanvasGraphics canvas, Assets assets){
        // The fill comes first so any part of the canvas the picture leaves uncovered shows this
        // color.
        canvas.fill(Colors.BACKGROUND);
        // Center, minimum and preferred size all come from the picture's own pixels; for example a
        // 400×300 image gives center (200, 150) and size 400×300.
        PicturePlacing.Parameters params = new PicturePlacing.Parameters();
        params.xCenter = assets.background.getWidth() / 2f;
        params.yCenter = assets.background.getHeight() / 2f;
        params.minWidth = assets.background.getWidth();
        params.minHeight = assets.background.getHeight();
        params.preferWidth = assets.background.getWidth();
        params.preferHeight = assets.background.getHeight();
        params.placementMode = PicturePlacing.Parameters.PlacementMode.Fill;
        params.horizontalAlign = PicturePlacing.Parameters.HorizontalAlign.Center;
        params.verticalAlign =PicturePlacing.Parameters.VerticalAlign.Bottom;
        PicturePlacing picture = new PicturePlacing(assets.background, canvas,params );
        picture.drawPicture();
    }
}
