package com.evnoza.arnold.svara;

public class ButtonsGeometry {

    public static final float NEXT_PANEL_BUTTON_INDENTS_COUNT = 1.5f;

    /**
     * Five indents plus 1.5 for the next-panel button come off the width, and the rest is shared
     * by the five buttons' pixel widths. For example, width 1000 and indent 15 leave 902.5;
     * buttons totalling 600 px give a scale of about 1.5.
     */
    public static float getScale(float width, float indentHorizontal, Assets assets){
        return (width - 5f * indentHorizontal - indentHorizontal * NEXT_PANEL_BUTTON_INDENTS_COUNT)
            / (0f
            + assets.buttonCoin1.getWidth()
            + assets.buttonCoin2.getWidth()
            + assets.buttonCoin5.getWidth()
            + assets.buttonCoin10.getWidth()
            + assets.buttonOK.getWidth());
    }

    /**
     * The horizontal indent depends only on width and the vertical one only on height. For
     * example, 720 gives 21.6 horizontally and 14.4 vertically.
     */
    public static float getIndentHorizontal(float width){
        return width * 0.03f;
    }

    public static float getIndentVertical(float height){
        return height * 0.02f;
    }
}
