/*
 * Paints the card table: a player field and an enemy field with their cards, a lead marker, each
 * side's bet and the kitty price. resuming copies the two field rectangles from the canvas as
 * background pixmaps, builds the sprites and money views from Geometry, and draws the whole
 * current state. After that, presenting polls the change flags and getters of the shared
 * SvaringState each frame, repaints only what changed and plays card or coin sounds. Whenever a
 * field is repainted, the lead marker, that side's bet and the kitty price are hidden first and
 * shown again afterwards. Touch input is ignored.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.Touchscreen;
import com.evnoza.arnold.framework.canvas.CanvasGame;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;
import com.evnoza.arnold.svara.common.MoneyView;
import com.evnoza.arnold.svara.common.Panel;
import com.evnoza.arnold.svara.common.Sprite;
import com.evnoza.arnold.svara.domain.Card;
import com.evnoza.arnold.svara.domain.SvaringManager;
import com.evnoza.arnold.svara.domain.SvaringState;
import com.evnoza.arnold.svara.sound.Dubbing;
import com.evnoza.arnold.svara.sound.Insonification;

import java.util.List;

// Panel where vision on table layout should be provided.

public class PanelTable extends Panel {
    //-------------------------------------------------------
    // Fields
    //-------------------------------------------------------

    public final SvaringManager svaringManager;
    public final Dubbing         dubbing;
    public final Geometry geometry;
    /**
     * The two card drawers are created once and kept across resumes. disposing does not release
     * them, and resuming creates them only while they are null.
     */
    public CardsDrawer playerCardsDrawer;  // Player's cards drawer
    public CardsDrawer enemyCardsDrawer;   // Enemy's cards drawer
    /**
     * Snapshots of the canvas under each field, taken in resuming and painted back to wipe a field
     * before its cards are redrawn.
     */
    public Pixmap      playerField;        // Pixmap with player's field
    public Pixmap      enemyField;         // Pixmap with enemy's field
    /**
     * Three markers share the same x and the same lead image but sit at different heights.
     * updateLead shows the one matching the current lead.
     */
    public Sprite      undefinedLeadSprite;// Rhomb indicating if leads undefined
    public Sprite      playerLeadSprite;   // Rhomb indicating if player leads
    public Sprite      enemyLeadSprite;    // Rhomb indicating if enemy leads
    /**
     * The lead last applied by updateLead. hideLead uses it to know which marker to hide, so it
     * must be read before updateLead overwrites it.
     */
    public SvaringState.Lead lead;         // Which side leads
    public MoneyView playerBetView;    // Player's bet view
    public MoneyView enemyBetView;     // Enemy's bet view
    /**
     * The kitty view uses its own text color and gets a "КОН = " prefix in resuming.
     */
    public MoneyView kittyPriceView;   // Kitty price view

    // Constructor of table panel.
    public PanelTable(final CanvasGame canvasGame,
                      final Geometry geometry)
    {
        super(canvasGame);
        // Holds the manager rather than the state, and every read goes through getSvaringState at
        // the time it is needed.
        this.svaringManager = ((AppSVARA)canvasGame.getGameApp()).getSvaringManager();
        this.dubbing = Dubbing.getInstance((SVARA)canvasGame);
        this.geometry   = geometry;
        // Everything drawable starts as null and the lead as None, so the panel needs resuming
        // before it can present or be disposed.
        this.playerCardsDrawer  = null;
        this.enemyCardsDrawer   = null;
        this.playerField        = null;
        this.enemyField         = null;
        this.undefinedLeadSprite= null;
        this.playerLeadSprite   = null;
        this.enemyLeadSprite    = null;
        this.lead = SvaringState.Lead.None;
        this.playerBetView = null;
        this.enemyBetView  = null;
        this.kittyPriceView= null;
    }

    //-------------------------------------------------------
    // Methods
    //-------------------------------------------------------

    /**
     * Draw player's field.
     */
    public final void drawPlayerField()
    {
        // Painting the snapshot back at x 0 and the field's top y covers the full canvas width.
        // This erases any cards and overlays drawn in that rectangle since resuming.
        final CanvasGame canvasGame = this.getCanvasGame();
        final CanvasGraphics canvasGraphics = canvasGame.getCanvasGraphics();
        // Draw player field.
        canvasGraphics.drawPixmap(this.playerField,
                                  0.0f,
                                  this.geometry.get(Geometry.Parameter.PlayerFieldTopY));
    }

    /**
     * Draw enemy's field.
     */
    public final void drawEnemyField()
    {
        // Same as drawPlayerField, for the enemy field's rectangle.
        final CanvasGame canvasGame = this.getCanvasGame();
        final CanvasGraphics canvasGraphics = canvasGame.getCanvasGraphics();
        // Draw enemy field.
        canvasGraphics.drawPixmap(this.enemyField,
                                  0.0f,
                                  this.geometry.get(Geometry.Parameter.EnemyFieldTopY));
    }

    /**
     * Update lead graphic interpretation.
     */
    public final void updateLead()
    {
        // Shows the marker that matches the state's current lead and records it in lead; for None
        // nothing is shown. Nothing is hidden here, so callers hide the previous marker first, as
        // presenting does.
        final SvaringState.Lead currentLead = this.svaringManager.getSvaringState().getLead();
        if (currentLead == SvaringState.Lead.Undefined)
        {
            // The background is copied again just before each show, so the marker goes over the
            // canvas as it is now, after a field may have been repainted.
            this.undefinedLeadSprite.copyBackground();
            this.undefinedLeadSprite.show();
            this.lead = SvaringState.Lead.Undefined;
        }
        else if (currentLead == SvaringState.Lead.Player)
        {
            this.playerLeadSprite.copyBackground();
            this.playerLeadSprite.show();
            this.lead = SvaringState.Lead.Player;
        }
        else if (currentLead == SvaringState.Lead.Enemy)
        {
            this.enemyLeadSprite.copyBackground();
            this.enemyLeadSprite.show();
            this.lead = SvaringState.Lead.Enemy;
        }
        else if (currentLead == SvaringState.Lead.None)
        {
            // None shows nothing but is still recorded, so a later hideLead hides nothing.
            this.lead = SvaringState.Lead.None;
        }
    }

    /**
     * Hide lead.
     */
    public final void hideLead()
    {
        // Hides the marker recorded in lead; with None nothing is hidden. lead is not reset here,
        // so a second call targets the same marker again.
        if (this.lead == SvaringState.Lead.Undefined)
        {
            this.undefinedLeadSprite.hide();
        }
        else if (this.lead == SvaringState.Lead.Player)
        {
            this.playerLeadSprite.hide();
        }
        else if (this.lead == SvaringState.Lead.Enemy)
        {
            this.enemyLeadSprite.hide();
        }
    }

    /**
     * Show player bet.
     */
    public final void showPlayerBet()
    {
        // The background is copied on every call, but the amount is shown only when it is
        // positive, so a zero bet leaves the area empty.
        this.playerBetView.copyBackground();
        final int betValue = this.svaringManager.getSvaringState().getPlayerBet();
        if (betValue > 0) this.playerBetView.showMoney(betValue);
    }

    /**
     * Hide player bet.
     */
    public final void hidePlayerBet()
    {
        this.playerBetView.hideMoney();
    }

    /**
     * Show enemy bet.
     */
    public final void showEnemyBet()
    {
        this.enemyBetView.copyBackground();
        final int betValue = this.svaringManager.getSvaringState().getEnemyBet();
        if (betValue > 0) this.enemyBetView.showMoney(betValue);
    }

    /**
     * Hide enemy bet.
     */
    public final void hideEnemyBet()
    {
        this.enemyBetView.hideMoney();
    }

    /**
     * Show kitty price.
     */
    public final void showKittyPrice()
    {
        this.kittyPriceView.copyBackground();
        final int kittyPrice = this.svaringManager.getSvaringState().getKittyPrice();
        // Unlike the bets, the kitty price is shown even when it is zero.
        this.kittyPriceView.showMoney(kittyPrice);
    }

    /**
     * Hide kitty price.
     */
    public final void hideKittyPrice()
    {
        this.kittyPriceView.hideMoney();
    }

    //-------------------------------------------------------
    // Realization of abstract methods
    //-------------------------------------------------------

    @Override
    public void resuming()
    {
        final CanvasGame canvasGame = this.getCanvasGame();
        final CanvasGraphics canvasGraphics = canvasGame.getCanvasGraphics();
        final Assets assets = Assets.getInstance((SVARA)canvasGame);

        // Create card surfaces for both players.
        final float canvasGameWidth = canvasGraphics.getWidth();
        // The field snapshots hold whatever the canvas shows in those rectangles when resuming
        // runs, so the table background must already be drawn there and no cards may be on it yet.
        this.playerField = canvasGraphics.copyArea(0.0f,
                                         this.geometry.get(Geometry.Parameter.PlayerFieldTopY),
                                         canvasGameWidth,
                                         this.geometry.get(Geometry.Parameter.FieldHeight));
        this.enemyField = canvasGraphics.copyArea(0.0f,
                                        this.geometry.get(Geometry.Parameter.EnemyFieldTopY),
                                        canvasGameWidth,
                                        this.geometry.get(Geometry.Parameter.FieldHeight));

        // Drawers survive a pause. Only the first resume creates them, and each later resume
        // reconfigures the same objects below.
        if (this.playerCardsDrawer == null)
        {
            this.playerCardsDrawer = new CardsDrawer(canvasGraphics);
        }
        if (this.enemyCardsDrawer == null)
        {
            this.enemyCardsDrawer = new CardsDrawer(canvasGraphics);
        }

        // Create lead sprites.
        final float x          = this.geometry.get(Geometry.Parameter.IndentHorizontal);
        final float leadWidth  = this.geometry.get(Geometry.Parameter.LeadWidth);
        final float leadHeight = this.geometry.get(Geometry.Parameter.LeadHeight);
        final float undefinedLeadTop = this.geometry.get(Geometry.Parameter.LeadUndefinedTopY);
        final float playerLeadTop    = this.geometry.get(Geometry.Parameter.LeadPlayerTopY);
        final float enemyLeadTop     = this.geometry.get(Geometry.Parameter.LeadEnemyTopY);
        // Sprites are recreated on every resume, replacing the ones released in disposing.
        this.undefinedLeadSprite = new Sprite(assets.lead, canvasGraphics, x, undefinedLeadTop, leadWidth, leadHeight);
        this.playerLeadSprite = new Sprite(assets.lead, canvasGraphics, x, playerLeadTop, leadWidth, leadHeight);
        this.enemyLeadSprite  = new Sprite(assets.lead, canvasGraphics, x, enemyLeadTop, leadWidth, leadHeight);

        // Configurate bid view.
        final float mvWidth    = this.geometry.get(Geometry.Parameter.MoneyViewWidth);
        final float mvHeight   = this.geometry.get(Geometry.Parameter.MoneyViewHeight);
        final float betViewX   = this.geometry.get(Geometry.Parameter.BetXLeft);
        final float betViewPY  = this.geometry.get(Geometry.Parameter.BetPlayerYTop);
        final float betViewEY  = this.geometry.get(Geometry.Parameter.BetEnemyYTop);
        final float textHeight = this.geometry.get(Geometry.Parameter.TextSymbolHeight);
        this.playerBetView = new MoneyView(canvasGraphics, assets.font, Colors.TEXT,
                                                     betViewX, betViewPY, mvWidth, mvHeight, textHeight);
        this.enemyBetView  = new MoneyView(canvasGraphics, assets.font, Colors.TEXT,
                                                     betViewX, betViewEY, mvWidth, mvHeight, textHeight);

        // Configurate kitty price view.
        final float  kpViewX = this.geometry.get(Geometry.Parameter.KittyPriceXLeft);
        final float  kpViewY = this.geometry.get(Geometry.Parameter.KittyPriceYTop);
        final float  kpViewW = this.geometry.get(Geometry.Parameter.KittyPriceWidth);
        final float  kpViewH = this.geometry.get(Geometry.Parameter.KittyPriceHeight);
        this.kittyPriceView = new MoneyView(canvasGraphics, assets.font, Colors.TEXT_KITTY,
                kpViewX, kpViewY, kpViewW, kpViewH, textHeight);
        this.kittyPriceView.setPremonitoryText("КОН = ");

        // Configurate cards positions.
        final float pcardsTop = this.geometry.get(Geometry.Parameter.PlayerCardsTopY);
        final float ecardsTop = this.geometry.get(Geometry.Parameter.EnemyCardsTopY);
        final float cardWidth = this.geometry.get(Geometry.Parameter.CardWidth);
        // Both rows of cards start at the same horizontal indent as the lead markers, at different
        // heights.
        this.playerCardsDrawer.configurate(x, pcardsTop, cardWidth);
        this.enemyCardsDrawer.configurate(x, ecardsTop, cardWidth);

        // Draw cards on fields.
        final int maxCardsCount = this.svaringManager.getSvaringState().getMaxCardsCount();
        // prepare gets the state's maximum card count and the card back image before any card is
        // drawn. presenting repeats this when that maximum changes.
        this.playerCardsDrawer.prepare(maxCardsCount, assets.cardBack);
        this.enemyCardsDrawer.prepare(maxCardsCount, assets.cardBack);
        final List<Card> playerCards = this.svaringManager.getSvaringState().getPlayerCards();
        final List<Card> enemyCards  = this.svaringManager.getSvaringState().getEnemyCards();
        this.playerCardsDrawer.draw(playerCards, assets);            // Draw player cards.
        this.enemyCardsDrawer.draw(enemyCards, assets);              // Draw enemy cards.
        // Lead, bets and kitty are drawn after the cards so they appear over them. updateLead also
        // sets lead, which later hide calls depend on.
        this.updateLead();
        // The positive-bet guard also skips the copyBackground inside showPlayerBet, so a zero bet
        // leaves that area untouched at this point.
        if (this.svaringManager.getSvaringState().getPlayerBet() > 0)
        {
            this.showPlayerBet();                                    // Show player bet.
        }
        if (this.svaringManager.getSvaringState().getEnemyBet() > 0)
        {
            this.showEnemyBet();                                     // Show enemy bet.
        }
        this.showKittyPrice();                                       // Show kitty price.
    }

    /**
     * Releases only what resuming recreates each time: the field snapshots, the markers and the
     * money views. The card drawers are kept.
     */
    @Override
    public void disposing()
    {
        // Dispose internal fields.
        this.playerField.dispose();
        this.enemyField.dispose();
        this.undefinedLeadSprite.dispose();
        this.playerLeadSprite.dispose();
        this.enemyLeadSprite.dispose();
        this.playerBetView.dispose();
        this.enemyBetView.dispose();
        this.kittyPriceView.dispose();
    }

    @Override
    public void presenting()
    {
        // Checks run in a fixed order each frame: maximum card count, player cards, added player
        // cards, enemy cards, added enemy cards, then bets, kitty price and lead. The
        // maximum-count change comes first, so both drawers are prepared before any card is drawn
        // in the same frame.
        final CanvasGame canvasGame = this.getCanvasGame();
        final Assets assets = Assets.getInstance((SVARA)canvasGame);

        // Change maximum cards count.
        if (this.svaringManager.getSvaringState().isMaxCardsCountChanged())
        {
            final int maxCardsCount = this.svaringManager.getSvaringState().getMaxCardsCount();
            this.playerCardsDrawer.prepare(maxCardsCount, assets.cardBack);
            this.enemyCardsDrawer.prepare(maxCardsCount, assets.cardBack);
        }

        // Показать игровое поле игрока.
        if (this.svaringManager.getSvaringState().isPlayerCardsChanged())
        {
            // Скрыть поинты и ставку.
            this.hideLead();
            // Overlays are hidden before drawPlayerField repaints the snapshot and are shown again
            // after the cards, so each is shown over the fresh field with a newly copied
            // background.
            this.hidePlayerBet();
            this.hideKittyPrice();

            // Нарисовать поле игрока.
            this.drawPlayerField();

            // Нарисовать карты игрока.
            final List<Card> playerCards = this.svaringManager.getSvaringState().getPlayerCards();
            // The whole hand is redrawn because the field was just wiped.
            this.playerCardsDrawer.draw(playerCards, assets);

            // Показать стоимость кона.
            this.showKittyPrice();
            // Показать ставку.
            this.showPlayerBet();

            // Возобновить поинты.
            this.updateLead();

            // Проиграть звук.
            if (!playerCards.isEmpty())
            {
                // No sound plays when the hand became empty, for example when the cards were
                // cleared.
                this.dubbing.play(Insonification.Name.CardDip);
            }
        }

        // Добавить карты в колоду игрока.
        final List<Card> playerCardsAdded = this.svaringManager.getSvaringState().getPlayerCardsAdded();
        // Added cards are drawn onto the existing field without wiping it, and only the new cards
        // are drawn.
        if (!playerCardsAdded.isEmpty())
        {
            // Скрыть поинты и ставку.
            this.hideLead();
            this.hidePlayerBet();
            this.hideKittyPrice();

            // Нарисовать добавленные в колоду игрока карты.
            final List<Card> playerCards = this.svaringManager.getSvaringState().getPlayerCards();
            for (int i = 0; i < playerCardsAdded.size(); ++i)
            {
                final Card card = playerCardsAdded.get(i);
                // Added cards are taken to be the last ones in the hand: with 5 cards held and 2
                // of them added, they are drawn at positions 3 and 4.
                final int  position = playerCards.size() - playerCardsAdded.size() + i;
                this.playerCardsDrawer.draw(card, position, assets);
            }

            // Показать стоимость кона.
            this.showKittyPrice();
            // Показать ставку.
            this.showPlayerBet();

            // Возобновить поинты.
            this.updateLead();

            // Проиграть звук.
            this.dubbing.play(Insonification.Name.CardDip);
        }

        // Показать игровое поле противника.
        if (this.svaringManager.getSvaringState().isEnemyCardsChanged())
        {
            // Скрыть поинты и ставку.
            this.hideLead();
            // The enemy branches mirror the player ones but hide and show only the enemy bet.
            this.hideEnemyBet();
            this.hideKittyPrice();

            // Нарисовать игровое поле.
            this.drawEnemyField();

            // Напечатать карты противника.
            final List<Card> enemyCards = this.svaringManager.getSvaringState().getEnemyCards();
            this.enemyCardsDrawer.draw(enemyCards, assets);

            // Показать стоимость кона.
            this.showKittyPrice();
            // Показать ставку.
            this.showEnemyBet();

            // Возобновить поинты.
            this.updateLead();

            // Проиграть звук.
            if (!enemyCards.isEmpty())
            {
                this.dubbing.play(Insonification.Name.CardDip);
            }
        }

        // Добавить карты в колоду противника.
        final List<Card> enemyCardsAdded = this.svaringManager.getSvaringState().getEnemyCardsAdded();
        if (!enemyCardsAdded.isEmpty())
        {
            // Скрыть поинты и ставку.
            this.hideLead();
            this.hideEnemyBet();
            this.hideKittyPrice();

            // Нарисовать добавленные в колоду карты.
            final List<Card> enemyCards = this.svaringManager.getSvaringState().getEnemyCards();
            for (int i = 0; i < enemyCardsAdded.size(); ++i)
            {
                final Card card = enemyCardsAdded.get(i);
                // Same tail placement as for the player: with 3 cards and 1 added, the new card is
                // drawn at position 2.
                final int  position = enemyCards.size() - enemyCardsAdded.size() + i;
                this.enemyCardsDrawer.draw(card, position, assets);
            }

            // Показать стоимость кона.
            this.showKittyPrice();
            // Показать ставку.
            this.showEnemyBet();

            // Возобновить поинты.
            this.updateLead();

            // Проиграть звук.
            this.dubbing.play(Insonification.Name.CardDip);
        }

        // Обновить ставку игрока (если это требуется).
        if (this.svaringManager.getSvaringState().isPlayerBetChanged())
        {
            // The player bet is redrawn without sound, and showPlayerBet itself shows nothing for
            // a bet of zero.
            this.hidePlayerBet();
            this.showPlayerBet();
        }

        // Обновить ставку противника (если это требуется).
        if (this.svaringManager.getSvaringState().isEnemyBetChanged())
        {
            this.hideEnemyBet();
            // A zero enemy bet is only hidden. A positive one is shown and a coin sound plays.
            if (this.svaringManager.getSvaringState().getEnemyBet() > 0)
            {
                this.showEnemyBet();
                this.dubbing.play(Insonification.Name.CoinRing);
            }
        }

        // Обновить стоимость кона (если это требуется).
        if (this.svaringManager.getSvaringState().isKittyPriceChanged())
        {
            // Hiding before showing erases the old amount before the new one is drawn.
            this.hideKittyPrice();
            this.showKittyPrice();
        }

        // Обновить поинты сторон (если это требуется).
        if (this.svaringManager.getSvaringState().isLeadChanged())
        {
            // hideLead must run before updateLead, because it relies on the old value of lead to
            // hide the right marker.
            this.hideLead();
            this.updateLead();
            final SvaringState.Lead lead = this.svaringManager.getSvaringState().getLead();
            // A coin sound plays for a change to a real lead, but not when the lead becomes None.
            if (lead != SvaringState.Lead.None)
            {
                this.dubbing.play(Insonification.Name.CoinRing);
            }
        }
    }

    /**
     * The table has no touch handling and always reports no update.
     */
    @Override
    public boolean updating(final List<Touchscreen.TouchEvent> touchEvents)
    {
        // Пустой метод.
        return false;
    }
}
