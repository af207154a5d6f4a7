package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.canvas.CanvasGraphics;
import com.evnoza.arnold.svara.common.PicturePlacing;

public class Background {

    /**
     * Fills the whole canvas first, so any area the picture does not cover shows the flat
     * background color.
     */
    public static void draw(CanvasGraphics canvas, Assets assets){
        canvas.fill(Colors.BACKGROUND);
        // Minimum and preferred sizes equal the image's own size, and the center is its midpoint.
        // For example, an 800x600 image gives the center (400, 300).
        PicturePlacing.Parameters phbParameters = new PicturePlacing.Parameters();
        phbParameters.xCenter = assets.background.getWidth() / 2f;
        phbParameters.yCenter = assets.background.getHeight() / 2f;
        phbParameters.minWidth = assets.background.getWidth();
        phbParameters.minHeight = assets.background.getHeight();
        phbParameters.preferWidth = assets.background.getWidth();
        phbParameters.preferHeight = assets.background.getHeight();
        phbParameters.placementMode = PicturePlacing.Parameters.PlacementMode.Fill;
        phbParameters.horizontalAlign = PicturePlacing.Parameters.HorizontalAlign.Center;
        phbParameters.verticalAlign =PicturePlacing.Parameters.VerticalAlign.Bottom;
        PicturePlacing phph = new PicturePlacing(assets.background, canvas,phbParameters );
        phph.drawPicture();
    }
}
