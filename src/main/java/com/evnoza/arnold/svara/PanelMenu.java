/*
 * Draws and handles the in-game menu strip: a "МЕНЮ" button label, a readout of the player's
 * money, and two one-element menus whose hit areas cover the button and the money readout.
 * resuming builds every view and menu from Geometry values. updating passes touches to both menus
 * and reacts to a choice, and presenting redraws the label and the money when they are marked or
 * changed. Touching the button goes straight to the title screen, while touching the money area
 * opens an exit confirmation dialog whose yes answer checks for a record, skips the game and goes
 * to the title.
 */
package com.evnoza.arnold.svara;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evnoza.arnold.framework.Touchscreen;
import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;
import com.evnoza.arnold.framework.impl.AndroidBlindGame;
import com.evnoza.arnold.svara.common.Marking;
import com.evnoza.arnold.svara.common.Menu;
import com.evnoza.arnold.svara.common.MoneyView;
import com.evnoza.arnold.svara.common.Panel;
import com.evnoza.arnold.svara.common.TextView;
import com.evnoza.arnold.svara.dialog.ConfirmExitDialogFragment;
import com.evnoza.arnold.svara.domain.Svaring;
import com.evnoza.arnold.svara.domain.SvaringState;
import com.evnoza.arnold.svara.infrastructure.Records;
import com.evnoza.arnold.svara.sound.Dubbing;
import com.evnoza.arnold.svara.sound.Insonification;

import java.util.List;

//===========================================================
// Панель меню.
//===========================================================

public class PanelMenu extends Panel
{
    //-------------------------------------------------------
    // Поля
    //-------------------------------------------------------
    public final SvaringState svaringState;    // Состояние игры
    public final Dubbing dubbing;               // Звуковое оформление
    public final Geometry geometry;                                // Геметрия игры
    /**
     * Both menus stay null from the constructor until resuming creates them. Each holds one
     * selector element, named "Menu" and "Money", and updating and presenting compare against
     * those names.
     */
    public Menu mainMenu;                                          // Основное меню
    public Menu moneyMenu;                                         // Отдельное меню для денег
    public TextView menuText;          // Текст кнопки вызова меню
    /**
     * Rebuilt on every resuming and disposed in disposing, together with the label and both menus.
     */
    public MoneyView moneyView;        // Сущность для отрисовки суммы на экране

    //-------------------------------------------------------
    // Конструктор
    //-------------------------------------------------------

    /**
     * Конструктор
     *
     * @param canvasGame Игра
     * @param geometry Геометрия игры
     */
    public PanelMenu(final CanvasGame canvasGame, final Geometry geometry)
    {
        super(canvasGame);
        // Keeps the game state owned by the app's SvaringManager, so the money shown here is read
        // from the same object that the game logic changes.
        this.svaringState = ((AppSVARA)canvasGame.getGameApp())
                                   .getSvaringManager()
                                   .getSvaringState();
        this.dubbing = Dubbing.getInstance((SVARA)canvasGame);
        this.geometry = geometry;
        // Left null here because resuming creates the menus, so the panel must be resumed before
        // any updating, presenting or disposing call dereferences them.
        this.mainMenu = null;
        this.moneyMenu = null;
    }

    //-------------------------------------------------------
    // Методы
    //-------------------------------------------------------

    /**
     * Вернуться в стартовое меню игры.
     */
    public final void returnToTitle()
    {
        final CanvasGame canvasGame = getCanvasGame();
        // Plays the exit remark and replaces the screen with the title. Unlike finishGame, it
        // neither checks for a record nor calls skipGame.
        this.dubbing.play(Insonification.Name.RemarksGameExit);
        canvasGame.setScreen(new ScreenTitle(canvasGame));
    }

    /**
     * Прекратить активную игру, сохранить рекорд и вернуться в стартовое меню игры.
     */
    public final void finishGame()
    {
        final CanvasGame canvasGame = getCanvasGame();
        final AppSVARA appSVARA = (AppSVARA)canvasGame.getGameApp();
        // The record candidate is the net gain over the starting money: with 1500 money and a
        // start amount of 1000, newRecord receives 500, and a loss gives a negative value. Its
        // boolean result picks which remark plays.
        if (Records.newRecord(this.svaringState.getPlayerMoney() - Svaring.PLAYER_START_MONEY,
                                          appSVARA.getFileIO()))
        {
            this.dubbing.play(Insonification.Name.RemarksGameOligarh);
        }
        else
        {
            this.dubbing.play(Insonification.Name.RemarksGameExit);
        }
        // skipGame runs after the record check has read the player's money, and before the title
        // screen is set.
        appSVARA.skipGame();
        canvasGame.setScreen(new ScreenTitle(canvasGame));
    }

    /**
     * Выбор пункта меню.
     */
    public final void selectMenu()
    {
        // The only element of the main menu is "Menu", so choosing it leads straight to
        // returnToTitle, without the confirmation dialog used for the money area.
        this.returnToTitle();
    }

    /**
     * Показать сумму.
     */
    public final void showMoney()
    {
        // Reads the amount from the shared game state on every call, so the readout matches the
        // state at the moment of drawing.
        final int money = this.svaringState.getPlayerMoney();
        this.moneyView.showMoney(money);
    }

    /**
     * Обновить надпись с суммой.
     */
    public final void refreshMoney()
    {
        // Hides the old amount first so the new one is not drawn over it. presenting calls this
        // only when the state reports that the money changed.
        this.moneyView.hideMoney();
        this.showMoney();
    }

    /**
     * Отобразить диалог подтверждения выхода.
     */
    public final void showExitDialog()
    {
        // A new fragment with both listeners is built on every call, but it is shown only when no
        // fragment with the dialog tag is present. Repeated taps while the dialog is open
        // therefore do not stack a second dialog.
        final ConfirmExitDialogFragment confirmExitDialogFragment = ConfirmExitDialogFragment.newInstance();
        confirmExitDialogFragment.setOnAnswerListener(this.answerListener);
        confirmExitDialogFragment.setOnCancelListener(this.cancelListener);

        final AndroidBlindGame game = (AndroidBlindGame)this.getCanvasGame();
        final FragmentManager fragmentManager = game.getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("com.evnoza.arnold.svara.tags.confirm_exit_dialog") == null)
        {
            confirmExitDialogFragment.show(fragmentManager, "com.evnoza.arnold.svara.tags.confirm_exit_dialog");
        }
    }

    //-------------------------------------------------------
    // Реализация абстрактных методов
    //-------------------------------------------------------

    @Override
    public void resuming()
    {
        final CanvasGame canvasGame = this.getCanvasGame();
        final CanvasGraphics canvasGraphics = canvasGame.getCanvasGraphics();
        final Assets assets = Assets.getInstance((SVARA)canvasGame);

        // Надпись
        this.menuText = new TextView(canvasGraphics,
                                                "МЕНЮ",
                                                assets.font,
                                                Colors.TEXT,
                                                this.geometry.get(Geometry.Parameter.ButtonMenuLeftX),
                                                this.geometry.get(Geometry.Parameter.ButtonMenuTopY),
                                                this.geometry.get(Geometry.Parameter.ButtonMenuWidth),
                                                this.geometry.get(Geometry.Parameter.ButtonMenuHeight),
                                                this.geometry.get(Geometry.Parameter.TextSymbolHeight));
        // The label is shown right after creation, and presenting shows it again whenever the menu
        // element is marked.
        this.menuText.show();

        // Основное меню
        final Marking.Element element = new Marking.Element("Menu",
                                               this.geometry.get(Geometry.Parameter.ButtonMenuCenterX),
                                               this.geometry.get(Geometry.Parameter.ButtonMenuCenterY),
                                               this.geometry.get(Geometry.Parameter.ButtonMenuWidth),
                                               this.geometry.get(Geometry.Parameter.ButtonMenuHeight));
        // The selector element is centred on the same button rectangle the label occupies, so a
        // touch on the label is what selects it. Its second argument is passed as null.
        this.mainMenu = new Menu(canvasGame, Colors.SELECTION);
        this.mainMenu.addSelectorElement(element, null);

        // Отображение суммы денег
        this.moneyView = new MoneyView(canvasGraphics,
                                                 assets.font,
                                                 Colors.TEXT,
                                                 this.geometry.get(Geometry.Parameter.IndentHorizontal),
                                                 this.geometry.get(Geometry.Parameter.IndentVertical),
                                                 this.geometry.get(Geometry.Parameter.MoneyViewWidth),
                                                 this.geometry.get(Geometry.Parameter.MoneyViewHeight),
                                                 this.geometry.get(Geometry.Parameter.TextSymbolHeight));
        // showMoney dereferences moneyView, so it can run only after the view above exists.
        this.showMoney();

        // Отдельное меню для денег
        final Marking.Element moneyElement =
                new Marking.Element("Money",
                        this.geometry.get(Geometry.Parameter.ButtonMoneyCenterX),
                        this.geometry.get(Geometry.Parameter.ButtonMoneyCenterY),
                        this.geometry.get(Geometry.Parameter.ButtonMoneyWidth),
                        this.geometry.get(Geometry.Parameter.ButtonMoneyHeight));
        // A separate menu over the money readout; choosing it opens the exit dialog in updating.
        this.moneyMenu = new Menu(canvasGame, Colors.SELECTION);
        this.moneyMenu.addSelectorElement(moneyElement, null);

        // Установить слушателей событий на диалог закрытия игры (опционально)
        final AndroidBlindGame game = (AndroidBlindGame)canvasGame;
        // A dialog still held by the fragment manager, for example one kept across recreation of
        // the activity, would otherwise keep the listeners of an earlier panel, so it is pointed
        // at this panel's listeners. When no fragment has the tag, null fails the instanceof check
        // and nothing is done.
        final Fragment dialog = game.getSupportFragmentManager().findFragmentByTag("com.evnoza.arnold.svara.tags.confirm_exit_dialog");
        if (dialog instanceof ConfirmExitDialogFragment)
        {
            final ConfirmExitDialogFragment cfd = (ConfirmExitDialogFragment)dialog;
            cfd.setOnAnswerListener(this.answerListener);
            cfd.setOnCancelListener(this.cancelListener);
        }
    }

    @Override
    public void disposing()
    {
        // Releases the four views built by resuming. These calls dereference them, so disposing
        // must not run before resuming.
        this.menuText.dispose();
        this.mainMenu.dispose();
        this.moneyMenu.dispose();
        this.moneyView.dispose();

        // Снять слушателей событий с диалога закрытия игры (опционально)
        final AndroidBlindGame game = (AndroidBlindGame)this.getCanvasGame();
        // Detaches the listeners from a dialog that is still present, so an answer given after
        // disposal does not call finishGame or play sound through this panel.
        final Fragment dialog = game.getSupportFragmentManager().findFragmentByTag("com.evnoza.arnold.svara.tags.confirm_exit_dialog");
        if (dialog instanceof ConfirmExitDialogFragment)
        {
            final ConfirmExitDialogFragment cfd = (ConfirmExitDialogFragment)dialog;
            cfd.setOnAnswerListener(null);
            cfd.setOnCancelListener(null);
        }
    }

    @Override
    public boolean updating(final List<Touchscreen.TouchEvent> touchEvents)
    {
        // Touches go to the main menu first. A choice of its "Menu" element ends handling at once
        // and returns true, without passing the same events to the money menu.
        final boolean updated1 = this.mainMenu.update(touchEvents);
        boolean updated = false;
        if (updated1)
        {
            final Marking.Element element = this.mainMenu.getCurrentElement();
            if (element.wasChoosen() && element.getName().compareTo("Menu") == 0)
            {
                this.selectMenu();
                return true;
            }
            else
            {
                // Any other change in the main menu is remembered, so the method still reports
                // true if the money menu reports nothing.
                updated = updated1;
            }
        }
        // The money menu is updated whether or not the main menu changed. Choosing its "Money"
        // element opens the exit dialog and returns true.
        if (this.moneyMenu.update(touchEvents))
        {
            final Marking.Element element = this.moneyMenu.getCurrentElement();
            if (element.wasChoosen() && element.getName().compareTo("Money") == 0)
            {
                this.showExitDialog();
                return true;
            }
            updated = true;
        }
        // True when either menu reported an update, false when neither did.
        return updated;
    }

    @Override
    public void presenting()
    {
        // Each menu is presented before its element is checked, so the label and the money readout
        // are drawn after the menu's own drawing whenever the element is marked.
        this.mainMenu.present();
        final Marking.Element element1 = this.mainMenu.getCurrentElement();
        if (element1.wasMarked() && element1.getName().compareTo("Menu") == 0)
        {
            this.menuText.show();
        }

        // Обновить сумму на экране (если это требуется)
        if (this.svaringState.isPlayerMoneyChanged())
        {
            // Refreshes only when the state flags a money change, so the readout is not redrawn on
            // every frame.
            this.refreshMoney();
        }

        // Presented after the money refresh, and the readout is shown again on top when the money
        // element is marked.
        this.moneyMenu.present();
        final Marking.Element element2 = this.moneyMenu.getCurrentElement();
        if (element2.wasMarked() && element2.getName().compareTo("Money") == 0)
        {
            this.showMoney();
        }
    }

    //-------------------------------------------------------
    // Слушатели событий (EventListener).
    //-------------------------------------------------------

    /**
     * Обработчик выбора ответа пользователем.
     * Если пользователь ответил "да", то прекращается текущая игра и
     * пользователь возвращается на страртовое меню.
     */
    public final ConfirmExitDialogFragment.OnAnswerListener answerListener
            = new ConfirmExitDialogFragment.OnAnswerListener()
    {
        @Override
        public void onAnswer(final boolean decision)
        {
            // Only a yes answer acts. A no answer leaves the game running and does nothing else.
            if (decision) finishGame();
        }
    };

    /**
     * Обработчик отмены диалога пользователем (клавиша BACK на устройстве).
     * Действие - просто проиграть тревожный звук.
     */
    public final ConfirmExitDialogFragment.OnCancelListener cancelListener
            = new ConfirmExitDialogFragment.OnCancelListener()
    {
        @Override
        public void onCancel()
        {
            // Cancelling with the back key only plays a sound, and the game continues.
            dubbing.play(Insonification.Name.GlassRing);
        }
    };
}
