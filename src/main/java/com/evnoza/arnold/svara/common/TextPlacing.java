/*
 * Lays text out inside a rectangle and draws it word by word. The constructor runs layout at once.
 * It splits the text on separators, measures each word with the painting, cuts words wider than
 * the box into pieces, groups words greedily into lines, then gives the lines and words their
 * coordinates. drawText only replays the stored positions, and getBottomY returns the lower edge
 * of the laid-out block. Newlines count as plain separators, so line breaks come only from the
 * width.
 */
package com.evnoza.arnold.svara.common;

import com.evnoza.arnold.framework.Color;
import com.evnoza.arnold.framework.Font;
import com.evnoza.arnold.framework.Painting;
import com.evnoza.arnold.framework.XY;

import java.util.ArrayList;
import java.util.List;

public class TextPlacing {
	
	/**
	 * Box and style for one layout; width drives wrapping and splitting, and height is used only
	 * for vertical alignment.
	 */
	public static class Parameters {
		public float xLeft = 0.0f;
		public float yTop = 0.0f;
		public float width = 10.0f;
		public float height = 10.0f;
		public float textSize = 10.0f;
		public HorizontalAlign horizontalAlign = DEFAULT_HORIZONTAL_ALIGN;
		public VerticalAlign verticalAlign = DEFAULT_VERTICAL_ALIGN;
		
		static public enum HorizontalAlign { Left, Center, Right, Edgewise };
		static public enum VerticalAlign { Top, Center, Bottom };
		
		public static final float DEFAULT_TEXT_SIZE = 10.0f;
		public static final HorizontalAlign DEFAULT_HORIZONTAL_ALIGN = HorizontalAlign.Center;
		public static final VerticalAlign DEFAULT_VERTICAL_ALIGN = VerticalAlign.Center;
	}
	
	public class Word {
		public String text;
		public float width;
		public float left;
	}
	
	public class Line {
		public List<Word> words = new ArrayList<Word>();
		public float top;
	}
	
	public TextPlacing(String text, Font font, Color color, Painting painting, Parameters parameters) {
		this.text = text;
		this.font = font;
		this.color = color;
		this.painting = painting;
		this.parameters = parameters;
		
		layout();
	}
	
	public void drawText() {
		final int lineCount = lines.size();
		
		for (int i = 0; i < lineCount; ++i) {
			Line line = lines.get(i);
			
			int wordCount = line.words.size();
			
			for (int j = 0; j < wordCount; ++j) {
				Word word = line.words.get(j);
				
				painting.drawText(word.text, word.left, line.top, font, parameters.textSize, color);
			}
		}
	}
	
	public float getBottomY() {
		return bottomY;
	}
	
	public final void layout() {
		// The order is fixed: words must be measured before splitting and grouping, and lines must
		// be grouped before they are positioned.
		List<Word> words = createWords(splitWords(text), parameters.textSize);
		
		splitOverlongWords(words, parameters.textSize);
		
		lines = groupIntoLines(words);
		
		bottomY = positionLines(lines);
	}

	public final List<String> splitWords(String text) {
		List<String> words = new ArrayList<String>();
		
		final int textLen = text.length();
		
		int wordIndex = 0;
		
		for (int i = 0; i < textLen; ++i) {
			if (isSeparator(text.charAt(i))) {
				if (i >= 0)
					words.add(text.substring(wordIndex, i));
				wordIndex = i + 1;
			}
		}
		
		if (wordIndex < textLen) {
			words.add(text.substring(wordIndex, textLen));
		}
		
		return words;
	}

	public final List<Word> createWords(List<String> wordStrings, float textSize) {
		List<Word> words = new ArrayList<Word>();
		
		final int wordCount = wordStrings.size();
		
		for (int i = 0; i < wordCount; ++i) {
			words.add(createWord(wordStrings.get(i), textSize));
		}
		
		return words;
	}

	public final void splitOverlongWords(List<Word> words, float textSize) {
		// the list grows while splitting, so its size is read on every pass
		for (int i = 0; i < words.size(); ++i) {
			Word word = words.get(i);
			
			if (word.width > parameters.width && parameters.width > 0) {
				// A word 250 wide in a box 100 wide gives splitCount 3. With 10 characters,
				// partLen is 3, which yields pieces of 3, 3 and 3 characters plus a last piece of
				// 1.
				final int splitCount = (int)Math.ceil(word.width / parameters.width);
				
				if (splitCount > 1) {
					final String s = word.text;

					final int lCount = s.length();
					final int partLen = lCount / splitCount;
					
					// A word with fewer characters than splitCount gets partLen 0 and stays whole
					// and overlong.
					if (partLen > 0) {
						List<Word> parts = new ArrayList<Word>();
						
						int k = 0;
						int k1 = partLen;
						
						while (k1 < lCount) {
							parts.add(createWord(s.substring(k, k1), textSize));
							k = k1;
							k1 += partLen;
						}
						
						if (k < lCount)
							parts.add(createWord(s.substring(k, lCount), textSize));
						
						words.remove(i);
						
						words.addAll(i, parts);
						
						// Skips past the inserted pieces so they are not examined again.
						i += parts.size() - 1;
					}
				}
			}
		}
	}

	/**
	 * Only the width is kept here; left is filled in later by positionWords.
	 */
	public final Word createWord(String text, float textSize) {
		XY size = painting.getTextBounds(text, font, textSize);
		
		Word word = new Word();
		
		word.text = text;
		word.width = size.x;
		
		return word;
	}

	/**
	 * A word always goes onto an empty line, even if it alone is wider than the box. The result
	 * always holds at least one line, which is empty when there are no words.
	 */
	public final List<Line> groupIntoLines(List<Word> words) {
		List<Line> lines = new ArrayList<Line>();
		
		final float spaceWidth = getSpaceWidth();
		
		Line curLine = new Line();
		float curLeft = 0.0f;
		
		lines.add(curLine);
		
		final int wordCount = words.size();
		
		for (int i = 0; i < wordCount; ++i) {
			Word word = words.get(i);
			
			// With width 100, space 5 and words 40 wide, the second word checks 40+40+5=85 and
			// stays, leaving curLeft at 85. The third word checks 85+40+5=130 and starts a new
			// line.
			if (curLine.words.size() > 0 && curLeft + word.width + spaceWidth > parameters.width) {
				curLine = new Line();
				lines.add(curLine);
				curLeft = 0.0f;
			}
			
			curLine.words.add(word);
			curLeft += word.width;
			
			if (curLine.words.size() > 1)
				curLeft += spaceWidth;
		}
		
		return lines;
	}
	
	public final float positionLines(List<Line> lines) {
		final int lineCount = lines.size();
		
		XY lineSize = painting.getTextBounds("UP", font, parameters.textSize);
		
		// Line height is 1.5 times the measured height of a sample string.
		final float lineHeight = lineSize.y * 1.5f;
		
		final float totalHeight = lineCount * lineHeight;
		
		float curTop;
		
		if (parameters.verticalAlign == Parameters.VerticalAlign.Top)
			curTop = parameters.yTop;
		else if (parameters.verticalAlign == Parameters.VerticalAlign.Center)
			curTop = parameters.yTop + (parameters.height - totalHeight) / 2.0f;
		else if (parameters.verticalAlign == Parameters.VerticalAlign.Bottom)
			curTop = parameters.yTop + parameters.height - totalHeight;
		else
			curTop = 0.0f;
		
		for (int i = 0; i < lineCount; i++) {
			Line line = lines.get(i);
			
			// Each line's top is set to the bottom of its slot. For example, yTop 0, height 100
			// and two centred lines of height 20 give curTop 30, tops 50 and 70, and a returned
			// bottom of 70.
			line.top = curTop + (i + 1) * lineHeight;
			
			positionWords(line);
		}
		
		return curTop + totalHeight;
	}
	
	/**
	 * Measures the line with one space between each pair of words, then picks the starting x from
	 * the alignment.
	 */
	public final void positionWords(Line line) {
		final int wordCount = line.words.size();
		
		final float spaceWidth = getSpaceWidth();
		
		float width = 0.0f;
		
		for (int i = 0; i < wordCount; ++i) {
			width += line.words.get(i).width;
		}
		
		width += spaceWidth * (wordCount - 1);
		
		float left;
		float spaceAdd = spaceWidth;
		
		if (parameters.horizontalAlign == Parameters.HorizontalAlign.Left)
			left = parameters.xLeft;
		else if (parameters.horizontalAlign == Parameters.HorizontalAlign.Center)
			left = parameters.xLeft + (parameters.width - width) / 2.0f;
		else if (parameters.horizontalAlign == Parameters.HorizontalAlign.Right)
			left = parameters.xLeft + parameters.width - width;
		else if (parameters.horizontalAlign == Parameters.HorizontalAlign.Edgewise) {
			left = parameters.xLeft;
			
			if (wordCount > 1) {
				// Edgewise spreads the leftover width evenly between words so the last word ends
				// at the right edge. Width 100 with words 20 and 30 gives spaceAdd 50 and lefts 0
				// and 70. A single word is left aligned.
				spaceAdd = (parameters.width - (width - spaceWidth * (wordCount - 1))) / (wordCount - 1);
			}
		} else
			left = 0.0f;
		
		for (int i = 0; i < wordCount; ++i) {
			Word word = line.words.get(i);
			
			word.left = left;
			
			left += word.width + spaceAdd;
		}
	}
	
	public final boolean isSeparator(char c) {
		for (char separator : SEPARATORS)
			if (c == separator)
				return true;
		
		return false;
	}
	
	public final float getSpaceWidth() {
		// The width of "S" at the current text size is used as the space width.
		return painting.getTextBounds("S", font, parameters.textSize).x * 1.0f;
	}
	
	public static final char NEWLINE = (char)"\n".codePointAt(0);
	public static final char TAB = (char)"\t".codePointAt(0);
	
	/**
	 * Only these characters end a word; newline and tab act just like a space.
	 */
	public static final char[] SEPARATORS = { NEWLINE, TAB, ' ', (char)160 };
	
	public final Parameters parameters;
	
	public final String text;
	public final Font font;
	public final Color color;
	
	public final Painting painting;
	
	public List<Line> lines;
	
	public float bottomY;
}
