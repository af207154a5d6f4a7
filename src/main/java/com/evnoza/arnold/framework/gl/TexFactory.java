package com.evnoza.arnold.framework.gl;

import com.evnoza.arnold.framework.Pixmap;

/**
 * The short createTexture form passes buildMipMaps false. Subclasses do the loading in
 * creatingTexture.
 */
public abstract class TexFactory {
    public Texture createTexture(String fileName, Pixmap.Format format) {
        return creatingTexture(fileName, format, false);
    }

    public Texture createTexture(String fileName, Pixmap.Format format, boolean buildMipMaps) {
        return creatingTexture(fileName, format, buildMipMaps);
    }

    abstract public Texture creatingTexture(String fileName, Pixmap.Format format, boolean buildMipMaps);
}
