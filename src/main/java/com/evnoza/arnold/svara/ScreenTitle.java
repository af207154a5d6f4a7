/*
 * Builds and runs the title menu: resume lays out a background, a title and a column of text rows
 * once, guarded by the initialized flag, and registers each row as a named Marking.Element in a
 * Menu. The Continue and Records rows appear only when the manager reports an active game or saved
 * records exist, and every row below a missing one moves up by one step. Each frame, update feeds
 * touch events to the menu and, once a row is chosen, acts on its name to start or resume play,
 * toggle sound or open another screen. present repaints the menu and redraws labels over it, and
 * dispose releases the menu and clears the flag so the next resume rebuilds everything.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.Touchscreen;
import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;
import com.evnoza.arnold.svara.common.L;
import com.evnoza.arnold.svara.common.Marking;
import com.evnoza.arnold.svara.common.Menu;
import com.evnoza.arnold.svara.common.TextPlacing;
import com.evnoza.arnold.svara.domain.SvaringManager;
import com.evnoza.arnold.svara.donate.AppStoreName;
import com.evnoza.arnold.svara.donate.DonationFlag;
import com.evnoza.arnold.svara.donate.Donator;
import com.evnoza.arnold.svara.infrastructure.Records;
import com.evnoza.arnold.svara.sound.Dubbing;
import com.evnoza.arnold.svara.sound.Insonification;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Title Screen.
 * 
 */
public class ScreenTitle extends ScreenBase {

	/**
	 * Asked once while laying out, to decide whether Continue is shown, and again when Continue is
	 * tapped, so the answer is current at both points.
	 */
	public final SvaringManager svaringManager;
	public final Dubbing dubbing;

	/**
	 * Its current image type decides which screen Continue opens.
	 */
	public final PortrayalKeeper portrayalKeeper;
	/**
	 * Created at the end of resume and null until then, so update and present must not reach it
	 * before initialized is set.
	 */
	public Menu menu;
	
	public TextPlacing newGameText;
	public TextPlacing continueText;
	
	/**
	 * Both sound labels share one position; drawSoundText draws one of them, never both.
	 */
	public TextPlacing soundOnText;
	public TextPlacing soundOffText;
	
	public TextPlacing rulesText;
	public TextPlacing recordsText;
	public TextPlacing donationsText;

	/**
	 * Kept apart from the list so present can check whether the sound row is selected.
	 */
	public Marking.Element soundOnOffElement;
	
	/**
	 * Set last in resume and cleared in dispose; volatile so a change made on one thread is seen
	 * by other threads that read it. update and present skip all work while it is false.
	 */
	public volatile boolean initialized = false;

	public ScreenTitle(CanvasGame canvasGame) {
		super(canvasGame);
		svaringManager = ((AppSVARA)canvasGame.getGameApp()).getSvaringManager();
		SVARA svara = (SVARA)canvasGame;
		dubbing = Dubbing.getInstance(svara);
		portrayalKeeper = PortrayalKeeper.getInstance(svara);
	}
	
	/**
	 * Shows the action a tap would take, not the current state: with sound on it draws the
	 * turn-off label, otherwise the turn-on label.
	 */
	public final void drawSoundText() {
		if (dubbing.isOn()) {
			soundOffText.drawText();
		} else {
			soundOnText.drawText();
		}	
	}
	
	@Override
    public void start() {
    }

	@Override
	public void dispose () {
		// There is nothing to release if the layout was never built or was already disposed;
		// clearing the flag makes the next resume rebuild the menu.
		if (!initialized) return;
		initialized = false;
		menu.dispose();
	}

	@Override
	public void resume() {
		super.resume();
		
		// The layout is built once per initialization, so a later resume keeps the existing menu
		// and drawings.
		if (initialized) return;
		
		CanvasGame canvasGame = getCanvasGame();
		CanvasGraphics cg = canvasGame.getCanvasGraphics();
		final Assets assets = Assets.getInstance((SVARA) canvasGame);
		// Layer 1 is wiped first, then drawing switches to layer 0, where the background and all
		// labels below are painted.
		cg.setLayer(1);
		cg.clear();
		cg.setLayer(0);
		
		Background.draw(cg, assets);
		
		final float cgW = cg.getWidth();
		final float cgH = cg.getHeight();
		
		// Final Square Size
		float fsW, fsXLeft, indentVertical;
		{
			// Worked example for cgH = 1000: fsSide is about 561.8 and indentVertical is 20; fsW
			// takes 7.8% of the side off each edge, about 474.2, and fsXLeft centers that width.
			float fsSide = cgH / 1.78f;
			indentVertical = cgH * 0.02f;
			
			fsW = fsSide - 0.078f * fsSide * 2f;
			fsXLeft = (cgW - fsW) / 2.0f;
		}
		
		
		// Title
		float titleYTop, titleH;
		{
			// The title sits two indents down; with cgH = 1000 it spans y 40 to 240.
			titleYTop = indentVertical * 2f;
			titleH = cgH * 0.2f; 
			
			final String title = "SVARA";				
			// Text size grows with the square root of the box area; for fsW 474.2 and titleH 200
			// it is about 123.9.
			float titleTextSize = (float) Math.sqrt(fsW * titleH / 5) * 0.9f;  
			TextPlacing.Parameters tpp = new TextPlacing.Parameters();
			tpp.xLeft = fsXLeft;
			tpp.yTop = titleYTop;
			tpp.width = fsW;
			tpp.height = titleH;
			tpp.textSize = titleTextSize;
			tpp.horizontalAlign = TextPlacing.Parameters.HorizontalAlign.Center;
			tpp.verticalAlign = TextPlacing.Parameters.VerticalAlign.Center;
			new TextPlacing(title, assets.font, Colors.TEXT, cg, tpp).drawText();
		}
		
		final List<Marking.Element> markingElements = new ArrayList<Marking.Element>();
		// One parameters object is shared by all menu items; only yTop changes
		final TextPlacing.Parameters tpp = new TextPlacing.Parameters();
		
		// New Game
		float stepH;
		final float ngX, ngYTop, ngW, ngH;
		{
			stepH = cgH * 0.07f;
			// For fsW 474.2 and stepH 70 this gives about 34.1, and every menu row uses this size
			// because tpp is reused.
			final float textSize = (float) Math.sqrt(fsW * stepH / 14) * 0.7f;
			ngX = fsXLeft;
			// Leaves a gap below the title equal to titleYTop; with the example numbers the first
			// row starts at 40 + 200 + 40 = 280.
			ngYTop = titleYTop + (titleH + titleYTop);
			ngW = fsW;
			ngH = stepH;
			
			tpp.xLeft = ngX;
			tpp.yTop = ngYTop;
			tpp.width = ngW;
			tpp.height = ngH;
			tpp.textSize = textSize;
			tpp.horizontalAlign = TextPlacing.Parameters.HorizontalAlign.Center;
			tpp.verticalAlign = TextPlacing.Parameters.VerticalAlign.Center;
			newGameText = new TextPlacing("НОВАЯ ИГРА", assets.font, Colors.TEXT, cg, tpp);				
			newGameText.drawText();		
			// The element's point is the screen's horizontal middle and 61.3% of the way down the
			// row, with the row's width and height; every row uses the same offset.
			markingElements.add(new Marking.Element("NewGame", cgW / 2f, ngYTop + stepH * 0.613f, ngW, ngH));
		}
		
		// Continue
		final boolean shouldActive = svaringManager.shouldActive();
		// Without an active game, coYTop stays at the New Game row so the next row takes the
		// Continue slot; with one, Continue sits one step plus one indent lower, 280 + 90 = 370 in
		// the example.
		float coYTop;
		if (shouldActive) {
			coYTop = ngYTop + (stepH + indentVertical);
			tpp.yTop = coYTop;
			continueText = new TextPlacing("ПРОДОЛЖИТЬ", assets.font, Colors.TEXT, cg, tpp);
			continueText.drawText();		
			markingElements.add(new Marking.Element("Continue", cgW / 2f, coYTop + stepH * 0.613f, ngW, ngH));
		} else {
			coYTop = ngYTop;			
		}
	
		// SoundOnOff
		float soYTop;
		{
			soYTop = coYTop + (indentVertical + stepH);
			
			tpp.yTop = soYTop;
			// Both labels are created but neither is drawn here; drawSoundText near the end of
			// resume draws the one that fits the current sound state.
			soundOnText = new TextPlacing("ВКЛЮЧИТЬ ЗВУК", assets.font, Colors.TEXT, cg, tpp);
			soundOffText = new TextPlacing("ВЫКЛЮЧИТЬ ЗВУК", assets.font, Colors.TEXT, cg, tpp);		
			markingElements.add(soundOnOffElement = new Marking.Element("SoundOnOff", cgW / 2f, soYTop + stepH * 0.613f, ngW, ngH));
		}
		
		// Rules
		float ruYTop;
		{
			ruYTop = soYTop + (indentVertical + stepH);
			
			tpp.yTop = ruYTop;
			rulesText = new TextPlacing("ПРАВИЛА", assets.font, Colors.TEXT, cg, tpp);				
			rulesText.drawText();		
			markingElements.add(new Marking.Element("Rules", cgW / 2f, ruYTop + stepH * 0.613f, ngW, ngH));
		}
		
		// Records
		final boolean hasRecords = Records.search(canvasGame.getGameApp().getFileIO()); 
		float reYTop;
		if (hasRecords) {
			reYTop = ruYTop + (indentVertical + stepH);
			tpp.yTop = reYTop;
			recordsText = new TextPlacing("РЕКОРДЫ", assets.font, Colors.TEXT, cg, tpp);				
			recordsText.drawText();		
			markingElements.add(new Marking.Element("Records", cgW / 2f, reYTop + stepH * 0.613f, ngW, ngH));	
		} else {
			reYTop = ruYTop;
		}
		
		// Donations
		{
			float doYTop = reYTop + (indentVertical + stepH);
			
			tpp.yTop = doYTop;
			donationsText = new TextPlacing("МЕЛОЧЬ НА ПИВАС", assets.font, Colors.TEXT, cg, tpp);				
			donationsText.drawText();		
			markingElements.add(new Marking.Element("Donations", cgW / 2f, doYTop + stepH * 0.613f, ngW, ngH));		
		}
		
		// Built after all rows so it receives the full list in top-to-bottom order; the last
		// argument is passed as null.
		menu = new Menu (canvasGame, Colors.SELECTION, markingElements, null);
			
		// Drawn only now, since the sound labels were the only ones not drawn when created.
		drawSoundText();
		
		// Set last so update and present never run against a half-built layout.
		initialized = true;
	}

	@Override
	public void update(float deltaTime) {
		if (!initialized) return;
		CanvasGame canvasGame = getCanvasGame();
		List<Touchscreen.TouchEvent> tes = canvasGame.getTouchscreen().getTouchEvents();
		// A choice is acted on only when the menu reports a change and the current element was
		// chosen; names are compared with the strings given in resume.
		boolean updated = menu.update(tes);
		if (updated) {
			Marking.Element me = menu.getCurrentElement();
			if (me.wasChoosen()) {
				if (me.getName().compareTo("NewGame") == 0) {
					// Both sounds are requested before the app resets the game; the game screen is
					// wrapped in ScreenStartingGame, and the return stops further work here this
					// frame.
					dubbing.play(Insonification.Name.CoinRing);
					dubbing.play(Insonification.Name.RemarksMenuPlay);
					((AppSVARA)canvasGame.getGameApp()).startNewGame();
					ScreenBase nextScreen = new ScreenSvara(canvasGame);
					canvasGame.setScreen(new ScreenStartingGame(canvasGame, nextScreen));
					return;
				} else if (me.getName().compareTo("Continue") == 0) {
					dubbing.play(Insonification.Name.CoinRing);
					// Checked again at tap time; if the game is no longer active, or the image
					// type is none of the three handled, no screen change happens and the title
					// stays.
					if (svaringManager.shouldActive()) {						
						final PortrayalKeeper.ImageType currentImageType = portrayalKeeper.getCurrentImageType();
						ScreenBase nextScreen = null;
						if (currentImageType == PortrayalKeeper.ImageType.Main) {
							nextScreen = new ScreenSvara(canvasGame);
						} else if (currentImageType == PortrayalKeeper.ImageType.RemovalPhase1) {
							ScreenRemoval screenRemoval = new ScreenRemoval(canvasGame);
							screenRemoval.setStage(ScreenRemoval.Stage.WaitingUserActions);
							nextScreen = screenRemoval;
						} else if (currentImageType == PortrayalKeeper.ImageType.RemovalPhase2) {
							ScreenRemoval screenRemoval = new ScreenRemoval(canvasGame);
							screenRemoval.setStage(ScreenRemoval.Stage.WaitingFinish);
							nextScreen = screenRemoval;
						}
						if (nextScreen != null) {
							canvasGame.setScreen(new ScreenStartingGame(canvasGame, nextScreen));
							return;
						}
					}
				} else if (me.getName().compareTo("SoundOnOff") == 0) {										
					// Only turning sound on plays the confirmation ring; the title stays and
					// present later redraws the label to match the new state.
					if (dubbing.isOn()) {
						dubbing.off();
					} else {
						dubbing.on();
						dubbing.play(Insonification.Name.CoinRing);
					}
				} else if (me.getName().compareTo("Rules") == 0) {
					dubbing.play(Insonification.Name.CoinRing);
					dubbing.play(Insonification.Name.RemarksMenuRules);
					canvasGame.setScreen(new ScreenRules(canvasGame));
					return;
				} else if (me.getName().compareTo("Records") == 0) {
					dubbing.play(Insonification.Name.CoinRing);
					dubbing.play(Insonification.Name.RemarksMenuRecords);
					// Records are read at tap time and handed to the records screen.
					final int[] records = Records.get();
					canvasGame.setScreen(new ScreenRecords(canvasGame, records));
					return;
				} else if (me.getName().compareTo("Donations") == 0) {
					dubbing.play(Insonification.Name.CoinRing);
					dubbing.play(Insonification.Name.RemarksMenuDonutsAsk);
					
					// Only in the Huawei store build: if the donator's unfinished-init flag is
					// set, the donator is disposed and the flag dropped before donations open;
					// Boolean.TRUE.equals treats a missing entry as false.
					if (BuildConfig.APP_STORE_NAME == AppStoreName.Huawei) {
						final Donator donator = ((AppSVARA)canvasGame.getGameApp()).getDonator();
						final Map<DonationFlag, Boolean> flags = donator.getFlags();
						if (Boolean.TRUE.equals(flags.get(DonationFlag.HuaweiInitNotFinished))) {
							donator.dispose();
							flags.remove(DonationFlag.HuaweiInitNotFinished);
							L.d("########## DonationFlag.HuaweiInitNotFinished REMOVED ##########");
						} else {
							L.d("######## DonationFlag.HuaweiInitNotFinished is not TRUE ########");
						}
					}				
					canvasGame.setScreen(new ScreenDonations(canvasGame));
					return;
				}
			}
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void stop() {
	}

	@Override
	public void present(float deltaTime) {
		if (!initialized) return;
		
		// The menu paints first; the marked row's label is then redrawn so its text lands on top
		// of what the menu painted.
		menu.present();
		
		Marking.Element currentElement = menu.getCurrentElement();
		if (currentElement.wasMarked()) {
			if (currentElement.getName().compareTo("NewGame") == 0) {
				newGameText.drawText();
			} else if (currentElement.getName().compareTo("Continue") == 0) {
				continueText.drawText();
			} else if (currentElement.getName().compareTo("SoundOnOff") == 0) {					
				drawSoundText();
			} else if (currentElement.getName().compareTo("Rules") == 0) {
				rulesText.drawText();
			} else if (currentElement.getName().compareTo("Records") == 0) {
				recordsText.drawText();
			} else if (currentElement.getName().compareTo("Donations") == 0) {
				donationsText.drawText();
			}
		}
		// While the sound row is not selected its label is redrawn every frame, so after a toggle
		// it shows the new action text.
		if (!soundOnOffElement.isSelected()) {					
			drawSoundText();
		}
		
	}
}
