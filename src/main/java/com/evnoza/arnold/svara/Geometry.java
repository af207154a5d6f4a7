/*
 * Computes the on-screen layout of the card table from the canvas size and the card images, and
 * stores each result in a public float field. Callers read the fields directly or through get with
 * a Parameter constant. calculate must run before any field is read, because every field stays
 * zero until then. Card size comes first: cards are a third of the screen width, shrunk if too
 * tall. The card rows are centred on the one-third and two-thirds height lines. Buttons, lead
 * marker, bets and kitty price are then sized from the menu button.
 */
package com.evnoza.arnold.svara;

import com.evnoza.arnold.framework.Pixmap;

import java.util.ArrayList;
import java.util.List;

public class Geometry
{
	/**
	 * Names each value that get can return. The derived helper lines halfHeight, twoThirdsHeight
	 * and oneThirdHeight have no constant here.
	 */
	public enum Parameter
	{
		IndentHorizontal,
		IndentVertical,
		PlayerFieldTopY,
		EnemyFieldTopY,
		FieldHeight,
		ButtonMenuWidth,
		ButtonMenuHeight,
		ButtonMenuLeftX,
		ButtonMenuTopY,
		ButtonMenuCenterX,
		ButtonMenuCenterY,
		ButtonMoneyWidth,
		ButtonMoneyHeight,
		ButtonMoneyLeftX,
		ButtonMoneyTopY,
		ButtonMoneyCenterX,
		ButtonMoneyCenterY,
		TextSymbolHeight,
		MoneyViewWidth,
		MoneyViewHeight,
		LeadWidth,
		LeadHeight,
		LeadUndefinedTopY,
		LeadPlayerTopY,
		LeadEnemyTopY,
		BetXLeft,
		BetPlayerYTop,
		BetEnemyYTop,
		KittyPriceXLeft,
		KittyPriceYTop,
		KittyPriceWidth,
		KittyPriceHeight,
		PlayerCardsTopY,
		EnemyCardsTopY,
		CardWidth,
	}
	
	/**
	 * Returns the image with the largest height-to-width ratio, starting from the card back. It
	 * then checks the 36 faces: four suits of Ace down to Six. The comparison is strict, so on a
	 * tie the earlier image is kept, and the back wins over any face of equal shape.
	 */
	public final Pixmap findTallestCard(Assets assets)
	{
		Pixmap currentCard = assets.cardBack;
		float currentAspect = getAspectRatio(currentCard);
		
		List<Pixmap> cards = new ArrayList<Pixmap>();
		cards.add(assets.cardAceClubs);
		cards.add(assets.cardAceSpades);
		cards.add(assets.cardAceHearts);
		cards.add(assets.cardAceDiamonds);
		cards.add(assets.cardKingClubs);
		cards.add(assets.cardKingSpades);
		cards.add(assets.cardKingHearts);
		cards.add(assets.cardKingDiamonds);
		cards.add(assets.cardQueenClubs);
		cards.add(assets.cardQueenSpades);
		cards.add(assets.cardQueenHearts);
		cards.add(assets.cardQueenDiamonds);
		cards.add(assets.cardJackClubs);
		cards.add(assets.cardJackSpades);
		cards.add(assets.cardJackHearts);
		cards.add(assets.cardJackDiamonds);
		cards.add(assets.cardTenClubs);
		cards.add(assets.cardTenSpades);
		cards.add(assets.cardTenHearts);
		cards.add(assets.cardTenDiamonds);
		cards.add(assets.cardNineClubs);
		cards.add(assets.cardNineSpades);
		cards.add(assets.cardNineHearts);
		cards.add(assets.cardNineDiamonds);
		cards.add(assets.cardEightClubs);
		cards.add(assets.cardEightSpades);
		cards.add(assets.cardEightHearts);
		cards.add(assets.cardEightDiamonds);
		cards.add(assets.cardSevenClubs);
		cards.add(assets.cardSevenSpades);
		cards.add(assets.cardSevenHearts);
		cards.add(assets.cardSevenDiamonds);
		cards.add(assets.cardSixClubs);
		cards.add(assets.cardSixSpades);
		cards.add(assets.cardSixHearts);
		cards.add(assets.cardSixDiamonds);
		
		for (int index = 0; index < cards.size(); ++index)
		{
			Pixmap card2 = cards.get(index);
			float aspect2 = getAspectRatio(card2);
			if (aspect2 > currentAspect)
			{
				currentCard = card2;
				currentAspect = aspect2;
			}
		}
		
		return currentCard;
	}
	
	/**
	 * Height divided by width, so a 200x300 image gives 1.5. A zero width returns the bare height
	 * instead of dividing by zero.
	 */
	public final float getAspectRatio(Pixmap pixmap)
	{
		float width = pixmap.getWidth();
		float height = pixmap.getHeight();
		return (width != 0) ? height / width : height;
	}
	
	public float indentHorizontal;
	public float indentVertical;
	
	/**
	 * width and height are the canvas size in pixels. Later steps read fields set by earlier ones,
	 * so the order of assignments matters.
	 */
	public void calculate(float width, float height, Assets assets)
	{
		indentHorizontal = width * 0.03f;
		indentVertical = height * 0.02f;
		cardWidth = width * 0.33f;
		Pixmap tallestCard = findTallestCard(assets);
		// Scales the tallest card to cardWidth while keeping its ratio. On a 1080x1920 canvas,
		// cardWidth is 356.4, and a 200x300 card gives a height of 534.6.
		float cardHeight = (cardWidth * tallestCard.getHeight()) / tallestCard.getWidth();
		// Allows each row a third of the height minus the horizontal indent. For 1920 high and
		// 1080 wide this is 640 - 32.4 = 607.6, so 534.6 fits.
		float heightMaxAvailable = height / 3 - indentHorizontal;
		// In landscape at 1920x1080 the limit is 360 - 57.6 = 302.4. A 950.4 card height is cut to
		// 302.4, and the width is recomputed as 201.6 to keep the 2:3 shape.
		if (cardHeight > heightMaxAvailable)
		{
			cardHeight = heightMaxAvailable;
			cardWidth = (cardHeight * tallestCard.getWidth()) / tallestCard.getHeight();
		}
		// Centres the player row on the two-thirds line and the enemy row on the one-third line.
		// fieldHeight therefore always comes out as height / 3, because cardHeight cancels.
		playerCardsTopY = (2 * height / 3) - (cardHeight / 2);
		enemyCardsTopY = (1 * height / 3) - (cardHeight / 2);
		playerFieldTopY = height / 2;
		enemyFieldTopY = enemyCardsTopY;
		fieldHeight = playerCardsTopY - enemyCardsTopY;
		buttonMenuWidth = width * 0.3f;
		buttonMenuHeight = height * 0.1f;
		buttonMenuLeftX = width - indentHorizontal - buttonMenuWidth;
		buttonMenuTopY = indentVertical;
		buttonMenuCenterX = buttonMenuLeftX + (buttonMenuWidth / 2);
		// The label point sits at 58.8% of the button height, below the midpoint. The same factor
		// is reused for the money button, bets and kitty price.
		buttonMenuCenterY = buttonMenuTopY + (buttonMenuHeight * 0.588f);
		// Text height grows with the square root of the button area. A 324x192 button gives 0.7 *
		// sqrt(62208 / 7), about 66.
		textSymbolHeight = 0.7f * (float)Math.sqrt(buttonMenuWidth * buttonMenuHeight / 7);
		buttonMoneyWidth = buttonMenuWidth;
		buttonMoneyHeight = buttonMenuHeight;
		buttonMoneyLeftX = indentHorizontal;
		buttonMoneyTopY = indentVertical;
		buttonMoneyCenterX = buttonMoneyLeftX + (buttonMoneyWidth / 2);
		buttonMoneyCenterY = buttonMoneyTopY + (buttonMoneyHeight * 0.588f);
		// The local leadHeight first holds the scale factor that maps the lead image height onto
		// the button height. For a 100x50 image and a 192 button, that factor is 3.84, giving a
		// width of 384.
		float leadHeight = buttonMenuHeight;
		leadHeight /= assets.lead.getHeight();
		float leadWidth = leadHeight * assets.lead.getWidth();
		// After the width is derived, the local is reset to the button height. The this. prefixes
		// are needed because the locals shadow the fields.
		leadHeight = buttonMenuHeight;
		this.leadWidth = leadWidth;
		this.leadHeight = leadHeight;
		// These helper lines must be set before the lead, bet and kitty positions below use them.
		halfHeight = height / 2;
		twoThirdsHeight = height * 2 / 3;
		oneThirdHeight = height * 1 / 3;
		leadUndefinedTopY = halfHeight - (leadHeight / 2);
		leadPlayerTopY = twoThirdsHeight - (leadHeight / 2);
		leadEnemyTopY = oneThirdHeight - (leadHeight / 2);
		moneyViewWidth = buttonMoneyWidth;
		moneyViewHeight = buttonMoneyHeight;
		// Centres a money-button-wide box horizontally. Each bet top is offset so that its 0.588
		// label point lands on the one-third or two-thirds line.
		betXLeft = width / 2 - buttonMoneyWidth / 2;
		betPlayerYTop = twoThirdsHeight - buttonMoneyHeight * 0.588f;
		betEnemyYTop = oneThirdHeight - buttonMoneyHeight * 0.588f;
		// The kitty price spans the full width and is anchored to the half-height line.
		kittyPriceXLeft = 0;
		kittyPriceYTop = halfHeight - buttonMoneyHeight * 0.588f;
		kittyPriceWidth = width;
		kittyPriceHeight = buttonMenuHeight;
	}
	
	public float buttonMenuWidth;
	public float buttonMenuHeight;
	public float buttonMenuLeftX;
	public float buttonMenuTopY;
	public float buttonMenuCenterX;
	public float buttonMenuCenterY;
	
	public float buttonMoneyWidth;
	public float buttonMoneyHeight;
	public float buttonMoneyLeftX;
	public float buttonMoneyTopY;
	public float buttonMoneyCenterX;
	public float buttonMoneyCenterY;
	
	public float textSymbolHeight;
	
	public float playerFieldTopY;
	public float enemyFieldTopY;
	public float fieldHeight;
	
	public float halfHeight;
	public float twoThirdsHeight;
	public float oneThirdHeight;
	
	public float leadUndefinedTopY;
	public float leadPlayerTopY;
	public float leadEnemyTopY;
	public float leadWidth;
	public float leadHeight;
	
	public float moneyViewWidth;
	public float moneyViewHeight;
	
	public float betXLeft;
	public float betPlayerYTop;
	public float betEnemyYTop;
	
	public float kittyPriceXLeft;
	public float kittyPriceYTop;
	public float kittyPriceWidth;
	public float kittyPriceHeight;
	
	public float playerCardsTopY;
	public float enemyCardsTopY;
	public float cardWidth;
	
	/**
	 * Maps a Parameter to the matching field value as last set by calculate.
	 */
	public float get(Parameter param)
	{
		switch (param)
		{
			case IndentHorizontal:
			{
				return indentHorizontal;
			}
			case IndentVertical:
			{
				return indentVertical;
			}
			case PlayerFieldTopY:
			{
				return playerFieldTopY;
			}
			case EnemyFieldTopY:
			{
				return enemyFieldTopY;
			}
			case FieldHeight:
			{
				return fieldHeight;
			}
			case ButtonMenuWidth:
			{
				return buttonMenuWidth;
			}
			case ButtonMenuHeight:
			{
				return buttonMenuHeight;
			}
			case ButtonMenuLeftX:
			{
				return buttonMenuLeftX;
			}
			case ButtonMenuTopY:
			{
				return buttonMenuTopY;
			}
			case ButtonMenuCenterX:
			{
				return buttonMenuCenterX;
			}
			case ButtonMenuCenterY:
			{
				return buttonMenuCenterY;
			}
			case TextSymbolHeight:
			{
				return textSymbolHeight;
			}
			case ButtonMoneyWidth:
			{
				return buttonMoneyWidth;
			}
			case ButtonMoneyHeight:
			{
				return buttonMoneyHeight;
			}
			case ButtonMoneyLeftX:
			{
				return buttonMoneyLeftX;
			}
			case ButtonMoneyTopY:
			{
				return buttonMoneyTopY;
			}
			case ButtonMoneyCenterX:
			{
				return buttonMoneyCenterX;
			}
			case ButtonMoneyCenterY:
			{
				return buttonMoneyCenterY;
			}
			case MoneyViewWidth:
			{
				return moneyViewWidth;
			}
			case MoneyViewHeight:
			{
				return moneyViewHeight;
			}
			case LeadWidth:
			{
				return leadWidth;
			}
			case LeadHeight:
			{
				return leadHeight;
			}
			case LeadUndefinedTopY:
			{
				return leadUndefinedTopY;
			}
			case LeadPlayerTopY:
			{
				return leadPlayerTopY;
			}
			case LeadEnemyTopY:
			{
				return leadEnemyTopY;
			}
			case BetXLeft:
			{
				return betXLeft;
			}
			case BetPlayerYTop:
			{
				return betPlayerYTop;
			}
			case BetEnemyYTop:
			{
				return betEnemyYTop;
			}
			case KittyPriceXLeft:
			{
				return kittyPriceXLeft;
			}
			case KittyPriceYTop:
			{
				return kittyPriceYTop;
			}
			case KittyPriceWidth:
			{
				return kittyPriceWidth;
			}
			case KittyPriceHeight:
			{
				return kittyPriceHeight;
			}
			case PlayerCardsTopY:
			{
				return playerCardsTopY;
			}
			case EnemyCardsTopY:
			{
				return enemyCardsTopY;
			}
			case CardWidth:
			{
				return cardWidth;
			}
		}
		// Needed because the switch has no default. No current constant reaches it.
		return 0;
	}
}
