/*
 * Base for the game's screens; on resume it starts a svara when one is due. It launches only when
 * the manager says a svara should be active, the current screen is annotated with ActiveSvaring
 * and no svara is running yet.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.BlindGame;
import com.evnoza.arnold.framework.Screen;
import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.framework.canvas.CanvasScreen;
import com.evnoza.arnold.svara.domain.SvaringManager;

//===========================================================
// Базовый класс экранов игры.
//===========================================================

public abstract class ScreenBase extends CanvasScreen
{
    //-------------------------------------------------------
    // Конструктор
    //-------------------------------------------------------

    /**
     * Главный конструктор
     *
     * @param game Игра
     */
    public ScreenBase(final CanvasGame game)
    {
        super(game);
    }

    //-------------------------------------------------------
    // Методы-обработчики событий жизненного цикла
    //-------------------------------------------------------

    @Override
    public void resume()
    {
        // Если требуется активизация свары, то выполнить её.
        final SvaringManager svaringManager =
                                      ((AppSVARA)this.getCanvasGame().getGameApp())
                                                      .getSvaringManager();
        if (svaringManager.shouldActive())
        {
            final BlindGame game = this.getCanvasGame();
            final Screen screen = game.getCurrentScreen();
            // The isSvaring check stops repeated resumes from launching a second svara. A null
            // current screen, or one without the annotation, does nothing.
            if ((screen != null &&
                 screen.getClass().isAnnotationPresent(ActiveSvaring.class)) &&
                 !svaringManager.isSvaring())
            {
                // Запустить свару.
                svaringManager.launchSvaring();
            }
        }
    }
}
