/*
 * Collects textured quads on the CPU and draws them with one indexed triangle call. beginBatch
 * binds the texture and rewinds the write position. Each drawSprite appends four vertices of x, y,
 * u, v to vertexData. endBatch copies the filled part into a Vertices object and draws spriteCount
 * times six indices. The index buffer is built once in the constructor, because every quad reuses
 * the same two-triangle pattern over its own four vertices.
 */
package com.evnoza.arnold.framework.gl;

public class SpriteBatcher {
    /**
     * Sixteen floats per sprite and no bounds check, so drawing more than spriteCapacity sprites
     * between beginBatch and endBatch runs past the end of this array.
     */
    public final float[] vertexData;
    public final Vertices vertices;
    public int bufferIndex;
    public int spriteCount;

    /**
     * Two triangles per quad, 0-1-2 and 2-3-0, which share the diagonal from vertex 0 to vertex 2.
     */
    public final static short[] INDICES = {0, 1, 2, 2, 3, 0};
    public final static int INDICES_PER_SPRITE = INDICES.length;

    public SpriteBatcher(int spriteCapacity) {
        this.vertexData = new float[spriteCapacity * 4 * 4]; // vertices per sprite multiplied by value per vertex
        this.vertices = new Vertices(Vertices.Format.Vertices2D, spriteCapacity * 4, spriteCapacity * INDICES_PER_SPRITE, false, true, false);

        // fill indices with predefined values.
        int capacityIndices = spriteCapacity * INDICES_PER_SPRITE;
        short[] indices = new short[capacityIndices];
        short vertex = 0;

        // Each pass fills one quad's six indices and moves the base vertex on by four, so the
        // second quad gets 4, 5, 6, 6, 7, 4.
        for (int i = 0; i < capacityIndices; i += INDICES_PER_SPRITE, vertex += 4) {
            for (int j = 0; j < INDICES.length; j++) {
                indices[i + j] = (short) (vertex + INDICES[j]);
            }
        }

        vertices.setIndices(indices, 0, indices.length);
        bufferIndex = 0;
        spriteCount = 0;
    }

    public void beginBatch(OpenGL gl, Texture texture) {
        // The texture stays bound after endBatch, because nothing in this class unbinds it; old
        // floats are simply overwritten by the next sprites.
        texture.bind(gl);
        bufferIndex = 0;
        spriteCount = 0;
    }

    public void drawSprite(TextureRegion textureRegion, float x, float y, float width, float height) {
        // Corners lie half the size either side of the centre: x 10, y 20, width 4, height 2 give
        // (8,19), (12,19), (12,21), (8,21) in vertex order.
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        float x1 = x - halfWidth;
        float y1 = y - halfHeight;
        float x2 = x + halfWidth;
        float y2 = y + halfHeight;

        // vertex 0
        vertexData[bufferIndex++] = x1;
        vertexData[bufferIndex++] = y1;
        // The lower edge y1 is paired with bottomV, so the region's startY row maps to the upper
        // edge y2.
        vertexData[bufferIndex++] = textureRegion.getLeftU();
        vertexData[bufferIndex++] = textureRegion.getBottomV();
        // vertex 1
        vertexData[bufferIndex++] = x2;
        vertexData[bufferIndex++] = y1;
        vertexData[bufferIndex++] = textureRegion.getRightU();
        vertexData[bufferIndex++] = textureRegion.getBottomV();
        // vertex 2
        vertexData[bufferIndex++] = x2;
        vertexData[bufferIndex++] = y2;
        vertexData[bufferIndex++] = textureRegion.getRightU();
        vertexData[bufferIndex++] = textureRegion.getTopV();
        // vertex 3
        vertexData[bufferIndex++] = x1;
        vertexData[bufferIndex++] = y2;
        vertexData[bufferIndex++] = textureRegion.getLeftU();
        vertexData[bufferIndex++] = textureRegion.getTopV();

        spriteCount++;
    }

    public void drawSprite(TextureRegion textureRegion, float x, float y, float width, float height, float angleDegrees) {
        float halfWidth = width / 2;
        float halfHeight = height / 2;
        // Converts degrees to radians. Each corner offset (dx, dy) of plus or minus halfWidth and
        // halfHeight is then turned about the centre as dx·cos − dy·sin, dx·sin + dy·cos.
        double angle = angleDegrees * 0.017453294f;
        float cosinus = (float) Math.cos(angle);
        float sinus = (float) Math.sin(angle);

        // Example: at 90 degrees (cos about 0, sin 1) with halfWidth 2, halfHeight 1 and centre
        // (0,0), vertex 0 lands at about (1, -2).
        float x1 = x - halfWidth * cosinus - (-halfHeight) * sinus;
        float y1 = y - halfWidth * sinus + (-halfHeight) * cosinus;
        float x2 = x + halfWidth * cosinus - (-halfHeight) * sinus;
        float y2 = y + halfWidth * sinus + (-halfHeight) * cosinus;
        float x3 = x + halfWidth * cosinus - halfHeight * sinus;
        float y3 = y + halfWidth * sinus + halfHeight * cosinus;
        float x4 = x - halfWidth * cosinus - halfHeight * sinus;
        float y4 = y - halfWidth * sinus + halfHeight * cosinus;

        // vertex 0
        vertexData[bufferIndex++] = x1;
        vertexData[bufferIndex++] = y1;
        vertexData[bufferIndex++] = textureRegion.getLeftU();
        vertexData[bufferIndex++] = textureRegion.getBottomV();
        // vertex 1
        vertexData[bufferIndex++] = x2;
        vertexData[bufferIndex++] = y2;
        vertexData[bufferIndex++] = textureRegion.getRightU();
        vertexData[bufferIndex++] = textureRegion.getBottomV();
        // vertex 2
        vertexData[bufferIndex++] = x3;
        vertexData[bufferIndex++] = y3;
        vertexData[bufferIndex++] = textureRegion.getRightU();
        vertexData[bufferIndex++] = textureRegion.getTopV();
        // vertex 3
        vertexData[bufferIndex++] = x4;
        vertexData[bufferIndex++] = y4;
        vertexData[bufferIndex++] = textureRegion.getLeftU();
        vertexData[bufferIndex++] = textureRegion.getTopV();

        spriteCount++;
    }

    public void endBatch(OpenGL gl) {
        // With no sprites the upload and the draw are both skipped.
        if (spriteCount == 0) {
            return;
        }
        // Only the bufferIndex floats written in this batch are uploaded, 16 per sprite.
        vertices.setVertices(vertexData, 0, bufferIndex);
        vertices.bind(gl);
        // The indices were fixed in the constructor, so the first spriteCount × 6 of them cover
        // exactly the quads written.
        vertices.draw(gl, OpenGL.Primitive.Triangles, 0, spriteCount * INDICES_PER_SPRITE);
        vertices.unbind(gl);
    }
}
