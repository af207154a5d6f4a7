/*
 * Builds ten in-game buttons, four bet coins and six move buttons, and keeps their lit state in
 * line with the game state. Each action only queues a SvaringControl command. The SvaringState
 * reports which commands are activated, active or deactivated, and getCommandIndex maps each
 * command back to its button. Every frame, updating() applies deactivations and then activations
 * before the base class handles touches, and resuming() lights the active commands once the base
 * resume has run.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.Touchscreen;
import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.svara.common.Menu;
import com.evnoza.arnold.svara.domain.SvaringControl;
import com.evnoza.arnold.svara.domain.SvaringManager;

import java.util.List;
import java.util.Set;

public class PanelButtonsSvaring
        extends PanelButtonsActivable {

    /**
     * Supplies both the command queue that the actions feed and the state that the sync methods
     * read.
     */
    public final SvaringManager svaringManager;

    public PanelButtonsSvaring(CanvasGame canvasGame) {
        super(canvasGame, 2);
        svaringManager = ((AppSVARA) canvasGame.getGameApp()).getSvaringManager();
    }

    @Override
    public ButtonDescriptor[] createButtonsDescriptors() {
        // Index order is fixed across setNames, setActions, setViews and getCommandIndex: 0 to 3
        // are the bets and 4 to 9 the moves, so a new button has to be added at the same index in
        // all of them.
        final int buttonsCount = 10;
        ButtonDescriptor[] buttons = new ButtonDescriptor[buttonsCount];
        for (int ii = 0; ii < buttonsCount; ++ii)
            buttons[ii] = new ButtonDescriptor();

        setNames(buttons);
        setActions(buttons);
        // Views come before layout because both layout methods read the scaled view sizes.
        setViews(buttons);
        layoutButtons(buttons);

        return buttons;
    }

    public final void layoutButtons(ButtonDescriptor[] buttons) {
        final int buttonsCount = 10;
        final int buttonsCount1 = 4;
        // Bets 0 to 3 form the bottom row starting from the left; buttons 4 to 9 go to the
        // right-hand stack, with the first two in its bottom slot.
        layoutRow(buttons, 0, buttonsCount1 - 1);
        final int buttonsCount2 = 2;
        layoutSpecialButtons(buttons, buttonsCount1, buttonsCount - 1, buttonsCount2);
    }

    public final void layoutSpecialButtons(ButtonDescriptor[] buttons, int startIndex, int finishIndex, int colsCount) {
        CanvasGame canvasGame = getCanvasGame();
        Pixmap canvasGraphics = canvasGame.getCanvasGraphics();
        float w = canvasGraphics.getWidth();
        float h = canvasGraphics.getHeight();
        float h2 = ButtonsGeometry.getIndentHorizontal(w);
        float v2 = ButtonsGeometry.getIndentVertical(h);
        // The size of the button at startIndex is used for every button in the range.
        float buttonWidth = buttons[startIndex].view.getWidth();
        float buttonHeight = buttons[startIndex].view.getHeight();
        // The first colsCount buttons get the bottom-right centre, and every later one up to
        // finishIndex gets a centre one button height plus one vertical indent higher. For
        // example, a canvas of 800 by 480, indents 10 and 8 and a 60 by 40 button give x = 760 and
        // y = 452 for the first group and y = 404 for the rest.
        float x = w - h2 - buttonWidth/2;
        float y = h - v2 - buttonHeight/2;
        float height = buttonHeight + v2;
        menuButtons_ = new Menu(canvasGame, null);
        for (int rowIndex = startIndex; rowIndex < startIndex + colsCount; rowIndex++) {
            buttons[rowIndex].center.x = x;
            buttons[rowIndex].center.y = y;
        }
        y -= height;
        for (int rowIndex = startIndex + colsCount; rowIndex <= finishIndex; rowIndex++) {
            buttons[rowIndex].center.x = x;
            buttons[rowIndex].center.y = y;
        }
    }

    public final void layoutRow(ButtonDescriptor[] buttons, int fromButtonIndex, int toButtonIndex) {
        CanvasGame canvasGame = getCanvasGame();
        Pixmap canvasGraphics = canvasGame.getCanvasGraphics();
        float w = canvasGraphics.getWidth();
        float canvasHeight = canvasGraphics.getHeight();
        float h2 = ButtonsGeometry.getIndentHorizontal(w);
        float v2 = ButtonsGeometry.getIndentVertical(canvasHeight);
        float buttonsMaxHeight = 0;
        for (int rowIndex = fromButtonIndex; rowIndex <= toButtonIndex; ++rowIndex) {
            float height = buttons[rowIndex].view.getHeight();
            if (height > buttonsMaxHeight) {
                buttonsMaxHeight = height;
            }
        }
        // Centres the row half its tallest height above the bottom indent, so the tallest button's
        // bottom sits on that indent.
        float y = canvasHeight - v2 - buttonsMaxHeight / 2;
        // Places one horizontal indent before the first button and one between each pair. For
        // example, indent 10 and buttons 80 wide give centres at 50, 140, 230 and 320.
        float x = h2;
        for (int rowIndex = fromButtonIndex; rowIndex <= toButtonIndex; ++rowIndex) {
            float buttonWidth = buttons[rowIndex].view.getWidth();
            buttons[rowIndex].center.x = x + buttonWidth / 2;
            buttons[rowIndex].center.y = y;
            x += (buttonWidth + h2);
        }
    }

    public final void setNames(ButtonDescriptor[] buttons) {
        int idx = 0;
        buttons[idx++].name = "Bet1";
        buttons[idx++].name = "Bet2";
        buttons[idx++].name = "Bet5";
        buttons[idx++].name = "Bet10";
        buttons[idx++].name = "OK";
        buttons[idx++].name = "Skip";
        buttons[idx++].name = "Pass";
        buttons[idx++].name = "Hodu";
        buttons[idx++].name = "Zavar";
        buttons[idx].name = "Vvarit";
    }

    public final void setActions(ButtonDescriptor[] buttons) {
        int idx = 0;
        buttons[idx++].action = new PanelButtons.ButtonDescriptor.Action() {
            public void perform() {
                svaringManager.getSvaringControl().addCommand(SvaringControl.Command.Bet1);
            }
        };
        buttons[idx++].action = new PanelButtons.ButtonDescriptor.Action() {
            public void perform() {
                svaringManager.getSvaringControl().addCommand(SvaringControl.Command.Bet2);
            }
        };
        buttons[idx++].action = new PanelButtons.ButtonDescriptor.Action() {
            public void perform() {
                svaringManager.getSvaringControl().addCommand(SvaringControl.Command.Bet5);
            }
        };
        buttons[idx++].action = new PanelButtons.ButtonDescriptor.Action() {
            public void perform() {
                svaringManager.getSvaringControl().addCommand(SvaringControl.Command.Bet10);
            }
        };
        buttons[idx++].action = new PanelButtons.ButtonDescriptor.Action() {
            public void perform() {
                svaringManager.getSvaringControl().addCommand(SvaringControl.Command.OK);
            }
        };
        buttons[idx++].action = new PanelButtons.ButtonDescriptor.Action() {
            public void perform() {
                svaringManager.getSvaringControl().addCommand(SvaringControl.Command.Skip);
            }
        };
        buttons[idx++].action = new PanelButtons.ButtonDescriptor.Action() {
            public void perform() {
                svaringManager.getSvaringControl().addCommand(SvaringControl.Command.Pass);
            }
        };
        buttons[idx++].action = new PanelButtons.ButtonDescriptor.Action() {
            public void perform() {
                svaringManager.getSvaringControl().addCommand(SvaringControl.Command.Hodu);
            }
        };
        buttons[idx++].action = new PanelButtons.ButtonDescriptor.Action() {
            public void perform() {
                svaringManager.getSvaringControl().addCommand(SvaringControl.Command.Zavar);
            }
        };
        buttons[idx].action = new PanelButtons.ButtonDescriptor.Action() {
            public void perform() {
                svaringManager.getSvaringControl().addCommand(SvaringControl.Command.Vvarit);
            }
        };
    }

    public final void setViews(ButtonDescriptor[] buttons) {
        CanvasGame canvasGame = getCanvasGame();
        Pixmap canvasGraphics = canvasGame.getCanvasGraphics();
        Assets assets = Assets.getInstance((SVARA) canvasGame);
        float w = canvasGraphics.getWidth();
        float h2 = ButtonsGeometry.getIndentHorizontal(w);
        // Uses the same scale formula as the donations panel, taken from the canvas width and the
        // horizontal indent, so the coin buttons come out the same size in both panels.
        float scale = ButtonsGeometry.getScale(w, h2, assets);
        int idx = 0;
        buttons[idx  ].view = assets.buttonCoin1.getScaledCopy(scale);
        buttons[idx++].overlapper = assets.buttonCoin1Marked.getScaledCopy(scale);
        buttons[idx  ].view = assets.buttonCoin2.getScaledCopy(scale);
        buttons[idx++].overlapper = assets.buttonCoin2Marked.getScaledCopy(scale);
        buttons[idx  ].view = assets.buttonCoin5.getScaledCopy(scale);
        buttons[idx++].overlapper = assets.buttonCoin5Marked.getScaledCopy(scale);
        buttons[idx  ].view = assets.buttonCoin10.getScaledCopy(scale);
        buttons[idx++].overlapper = assets.buttonCoin10Marked.getScaledCopy(scale);
        buttons[idx  ].view = assets.buttonOK.getScaledCopy(scale);
        buttons[idx++].overlapper = assets.buttonOKMarked.getScaledCopy(scale);
        buttons[idx  ].view = assets.buttonSkip.getScaledCopy(scale);
        buttons[idx++].overlapper = assets.buttonSkipMarked.getScaledCopy(scale);
        buttons[idx  ].view = assets.buttonPass.getScaledCopy(scale);
        buttons[idx++].overlapper = assets.buttonPassMarked.getScaledCopy(scale);
        buttons[idx  ].view = assets.buttonHodu.getScaledCopy(scale);
        buttons[idx++].overlapper = assets.buttonHoduMarked.getScaledCopy(scale);
        buttons[idx  ].view = assets.buttonZavar.getScaledCopy(scale);
        buttons[idx++].overlapper = assets.buttonZavarMarked.getScaledCopy(scale);
        buttons[idx  ].view = assets.buttonVvarit.getScaledCopy(scale);
        buttons[idx  ].overlapper = assets.buttonVvaritMarked.getScaledCopy(scale);
    }

    /**
     * Reverses the index order used in setNames. Any command that has no button here maps to -1,
     * which every sync method skips.
     */
    public final int getCommandIndex(SvaringControl.Command command)
    {
        int idx;
        switch (command)
        {
            default:
                idx = -1;
                break;
            case Bet1:
                idx =  0;
                break;
            case Bet2:
                idx =  1;
                break;
            case Bet5:
                idx =  2;
                break;
            case Bet10:
                idx =  3;
                break;
            case OK:
                idx =  4;
                break;
            case Skip:
                idx =  5;
                break;
            case Pass:
                idx =  6;
                break;
            case Hodu:
                idx =  7;
                break;
            case Zavar:
                idx =  8;
                break;
            case Vvarit:
                idx =  9;
                break;
        }

        return idx;
    }

    public final void syncActivatedButtons()
    {
        // Lights the button of each command that the state lists as activated; an empty set
        // returns at once.
        final Set<SvaringControl.Command> activatedCommands = svaringManager.getSvaringState()
            .getActivatedCommands();

        if (activatedCommands.isEmpty())
            return;

        for (final SvaringControl.Command command : activatedCommands)
        {
            final int idx = getCommandIndex(command);
            if (idx >= 0)
                activatingButton(idx);
        }
    }

    /**
     * Works like syncActivatedButtons but reads the active commands; resuming() uses it to restore
     * lit buttons after the base class resumes.
     */
    public final void syncActiveButtons()
    {
        final Set<SvaringControl.Command> activeCommands = svaringManager.getSvaringState()
                .getActiveCommands();

        if (activeCommands.isEmpty())
            return;

        for (final SvaringControl.Command command : activeCommands)
        {
            final int idx = getCommandIndex(command);
            if (idx >= 0)
                activatingButton(idx);
        }
    }

    /**
     * Dims the button of each command that the state lists as deactivated; commands without a
     * button are ignored.
     */
    public final void syncDeactivatedButtons()
    {
        final Set<SvaringControl.Command> deactivatedCommands = svaringManager.getSvaringState()
                .getDeactivatedCommands();

        if (deactivatedCommands.isEmpty())
            return;

        for (final SvaringControl.Command command : deactivatedCommands)
        {
            final int idx = getCommandIndex(command);
            if (idx >= 0)
                deactivatingButton(idx);
        }
    }

    @Override
    public void resuming() {
        // The base resume runs first, and the active commands are lit on top of it.
        super.resuming();
        syncActiveButtons();
    }

    @Override
    public boolean updating(List<Touchscreen.TouchEvent> touchEvents) {
        // Deactivation runs before activation, so a command listed in both sets ends up lit. Both
        // run before the base class processes this frame's touch events.
        syncDeactivatedButtons();
        syncActivatedButtons();
        boolean updated = super.updating(touchEvents);
        return updated;
    }
}
