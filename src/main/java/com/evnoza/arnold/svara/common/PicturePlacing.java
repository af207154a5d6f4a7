package com.evnoza.arnold.svara.common;

import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;

/**
 * Scales a pixmap into the screen area left after the margins. It then chooses the source
 * rectangle to draw, keeping a preferred region visible.
 */
public class PicturePlacing
{
	public static class Parameters
	{
		public static final PlacementMode DEFAULT_PLACEMENT_MODE = PlacementMode.Fill;
		public static final HorizontalAlign DEFAULT_HORIZONTAL_ALIGN = HorizontalAlign.Center;
		public static final VerticalAlign DEFAULT_VERTICAL_ALIGN = VerticalAlign.Center;

		public enum PlacementMode
		{
			/**
			 * Fit shows the whole desirable area, possibly with empty margins. Fill covers the
			 * field, possibly cropping the picture.
			 */
			Fit, Fill,
		}

		public enum HorizontalAlign
		{
			Left, Center, Right,
		}

		public enum VerticalAlign
		{
			Top, Center, Bottom,
		}

		// Field margins from the left, right, top and bottom sides of a screen.
		// Coordinates are in screen pixels.
		public float leftField = 0;
		public float rightField = 0;
		public float topField = 0;
		public float bottomField = 0;

		// Parameters describing alignment of a picture.
		public PlacementMode placementMode = DEFAULT_PLACEMENT_MODE;
		public HorizontalAlign horizontalAlign = DEFAULT_HORIZONTAL_ALIGN;
		public VerticalAlign verticalAlign = DEFAULT_VERTICAL_ALIGN;

		// Center of the preferred part of the picture.
		public float xCenter;
		public float yCenter;

		// Preferred border is a part of the picture which is restricted to cross
		// by the bitmap field as much as possible.
		public float preferWidth;
		public float preferHeight;

		// Minimal border is a part of the picture which is available to the screen
		// as a maximum.
		public float minWidth;
		public float minHeight;
	}

	public PicturePlacing(Pixmap pixmap, CanvasGraphics graphics,
			Parameters parameters)
	{
		this.pixmap = pixmap;
		this.graphics = graphics;
		this.parameters = parameters;

		// Placement is computed once here. Changing the parameters later needs another
		// computePlacement call.
		computePlacement();
	}

	public float getDisplayedHeight()
	{
		return displayedHeight;
	}

	public float getDisplayedWidth()
	{
		return displayedWidth;
	}

	public float getScale()
	{
		return scale;
	}

	/**
	 * Setters allow panning. drawPicture handles negative values by shifting the destination.
	 */
	public void setXLeftSrc(float value)
	{
		xLeftSrc = value;
	}

	public float getXLeftSrc()
	{
		return xLeftSrc;
	}

	public void setYTopSrc(float value)
	{
		yTopSrc = value;
	}

	public float getYTopSrc()
	{
		return yTopSrc;
	}

	public void drawPicture()
	{
		// Pixmap fields to draw.
		float xLeftDst;
		float yTopDst;
		float dstWidth;
		float dstHeight;

		// Offsets could appear because xLeftSrc or yTopSrc could become
		// negative after scaling.
		float offsetX = Math.max(-xLeftSrc, 0);
		float srcLeftX = Math.max(xLeftSrc, 0);
		float offsettedXLeftDst = offsetX * scale;
		xLeftDst = parameters.leftField + offsettedXLeftDst;

		float hasSrcWidth = sourceFieldWidth - offsetX;
		// The source width is also limited by the pixmap pixels that remain to the right of
		// srcLeftX.
		float srcWidth = Math.min(hasSrcWidth, pixmapWidth - srcLeftX);
		float maxDstWidth = srcWidth * scale;

		float offsetY = Math.max(-yTopSrc, 0);
		float srcTopY = Math.max(yTopSrc, 0);
		float offsettedYTopDst = offsetY * scale;
		yTopDst = parameters.topField + offsettedYTopDst;

		float hasSrcHeight = sourceFieldHeight - offsetY;
		float srcHeight = Math.min(hasSrcHeight, pixmapHeight - srcTopY);
		float maxDstHeight = srcHeight * scale;

		// Source sizes are rounded down, destination sizes get one extra pixel.
		srcWidth = (float) Math.floor(srcWidth);
		srcHeight = (float) Math.floor(srcHeight);
		// For example, maxDstWidth 99.6 gives dstWidth 100, while srcWidth 49.8 becomes 49.
		dstWidth = 1 + (float) Math.floor(maxDstWidth);
		dstHeight = 1 + (float) Math.floor(maxDstHeight);

		// When nothing is drawn, the displayed sizes keep their previous values.
		if (srcWidth > 0 && srcHeight > 0 && dstWidth > 0 && dstHeight > 0) {
			graphics.drawPixmap(pixmap, srcLeftX, srcTopY, srcWidth, srcHeight,
					xLeftDst, yTopDst, dstWidth, dstHeight);

			displayedWidth = dstWidth;
			displayedHeight = dstHeight;
		}
	}

	public final Pixmap pixmap;
	public final CanvasGraphics graphics;
	public final Parameters parameters;

	// Pixmap fields to draw.
	public float xLeftSrc;
	public float yTopSrc;
	/**
	 * The field size divided by scale, which is the number of visible pixmap pixels.
	 */
	public float sourceFieldWidth;
	public float sourceFieldHeight;
	public float pixmapWidth;
	public float pixmapHeight;
	public float fieldHeight;
	public float fieldWidth;
	/**
	 * Screen pixels per pixmap pixel.
	 */
	public float scale;
	/**
	 * Set only by drawPicture after a draw, and zero before the first one.
	 */
	public float displayedHeight;
	public float displayedWidth;

	// Computes the positioning for a picture on the screen.
	public final void computePlacement()
	{
		// Field to place the picture.
		fieldWidth = graphics.getWidth() - parameters.leftField
				- parameters.rightField;
		fieldHeight = graphics.getHeight() - parameters.topField
				- parameters.bottomField;

		// Dimensions of picture.
		pixmapWidth = pixmap.getWidth();
		pixmapHeight = pixmap.getHeight();

		// The area that scaling must match. Priority: the preferred area, if it is set, fits one
		// field side and exceeds the minimum. Next comes the minimum area, if it does not fit.
		// Next comes the whole pixmap, if one side fits. Last comes the field itself, which gives
		// scale 1.
		float desirableWidth;
		float desirableHeight;

		// Desirable picture area. The picture to be cropped as much as possible.
		if (parameters.preferWidth != 0 && parameters.preferHeight != 0
				&& (parameters.preferWidth <= fieldWidth
						|| parameters.preferHeight <= fieldHeight)
				&& (parameters.preferWidth > parameters.minWidth
						|| parameters.preferHeight > parameters.minHeight)) {
			desirableWidth = parameters.preferWidth;
			desirableHeight = parameters.preferHeight;
		}
		// Minimal picture area. As much as picture to be placed on the screen.
		else if (parameters.minWidth != 0 && parameters.minHeight != 0
				&& (parameters.minWidth >= fieldWidth
						|| parameters.minHeight >= fieldHeight)) {
			desirableWidth = parameters.minWidth;
			desirableHeight = parameters.minHeight;
		} else if (pixmapWidth <= fieldWidth || pixmapHeight <= fieldHeight) {
			desirableWidth = pixmapWidth;
			desirableHeight = pixmapHeight;
		} else {
			desirableWidth = fieldWidth;
			desirableHeight = fieldHeight;
		}

		// Horizontal and vertical scales of picture restricted by the field to
		// place.
		scale = 1;
		float horizontalScale = 1;
		float verticalScale = 1;
		// A zero desirable size keeps scale 1 instead of dividing by zero.
		if (desirableWidth != 0 && desirableHeight != 0) {
			// For example, field 800x480 with desirable 1000x500 gives 0.8 and 0.96. Fit takes
			// 0.8, and Fill takes 0.96.
			horizontalScale = fieldWidth / desirableWidth;
			verticalScale = fieldHeight / desirableHeight;
		}

		if (parameters.placementMode == Parameters.PlacementMode.Fit) {
			scale = Math.min(horizontalScale, verticalScale);
		} else if (parameters.placementMode == Parameters.PlacementMode.Fill) {
			scale = Math.max(horizontalScale, verticalScale);
		}

		// A zero scale leaves the source field sizes from the previous computation.
		if (scale != 0) {
			// For example, 800 / 0.96 gives about 833 visible pixmap pixels.
			sourceFieldWidth = (float) fieldWidth / scale;
			sourceFieldHeight = (float) fieldHeight / scale;
		}

		// Left aligns the desirable area's left edge, Center centers on xCenter, and Right aligns
		// the desirable area's right edge with the field's right edge.
		if (parameters.horizontalAlign == Parameters.HorizontalAlign.Left) {
			// This formula may return negative xLeftSrc.
			xLeftSrc = parameters.xCenter - desirableWidth / 2;
			// Prevent the empty field to the left at the final placement.
			xLeftSrc = Math.max(xLeftSrc, 0);
		} else if (parameters.horizontalAlign == Parameters.HorizontalAlign.Center) {
			// This formula may return negative xLeftSrc.
			xLeftSrc = parameters.xCenter - sourceFieldWidth / 2;
		} else if (parameters.horizontalAlign == Parameters.HorizontalAlign.Right) {
			// This formula may return xLeftSrc greater than
			// (pixmap.getWidth() - sourceFieldWidth).
			xLeftSrc = parameters.xCenter - sourceFieldWidth
					+ desirableWidth / 2;
			// Prevent the empty field to the right at the final placement.
			xLeftSrc = Math.min(xLeftSrc, pixmap.getWidth() - sourceFieldWidth);
		}

		// Vertical alignment mirrors the horizontal rules, with Top and Bottom in place of Left
		// and Right.
		if (parameters.verticalAlign == Parameters.VerticalAlign.Top) {
			// This formula may return negative yTopSrc.
			yTopSrc = parameters.yCenter - desirableHeight / 2;
			// Prevent the empty field to the top at the final placement.
			yTopSrc = Math.max(yTopSrc, 0);
		} else if (parameters.verticalAlign == Parameters.VerticalAlign.Center) {
			// This formula may return negative yTopSrc.
			yTopSrc = parameters.yCenter - sourceFieldHeight / 2;
		} else if (parameters.verticalAlign == Parameters.VerticalAlign.Bottom) {
			// This formula may return yTopSrc greater than
			// (pixmap.getHeight() - sourceFieldHeight).
			yTopSrc = parameters.yCenter - sourceFieldHeight
					+ desirableHeight / 2;
			// Prevent the empty field to the bottom at the final placement.
			yTopSrc = Math.min(yTopSrc,
					pixmap.getHeight() - sourceFieldHeight);
		}
	}
}
