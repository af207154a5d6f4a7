/*
 * Warns that the game's voice lines keep players' real slang, profanity included, and offers two
 * buttons, silent or with sound, both leading to the title screen. resume draws the warning in the
 * space between the title and the upper button and saves the chosen text size in the app's common
 * settings.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;
import com.evnoza.arnold.svara.common.TextPlacing;
import com.evnoza.arnold.svara.sound.Dubbing;
import com.evnoza.arnold.svara.sound.Insonification;

/**
 * Warning Screen.
 * 
 */
public class ScreenWarning extends ScreenEntitledButtoned {

	@Override
	public String getTitle() {
		return "ПРЕДУПРЕЖДЕНИЕ";
	}

	@Override
	public ButtonDescriptor[] getButtons() {
		final CanvasGame canvasGame = getCanvasGame();
		// Fetched once and captured by both button actions.
		final Dubbing dubbing = Dubbing.getInstance((SVARA) canvasGame);
		final ButtonDescriptor[] buttons = new ButtonDescriptor[2];
		buttons[0] = new ButtonDescriptor();
		buttons[0].buttonText = "ИГРАТЬ БЕЗ ЗВУКА";
		buttons[0].buttonAction = new ButtonDescriptor.Action () {
			@Override
			public void perform() {
				// Sound is switched off before the title screen is built.
				dubbing.off();
				canvasGame.setScreen(new ScreenTitle(canvasGame));
			}			
		};
		buttons[1] = new ButtonDescriptor();
		buttons[1].buttonText = "ИГРАТЬ СО ЗВУКОМ";
		buttons[1].buttonAction = new ButtonDescriptor.Action () {
			@Override
			public void perform() {
				dubbing.on();
				// The start remark is played only on this path, after sound is turned on.
				dubbing.play(Insonification.Name.RemarksMenuStart);
				canvasGame.setScreen(new ScreenTitle(canvasGame));
			}			
		};
		return buttons;
	}

	@Override
	public void resume() {
		super.resume();
		final SVARA svara = (SVARA)getCanvasGame();
		final AppSVARA app = (AppSVARA)svara.getGameApp();
		final CanvasGraphics cg = svara.getCanvasGraphics();
		final Assets assets = Assets.getInstance(svara);
		cg.setLayer(0);
		// Text		
		{
			final float cgW = cg.getWidth();	
			final String text = 
					"В игре сохранена лексика, часто употребляемая игроками в свару в реальной жизни. В том числе, она богата русскими матерными выражениями. " +
					"Если вы предпочитаете эстетику реализму, то можете играть без звука или вообще не играть.";
			final float indentHorizontal = getIndentHorizontal();
			final float indentVertical = getIndentVertical();
			final float textW = cgW - indentHorizontal * 2f;
			final float textXLeft = (cgW - textW) / 2f;
			// The text box runs from one indent below the title to one indent above the upper
			// button; textXLeft works out to indentHorizontal.
			final float textYTop = getTitleBottomY() + indentVertical;
			final float textH = getUpperButtonTopY() - indentVertical - textYTop;
			// For a 900 by 600 box: 900 * 600 / 226 is about 2389.4, its square root about 48.9,
			// and times 0.95 about 46.4.
			final float textSize = (float) Math.sqrt(textW * textH / 226) * 0.95f;
			TextPlacing.Parameters tpp = new TextPlacing.Parameters();
			tpp.xLeft = textXLeft;
			tpp.yTop = textYTop;
			tpp.width = textW;
			tpp.height = textH;
			tpp.textSize = textSize;
			tpp.horizontalAlign = TextPlacing.Parameters.HorizontalAlign.Center;
			tpp.verticalAlign = TextPlacing.Parameters.VerticalAlign.Top;
			TextPlacing tp = new TextPlacing(text, assets.font, Colors.TEXT, cg , tpp);
			tp.drawText();
			// Written into the app's shared settings each time resume draws the text.
			app.commonSettings.TextSize = textSize;
		}			
	}

	public ScreenWarning(CanvasGame canvasGame) {
		super(canvasGame);
	}

}
