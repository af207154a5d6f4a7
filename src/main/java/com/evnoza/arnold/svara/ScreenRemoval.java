/*
 * A screen that waits for one gesture on the phase 1 picture: an upward drag inside pressArea, or
 * a press landing in startArea. Either one moves the stage to WaitingFinish. The next present then
 * draws the phase 2 picture, and 0.8 s later a new ScreenSvara is set with removalOccured flagged.
 * The polygons are in picture pixels and are multiplied by the scale that placePixmap records, so
 * resume must place the picture before any touch is tested. Drag start points are kept in touches
 * by pointer id, as XY objects borrowed from pointPool.
 */
package com.evnoza.arnold.svara;

import android.util.SparseArray;

import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.Touchscreen;
import com.evnoza.arnold.framework.XY;
import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;
import com.evnoza.arnold.framework.util.Pool;
import com.evnoza.arnold.svara.common.PicturePlacing;
import com.evnoza.arnold.svara.sound.Dubbing;
import com.evnoza.arnold.svara.sound.Insonification;

import java.util.List;

@ActiveSvaring
public class ScreenRemoval extends ScreenBase
{
	/**
	 * Stages advance in order: update moves Begining to WaitingUserActions after playing the offer
	 * remark, and a finishing gesture moves it to WaitingFinish.
	 */
	public enum Stage { Begining, WaitingUserActions, WaitingFinish }
	
	/**
	 * Vertices in picture pixels. A point is inside only if it lies on the same side of every
	 * edge, including the closing edge from the last vertex to the first, so the vertex order
	 * matters.
	 */
	public static final float[][] pressArea = new float[][]
	{
			{259.00f, 710.00f}, // Left Bottom
			{290.00f, 461.00f}, // Left Top
			{495.00f, 456.00f}, // Right Top
			{522.00f, 703.00f}, // Right Bottom
			{513.00f, 717.00f}, // Right Bottom
			{266.00f, 725.00f}, // Left Bottom
	};
	/**
	 * A press that lands in this band finishes the screen at once, with no drag needed.
	 */
	public static final float[][] startArea = new float[][]
	{
			{266.00f, 725.00f}, // Left Bottom
			{513.00f, 717.00f}, // Right Bottom
			{478.00f, 765.00f}, // Shift Right Bottom
			{252.00f, 752.00f}, // Shift Left Bottom
	};

	public final Dubbing dubbing;
	public final PortrayalKeeper portrayalKeeper;
	public final Geometry geometry;
	public final PanelMenu menu;
	public final PanelButtonScreen panelButtonScreen;
	/**
	 * Picture-to-screen factor written by each placePixmap call; isInsidePolygon and isDragEnough
	 * multiply picture-space values by it.
	 */
	public float scale;
	
	public Stage stage;
	/**
	 * Makes the phase 2 drawing and the card sound happen once; resume resets it.
	 */
	public boolean phase2Drawn;
	
	/**
	 * Keeps drag info.
	 */
	public SparseArray<XY> touches;
	public Pool<XY> pointPool;
	
    public ScreenRemoval(CanvasGame canvasGame)
    {
        super(canvasGame);
        
        final SVARA app = (SVARA) canvasGame;
        this.dubbing = Dubbing.getInstance(app);
        this.portrayalKeeper = PortrayalKeeper.getInstance(app);
        this.geometry = new Geometry();

        this.menu = new PanelMenu(canvasGame, geometry);
        this.panelButtonScreen = new PanelButtonScreen(canvasGame, new PanelButtonScreen.Action() {
			@Override
			public void perform() {
        		// The panel button only plays these two sounds; it does not change the stage or
        		// the screen.
        		ScreenRemoval.getDubbing(ScreenRemoval.this).play(Insonification.Name.GlassRing);
        		ScreenRemoval.getDubbing(ScreenRemoval.this).play(Insonification.Name.RemarksGameRemovalFail);
			}
		});

        this.stage = Stage.Begining;
        this.phase2Drawn = false;
        this.touches = new SparseArray<XY>();
        final Pool.PoolObjectFactory<XY> factory = new Pool.PoolObjectFactory<XY>() {
			@Override
			public XY createObject() {
				return new XY();
			}
		};
        this.pointPool = new Pool<XY>(factory, 20);
    }
    
    @Override
    public void dispose() {
    	// Dragging
        for(int i = 0; i < touches.size(); ++i) {
        	final int key = touches.keyAt(i);
        	final XY point = touches.get(key);
        	if(point != null) {
        		pointPool.free(point);
        	}
        }
        touches.clear();
    	
        this.menu.dispose();
        this.panelButtonScreen.dispose();
    }

    @Override
    public void present(float deltaTime)
    {
        final CanvasGame canvasGame = getCanvasGame();
        final CanvasGraphics canvasGraphics = canvasGame.getCanvasGraphics();
        final Assets assets = Assets.getInstance((SVARA) canvasGame);
        
        // Draw background
        if(this.stage == Stage.WaitingFinish && !phase2Drawn) {
        	canvasGraphics.fill(Colors.BACKGROUND);
        	placePixmap(assets.removalPhase2);
			portrayalKeeper.setCurrentImageType(PortrayalKeeper.ImageType.RemovalPhase2);
			dubbing.play(Insonification.Name.CardSlide);
			phase2Drawn = true;
        }

        // Layer 1 - menu
        canvasGraphics.setLayer(1);
        this.menu.present();
        canvasGraphics.setLayer(0);
    }

    public final void placePixmap(Pixmap pixmap) {
        final CanvasGraphics canvasGraphics = getCanvasGame().getCanvasGraphics();
    	final PicturePlacing.Parameters parameters = new PicturePlacing.Parameters();
        // The centre, the minimum size and the preferred size all come from the picture itself,
        // fitted top-left. The scale read afterwards maps the picture-pixel polygons onto the
        // drawn image.
        parameters.xCenter = pixmap.getWidth() / 2.0f;
        parameters.yCenter = pixmap.getHeight() / 2.0f;
        parameters.minWidth = pixmap.getWidth();
        parameters.minHeight = pixmap.getHeight();
        parameters.preferWidth = pixmap.getWidth();
        parameters.preferHeight = pixmap.getHeight();
        parameters.placementMode = PicturePlacing.Parameters.PlacementMode.Fit;
        parameters.horizontalAlign = PicturePlacing.Parameters.HorizontalAlign.Left;
        parameters.verticalAlign = PicturePlacing.Parameters.VerticalAlign.Top;
        final PicturePlacing placing = new PicturePlacing(pixmap, canvasGraphics, parameters);
        placing.drawPicture();
        scale = placing.getScale();
	}

	@Override
    public void update(float deltaTime)
    {
        final CanvasGame canvasGame = getCanvasGame();
        final Touchscreen touchscreen = canvasGame.getTouchscreen();
        final List<Touchscreen.TouchEvent> touchEvents = touchscreen.getTouchEvents();
        
        if(this.stage == Stage.Begining) {
			this.dubbing.play(Insonification.Name.RemarksGameRemovalOffer);
			this.stage = Stage.WaitingUserActions;
		}
		else if(this.stage == Stage.WaitingFinish) {
			// Counts time spent only in WaitingFinish; at about 60 frames per second the switch
			// comes after roughly 48 frames.
			elapsed  += deltaTime;
			if(elapsed >= 0.8f) {
				final CanvasGame canvasGame1 = getCanvasGame();
				final ScreenSvara screenSvara = new ScreenSvara(canvasGame1);
				// Tells the new screen's resume to run the animator's coming-back action.
				screenSvara.removalOccured();
				canvasGame1.setScreen(screenSvara);
			}
			// While waiting, the menu, touches and panel are not updated.
			return;
		}
        
		// If the menu uses the events, the panel button below skips them; drag detection still
		// sees every event.
		final boolean menuUpdated = menu.update(touchEvents);
		
		final boolean finish = handleTouches(touchEvents);
		// Finishing is checked before the panel, so the panel button is not run on the finishing
		// frame.
		if(finish) {
			this.stage = Stage.WaitingFinish;
			return;
		}
		
        // Layer 0 - panel 
        if(!menuUpdated) {
        	this.panelButtonScreen.update(touchEvents);
        }
	}
	
	/**
	 * @return true if touch eventization is achieved.
	 */
	public final boolean handleTouch(Touchscreen.TouchEvent touchEvent) {
		// A press inside pressArea records its start point. A drag that stays inside checks the
		// upward distance, and one that leaves drops the record. A release drops the record and
		// then checks the final position.
		switch(touchEvent.type) {
		case Down:
			if (this.isInsidePolygon(touchEvent.x, touchEvent.y, pressArea)) {
				final XY point = pointPool.newObject();
				point.x = touchEvent.x;
				point.y = touchEvent.y;
				touches.put(touchEvent.pointerId, point);
			}
			break;
		case Dragged: {
			final XY point = touches.get(touchEvent.pointerId);
			if (point != null) {
				if (this.isInsidePolygon(touchEvent.x, touchEvent.y, pressArea)) {
					// Only upward movement counts, because the start y minus the current y must be
					// positive.
					if(this.isDragEnough(point.y, touchEvent.y)) {
						return true;
					}
				}
				else {
					// Leaving the area cancels this pointer; later drags are ignored until a new
					// press inside.
					pointPool.free(point);
	                touches.remove(touchEvent.pointerId);
				}
			}
			break;
		}
		case Up: {
			final XY point = touches.get(touchEvent.pointerId);
			if (point != null) {
				// The record is dropped whether or not the release counts as a finishing swipe.
				pointPool.free(point);
                touches.remove(touchEvent.pointerId);
				if (this.isInsidePolygon(touchEvent.x, touchEvent.y, pressArea)) {
					if (this.isDragEnough(point.y, touchEvent.y)) {
						return true;
					}
				}
			}
			break;
		}
    	default:
    		break;
		}
		return false;
	}
	
	public final boolean isStartTouch(Touchscreen.TouchEvent touchEvent) {
		return touchEvent.type == Touchscreen.TouchEvent.Type.Down
				&& this.isInsidePolygon(touchEvent.x, touchEvent.y, startArea);
	}
	
	public final boolean isInsidePolygon(float x, float y, float[][] polygon) {
		for(int i = 0; i < polygon.length; ++i) {
			// Edge i runs to vertex (i + 1) % length, so the last vertex joins the first. The test
			// stops at the first edge the point fails.
			final boolean left = isLeftOfEdge(x, y
					, polygon[i][0] * scale, polygon[i][1] * scale
					, polygon[(i + 1) % polygon.length][0] * scale
					, polygon[(i + 1) % polygon.length][1] * scale);
			if(!left) {
				return false;
			}
		}
		return true;
	}

    public final boolean isLeftOfEdge(float x0, float y0, float x1, float y1, float x2, float y2) {
        // Cross-product sign test, which includes points lying on the edge line. For the edge
        // (0,0)→(0,10), the point (-5,5) gives -50 <= 0 (true) and the point (5,5) gives 50 <= 0
        // (false).
        return (x0 - x1) * (y2 - y1) <= (x2 - x1) * (y0 - y1);
    }
    
    public final boolean isDragEnough(float startY, float endY) {
    	// With scale 2 the threshold is 66: a start y of 500 and an end y of 430 give 70, which is
    	// enough.
    	return (startY - endY) >= 33f * scale;
    }
    
	/**
	 * @return true if touch eventization is achieved.
	 */
	public final boolean handleTouches(List<Touchscreen.TouchEvent> touchEvents) {
        // The first event that finishes stops the loop, so later events in this list are not
        // processed.
        for(int i = 0; i < touchEvents.size(); i++)
        {
            final Touchscreen.TouchEvent touchEvent = touchEvents.get(i);
            if (isStartTouch(touchEvent)) {
                return true;
            }
			if (handleTouch(touchEvent)) {
				return true;
			}
        }
        return false;
	}

	@Override
    public void resume()
    {
		super.resume();
		
        final CanvasGame canvasGame = getCanvasGame();
        final CanvasGraphics canvasGraphics = canvasGame.getCanvasGraphics();
        final Assets assets = Assets.getInstance((SVARA)canvasGame);

        canvasGraphics.setLayer(0);
        // Layer 0 is refilled and the picture is chosen by stage. A resume during WaitingFinish
        // redraws phase 2 directly, without the card sound.
        canvasGraphics.fill(Colors.BACKGROUND);
         
        phase2Drawn = false;
        // Drags in progress are dropped, so a drag cannot continue across a resume.
        touches.clear();
        
        if (stage == Stage.WaitingFinish) {
			placePixmap(assets.removalPhase2);
			portrayalKeeper.setCurrentImageType(PortrayalKeeper.ImageType.RemovalPhase2);
			phase2Drawn = true;
		} else {
			placePixmap(assets.removalPhase1);
			portrayalKeeper.setCurrentImageType(PortrayalKeeper.ImageType.RemovalPhase1);
		}
        
		final float screenWidth = canvasGraphics.getWidth();
		final float screenHeight = canvasGraphics.getHeight();
		// Geometry is computed from the current screen size before the menu resumes on layer 1.
		geometry.calculate(screenWidth, screenHeight, assets);
		
		panelButtonScreen.resume();

		// Layer 1 - menu
        canvasGraphics.setLayer(1);
        canvasGraphics.clear();
        this.menu.resume();
    }

    @Override
    public void pause() {}

	public void setStage(Stage stage) {
		this.stage = stage;
	}

	public static Dubbing getDubbing(ScreenRemoval screenRemoval) {
		return screenRemoval.dubbing;
	}

	@Override
	public void start() {
		return;
	}

	@Override
	public void stop() {
		return;
	}

	/**
	 * Seconds accumulated by update while the stage is WaitingFinish.
	 */
	public float elapsed;
}
