/*
 * Holds the lighting colours, opacity, shininess and bump strength of one surface, plus the asset
 * file names and textures of its ambient, diffuse, opacity and bump maps. The expected order is:
 * set the file names, call createTextures to turn each non-empty name into a texture, call
 * uploadTextures, then call enable before drawing and disable after it, and finally call
 * deleteTextures or dispose. The colours, values and names are serialized. The textures are
 * transient, so after deserialization they are null until createTextures runs again.
 */
package com.evnoza.arnold.framework.gl;

import com.evnoza.arnold.framework.Pixmap;

import java.io.Serializable;

public class Material implements Serializable {

    private static final long serialVersionUID = 6610969390591316089L;

    public final String name;

    /**
     * Load options for one map, passed by createTextures to the texture factory; a new instance
     * asks for ARGB8888 with mipmaps.
     */
    public static class TextureDescriptor {

        public Pixmap.Format preferredFormat = Pixmap.Format.ARGB8888;
        public boolean mipmapped = true;
    }

    // Color coefficients used for lighting.
    public float[] ambient = { 0.2f, 0.2f, 0.2f, 1.0f };
    public float[] diffuse = { 0.8f, 0.8f, 0.8f, 1.0f };
    public float[] specular = { 0.0f, 0.0f, 0.0f, 1.0f };
    public float[] emission = { 0.0f, 0.0f, 0.0f, 1.0f };
    /**
     * A value below 1 makes enable turn on alpha blending; setOpacity also copies it into the
     * alpha slot of the four colour arrays, which assigning this public field directly does not
     * do.
     */
    public float opacity = 1.0f;
    /**
     * Passed to glMaterialf in enable; setShininess caps it at 128, but direct assignment is not
     * capped.
     */
    public float shininess = 1.0f;
    /**
     * Sent to GL in enable only when a bump texture exists, so without one this value has no
     * effect.
     */
    public float bumping = 0.3f;

    /**
     * An empty name means the map has no texture; a null name makes createTextures throw, because
     * it calls isEmpty on each name.
     */
    public String ambientMapAssetFileName = "";
    public String diffuseMapAssetFileName = "";
    public String opacityMapAssetFileName = "";
    public String bumpMapAssetFileName = "";

    /**
     * Transient, so these are not written by serialization and are null after a read; null also
     * means the map is skipped by upload, bind, unbind and delete.
     */
    public transient Texture ambientTexture = null;
    public transient Texture diffuseTexture = null;
    public transient Texture opacityTexture = null;
    public transient Texture bumpTexture = null;

    /**
     * Gives the material an empty name.
     */
    public Material() {
        this("");
    }

    public Material(final String name) {
        this.name = name;
    }

    public float getBumping() {
        return bumping;
    }

    public void setAmbientMapAssetFileName(final String ambientMapAssetFileName) {
        this.ambientMapAssetFileName = ambientMapAssetFileName;
    }

    public void setBumpMapAssetFileName(final String bumpMapAssetFileName) {
        this.bumpMapAssetFileName = bumpMapAssetFileName;
    }

    public void setBumping(final float bumping) {
        this.bumping = bumping;
    }

    public void setDiffuseMapAssetFileName(final String diffuseMapAssetFileName) {
        this.diffuseMapAssetFileName = diffuseMapAssetFileName;
    }

    public void setOpacityMapAssetFileName(final String opacityMapAssetFileName) {
        this.opacityMapAssetFileName = opacityMapAssetFileName;
    }

    /**
     * Each map with a non-empty file name gets a texture from the factory, using that map's
     * descriptor for format and mipmapping; maps with empty names keep their current texture
     * field. Calling this twice replaces existing textures without deleting them. The specular and
     * emission descriptors are accepted but no texture is made from them.
     */
    public void createTextures(final TexFactory factory, 
                               final TextureDescriptor ambientMapDesc, 
                               final TextureDescriptor diffuseMapDesc,
                               final TextureDescriptor specularMapDesc,
                               final TextureDescriptor emissionMapDesc,
                               final TextureDescriptor opacityMapDesc,
                               final TextureDescriptor bumpMapDesc) {

        if (!ambientMapAssetFileName.isEmpty()) {
            ambientTexture = factory.createTexture(ambientMapAssetFileName,
                    ambientMapDesc.preferredFormat, ambientMapDesc.mipmapped);
        }
        if (!diffuseMapAssetFileName.isEmpty()) {
            diffuseTexture = factory.createTexture(diffuseMapAssetFileName,
                    diffuseMapDesc.preferredFormat, diffuseMapDesc.mipmapped);
        }
        if (!opacityMapAssetFileName.isEmpty()) {
            opacityTexture = factory.createTexture(opacityMapAssetFileName,
                    opacityMapDesc.preferredFormat, opacityMapDesc.mipmapped);
        }
        if (!bumpMapAssetFileName.isEmpty()) {
            bumpTexture = factory.createTexture(bumpMapAssetFileName,
                    bumpMapDesc.preferredFormat, bumpMapDesc.mipmapped);
        }
    }

    /**
     * Uploads textures to OpenGL.
     */
    public void uploadTextures(final OpenGL gl, final OpenGLUtils glUtils) {
        // Only textures made by createTextures exist here, so calling this first uploads nothing.
        if (ambientTexture != null) {
            ambientTexture.upload(gl, glUtils);
        }
        if (diffuseTexture != null) {
            diffuseTexture.upload(gl, glUtils);
        }
        if (opacityTexture != null) {
            opacityTexture.upload(gl, glUtils);
        }
        if (bumpTexture != null) {
            bumpTexture.upload(gl, glUtils);
        }

    }

    public void deleteTextures(final OpenGL gl) {
        if (ambientTexture != null) {
            ambientTexture.delete(gl);
        }
        if (diffuseTexture != null) {
            diffuseTexture.delete(gl);
        }
        if (opacityTexture != null) {
            opacityTexture.delete(gl);
        }
        if (bumpTexture != null) {
            bumpTexture.delete(gl);
        }
    }

    /** Should be only called while OpenGL context is current */
    public void disable(final OpenGL gl) {
        // Same test as in enable, so blending is switched off exactly when enable switched it on,
        // and the current colour goes back to opaque white.
        if (opacity < 1 || opacityTexture != null) {
            gl.glColor4f(1f, 1f, 1f, 1f);
            gl.glDisable(OpenGL.Cap.Blend);
        }
        if (ambientTexture != null) {
            // The same texture units as in enable: ambient 0, diffuse 1, opacity 2, bump 3.
            gl.glActiveTexture(0);
            ambientTexture.unbind(gl);
        }
        if (diffuseTexture != null) {
            gl.glActiveTexture(1);
            diffuseTexture.unbind(gl);
        }
        if (opacityTexture != null) {
            gl.glActiveTexture(2);
            opacityTexture.unbind(gl);
        }
        if (bumpTexture != null) {
            gl.glActiveTexture(3);
            bumpTexture.unbind(gl);
        }
    }

    /** Should be only called while OpenGL context is current */
    public void dispose(final OpenGL gl) {
        if (ambientTexture != null) {
            ambientTexture.dispose(gl);
        }
        if (diffuseTexture != null) {
            diffuseTexture.dispose(gl);
        }
        if (opacityTexture != null) {
            opacityTexture.dispose(gl);
        }
        if (bumpTexture != null) {
            bumpTexture.dispose(gl);
        }
    }

    /** Should be only called while OpenGL context is current */
    public void enable(final OpenGL gl) {
        // Colours apply to both faces; each array must hold four floats, RGB plus the alpha that
        // setOpacity keeps.
        gl.glMaterialfv(OpenGL.Face.FrontAndBack, OpenGL.MaterialParameter.Ambient, ambient, 0);
        gl.glMaterialfv(OpenGL.Face.FrontAndBack, OpenGL.MaterialParameter.Diffuse, diffuse, 0);
        gl.glMaterialfv(OpenGL.Face.FrontAndBack, OpenGL.MaterialParameter.Specular, specular, 0);
        gl.glMaterialfv(OpenGL.Face.FrontAndBack, OpenGL.MaterialParameter.Emission, emission, 0);
        gl.glMaterialf(OpenGL.Face.FrontAndBack, OpenGL.MaterialParameter.Shininess, shininess);

        // Blending is needed both for a uniform opacity below 1 and for per-pixel alpha from an
        // opacity map; for example, opacity 0.5 sets the current colour to white with alpha 0.5.
        if (opacity < 1 || opacityTexture != null) {
            gl.glEnable(OpenGL.Cap.Blend);
            gl.glBlendFunc(OpenGL.Factor.SrcAlpha, OpenGL.Factor.OneMinusSrcAlpha);
            gl.glColor4f(1f, 1f, 1f, opacity);
        }
        if (ambientTexture != null) {
            // Each map has its own fixed unit, so several maps can be bound at the same time.
            gl.glActiveTexture(0);
            ambientTexture.bind(gl);
        }
        if (diffuseTexture != null) {
            gl.glActiveTexture(1);
            diffuseTexture.bind(gl);
        }
        if (opacityTexture != null) {
            gl.glActiveTexture(2);
            opacityTexture.bind(gl);
        }
        if (bumpTexture != null) {
            gl.glActiveTexture(3);
            bumpTexture.bind(gl);

            gl.glMaterialf(OpenGL.Face.FrontAndBack, OpenGL.MaterialParameter.Bumping, bumping);
        }
    }

    public String getName() {
        return name;
    }

    /**
     * Only RGB is changed; alpha at index 3 keeps the value last set by setOpacity, as do the
     * three setters below.
     */
    public void setAmbient(final float r, final float g, final float b) {
        ambient[0] = r;
        ambient[1] = g;
        ambient[2] = b;
    }

    public void setDiffuse(final float r, final float g, final float b) {
        diffuse[0] = r;
        diffuse[1] = g;
        diffuse[2] = b;
    }

    public void setEmission(final float r, final float g, final float b) {
        emission[0] = r;
        emission[1] = g;
        emission[2] = b;
    }

    public void setSpecular(final float r, final float g, final float b) {
        specular[0] = r;
        specular[1] = g;
        specular[2] = b;
    }

    /**
     * Writing opacity into every colour's alpha keeps the lit colours consistent with the blending
     * test in enable.
     */
    public void setOpacity(final float opacity) {
        this.opacity = opacity;
        this.ambient[3] = opacity;
        this.diffuse[3] = opacity;
        this.specular[3] = opacity;
        this.emission[3] = opacity;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setShininess(final float shininess) {
        // Only an upper cap: 200 becomes 128, while negative values pass through unchanged.
        this.shininess = (shininess > 128) ? 128 : shininess;
    }
}
