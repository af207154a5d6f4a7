/*
 * Shows a row of four donation coin buttons along the bottom of the canvas and keeps their look in
 * step with the state of a donation. A touch marks a button pressed and lights it on layer 1,
 * unless a donation is already running. The button's action redraws every button with its
 * transparent overlay and then hands the chosen Donative to the Donator. When the app reports that
 * the donation has finished, afterDonatingFinished lights each button that is still pressed.
 * resuming() rebuilds the overlays and registers this panel as the finish listener, and
 * disposing() unregisters it and frees the overlays.
 */
package com.evnoza.arnold.svara;

import android.app.Activity;

import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;
import com.evnoza.arnold.svara.donate.AppCoinsWalletUtils;
import com.evnoza.arnold.svara.donate.AppStoreName;
import com.evnoza.arnold.svara.donate.DonationResult;
import com.evnoza.arnold.svara.donate.Donative;
import com.evnoza.arnold.svara.donate.Donator;

public class PanelButtonsDonations
        extends PanelButtonsActivable
        implements AppSVARA.AfterDonatingFinishedListener
{
    /**
     * Sets the size of every per-button array here and the loop bound in getMaxHeight and
     * layoutButtons, so any descriptor array passed to those must hold at least this many entries.
     */
    private static final int buttonsCount = 4;
    /**
     * Guards pressed and the layer-1 drawing, which pressButton, releaseButton, donate,
     * afterDonatingFinished and the overlay rebuild in resuming all share.
     */
    public final Object lock = new Object();
    public final Assets assets;
    /**
     * Bottom edge the row is laid out against. layoutButtons reads it only while descriptors are
     * being created, so a later setCanvasHeight moves nothing until they are built again.
     */
    public float canvasHeight;
    /**
     * Scaled transparent overlays, one per button. Entries stay null until resuming() fills them
     * at the current scale; drawButton and disposing() read them.
     */
    public final Pixmap transparentPixmaps[];
    /**
     * Top-left corner of each button as computed by layoutButtons, where drawButton places the
     * overlay; the descriptor itself keeps the center.
     */
    public final float[] buttonX;
    public final float[] buttonY;
    /**
     * Buttons touched and not yet released; activatePressedButtons relights exactly these.
     */
    public final boolean[] pressed;

    //-------------------------------------------------------------------------

    public PanelButtonsDonations(CanvasGame canvasGame)
    {
        super(canvasGame, 1);

        SVARA svara = (SVARA) canvasGame;
        assets = Assets.getInstance(svara);

        CanvasGraphics canvasGraphics = canvasGame.getCanvasGraphics();
        canvasHeight = canvasGraphics.getHeight();

        transparentPixmaps = new Pixmap[buttonsCount];
        buttonX = new float[buttonsCount];
        buttonY = new float[buttonsCount];
        pressed = new boolean[buttonsCount];
    }

    //-------------------------------------------------------------------------

    public float getButtonsHeight()
    {
        ButtonDescriptor[] buttons = getButtonsDescriptors();
        return getMaxHeight(buttons);
    }

    @Override
    public ButtonDescriptor[] createButtonsDescriptors()
    {
        // descriptors
        ButtonDescriptor buttons[] = new ButtonDescriptor[buttonsCount];
        for (int ii = 0; ii < buttonsCount; ++ii)
            buttons[ii] = new ButtonDescriptor();
        // Views must be assigned before layoutButtons runs, because it reads their widths and
        // heights.
        setNames(buttons);
        setActions(buttons);
        setViews(buttons);
        layoutButtons(buttons);

        return buttons;
    }

    /**
     * Covers the button with its transparent overlay and clears its pressed mark, so a donation
     * that finishes later will not relight it.
     */
    public void releaseButton(int idx)
    {
        synchronized (lock) {
            drawButton(idx);
            pressed[idx] = false;
        }
    }

    public void pressButton(int idx)
    {
        synchronized (lock) {
            AppSVARA appSvara = (AppSVARA) ((SVARA) getCanvasGame())
                    .getGameApp();
            // while a donation is running the button is activated later, when it finishes
            if (!appSvara.getDonator().isDonatingInProgress())
                activateButton(idx);
            pressed[idx] = true;
        }
    }

    @Override
    public void disposing()
    {
        AppSVARA appSvara = (AppSVARA) ((SVARA) getCanvasGame())
                .getGameApp();
        appSvara.getDonator().isDonatingInProgress();
        // Removes the listener registration that every resuming() call makes.
        appSvara.skipAfterDonatingFinishedListener(this);
        for (int ii = 0; ii < buttonsCount; ii++) {
            transparentPixmaps[ii].dispose();
        }
        super.disposing();
    }

    //-------------------------------------------------------------------------

    @Override
    public void afterDonatingFinished(DonationResult donationResult)
    {
        synchronized (lock) {
            activatePressedButtons();
        }

        // Only ErrorOnBuy gets extra handling; any other result just relights the pressed buttons
        // above.
        if (donationResult == DonationResult.ErrorOnBuy)
            handleBuyError();
    }

    public final void handleBuyError()
    {
        final AppStoreName appStore = BuildConfig.APP_STORE_NAME;
        // Only an AppCoins build has a buy-error handler; for any other store name nothing further
        // happens.
        if (appStore == AppStoreName.AppCoins) {
            AppCoinsWalletUtils.onBuyError((SVARA) getCanvasGame());
        }
    }

    public final void drawButton(int idx)
    {
        CanvasGraphics canvasGraphics = getCanvasGame().getCanvasGraphics();

        // The overlay goes onto layer 1, and layer 0 is selected again afterwards for whatever
        // draws next.
        canvasGraphics.setLayer(1);
        deactivatingButton(idx);
        canvasGraphics.setPixmap(transparentPixmaps[idx], buttonX[idx], buttonY[idx]);
        canvasGraphics.setLayer(0);
    }

    public final void donate(Activity activity, Donator donator, Donative donative)
    {
        synchronized (lock) {
            // Every button is dimmed under the lock before the Donator starts, so none stays lit
            // during the donation; pressButton will not light one again until it finishes.
            redrawAllButtons();
        }
        donator.donate(activity, donative);
    }

    public final void activatePressedButtons()
    {
        // Relights only buttons still marked pressed; a button released in the meantime stays
        // covered by its overlay.
        for (int ii = 0; ii < buttonsCount; ++ii)
            if (pressed[ii])
                activateButton(ii);
    }

    public final void redrawAllButtons()
    {
        for (int ii = 0; ii < buttonsCount; ++ii)
            drawButton(ii);
    }

    public final void activateButton(int idx)
    {
        CanvasGraphics canvasGraphics = getCanvasGame().getCanvasGraphics();

        canvasGraphics.setLayer(1);
        activatingButton(idx);
        canvasGraphics.setLayer(0);
    }

    public final float getMaxHeight(ButtonDescriptor[] buttons)
    {
        // Starts at 0, so the result is never negative. Only the first buttonsCount entries are
        // read.
        float maxHeight = 0;
        for (int ii = 0; ii < buttonsCount; ++ii) {
            ButtonDescriptor button = buttons[ii];
            float height = button.view.getHeight();
            if (height > maxHeight)
                maxHeight = height;
        }
        return maxHeight;
    }

    //-------------------------------------------------------------------------

    public final void setNames(ButtonDescriptor[] buttons)
    {
        int idx = 0;
        buttons[idx++].name = "Donate1";
        buttons[idx++].name = "Donate2";
        buttons[idx++].name = "Donate5";
        buttons[idx  ].name = "Donate10";
    }

    //-------------------------------------------------------------------------

    public final void setActions(ButtonDescriptor[] buttons)
    {
        final SVARA svara = (SVARA) getCanvasGame();
        final Donator donator = ((AppSVARA) svara.getGameApp()).getDonator();

        int idx = 0;
        buttons[idx++].action = new ButtonDescriptor.Action() { public void perform() { donate(svara, donator, Donative.Rub01); } };
        buttons[idx++].action = new ButtonDescriptor.Action() { public void perform() { donate(svara, donator, Donative.Rub02); } };
        buttons[idx++].action = new ButtonDescriptor.Action() { public void perform() { donate(svara, donator, Donative.Rub05); } };
        buttons[idx  ].action = new ButtonDescriptor.Action() { public void perform() { donate(svara, donator, Donative.Rub10); } };
    }

    //-------------------------------------------------------------------------

    public final void setViews(ButtonDescriptor[] buttons)
    {
        // Uses the same getScale() as the overlays built in resuming(), so each overlay matches
        // its button's size as long as the canvas width is unchanged.
        final float scale = getScale();
        buttons[0].view = assets.buttonCoin1.getScaledCopy(scale);
        buttons[0].overlapper = assets.buttonCoin1Marked.getScaledCopy(scale);
        buttons[1].view = assets.buttonCoin2.getScaledCopy(scale);
        buttons[1].overlapper = assets.buttonCoin2Marked.getScaledCopy(scale);
        buttons[2].view = assets.buttonCoin5.getScaledCopy(scale);
        buttons[2].overlapper = assets.buttonCoin5Marked.getScaledCopy(scale);
        buttons[3].view = assets.buttonCoin10.getScaledCopy(scale);
        buttons[3].overlapper = assets.buttonCoin10Marked.getScaledCopy(scale);
    }

    public final float getScale()
    {
        final CanvasGraphics canvasGraphics = getCanvasGame().getCanvasGraphics();
        final float width = canvasGraphics.getWidth();
        final float h = ButtonsGeometry.getIndentHorizontal(width);
        return ButtonsGeometry.getScale(width, h, assets);
    }

    //-------------------------------------------------------------------------

    public final void layoutButtons(ButtonDescriptor[] buttons)
    {
        final float w  = getCanvasGame().getCanvasGraphics().getWidth();
        final float h2 = ButtonsGeometry.getIndentHorizontal(w);
        final float buttonsMaxHeight = getMaxHeight(buttons);

        float totalButtonsWidth = 0;
        for (int ii = 0; ii < buttonsCount; ++ii)
            totalButtonsWidth += buttons[ii].view.getWidth();

        // Centres the row half its tallest height above canvasHeight, so the tallest button's
        // bottom sits exactly on that edge.
        final float y = canvasHeight - buttonsMaxHeight/2;
        float x = h2*2.5f;
        // Keeps an outer margin of 2.5 indents on each side and splits the remaining space evenly
        // over the three gaps. For example, width 1000, indent 20 and four buttons 100 wide start
        // x at 50 with dx = (1000 - 100 - 400) / 3 ≈ 166.7, so the last button ends at 950.
        final float dx = (w-h2*2*2.5f-totalButtonsWidth)/(buttonsCount-1);
        for (int ii = 0; ii < buttonsCount; ++ii) {
            ButtonDescriptor bd = buttons[ii];
            final float buttonWidth = bd.view.getWidth();
            final float buttonHeight = bd.view.getHeight();
            bd.center.x = x + buttonWidth/2;
            bd.center.y = y;
            buttonX[ii] = x;
            buttonY[ii] = y - buttonHeight/2;
            x += buttonWidth + dx;
        }
    }

    //-------------------------------------------------------------------------

    public void setCanvasHeight(float canvasHeight)
    {
        this.canvasHeight = canvasHeight;
    }

    //-------------------------------------------------------------------------

    @Override
    public void presenting()
    {
        AppSVARA appSvara = (AppSVARA) ((SVARA) getCanvasGame())
                .getGameApp();
        // While a donation runs, the base presentation is skipped, leaving the buttons as donate()
        // left them.
        boolean isDonatingInProgress = appSvara.getDonator().isDonatingInProgress();
        if (isDonatingInProgress)
            return;

        CanvasGraphics canvasGraphics = getCanvasGame().getCanvasGraphics();

        canvasGraphics.setLayer(1);
        super.presenting();
        canvasGraphics.setLayer(0);
    }

    @Override
    public void resuming()
    {
        AppSVARA appSvara = (AppSVARA) ((SVARA) getCanvasGame())
                .getGameApp();
        appSvara.getDonator().isDonatingInProgress();
        // Presses from before the pause are dropped, so a later finish callback does not relight
        // them.
        for (int ii = 0; ii < pressed.length; ++ii)
            pressed[ii] = false;

        CanvasGraphics canvasGraphics = getCanvasGame().getCanvasGraphics();

        canvasGraphics.setLayer(1);
        // Layer 1 is wiped before the base class resumes, so no overlay or highlight from before
        // the pause remains.
        canvasGraphics.clear();
        super.resuming();
        canvasGraphics.setLayer(0);

        synchronized (lock) {
            final float scale = getScale();
            transparentPixmaps[0] = assets.buttonCoin1Transparent.getScaledCopy(scale);
            transparentPixmaps[1] = assets.buttonCoin2Transparent.getScaledCopy(scale);
            transparentPixmaps[2] = assets.buttonCoin5Transparent.getScaledCopy(scale);
            transparentPixmaps[3] = assets.buttonCoin10Transparent.getScaledCopy(scale);
        }

        // Registration happens on every resume and is undone in disposing().
        appSvara.setAfterDonatingFinishedListener(this);
    }

    //-------------------------------------------------------------------------
}
