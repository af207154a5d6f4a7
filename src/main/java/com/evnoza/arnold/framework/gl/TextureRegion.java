/*
 * Turns a pixel rectangle of a texture into normalized U and V bounds. The last two constructor
 * arguments are added to the start, so they act as width and height: with width 256, startX 64 and
 * endX 32, leftU is 0.25 and rightU is 0.375.
 */
package com.evnoza.arnold.framework.gl;

public class TextureRegion {
    public final float leftU;
    public final float topV;
    public final float rightU;
    public final float bottomV;

    public TextureRegion(Texture texture, float startX, float startY, float endX, float endY) {
        this.leftU = startX / texture.getWidth();
        this.topV = startY / texture.getHeight();
        this.rightU = (startX + endX) / texture.getWidth();
        this.bottomV = (startY + endY) / texture.getHeight();
    }

    public float getLeftU() {
        return leftU;
    }

    public float getRightU() {
        return rightU;
    }

    public float getTopV() {
        return topV;
    }

    public float getBottomV() {
        return bottomV;
    }

}
