/*
 * Screens of such a game draw through getGLGraphics and create textures through getTexFactory.
 */
package com.evnoza.arnold.framework.gl;

import com.evnoza.arnold.framework.BlindGame;

/**
 * A game rendered through OpenGL ES: BlindGame plus its graphics and texture factory.
 */
public interface GLGame extends BlindGame {

	GLGraphics getGLGraphics();

	TexFactory getTexFactory();
}
