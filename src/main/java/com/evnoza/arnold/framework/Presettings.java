/*
 * Mutable set of framework options, stored in public fields that also have plain getter and setter
 * pairs. Static defaults hold the shader names, the shader parameters and the two canvas pixel
 * formats, and the instance fields start from them. The two shader fields point to the same static
 * objects in every instance until a setter replaces them.
 */
package com.evnoza.arnold.framework;

import com.evnoza.arnold.framework.gl.OpenGL;

public class Presettings {// настройки параметров всех типов и значений, используемых инструментарием

	/**
	 * Created once when the class loads and shared by every instance through the field
	 * initializers below.
	 */
	public static final OpenGL.ShadersVariablesNames defaultShadersVariablesNames = new OpenGL.ShadersVariablesNames();
	public static final OpenGL.ShadersParameters defaultShadersParameters = new OpenGL.ShadersParameters();
	/**
	 * The background default is RGB565, which has no alpha. The top-layer default is ARGB4444,
	 * which keeps an alpha channel.
	 */
	public static final Pixmap.Format defaultCanvasGraphicsBackgroundFormat = Pixmap.Format.RGB565;
	public static final Pixmap.Format defaultCanvasGraphicsTopLayersFormat = Pixmap.Format.ARGB4444;

	/**
	 * The three input flags are all enabled by default.
	 */
	public boolean useAccelerometer = true;
	public boolean useKeyboard = true;
	public boolean useTouchscreen = true;
	/**
	 * Defaults to one layer. The setter does no range check, so zero or negative counts are stored
	 * unchanged.
	 */
	public int layersCount = 1;
	/**
	 * Flag paired with the two side sizes below, which default to 480 and 320. These are given as
	 * a wide and a narrow side, not as width and height.
	 */
	public boolean simulatePredefinedDimensions = false;
	public float screenWideSidePredefinedSize = 480;
	public float screenNarrowSidePredefinedSize = 320;

	/**
	 * The version starts at 1, and both shader source strings start empty until their setters are
	 * called.
	 */
	public int glVersion = 1;
	public String vertexShaderSourceCode = "";
	public String fragmentShaderSourceCode = "";
	/**
	 * These point to the shared static defaults until setShadersVariablesNames or
	 * setShadersParameters stores another object.
	 */
	public OpenGL.ShadersVariablesNames shadersVariablesNames = defaultShadersVariablesNames;
	public OpenGL.ShadersParameters shadersParameters = defaultShadersParameters;
	/**
	 * Log tag string, defaulting to GLInfo.
	 */
	public String glLogTag = "GLInfo";

	/**
	 * Copied from the static defaults, so a fresh instance uses RGB565 for the background and
	 * ARGB4444 for top layers.
	 */
	public Pixmap.Format canvasGraphicsBackgroundFormat = defaultCanvasGraphicsBackgroundFormat;
	public Pixmap.Format canvasGraphicsTopLayersFormat = defaultCanvasGraphicsTopLayersFormat;

	/**
	 * Defaults to 30 streams; the setter stores any value without bounds checking.
	 */
	public int soundPoolMaxStreamsCount = 30;

	/**
	 * Every accessor below only reads or assigns its matching public field, with no validation or
	 * side effects. A direct field write and a setter call therefore have the same effect.
	 */
	public boolean getUseAccelerometer() {
		return useAccelerometer;
	}

	public void setUseAccelerometer (boolean useAccelerometer) {
		this.useAccelerometer = useAccelerometer;
	}

	public boolean getUseKeyboard() {
		return useKeyboard;
	}

	public void setUseKeyboard (boolean useKeyboard) {
		this.useKeyboard = useKeyboard;
	}

	public boolean getUseTouchscreen() {
		return useTouchscreen;
	}

	public void setUseTouchscreen (boolean useTouchscreen) {
		this.useTouchscreen = useTouchscreen;
	}

	/**
	 * The parameter name differs from the field, but the assignment is a plain copy.
	 */
	public void setLayersCount (int layerCount) {
		this.layersCount = layerCount;
	}

	public int getLayersCount () {
		return layersCount;
	}

	public boolean getSimulatePredefinedDimensions () {
		return simulatePredefinedDimensions;
	}

	public void setSimulatePredefinedDimensions (boolean simulatePredefinedDimensions) {
		this.simulatePredefinedDimensions = simulatePredefinedDimensions;
	}

	public float getScreenWideSidePredefinedSize() {
		return screenWideSidePredefinedSize;
	}

	public void setScreenWideSidePredefinedSize (float screenWideSidePredefinedSize) {
		this.screenWideSidePredefinedSize = screenWideSidePredefinedSize;
	}

	public float getScreenNarrowSidePredefinedSize() {
		return screenNarrowSidePredefinedSize;
	}

	public void setScreenNarrowSidePredefinedSize (float screenNarrowSidePredefinedSize) {
		this.screenNarrowSidePredefinedSize = screenNarrowSidePredefinedSize;
	}

	public int getGLVersion() {
		return glVersion;
	}

	public void setGLVersion(int glVersion) {
		this.glVersion = glVersion;
	}

	public void setVertexShaderSourceCode (String vertexShaderSourceCode) {
		this.vertexShaderSourceCode = vertexShaderSourceCode;
	}

	public String getVertexShaderSourceCode () {
		return vertexShaderSourceCode;
	}

	public void setFragmentShaderSourceCode (String fragmentShaderSourceCode) {
		this.fragmentShaderSourceCode = fragmentShaderSourceCode;
	}

	public String getFragmentShaderSourceCode() {
		return fragmentShaderSourceCode;
	}

	/**
	 * Stores the reference as given, so passing null replaces the shared default with null.
	 */
	public void setShadersVariablesNames (OpenGL.ShadersVariablesNames shadersVariablesNames) {
		this.shadersVariablesNames = shadersVariablesNames;
	}

	public OpenGL.ShadersVariablesNames getShadersVariablesNames() {
		return shadersVariablesNames;
	}

	/**
	 * Same as above: the argument is stored by reference, without a copy or a null check.
	 */
	public void setShadersParameters (OpenGL.ShadersParameters shadersParameters) {
		this.shadersParameters = shadersParameters;
	}

	public OpenGL.ShadersParameters getShadersParameters() {
		return shadersParameters;
	}

	public void setGLLogTag(String glLogTag) {
		this.glLogTag = glLogTag;
	}

	public String getGLLogTag() {
		return glLogTag;
	}

	public void setCanvasGraphicsBackgroundFormat (Pixmap.Format canvasGraphicsBackgroundFormat) {
		this.canvasGraphicsBackgroundFormat = canvasGraphicsBackgroundFormat;
	}

	public Pixmap.Format getCanvasGraphicsBackgroundFormat () {
		return canvasGraphicsBackgroundFormat;
	}

	public void setCanvasGraphicsTopLayersFormat (Pixmap.Format canvasGraphicsTopLayersFormat) {
		this.canvasGraphicsTopLayersFormat = canvasGraphicsTopLayersFormat;
	}

	public Pixmap.Format getCanvasGraphicsTopLayersFormat () {
		return canvasGraphicsTopLayersFormat;
	}

	public void setSoundPoolMaxStreamsCount(int soundPoolMaxStreamsCount) {
		this.soundPoolMaxStreamsCount = soundPoolMaxStreamsCount;
	}

	public int getSoundPoolMaxStreamsCount() {
		return soundPoolMaxStreamsCount;
	}

}
