/*
 * Holds interleaved vertex attributes and optional 16-bit indices in native-order direct buffers
 * and passes them to OpenGL client arrays. Each vertex is laid out as position, then colour, then
 * texture coordinates, then normal, and only the enabled parts are present. Floats are stored as
 * their raw bits in an IntBuffer. Callers fill the data with setVertices and setIndices, then call
 * bind, draw and unbind in that order.
 */
package com.evnoza.arnold.framework.gl;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.ShortBuffer;

public class Vertices {
    public enum Format {Vertices2D, Vertices3D}

    public static final int COLOR_COMPONENTS_COUNT = 4; //rgba
    public static final int TEXTURE_DIMENSIONS_COUNT = 2; // UV
    public static final int NORMAL_DIMENSIONS_COUNT = 3; // X, Y, Z

    public final int vertexStride;

    public final int[] vertexArray;
    public final IntBuffer vertexBuffer;

    public final ShortBuffer indexBuffer;

    public final int positionSize;

    public final boolean hasColors;
    public final boolean hasTexCoords;
    public final boolean hasNormals;

    public Vertices(Format format, int verticesCount, int indexCount, boolean hasColors, boolean hasTexCoords, boolean hasNormals) {
        switch (format) {
            case Vertices3D:
                this.positionSize = 3;
                break;
            default:
                this.positionSize = 2;
                break;
        }

        this.hasColors = hasColors;
        this.hasTexCoords = hasTexCoords;
        this.hasNormals = hasNormals;

        // Floats per vertex: a 2D vertex with texture coordinates only, as SpriteBatcher uses, is
        // 2 + 2 = 4, which gives a stride of 16 bytes.
        int vertexSize = positionSize + (hasColors ? COLOR_COMPONENTS_COUNT : 0) + (hasTexCoords ? TEXTURE_DIMENSIONS_COUNT : 0) + (hasNormals ? NORMAL_DIMENSIONS_COUNT : 0);
        this.vertexArray = new int[verticesCount * vertexSize];
        this.vertexStride = 4 * vertexSize; // 4 bytes per integer * vertexSize
        ByteBuffer buffer = ByteBuffer.allocateDirect(verticesCount * vertexStride);
        // Native order lets the driver read the buffer's bytes directly as its own floats and
        // shorts.
        buffer.order(ByteOrder.nativeOrder());
        this.vertexBuffer = buffer.asIntBuffer();

        // With no indices, indexBuffer is null and draw falls back to glDrawArrays; setIndices and
        // getIndicesLimit must not be called then.
        if (indexCount > 0) {
            buffer = ByteBuffer.allocateDirect(indexCount * 2); // 2 bytes per short
            buffer.order(ByteOrder.nativeOrder());
            this.indexBuffer = buffer.asShortBuffer();
        } else {
            this.indexBuffer = null;
        }
    }

    public void setVertices(float[] vertices, int offset, int length) {
        ((Buffer) vertexBuffer).clear();

        for (int i = 0; i < length; i++) {
            // Raw bits keep each float's exact bit pattern, so the int buffer holds the same bytes
            // a float buffer would. length counts floats, not vertices.
            vertexArray[i] = Float.floatToRawIntBits(vertices[offset + i]);
        }

        // The flip after this put sets the limit to length, and getVerticesLimit reads that limit.
        vertexBuffer.put(vertexArray, 0, length);
        ((Buffer) vertexBuffer).flip();
    }

    public void setIndices(short[] indices, int offset, int length) {
        ((Buffer) indexBuffer).clear();
        indexBuffer.put(indices, offset, length);
        ((Buffer) indexBuffer).flip();
    }

    public void bind(OpenGL gl) {
        gl.glEnableClientState(OpenGL.Array.Vertex);
        ((Buffer) vertexBuffer).position(0);
        gl.glVertexPointer(positionSize, OpenGL.Type.Float, vertexStride, vertexBuffer);

        int offset = positionSize;

        if (hasColors) {
            gl.glEnableClientState(OpenGL.Array.Color);
            ((Buffer) vertexBuffer).position(offset);
            gl.glColorPointer(COLOR_COMPONENTS_COUNT, OpenGL.Type.Float, vertexStride, vertexBuffer);
            offset += COLOR_COMPONENTS_COUNT;
        }

        if (hasTexCoords) {
            gl.glEnableClientState(OpenGL.Array.TextureCoord);
            ((Buffer) vertexBuffer).position(hasColors ? positionSize + COLOR_COMPONENTS_COUNT : positionSize);
            gl.glTexCoordPointer(TEXTURE_DIMENSIONS_COUNT, OpenGL.Type.Float, vertexStride, vertexBuffer);
            offset += TEXTURE_DIMENSIONS_COUNT;
        }

        if (hasNormals) {
            gl.glEnableClientState(OpenGL.Array.Normal);
            ((Buffer) vertexBuffer).position(offset);
            gl.glNormalPointer(OpenGL.Type.Float, vertexStride, vertexBuffer);
        }
    }

    public void unbind(OpenGL gl) {
        if (hasTexCoords) {
            gl.glDisableClientState(OpenGL.Array.TextureCoord);
        }

        if (hasColors) {
            gl.glDisableClientState(OpenGL.Array.Color);
        }

        if (hasNormals) {
            gl.glDisableClientState(OpenGL.Array.Normal);
        }

        gl.glDisableClientState(OpenGL.Array.Vertex);
    }

    public void draw(OpenGL gl, OpenGL.Primitive primitive) {
        // With no range given, the whole filled range is drawn: all indices, or all vertices when
        // there is no index buffer.
        draw(gl, primitive, 0, indexBuffer != null ? getIndicesLimit() : getVerticesLimit());
    }

    public void draw(OpenGL gl, OpenGL.Primitive primitive, int offset, int length) {
        if (indexBuffer != null) {
            ((Buffer) indexBuffer).position(offset);
            gl.glDrawElements(primitive, length, OpenGL.Type.UnsignedShort, indexBuffer);
        } else {
            gl.glDrawArrays(primitive, offset, length);
        }
    }

    public int getIndicesLimit() {
        return indexBuffer.limit();
    }

    public int getVerticesLimit() {
        // Ints in use divided by ints per vertex: 48 ints at 4 per vertex gives 12 vertices.
        return vertexBuffer.limit() / (vertexStride / 4);
    }
}
