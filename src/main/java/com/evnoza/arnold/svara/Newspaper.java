/*
 * Clears the canvas to the background colour and draws the newspaper image through PicturePlacing.
 * Fill placement is centred on both axes, and the centre, minimum size and preferred size all come
 * from the image's own dimensions.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.canvas.CanvasGraphics;
import com.evnoza.arnold.svara.common.PicturePlacing;

public class Newspaper
{
	public static void draw(CanvasGraphics g, Assets assets)
	{
		g.fill(Colors.BACKGROUND);
		
		// A new Parameters object is built on each call, so nothing carries over between draws.
		PicturePlacing.Parameters params = new PicturePlacing.Parameters();
		
		params.xCenter = assets.newspaper.getWidth() / 2.0f;
		params.yCenter = assets.newspaper.getHeight() / 2.0f;
		params.minWidth = assets.newspaper.getWidth();
		params.minHeight = assets.newspaper.getHeight();
		params.preferWidth = assets.newspaper.getWidth();
		params.preferHeight = assets.newspaper.getHeight();
		
		params.placementMode = PicturePlacing.Parameters.PlacementMode.Fill;
		params.horizontalAlign = PicturePlacing.Parameters.HorizontalAlign.Center;
		params.verticalAlign = PicturePlacing.Parameters.VerticalAlign.Center;
		
		PicturePlacing picture = new PicturePlacing(assets.newspaper, g, params);
		picture.drawPicture();
	}
}
