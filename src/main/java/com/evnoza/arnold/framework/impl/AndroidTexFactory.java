/*
 * Each creatingTexture call reads the asset again through the AssetsLoader and wraps the new
 * pixmap in an AndroidTexture; nothing is cached here.
 */
package com.evnoza.arnold.framework.impl;

import com.evnoza.arnold.framework.AssetsLoader;
import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.gl.TexFactory;
import com.evnoza.arnold.framework.gl.Texture;

/**
 * Builds textures from asset pictures; the upload waits for the GL thread (Texture.upload).
 */
public class AndroidTexFactory extends TexFactory {

    /**
     * The loader decides how pixmaps are decoded; this class only passes on the name and the
     * format.
     */
    public final AssetsLoader assets;

    public AndroidTexFactory(AssetsLoader assets) {
        this.assets = assets;
    }

    @Override
    public Texture creatingTexture(String fileName, Pixmap.Format format, boolean buildMipMaps) {
        return new AndroidTexture(assets.loadPixmap(fileName, format), buildMipMaps);
    }
}
