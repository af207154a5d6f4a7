/*
 * Provides a single back button that plays a coin sound and switches the game to ScreenTitle.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.svara.sound.Dubbing;
import com.evnoza.arnold.svara.sound.Insonification;

public abstract class ScreenEntitledButtonedBack extends ScreenEntitledButtoned {
  public ScreenEntitledButtonedBack(CanvasGame canvasGame) {
    super(canvasGame);
  }
  //------------------------------------------------------------------------------------------------
  @Override
  public ButtonDescriptor[] getButtons() {
    // Runs from the base constructor; the action looks up the canvas game only when pressed.
    ButtonDescriptor[] descriptors = new ButtonDescriptor[1];
    descriptors[0] = new ButtonDescriptor();
    descriptors[0].buttonText = "НАЗАД";
    descriptors[0].buttonAction = new ButtonDescriptor.Action() {
      @Override
      public void perform() {
        final CanvasGame canvasGame = getCanvasGame();
        Dubbing dubbing= Dubbing.getInstance((SVARA) canvasGame);
        dubbing.play(Insonification.Name.CoinRing);
        canvasGame.setScreen(new ScreenTitle(canvasGame));
      }
    };
    return descriptors;
  }
}
