/*
 * Stacks a column of text buttons upward from near the canvas bottom and lays a Menu over them,
 * with one element per button named by its index as a string. The button list comes from
 * getButtons() in the constructor. start() draws the views and builds the menu, presenting()
 * redraws the button whose element was marked, and updating() runs the action of a chosen element.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.Touchscreen;
import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;
import com.evnoza.arnold.svara.common.Marking;
import com.evnoza.arnold.svara.common.Menu;
import com.evnoza.arnold.svara.common.TextViewAdaptive;

import java.util.ArrayList;
import java.util.List;

public abstract class ScreenEntitledButtoned extends ScreenEntitled {
  public Menu menu;
  /**
   * Filled from getButtons() inside the constructor, before subclass fields are initialized.
   */
  public final ButtonDescriptor[] buttonDescriptors;
  /**
   * Index strings "0", "1", … that name the menu elements and map an element back to its button.
   */
  public final String[] buttonIds;
  public TextViewAdaptive[] buttonViews;

  /**
   * Top y of the highest button, set in start(); subclasses lay out their content above it.
   */
  public float upperButtonTop;

  public static class ButtonDescriptor {
    public String buttonText;

    public interface Action {
      public void perform();
    }
    public Action buttonAction;
  }
  //------------------------------------------------------------------------------------------------
  public ScreenEntitledButtoned(CanvasGame canvasGame) {
    super(canvasGame);
    buttonDescriptors = getButtons();
    buttonIds = new String[buttonDescriptors.length];
    for (int i = 0; i < buttonDescriptors.length; i++) {
      buttonIds[i] = Integer.toString(i);
    }
    buttonViews = new TextViewAdaptive[buttonDescriptors.length];
  }
  //------------------------------------------------------------------------------------------------
  //
  // Implementation of ScreenEntitled.
  //
  //------------------------------------------------------------------------------------------------
  @Override
  public void presenting() {
    menu.present();
    Marking.Element element = menu.getCurrentElement();
    if (element.wasMarked()) {
      for (int i = 0; i < buttonIds.length; i++) {
        // compareTo() == 0 is string equality, so the matching button index is found by a linear
        // search.
        if (element.getName().compareTo(buttonIds[i]) == 0) {
          buttonViews[i].show();
        }
      }
    }
  }
  //------------------------------------------------------------------------------------------------
  @Override
  public void start() {
    super.start();

    final CanvasGame canvasGame = getCanvasGame();
    CanvasGraphics canvasGraphics = canvasGame.getCanvasGraphics();
    final Assets assets = Assets.getInstance((SVARA) canvasGame);

    float canvasWidth = canvasGraphics.getWidth();
    float canvasHeight = canvasGraphics.getHeight();
    float screenWidth = getScreenWidthImaginary();
    float indentHor = getIndentHorizontal();
    float indentVert = getIndentVertical();
    float buttonWidth = screenWidth - 2 * indentHor;
    // For example, a canvas 1920 high with an indent of about 99.8 gives buttons 134.4 high, a
    // step of 234.2, and the lowest button's top at 1920 − 249.6 − 134.4 = 1536.
    float buttonHeight = 0.07f * canvasHeight;
    float averageHeight = (buttonHeight + indentVert);
    float buttonLeft = (canvasWidth - buttonWidth) / 2;
    float buttonTop = canvasHeight - 2.5f * indentVert - buttonHeight;
    //
    // Creating TextViews:
    //
    for (int i = 0; i < buttonDescriptors.length; i++) {
      buttonViews[i] = new TextViewAdaptive(canvasGraphics,
          buttonDescriptors[i].buttonText,
          assets.font,
          Colors.TEXT,
          buttonLeft,
          buttonTop - i * averageHeight,
          buttonWidth,
          buttonHeight);
      buttonViews[i].setMaxTextLength(16);
      buttonViews[i].show();
    }
    // With a single button this equals buttonTop.
    upperButtonTop = buttonTop - (buttonDescriptors.length - 1) * averageHeight;
    //
    // Creating the menu:
    //
    float menuCenterX = canvasWidth / 2;
    // Each element's center sits 0.613 button heights below its button's top, so the element is
    // aligned over its view.
    float menuCenterY = buttonTop + 0.613f * buttonHeight;
    List<Marking.Element> elements = new ArrayList<>();
    for (int i = 0; i < buttonIds.length; i++) {
      elements.add(new Marking.Element(buttonIds[i],
          menuCenterX,
          menuCenterY - i * averageHeight,
          buttonWidth,
          buttonHeight));
    }
    menu = new Menu(canvasGame, Colors.SELECTION, elements, null);
  }
  //------------------------------------------------------------------------------------------------
  @Override
  public void stop() {
    // stop() must follow start(), which creates the menu and the views disposed here.
    menu.dispose();
    for (int i = 0; i < buttonViews.length; i++) {
      buttonViews[i].dispose();
    }
    super.stop();
  }
  //------------------------------------------------------------------------------------------------
  @Override
  public void updating(List<Touchscreen.TouchEvent> touchEvents, float deltaTime) {
    			// An action runs only when the menu reports a change and its current element was
    			// chosen; the return stops the search after the first match, because the action
    			// may replace the screen.
    			if (menu.update(touchEvents)) {
    				Marking.Element element = menu.getCurrentElement();
    				if (element.wasChoosen()) {
    					for (int i = 0; i < buttonIds.length; i++) {
    						if (element.getName().compareTo(buttonIds[i]) == 0) {
    							buttonDescriptors[i].buttonAction.perform();
    							return;
    						}
    					}
    				}
    			}
  }
  //------------------------------------------------------------------------------------------------
  //
  // Subclasses.
  //
  //------------------------------------------------------------------------------------------------
  public abstract ButtonDescriptor[] getButtons();
  //------------------------------------------------------------------------------------------------
  // Getters.
  //------------------------------------------------------------------------------------------------
  public float getUpperButtonTopY() {
    return upperButtonTop;
  }
}
