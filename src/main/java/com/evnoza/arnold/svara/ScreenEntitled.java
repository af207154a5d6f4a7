/*
 * Base for screens topped with a centered title. start() paints the background and title once,
 * records the title's bottom y and sets active. present() and update() forward to the subclass's
 * presenting() and updating() only while active, and stop() clears the flag. Horizontal sizes come
 * from an imaginary width of height / 1.78, so layout proportions follow canvas height and not
 * canvas width.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.Touchscreen;
import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;
import com.evnoza.arnold.svara.common.TextViewAdaptive;

import java.util.List;

public abstract class ScreenEntitled extends ScreenBase {
  public final String title;
  /**
   * Written by start() and stop() and read by present() and update(); start() returns early while
   * it is set, so repeat starts don't redraw.
   */
  public volatile boolean active;

  /** Set in start(). */
  public float titleBottom;

  public ScreenEntitled(CanvasGame canvasGame) {
    super(canvasGame);

    // getTitle() runs in the superclass constructor, before any subclass field is initialized, so
    // overrides must not read subclass state; the ones shown return constants.
    this.title = getTitle();
    active = false;
  }
  //------------------------------------------------------------------------------------------------
  //
  // Some parameters that are common for all subclasses.
  //
  //------------------------------------------------------------------------------------------------
  public float getScreenWidthImaginary() {
    // For example, a canvas 1920 high gives an imaginary width of about 1078.7.
    return getCanvasGame().getCanvasGraphics().getHeight() / 1.78f;
  }
  //------------------------------------------------------------------------------------------------
  /**
   * Indent between the view borders and the contents put there, only horizontally.
   */
  public float getIndentHorizontal() {
    // For example, 0.078 × 1078.7 ≈ 84.1.
    return 0.078f * getScreenWidthImaginary();
  }
  //------------------------------------------------------------------------------------------------
  /**
   * Indent between the view borders and the contents put there, only vertically.
   */
  public float getIndentVertical() {
    // For example, 0.052 × 1920 ≈ 99.8.
    return 0.052f * getCanvasGame().getCanvasGraphics().getHeight();
  }
  //------------------------------------------------------------------------------------------------
  public float getTitleBottomY() {
    // Stays 0 until start() has run.
    return titleBottom;
  }
  //------------------------------------------------------------------------------------------------
  //
  // ScreenBase implementation.
  //
  //------------------------------------------------------------------------------------------------
  @Override
  public void pause() {
  }
  //------------------------------------------------------------------------------------------------
  @Override
  public void resume() {
    super.resume();
  }
  //------------------------------------------------------------------------------------------------
  @Override
  public void present(float deltaTime) {
    if (!active) {
      return;
    }

    presenting();
  }
  //------------------------------------------------------------------------------------------------
  @Override
  public void start() {
    if (active) {
      return;
    }

    final CanvasGame canvasGame = getCanvasGame();
    CanvasGraphics canvasGraphics = canvasGame.getCanvasGraphics();
    final Assets assets = Assets.getInstance((SVARA) canvasGame);

    Background.draw(canvasGraphics, assets);

    float canvasWidth = canvasGraphics.getWidth();
    float canvasHeight = canvasGraphics.getHeight();
    float screenWidth = getScreenWidthImaginary();
    float indentHor = getIndentHorizontal();
    float indentVert = getIndentVertical();
    float titleWidth = screenWidth - 2 * indentHor;
    float titleLeft = (canvasWidth - titleWidth) / 2;
    // The title starts 2.5 vertical indents down and is 10% of the canvas tall, e.g. at 1920 high:
    // top 249.6, height 192, bottom 441.6.
    float titleTop = 2.5f * indentVert;
    float titleHeight = 0.1f * canvasHeight;
    //
    // Exporting the bottom y in canvas layout coordinates to the subclass:
    //
    titleBottom = titleTop + titleHeight;
    //
    // Creating TextView:
    //
    TextViewAdaptive titleView = new TextViewAdaptive(canvasGraphics,
                                                      title,
                                                      assets.font,
                                                      Colors.TEXT,
                                                      titleLeft,
                                                      titleTop,
                                                      titleWidth,
                                                      titleHeight);
    // Passes a limit of 15 to the title view.
    titleView.setMaxTextLength(15);
    titleView.show();
    // The title is never hidden, so the background it saved isn't needed.
    titleView.dispose();

    // The flag is set only after the background and title are drawn, so present() and update()
    // never run on a half-built screen.
    active = true;
  }
  //------------------------------------------------------------------------------------------------
  @Override
  public void update(float deltaTime) {
    if (!active) {
      return;
    }

    // Touch events are fetched only while active and then handed to the subclass.
    Touchscreen touchscreen = getCanvasGame().getTouchscreen();
    List<Touchscreen.TouchEvent> touchEvents = touchscreen.getTouchEvents();

    updating(touchEvents, deltaTime);
  }
  //------------------------------------------------------------------------------------------------
  @Override
  public void stop() {
    active = false;
  }
  //------------------------------------------------------------------------------------------------
  @Override
  public void dispose() {
  }
  //------------------------------------------------------------------------------------------------
  //
  // Subclasses.
  //
  //------------------------------------------------------------------------------------------------
  public abstract void presenting();
  //------------------------------------------------------------------------------------------------
  public abstract void updating(List<Touchscreen.TouchEvent> touchEvents, float deltaTime);
  //------------------------------------------------------------------------------------------------
  public abstract String getTitle();
  //------------------------------------------------------------------------------------------------
  public boolean isActive() {
    return active;
  }
}
