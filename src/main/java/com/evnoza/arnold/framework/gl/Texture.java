/*
 * Declares what a texture offers the gl package: its size, filter settings, binding to a context,
 * upload and release.
 */
package com.evnoza.arnold.framework.gl;

public interface Texture {
    float getWidth();

    float getHeight();

    void setFilters(OpenGL.FilterValue minFilter, OpenGL.FilterValue magFilter);

    void applyFilters(OpenGL gl);

    void bind(OpenGL gl);

    void unbind(OpenGL gl);

    void upload(OpenGL gl, OpenGLUtils glUtils);

    void delete(OpenGL gl);

    void dispose(OpenGL gl);
}
