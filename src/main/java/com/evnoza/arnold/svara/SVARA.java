/*
 * Main activity. On start it loads the saved game, starts loading assets and picks the screen to
 * set; on stop it stops loading and saves; on destroy it ends a running game and disposes the
 * loaded assets. If the game state says a svara should be active while the restored screen is
 * annotated with ActiveSvaring, the exit dialog is dismissed and the title screen is set instead.
 * Activity results go first to the app's donator and reach the base class only when the donator
 * does not handle them.
 */
package com.evnoza.arnold.svara;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.evnoza.arnold.framework.Screen;
import com.evnoza.arnold.framework.impl.AndroidCanvasGame;
import com.evnoza.arnold.svara.dialog.ConfirmExitDialogFragment;
import com.evnoza.arnold.svara.domain.SvaringManager;
import com.evnoza.arnold.svara.donate.AppStoreName;
import com.evnoza.arnold.svara.donate.Donator;

//===========================================================
// Главная активность игры.
//===========================================================

public class SVARA extends AndroidCanvasGame
{
    //-------------------------------------------------------
    // Методы-обработчики событий жизненного цикла
    //-------------------------------------------------------

    @Override
    public void starting()
    {
        super.starting();

        final AssetsManager assetsManager = AssetsManager.getInstance(this);
        final AppSVARA appSVARA = (AppSVARA)this.getGameApp();
        final SvaringManager svaringManager = appSVARA.getSvaringManager();

        // The game is loaded before shouldActive is read below, so that check sees the loaded
        // state.
        appSVARA.loadGame();                                // Загрузить игру
        assetsManager.startAssetsLoading();                 // Начать загрузку ресурсов.

        Screen currentScreen = this.getCurrentScreen();

        // Возможно, состояние приложения не было восстановлено.
        if (currentScreen == null)
        {
            // The screen restored by the base class is required here, and a null one stops
            // start-up with an exception.
            throw new RuntimeException("Null screen when starting!");
        }

        // Если была свара в момент выброса, закрыть диалог и активизировать
        // стартовое меню.
        if (svaringManager.shouldActive())
        {
            // Если текущий класс - это класс активной свары,
            // нужно перейти на стартовое меню.
            if (currentScreen.getClass().isAnnotationPresent(ActiveSvaring.class))
            {
                // The dialog is dismissed because the screen it belongs to is being replaced by
                // the title.
                final Fragment dialogFragment = this.getSupportFragmentManager()
                                                    .findFragmentByTag("com.evnoza.arnold.svara.tags.confirm_exit_dialog");
                if (dialogFragment instanceof ConfirmExitDialogFragment)
                {
                    final ConfirmExitDialogFragment cedf =
                            (ConfirmExitDialogFragment)dialogFragment;
                    cedf.dismiss();
                }
                currentScreen = new ScreenTitle(this);
            }
        }

        // Задать экран
        this.setScreen(currentScreen);
    }

    @Override
    public void stopping()
    {
        final AssetsManager assetsManager = AssetsManager.getInstance(this);
        final AppSVARA appSVARA = (AppSVARA)this.getGameApp();

        assetsManager.stopAssetsLoading();          // Остановить загрузку ресурсов.
        // Saved after asset loading stops and before the base class handles stopping.
        appSVARA.saveGame();                            // Сохранить игру.

        super.stopping();
    }

    @Override
    public void destroying()
    {
        final AssetsManager assetsManager = AssetsManager.getInstance(this);
        final AppSVARA appSVARA = (AppSVARA)this.getGameApp();

        // Если идёт свара, прекратить её.
        if (appSVARA.getSvaringManager().isSvaring())
        {
            // Only a running game is skipped, and this happens before the assets are disposed.
            appSVARA.skipGame();
        }

        // Выгрузить динамически загружаемые ресурсы.
        assetsManager.disposeAssets();

        super.destroying();
    }

    @Override
    public Screen getStartScreen()
    {
        return new ScreenStartingMain(this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Инициализация покупок через Amazon App Store.
        if (BuildConfig.APP_STORE_NAME == AppStoreName.Amazon) {
            final AppSVARA appSVARA = (AppSVARA)this.getGameApp();
            appSVARA.getDonator().init();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        final Donator donator = ((AppSVARA)this.getGameApp()).getDonator();
        // A null donator, or a result it does not handle, falls through to the default handling.
        if (donator == null || !donator.handleActivityResult(requestCode, resultCode, data))
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
