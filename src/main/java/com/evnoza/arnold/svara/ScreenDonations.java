/*
 * Runs the donation screen: a title, an info paragraph chosen by app store, four donation buttons
 * with a price label under each, and the inherited back button. start() lays the screen out from
 * the bottom up. The back button's top fixes the price row, the price row fixes the button panel,
 * and the panel's top bounds the info text. Prices arrive through updatePrices() from start(),
 * resume() and the app's prices-update callback. applyPrices() shows a label and presses the
 * button for each donative that has a price, and hides and releases the others. While the screen
 * is active, updating() retries reinitDonatorIfPzd() about every 1.5 seconds.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.Touchscreen;
import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;
import com.evnoza.arnold.svara.common.TextPlacing;
import com.evnoza.arnold.svara.common.TextView;
import com.evnoza.arnold.svara.donate.AppCoinsWalletUtils;
import com.evnoza.arnold.svara.donate.AppStoreName;
import com.evnoza.arnold.svara.donate.Donative;
import com.evnoza.arnold.svara.donate.Donator;

import java.util.List;
import java.util.Map;

public class ScreenDonations extends ScreenEntitledButtonedBack
    implements AppSVARA.OnPricesUpdateListener {
  /**
   * Button panel whose button index i pairs with donatives[i] and textViews[i].
   */
  public final PanelButtonsDonations panelButtons;
  /**
   * Every Donative constant in declaration order; only indexes 0 to 3 are read, each matching a
   * button and a price label.
   */
  public final static Donative[] donatives = Donative.values();
  /**
   * Guards textViews, which both applyPrices() and stop() change.
   */
  public final Object lock = new Object();
  /**
   * Null until createPriceViews() runs in start(); stop() nulls each entry, and applyPrices()
   * skips null entries.
   */
  public TextView[] textViews;
  /**
   * Seconds since the last donator check; start() sets it to the 1.5 threshold so the first active
   * update checks at once.
   */
  public float timer;
  /**
   * Holds the result of ensureAppCoinsWallet(); once true, later resumes skip the wallet step.
   */
  public boolean walletChecked;

  public ScreenDonations(CanvasGame canvasGame) {
    super(canvasGame);

    panelButtons = new PanelButtonsDonations(canvasGame);
    timer = 0;
    walletChecked = false;
  }
  //------------------------------------------------------------------------------------------------
  public final void drawInfoText(CanvasGraphics canvasGraphics, float infoTextBottomY) {
    // Draws the paragraph straight onto the canvas and keeps no view, so it is painted only when
    // start() calls this.
    final CanvasGame canvasGame = getCanvasGame();
    final SVARA svara = (SVARA) canvasGame;
    final Assets assets = Assets.getInstance(svara);
    final AppSVARA game = (AppSVARA) canvasGame.getGameApp();
    final Donator donator = game.getDonator();

    float screenWidth = canvasGraphics.getWidth();
    float indentUpper = getIndentHorizontal();
    float indentTol = getIndentVertical();
    float infoTextWidth = screenWidth - 2 * indentUpper;
    float infoTextTopY = getTitleBottomY() + indentTol;

    TextPlacing.Parameters location = new TextPlacing.Parameters();
    // Because the box width is screenWidth minus two indents, xLeft equals one indent, e.g. 1080
    // wide with a 60 indent gives width 960 and xLeft 60.
    location.xLeft = (screenWidth - infoTextWidth) / 2;
    location.yTop = infoTextTopY;
    location.width = infoTextWidth;
    location.height = infoTextBottomY - infoTextTopY;
    location.textSize = game.commonSettings.TextSize;
    location.horizontalAlign = TextPlacing.Parameters.HorizontalAlign.Center;
    location.verticalAlign = TextPlacing.Parameters.VerticalAlign.Top;

    // The text depends on the build's store and, for Amazon only, on the donator's sandbox mode.
    String infoText = getInfoText(donator.isSandboxMode());
    TextPlacing textPlacing = new TextPlacing(infoText,
                                              assets.font,
                                              Colors.TEXT,
                                              canvasGraphics,
                                              location);
    textPlacing.drawText();
  }
  //------------------------------------------------------------------------------------------------
  public final void createPriceViews(CanvasGraphics canvasGraphics, float topY, float height) {
    final SVARA svara = (SVARA) getCanvasGame();
    final AppSVARA game = (AppSVARA) svara.getGameApp();
    final Assets assets = Assets.getInstance(svara);

    PanelButtons.ButtonDescriptor[] descriptors = panelButtons.getButtonsDescriptors();
    float screenWidth = canvasGraphics.getWidth();
    //
    // We suppose here that indentHor are equal on both sides of a screen and also
    // that all buttons & text views have the same width.
    //
    float width = (screenWidth - 2 * getIndentHorizontal()) / descriptors.length;
    // Always four labels, one per donative index 0 to 3.
    textViews = new TextView[4];
    for (int i = 0; i < 4; i++) {
      // Each label is centered horizontally on its button's center.
      float leftX = descriptors[i].center.x - (width / 2);
      textViews[i] = new TextView(canvasGraphics,
                                  "",
                                  assets.font,
                                  Colors.TEXT,
                                  leftX,
                                  topY,
                                  width,
                                  height,
                                  true,
                                  game.commonSettings.TextSize);
    }
  }
  //------------------------------------------------------------------------------------------------
  public final boolean reinitDonatorIfPzd() {
    final SVARA svara = (SVARA) getCanvasGame();
    final AppSVARA game = (AppSVARA) svara.getGameApp();
    final Donator donator = game.getDonator();
    // Rebuilds the donator only when isPzd() is true, and returns true only in that case so
    // callers know to refresh prices.
    if (donator.isPzd()) {
      // Releasing every button first clears any pressed state left over from the old donator's
      // prices.
      resetPanelButtons();
      donator.dispose();
      // Huawei builds pass the game instance to init(); all other stores use the no-argument form.
      if (BuildConfig.APP_STORE_NAME == AppStoreName.Huawei) {
        donator.init(svara);
      } else {
        donator.init();
      }
      return true;
    }
    return false;
  }
  //------------------------------------------------------------------------------------------------
  public final void addPriceListener() {
    ((AppSVARA) ((SVARA) getCanvasGame()).getGameApp()).setOnPricesUpdateListener(this);
  }
  //------------------------------------------------------------------------------------------------
  public final void removePriceListener() {
    ((AppSVARA) ((SVARA) getCanvasGame()).getGameApp()).skipOnPricesUpdateListener(this);
  }
  //------------------------------------------------------------------------------------------------
  public final void updatePrices() {
    final AppSVARA game = (AppSVARA) ((SVARA) getCanvasGame()).getGameApp();
    // While the donator reports isPzd(), labels and buttons keep their current state.
    if (!game.getDonator().isPzd()) {
      final Map<Donative, String> prices = game.getPrices();
      applyPrices(prices);
    }
  }
  //------------------------------------------------------------------------------------------------
  public final void applyPrices(Map<Donative, String> prices) {
    for (int i = 0; i < 4; i++) {
      Donative key = donatives[i];
      // A key in the map shows its price and presses button i; a missing key clears and hides the
      // label and releases the button. For example, a map holding only the first two donatives
      // shows labels 0 and 1 and hides labels 2 and 3.
      if (prices.containsKey(key)) {
        synchronized (lock) {
          // The null check covers calls made before createPriceViews() or after stop().
          if (textViews[i] != null) {
            final String price = prices.get(donatives[i]);
            // Every label change is made with canvas layer 0 selected.
            getCanvasGame().getCanvasGraphics().setLayer(0);
            textViews[i].setText(price);
            textViews[i].show();
          }
        }
        // Only the labels are guarded by the lock; the button state is changed outside it.
        panelButtons.pressButton(i);
      } else {
        synchronized (lock) {
          if (textViews[i] != null) {
            getCanvasGame().getCanvasGraphics().setLayer(0);
            textViews[i].setText("");
            textViews[i].hide();
          }
        }
        panelButtons.releaseButton(i);
      }
    }
  }
  //------------------------------------------------------------------------------------------------
  @Override
  public void presenting() {
    super.presenting();

    // The donation panel is presented after the inherited menu and buttons.
    panelButtons.present();
  }
  //------------------------------------------------------------------------------------------------
  @Override
  public void resume() {
    super.resume();

    final SVARA svara = (SVARA) getCanvasGame();
    final AppSVARA game = (AppSVARA) svara.getGameApp();
    final Donator donator = game.getDonator();
    // On AppCoins builds the wallet is checked first, and the refresh runs in the already-done
    // callback; cancelling does nothing. Other stores, and AppCoins once the wallet is confirmed,
    // refresh at once.
    if (BuildConfig.APP_STORE_NAME == AppStoreName.AppCoins && !walletChecked) {
      walletChecked = AppCoinsWalletUtils.ensureAppCoinsWallet(svara, new AppCoinsWalletUtils.OnAlreadyDoneListener() {
        @Override
        public void onAlreadyDone() {
          donator.refresh();
          // Prices are pulled here only when the donator was rebuilt; otherwise the prices
          // listener delivers updates.
          if (reinitDonatorIfPzd()) {
            updatePrices();
          }
        }
      }, new AppCoinsWalletUtils.OnCancelListener() {
        @Override
        public void onCancel() {
        }
      });
    } else {
      donator.refresh();
      if (reinitDonatorIfPzd()) {
        updatePrices();
      }
    }
  }
  //------------------------------------------------------------------------------------------------
  @Override
  public void start() {
    super.start();

    final SVARA svara = (SVARA) getCanvasGame();
    final AppSVARA game = (AppSVARA) svara.getGameApp();
    //
    // Computing coordinates.
    //
    float indentV = getIndentVertical();
    // The price row is 1.3 text sizes tall, e.g. text size 40 gives 52.
    float priceHeight = 1.3f * game.commonSettings.TextSize;
    // The price row ends one vertical indent above the back button, e.g. back top 1700 and indent
    // 100 give topY 1700 − 100 − 52 = 1548.
    float topY = getUpperButtonTopY() - indentV - priceHeight;
    // The panel is sized against topY and resumed before getButtonsHeight() and createPriceViews()
    // read its geometry.
    panelButtons.setCanvasHeight(topY);
    panelButtons.resume();

    resetPanelButtons();

    // The info text ends one indent above the panel, e.g. 1548 − 200 (panel height) − 100 = 1248.
    float infoTextBottomY = topY - panelButtons.getButtonsHeight() - indentV;
    //
    // Creating the views:
    //
    final CanvasGame canvasGame = getCanvasGame();
    CanvasGraphics canvasGraphics = canvasGame.getCanvasGraphics();
    drawInfoText(canvasGraphics, infoTextBottomY);
    createPriceViews(canvasGraphics, topY, priceHeight);
    // this must be called after createPriceViews():
    updatePrices();
    //
    // Subscribing
    //
    // listen to price updates.
    addPriceListener();

    // Starting at the threshold makes the first active update run reinitDonatorIfPzd()
    // immediately.
    timer = 1.5f;
  }
  //------------------------------------------------------------------------------------------------
  @Override
  public void stop() {
    // The listener is removed first, so price updates stop reaching this screen while its labels
    // are disposed.
    removePriceListener();
    // Text views are shared with applyPrices(), hence the lock:
    synchronized (lock) {
      for (int i = 0; i < 4; i++) {
        if (textViews[i] != null) {
          textViews[i].dispose();
          textViews[i] = null;
        }
      }
    }
    // The panel is disposed before super.stop() disposes the menu and back button and clears the
    // active flag.
    panelButtons.dispose();

    super.stop();
  }
  //------------------------------------------------------------------------------------------------
  @Override
  public void updating(List<Touchscreen.TouchEvent> touchEvents, float deltaTime) {
    super.updating(touchEvents, deltaTime);

    // The donator check and the button input run only between start() and stop().
    if (isActive()) {
      // Periodically re-init the donator if it needs it.
      if (timer >= 1.5f) {
        // After each check the timer drops to 0, so checks repeat roughly every 1.5 seconds.
        reinitDonatorIfPzd();
        timer = 0;
      } else {
        timer += deltaTime;
      }

      panelButtons.update(touchEvents);
    }
  }
  //------------------------------------------------------------------------------------------------
  public final void resetPanelButtons() {
    for (int i = 0; i < 4; i++) {
      panelButtons.releaseButton(i);
    }
  }
  //------------------------------------------------------------------------------------------------
  public final String getInfoText(boolean sandboxMode) {
    // Google, Amazon and every other store each get their own paragraph; Amazon picks between two
    // variants by sandbox mode.
    switch (BuildConfig.APP_STORE_NAME) {
      case Google:
        return "Три месяца назад я написал эту прогу, но с ебучим " +
            "темпом инфляции я заебался интерфейсы переделывать, так что пусть в этой проге все " +
            "остается как было. Поэтому, когда доступен Гугл, реальные деньги указаны под " +
            "монетками.";
      case Amazon: {
        if (sandboxMode) {
          return "Три месяца назад я написал эту прогу, но с ебучим " +
              "темпом инфляции я заебался интерфейсы переделывать, так что пусть в этой проге все " +
              "остается как было. Поэтому, когда работает Амазон, реальные деньги указаны под " +
              "монетками.";
        } else {
          return "Три месяца назад я написал эту прогу, но с ебучим " +
              "темпом инфляции я заебался интерфейсы переделывать, так что пусть в этой проге все " +
              "остается как было. Поэтому, когда доступен Амазон, реальные деньги указаны под " +
              "монетками.";
        }
      }
      default:
        return "Три месяца назад я написал эту прогу, но с ебучим " +
            "темпом инфляции я заебался интерфейсы переделывать, так что пусть в этой проге все " +
            "остается как было. Поэтому, когда доступен сервер, реальные деньги указаны под " +
            "монетками.";
    }
  }
  //------------------------------------------------------------------------------------------------
  @Override
  public String getTitle() {
    return "МЕЛОЧЬ НА ПИВАС";
  }
  //------------------------------------------------------------------------------------------------
  @Override
  public void onPricesUpdate() {
    // Prices-update callback from the app; it runs the same isPzd-guarded path used in start().
    updatePrices();
  }
}
