package com.evnoza.arnold.framework.gl;

import com.evnoza.arnold.framework.Pixmap;

/**
 * The short createTexture form passes applyFilters false. Subclasses do the loading in
 * creatingTexture.
 */
public abstract class TexFactory {
    public Texture createTexture(String fileName, Pixmap.Format format) {
        return creatingTexture(fileName, format, false);
    }

    public Texture createTexture(String fileName, Pixmap.Format format, boolean applyFilters) {
        return creatingTexture(fileName, format, applyFilters);
    }

    abstract public Texture creatingTexture(String fileName, Pixmap.Format format, boolean applyFilters);
}
