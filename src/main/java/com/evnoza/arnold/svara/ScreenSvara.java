/*
 * Main play screen: it draws a Newspaper background with a table, a button panel and a menu, and
 * drives an Animator and a Speaker built from the SvaringManager. resume builds everything once
 * and then sets ready; until then, present and update do nothing. dispose undoes the build only
 * when ready is set. When the animator requests ScreenRemoval, this screen is replaced. That
 * screen later sets up a new ScreenSvara with removalOccured, so its resume runs the animator's
 * coming-back action.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.Touchscreen;
import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;
import com.evnoza.arnold.svara.domain.SvaringAnimation;
import com.evnoza.arnold.svara.domain.SvaringManager;
import com.evnoza.arnold.svara.domain.SvaringSpeaking;
import com.evnoza.arnold.svara.sound.Dubbing;
import com.evnoza.arnold.svara.sound.Insonification;

import java.util.List;

@ActiveSvaring
public class ScreenSvara extends ScreenBase
{
	// Controllers
	public final Animator animator;
	public final Speaker speaker;
	
	public final Dubbing dubbing;
	public final PortrayalKeeper portrayalKeeper;
	public final Geometry geometry;
	public final PanelMenu menu;
	public final PanelTable table;
	public final PanelButtonsSvaring buttonsPanel;
	public final PanelButtonScreen backButton;
	
	public boolean removalOccurred;
	
	/**
	 * True if the screen has been fully initialized
	 * before drawing any part of the screen.
	 */
	public volatile boolean ready;
	
	public ScreenSvara(CanvasGame canvasGame)
	{
		super(canvasGame);
		
        final SVARA app = (SVARA) canvasGame;
        this.dubbing = Dubbing.getInstance(app);
        this.portrayalKeeper = PortrayalKeeper.getInstance(app);
        this.geometry = new Geometry();

        this.menu = new PanelMenu(canvasGame, geometry);
        this.table = new PanelTable(canvasGame, geometry);
        this.buttonsPanel = new PanelButtonsSvaring(canvasGame);
        this.backButton = new PanelButtonScreen(canvasGame, new PanelButtonScreen.Action() {
        	@Override
			public void perform() {
        		// The back button only plays a sound.
        		ScreenSvara.getDubbing(ScreenSvara.this).play(Insonification.Name.GlassRing);
			}
		});
        final SvaringManager manager = ((AppSVARA) canvasGame.getGameApp()).getSvaringManager();

		final SvaringAnimation svaringAnimation = manager.getSvaringAnimation();
        this.animator = new Animator(svaringAnimation, this.dubbing, this.portrayalKeeper);
        final SvaringSpeaking svaringSpeaking = manager.getSvaringSpeaking();
        this.speaker = new Speaker(svaringSpeaking, this.dubbing);
        
        this.removalOccurred = false;
        
        ready = false;
	}
	
	@Override
	public void present(float deltaTime)
	{
		if(!ready) {
			return;
		}

		final CanvasGraphics canvasGraphics = getCanvasGame().getCanvasGraphics();
		// Layer 1
		canvasGraphics.setLayer(1);
		buttonsPanel.present();
		menu.present();

		// Layer 0
		canvasGraphics.setLayer(0);
		table.present();
		
		// Words and animation should be present on the top of the table - don't call before.
		animator.animate();
		speaker.speak();
	}
	
	@Override
	public void update(float deltaTime)
	{
		if(!ready) {
			return;
		}
		
		final CanvasGame canvasGame = getCanvasGame();
        final Touchscreen touchscreen = canvasGame.getTouchscreen();
        final List<Touchscreen.TouchEvent> touchEvents = touchscreen.getTouchEvents();
        
        final CanvasGraphics canvasGraphics = canvasGame.getCanvasGraphics();
        // Layer 1
        canvasGraphics.setLayer(1);
        // Both layer-1 panels always receive the events, because each call is made before their
        // results are combined.
        final boolean menuUpdated = menu.update(touchEvents);
        final boolean buttonsPanelUpdated = buttonsPanel.update(touchEvents);
        final boolean menuUpdated2 = menuUpdated || buttonsPanelUpdated;
        
        // Layer 0
        canvasGraphics.setLayer(0);
        final boolean tableUpdated = table.update(touchEvents);

        // The back button sees the events only when neither the panels nor the table used them.
        if(!tableUpdated && !menuUpdated2) {
        	backButton.update(touchEvents);
        }
		animator.update(deltaTime);
        final Animator.Redirection redirection = animator.getRedirection();
        // Only the ScreenRemoval redirection is acted on; any other value leaves this screen in
        // place.
        if(redirection != Animator.Redirection.None) {
        	if(redirection == Animator.Redirection.ScreenRemoval) {
        		canvasGame.setScreen(new ScreenRemoval(canvasGame));
        	}
        }
	}
	
	@Override
	public void pause() {}
	
	@Override
    public void resume()
    {
        super.resume();
		// After the first full resume, later resumes return here without redrawing anything.
		if(ready) {
			return;
		}
		final CanvasGame canvasGame = getCanvasGame();
        final CanvasGraphics canvasGraphics = canvasGame.getCanvasGraphics();
        final Assets assets = Assets.getInstance((SVARA)canvasGame);

       // Draw background
        Newspaper.draw(canvasGraphics, assets);
		final float screenWidth = canvasGraphics.getWidth();
		final float screenHeight = canvasGraphics.getHeight();
		geometry.calculate(screenWidth, screenHeight, assets);
        
        // Layer 1
		canvasGraphics.setLayer(1);
		canvasGraphics.clear();
        buttonsPanel.resume();
		menu.resume();
        
        // Layer 0
        canvasGraphics.setLayer(0);
		table.resume();
		backButton.resume();
		animator.resume();
        
        // Coming back from the removal screen
		if (removalOccurred) {
			removalOccurred = false;
			animator.comingBackAction(Animator.Redirection.ScreenRemoval);
		}
        
        portrayalKeeper.setCurrentImageType(PortrayalKeeper.ImageType.Main);

        // Set last, so present and update start only after every panel and the animator have
        // resumed.
        ready = true;
    }
	
	@Override
    public void dispose()
	{
		// Does nothing if the screen was never resumed; clearing ready lets a later resume rebuild
		// everything.
		if(!ready) {
			return;
		}
		ready = false;

		menu.dispose();
		table.dispose();
		buttonsPanel.dispose();
    	backButton.dispose();
    	
    	removalOccurred = false;
	}

	public void removalOccured() {
		removalOccurred = true;
	}

	public static Dubbing getDubbing(ScreenSvara screenSvara) {
		return screenSvara.dubbing;
	}
	
	@Override
	public void start() {
		return;
	}

	@Override
	public void stop() {
		return;
	}
}
