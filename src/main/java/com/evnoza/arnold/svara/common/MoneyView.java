/*
 * Displays a money amount as text in a TextView with an optional prefix; showMoney builds the
 * string, sets it and shows the view, and the other methods hand off to the view.
 */
package com.evnoza.arnold.svara.common;

import com.evnoza.arnold.framework.Color;
import com.evnoza.arnold.framework.Font;
import com.evnoza.arnold.framework.canvas.CanvasGraphics;

public class MoneyView
{
	public MoneyView(CanvasGraphics canvasGraphics, Font font, Color backColor,
			float xLeft, float yTop, float width, float height, float textIndent)
	{
		textView = new TextView(canvasGraphics, null, font, backColor, xLeft,
				yTop, width, height, textIndent);
		premonitoryText = "";
	}

	public void copyBackground()
	{
		textView.copyBackground();
	}

	public void dispose()
	{
		textView.dispose();
	}

	public void hideMoney()
	{
		textView.hide();
	}

	public void setPremonitoryText(String premonitoryText)
	{
		this.premonitoryText = premonitoryText;
	}

	public void showMoney(int money)
	{
		// Prefix "Total " and money 250 give "Total 250"; with the default empty prefix only the
		// number is shown.
		String text = premonitoryText + String.valueOf(money);
		textView.setText(text);
		textView.show();
	}

	public final TextView textView;
	public String premonitoryText;
}
