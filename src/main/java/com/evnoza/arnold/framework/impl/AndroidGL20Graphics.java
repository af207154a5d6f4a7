/*
 * Implements the framework's fixed-function-style GL calls on OpenGL ES 2.0 by turning them into
 * shader uniform and vertex attribute updates through an AndroidShaders instance. Matrix calls
 * edit the top array of a model-view or projection stack of pooled 16-float arrays and only raise
 * dirty flags; the draw calls then run flushMatrices, which uploads the model-view-projection,
 * model-view and 3x3 normal matrices only when something changed. Lighting, material and
 * color-material settings go straight into uniforms, and enabling or disabling a client array also
 * sets an integer flag uniform beside the attribute. The constructor runs initStacks before
 * initGlState because the latter flushes matrices read from the stacks.
 */
package com.evnoza.arnold.framework.impl;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.gl.OpenGL.Array;
import com.evnoza.arnold.framework.gl.OpenGL.BufferSet;
import com.evnoza.arnold.framework.gl.OpenGL.Cap;
import com.evnoza.arnold.framework.gl.OpenGL.Face;
import com.evnoza.arnold.framework.gl.OpenGL.Factor;
import com.evnoza.arnold.framework.gl.OpenGL.FilterType;
import com.evnoza.arnold.framework.gl.OpenGL.FilterValue;
import com.evnoza.arnold.framework.gl.OpenGL.LightIndex;
import com.evnoza.arnold.framework.gl.OpenGL.LightParameter;
import com.evnoza.arnold.framework.gl.OpenGL.LightingCap;
import com.evnoza.arnold.framework.gl.OpenGL.MaterialParameter;
import com.evnoza.arnold.framework.gl.OpenGL.MatrixMode;
import com.evnoza.arnold.framework.gl.OpenGL.Orientation;
import com.evnoza.arnold.framework.gl.OpenGL.Primitive;
import com.evnoza.arnold.framework.gl.OpenGL.ShadersParameters;
import com.evnoza.arnold.framework.gl.OpenGL.ShadersVariablesNames;
import com.evnoza.arnold.framework.gl.OpenGL.Type;
import com.evnoza.arnold.framework.math.matr.CofactingMatrixInvertor;
import com.evnoza.arnold.framework.math.matr.MatrixInvertor;
import com.evnoza.arnold.framework.util.Pool;
import com.evnoza.arnold.framework.util.Pool.PoolObjectFactory;

import java.nio.Buffer;
import java.util.Stack;

import javax.microedition.khronos.opengles.GL10;

/**
 * All state lives in this object and in the uniforms of one shader program, so every method here
 * assumes the GL context that owns that program is current on the calling thread.
 */
public class AndroidGL20Graphics extends AndroidGLGraphics{

public final static float[] BLACK = new float[] {0f, 0f, 0f, 1f};
public final static float[] WHITE = new float[] {1f, 1f, 1f, 1f};
public final static float[] DEFAULT_AMBIENT = {0.2f, 0.2f, 0.2f, 1.0f};        
public final static float[] LIGHT_POSITION = {0.0f, 0.0f, 1.0f, 1.0f};
public final static float[] SPOT_DIRECTION = {0.0f, 0.0f, -1.0f, 1.0f};
public static final float[] MATERIAL_AMBIENT = {0.2f, 0.2f, 0.2f, 1.0f};
public static final float[] MATERIAL_DIFFUSE = {0.8f, 0.8f, 0.8f, 1.0f};
public static final float[] MATERIAL_SPECULAR = BLACK;
public static final float[] MATERIAL_EMISSION = BLACK; 
        
/**
 * Set by every matrix edit and by a pop; cleared only after flushMatrices has uploaded all three
 * matrices.
 */
public boolean matrixDirty;
/**
 * Raised only when the model-view stack is edited, so projection-only changes skip the 3x3
 * inversion in computeNormalMatrix.
 */
public boolean normalMatrixDirty;
/**
 * While true, glColor4f writes into the material uniforms picked by colorMaterialFace and
 * colorMaterialParameter instead of the plain color uniform.
 */
public boolean colorMaterialEnabled;
public Face colorMaterialFace;
public MaterialParameter colorMaterialParameter;

/**
 * Unit index without the GL_TEXTURE0 offset; glBindTexture2D reads it to pick which material map
 * flags to set.
 */
public int activeTextureUnit;
/**
 * Points at either modelViewStack or projectionStack, and every load, multiply and push or pop
 * acts on its top entry.
 */
public Stack<float[]> currentMatrixStack;
public final AndroidShaders shaders;
public final Stack<float[]> modelViewStack;
public final Stack<float[]> projectionStack;
/**
 * Supplies the 16-float arrays pushed onto both stacks; glPopMatrix hands popped arrays back so
 * push and pop don't allocate each time.
 */
public Pool<float[]> matrixPool;

/**
 * Scratch product of projection times model-view, rebuilt by flushMatrices and by
 * getMatrixModelViewProjection.
 */
public final float[] mvpMatrix;
/**
 * Column-major 3x3 inverse-transpose of the model-view's upper-left block, filled by
 * computeNormalMatrix.
 */
public final float[] normalMatrix;
/**
 * Reused buffer for glColor4f so a color upload needs no allocation.
 */
public final float[] color;
/**
 * Scratch 3x3 blocks handed to the invertor: input holds the model-view's upper-left block by row
 * and column, output receives its inverse.
 */
public double [][] input;
public double [][] output;
public final MatrixInvertor invertor;

/**
 * The order of steps matters: shaders must exist before any uniform index is read, and the stacks
 * must be seeded before initGlState flushes matrices.
 */
public AndroidGL20Graphics(GLSurfaceView glView, GL10 gl, String vertexSource, String fragmentSource, ShadersVariablesNames names, ShadersParameters params, String logTag) {
	super(glView, gl);

	shaders = new AndroidShaders(vertexSource, fragmentSource, names, params, logTag);
	modelViewStack = new Stack<float[]>();
	projectionStack = new Stack<float[]>();

	PoolObjectFactory<float[]> floatArrFactory = new PoolObjectFactory<float[]>()
	{
		@Override public float[] createObject()
		{
			return new float[16];
		}
	};			
	// The factory makes each pooled object a fresh 16-float array, which is the size Matrix and
	// glUniformMatrix4fv expect.
	matrixPool = new Pool<float[]>(floatArrFactory, 64);
	   
	mvpMatrix = new float[16];
	normalMatrix = new float[9];
	color = new float[4];
	input = new double[3][3];		
	output = new double[3][3];	
	invertor = new CofactingMatrixInvertor();
	
	// initStacks leaves matrixDirty set, so the flushMatrices call inside initGlState is sure to
	// upload the identity matrices.
	initStacks();
	initGlState();
	}

/**
 * The shader program is disposed before the superclass releases its own resources.
 */
@Override
public void release()
{
	shaders.dispose();
	super.release();
}

/**
 * Maps a framework array kind to the attribute location the shaders report; a kind missing from
 * the switch yields -1.
 */
public final int getVertexAttribIndex(Array attribute)
{
	int result = -1;
	switch (attribute)
	{
	case Vertex:
		result = shaders.getVertexPositionIndex();
		break;
	case Color:
		result = shaders.getVertexColorIndex();
		break;
	case TextureCoord:
		result = shaders.getVertexTexCoordsIndex();
		break;
	case Normal:
		result = shaders.getVertexNormalIndex();	
		break;
	}
	return result;
}

/**
 * Each stack ends up holding exactly one identity matrix, which keeps peek valid; glPopMatrix
 * never removes that last entry. Color material is switched off and its face and mode go back to
 * front-and-back, ambient-and-diffuse.
 */
public final void initStacks()
{		
	modelViewStack.clear();
	projectionStack.clear();
		
	float[] matrix1 = matrixPool.newObject();		
	float[] matrix2 = matrixPool.newObject();
	Matrix.setIdentityM(matrix1, 0);
	Matrix.setIdentityM(matrix2, 0);
	modelViewStack.push(matrix1);	
	projectionStack.push(matrix2);
	Matrix.setIdentityM(mvpMatrix, 0);

	// Selecting model-view here means matrix calls made before any glMatrixMode go to the
	// model-view stack.
	currentMatrixStack = modelViewStack;
	matrixDirty = true;
	normalMatrixDirty = true;
	colorMaterialEnabled = false;
	colorMaterialFace = Face.FrontAndBack;
	colorMaterialParameter = MaterialParameter.AmbientAndDiffuse;
	
	activeTextureUnit = 0;		
}

/**
 * Writes a full set of default uniform values, close to the fixed-function defaults, so the
 * shaders never read values that were never set.
 */
public final void initGlState()
{
	flushMatrices();
	
	int hasColorIdx = shaders.getHasColorIndex();
	int hasTexCoordsIdx = shaders.getHasTexCoordsIndex();
	int hasNormalIdx = shaders.getHasNormalIndex();		
	// All three optional attribute flags start at 0, in line with every client array starting
	// disabled.
	GLES20.glUniform1i(hasColorIdx, 0);
	GLES20.glUniform1i(hasTexCoordsIdx, 0);
	GLES20.glUniform1i(hasNormalIdx, 0);			

	//Non-light caps default settings
	glDisable(Cap.DepthTest);
	glDisable(Cap.CullFace);
	glDisable(Cap.Texture2D);
	glDisable(Cap.Blend);
	
	//Lighting caps default settings
	glDisable(LightingCap.Lighting);
	glDisable(LightingCap.ColorMaterial);
	glColor4f(WHITE[0], WHITE[1], WHITE[2], WHITE[3]);
	
	//LightModel default settings
	glLightModelAmbient(DEFAULT_AMBIENT, 0);
	glLightModelTwoSide(false);
		
	//Lights default settings
	LightIndex[] els = LightIndex.values();
	// Light 0 gets white diffuse and specular while the loop below gives the other lights black,
	// following the fixed-function defaults; every light still ends up disabled.
	glLightfv(els[0], LightParameter.Ambient, BLACK, 0);
	glLightfv(els[0], LightParameter.Diffuse, WHITE, 0);
	glLightfv(els[0], LightParameter.Specular, WHITE, 0);
	glLightfv(els[0], LightParameter.Position, LIGHT_POSITION, 0);
	glLightfv(els[0], LightParameter.SpotDirection, SPOT_DIRECTION, 0);
	glLightf(els[0], LightParameter.SpotCutoff, 180f);
	glLightf(els[0], LightParameter.SpotExponent, 0f);
	glLightf(els[0], LightParameter.ConstantAttenuation, 1f);
	glLightf(els[0], LightParameter.LinearAttenuation, 0f);
	glLightf(els[0], LightParameter.QuadraticAttenuation, 0f);		
	glDisable(els[0]);
		
	// Starts at 1 because light 0 was given its own defaults just above.
	for (int i = 1; i < els.length; i++)
	{
		glLightfv(els[i], LightParameter.Ambient, BLACK, 0);
		glLightfv(els[i], LightParameter.Diffuse, BLACK, 0);
		glLightfv(els[i], LightParameter.Specular, BLACK, 0);
		glLightfv(els[i], LightParameter.Position, LIGHT_POSITION, 0);
		glLightfv(els[i], LightParameter.SpotDirection, SPOT_DIRECTION, 0);
		glLightf(els[i], LightParameter.SpotCutoff, 180f);
		glLightf(els[i], LightParameter.SpotExponent, 0f);
		glLightf(els[i], LightParameter.ConstantAttenuation, 1f);
		glLightf(els[i], LightParameter.LinearAttenuation, 0f);
		glLightf(els[i], LightParameter.QuadraticAttenuation, 0f);
		glDisable(els[i]);
		}
		
	//Materials default settings     
	glMaterialfv(Face.FrontAndBack, MaterialParameter.Ambient, MATERIAL_AMBIENT, 0);
	glMaterialfv(Face.FrontAndBack, MaterialParameter.Diffuse, MATERIAL_DIFFUSE, 0);
	glMaterialfv(Face.FrontAndBack, MaterialParameter.Specular, MATERIAL_SPECULAR, 0);
	glMaterialfv(Face.FrontAndBack, MaterialParameter.Emission, MATERIAL_EMISSION, 0);
	glMaterialf(Face.FrontAndBack, MaterialParameter.Shininess, 1f);
	glMaterialf(Face.FrontAndBack, MaterialParameter.Bumping, 0f);		

	// Every material map flag starts at 0 on both faces, so no map is sampled until
	// glBindTexture2D binds a nonzero texture on its unit.
	int frontAmbientMapEnableIndex = shaders.getMaterialFrontHasAmbientMapIndex();
	int frontDiffuseMapEnableIndex = shaders.getMaterialFrontHasDiffuseMapIndex();
	int frontOpacityMapEnableIndex = shaders.getMaterialFrontHasOpacityMapIndex();
	int frontBumpMapEnableIndex = shaders.getMaterialFrontHasBumpMapIndex();
	GLES20.glUniform1i(frontAmbientMapEnableIndex, 0);
	GLES20.glUniform1i(frontDiffuseMapEnableIndex, 0);
	GLES20.glUniform1i(frontOpacityMapEnableIndex, 0);
	GLES20.glUniform1i(frontBumpMapEnableIndex, 0);
	
	int backAmbientMapEnableIndex = shaders.getMaterialBackHasAmbientMapIndex();
	int backDiffuseMapEnableIndex = shaders.getMaterialBackHasDiffuseMapIndex();
	int backOpacityMapEnableIndex = shaders.getMaterialBackHasOpacityMapIndex();
	int backBumpMapEnableIndex = shaders.getMaterialBackHasBumpMapIndex();
	GLES20.glUniform1i(backAmbientMapEnableIndex, 0);
	GLES20.glUniform1i(backDiffuseMapEnableIndex, 0);
	GLES20.glUniform1i(backOpacityMapEnableIndex, 0);
	GLES20.glUniform1i(backBumpMapEnableIndex, 0);
	
	// Ties the front ambient, diffuse, opacity and bump samplers to units 0 to 3, the same unit
	// numbers the switch in glBindTexture2D uses.
	int frontAmbientMapIndex = shaders.getMaterialFrontAmbientMapIndex();
	int frontDiffuseMapIndex = shaders.getMaterialFrontDiffuseMapIndex();
	int frontOpacityMapIndex = shaders.getMaterialFrontOpacityMapIndex();
	int frontBumpMapIndex = shaders.getMaterialFrontBumpMapIndex();
	GLES20.glUniform1i(frontAmbientMapIndex, 0);
	GLES20.glUniform1i(frontDiffuseMapIndex, 1);
	GLES20.glUniform1i(frontOpacityMapIndex, 2);
	GLES20.glUniform1i(frontBumpMapIndex, 3);		
	
	// Unit 1 is left active, so a later bind without a prior glActiveTexture lands on the
	// diffuse-map unit and sets the diffuse flags.
	glActiveTexture(1);
	}

/**
 * Builds the normal matrix as the inverse-transpose of the model-view's upper-left 3x3. For a
 * uniform scale of 2 the block is diag(2,2,2), its inverse is diag(0.5,0.5,0.5), and the transpose
 * leaves that unchanged.
 */
public final void computeNormalMatrix(float[] result) 
{
	float[] mv = modelViewStack.peek();
	for (int i = 0; i < 3; i++)
	{
		for (int j = 0; j < 3; j++)
		{
			// The model-view array is column-major, so row i, column j sits at i + 4*j; for
			// example, row 1, column 2 is mv[9].
			input[i][j] = mv[i + 4 * j];
		}
	}
	// What happens when the block has no inverse is up to the invertor; no check is made here.
	invertor.inverse(input, output);
	for (int i = 0; i < 3; i++)
	{
		for (int j = 0; j < 3; j++)
		{
			// Reading output[j][i] transposes while writing column-major, so result holds the
			// transpose of the inverse and is uploaded with transpose=false.
			result[i + 3 * j] = (float)output[j][i];
		}
	}
}

/**
 * Normals depend only on model-view, so a projection edit leaves normalMatrixDirty alone.
 */
public final void markMatrixDirty()
{
	matrixDirty = true;
	if (currentMatrixStack == modelViewStack)
		normalMatrixDirty = true;
}

/**
 * Has to run before each draw; any matrix call since the last flush is otherwise invisible to the
 * shaders.
 */
public final void flushMatrices()
{			
	if (!matrixDirty)
		return;		
	Matrix.multiplyMM(mvpMatrix, 0, projectionStack.peek(), 0, modelViewStack.peek(), 0);
	// After a projection-only change this block is skipped and the stored normal matrix is
	// uploaded again unchanged.
	if (normalMatrixDirty)
	{
		computeNormalMatrix(normalMatrix);
		normalMatrixDirty = false;
	}
	int mvpIdx = shaders.getMVPMatrixIndex();
	int mvIdx = shaders.getMVMatrixIndex();
	int nIdx = shaders.getNormalMatrixIndex();
	GLES20.glUniformMatrix4fv(mvpIdx, 1, false, mvpMatrix, 0);
	// The model-view top is uploaded on its own as well, separate from the combined matrix.
	GLES20.glUniformMatrix4fv(mvIdx, 1, false, modelViewStack.peek(), 0);
	GLES20.glUniformMatrix3fv(nIdx, 1, false, normalMatrix, 0);
	matrixDirty = false;
}

/**
 * Plain element-by-element copy with no bounds checks, so indices past either array throw
 * ArrayIndexOutOfBoundsException.
 */
public final void copyFloats(float[] src, int srcOffset, float[] dst, int dstOffset, int size)
{
	for (int i = 0; i < size; i++)
	{
		dst[dstOffset + i] = src[srcOffset + i];
	}
}

/**
 * Maps a framework type enum to its GLES20 constant; a value with no case here returns 0.
 */
public final int glType(Type type)
{
	int result = 0;
	switch (type)
	{
	case Byte:
		result = GLES20.GL_BYTE;
		break;
	case UnsignedByte:
		result = GLES20.GL_UNSIGNED_BYTE;
		break;
	case Short:
		result = GLES20.GL_SHORT;
		break;
	case UnsignedShort:
		result = GLES20.GL_UNSIGNED_SHORT;
		break;
	case Float:
		result = GLES20.GL_FLOAT;
		break;
	}
	return result;
}

/**
 * Only triangle primitives are mapped; any other value falls through to 0.
 */
public final int glPrimitive(Primitive prim)
{
	int result = 0;
	switch (prim)
	{
	case Triangles:
		result = GLES20.GL_TRIANGLES;
		break;
	case TriangleStrip:
		result = GLES20.GL_TRIANGLE_STRIP;
		break;
	case TriangleFan:
		result = GLES20.GL_TRIANGLE_FAN;
		break;
	}
	return result;
}

/**
 * Cap.Texture2D maps to GL_TEXTURE_2D here, but glEnable and glDisable skip it before this is
 * reached.
 */
public final int glCap(Cap cap)
{
	int result = 0;
	switch (cap)
	{
	case DepthTest:
		result = GLES20.GL_DEPTH_TEST;
		break;
	case Texture2D:
		result = GLES20.GL_TEXTURE_2D;
		break;
	case CullFace:
		result = GLES20.GL_CULL_FACE;
		break;
	case Blend:
		result = GLES20.GL_BLEND;
		break;
	}
	return result;
}

public final int glFace(Face face)
{
	int result = 0;
	switch (face)
	{
	case Front:
		result = GLES20.GL_FRONT;
		break;
	case Back:
		result = GLES20.GL_BACK;
		break;
	case FrontAndBack:
		result = GLES20.GL_FRONT_AND_BACK;
		break;
	}
	return result;
}

public final int glOrientation(Orientation ori)
{
	int result = 0;
	switch (ori)
	{
	case Clockwise:
		result = GLES20.GL_CW;
		break;
	case Counterclockwise:
		result = GLES20.GL_CCW;
		break;
	}
	return result;
}

public final int glFilterType(FilterType filterType)
{
	int result = 0;
	switch (filterType)
	{
	case Min:
		result = GLES20.GL_TEXTURE_MIN_FILTER;
		break;
	case Mag:
		result = GLES20.GL_TEXTURE_MAG_FILTER;
		break;
	}
	return result;
}

/**
 * The mipmap values are only usable as a minification filter; this method passes any value through
 * unchecked.
 */
public final int glFilterValue(FilterValue filterValue)
{
	int result = 0;
	switch (filterValue)
	{
	case Nearest:
		result = GLES20.GL_NEAREST;
		break;
	case Linear:
		result = GLES20.GL_LINEAR;
		break;
	case NearestMipMapNearest:
		result = GLES20.GL_NEAREST_MIPMAP_NEAREST;
		break;
	case NearestMipMapLinear:
		result = GLES20.GL_NEAREST_MIPMAP_LINEAR;
		break;
	case LinearMipMapNearest:
		result = GLES20.GL_LINEAR_MIPMAP_NEAREST;
		break;
	case LinearMipMapLinear:
		result = GLES20.GL_LINEAR_MIPMAP_LINEAR;
		break;
	}
	return result;
}

public final int glFactor(Factor factor)
{
	int result = 0;
	switch (factor)
	{
	case SrcAlpha:
		result = GLES20.GL_SRC_ALPHA;
		break;
	case DstAlpha:
		result = GLES20.GL_DST_ALPHA;
		break;
	case OneMinusSrcAlpha:
		result = GLES20.GL_ONE_MINUS_SRC_ALPHA;
		break;
	case OneMinusDstAlpha:
		result = GLES20.GL_ONE_MINUS_DST_ALPHA;
		break;
	}
	return result;
}

// OpenGL functions
@Override
public void texImage2D(int level, Pixmap pixmap, int border)
{
	// Only works with AndroidBitmapPixmap instances because of the cast, and uploads into
	// whichever texture is bound on the active unit.
	GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, level, ((AndroidBitmapPixmap)pixmap).bitmap, border);
}

/**
 * Stores the plain unit number that glBindTexture2D switches on, while GL receives the
 * GL_TEXTURE0-based value.
 */
@Override
public void glActiveTexture(int textureUnit)
{
	GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + textureUnit);
	activeTextureUnit = textureUnit;
}

/**
 * Besides binding, it turns the matching material map on or off for both faces: units 0 to 3 stand
 * for ambient, diffuse, opacity and bump. For example, binding texture 5 while unit 2 is active
 * sets both opacity-map flags to 1, and binding 0 there sets them to 0.
 */
@Override
public void glBindTexture2D(int texture)
{
	GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
	
	// Stays -1 for units above 3, so those binds change no flag uniform.
	int frontEnableIdx = -1;
	switch (activeTextureUnit)
	{
	case 0:
		frontEnableIdx = shaders.getMaterialFrontHasAmbientMapIndex();
		break;
	case 1:
		frontEnableIdx = shaders.getMaterialFrontHasDiffuseMapIndex();
		break;
	case 2:
		frontEnableIdx = shaders.getMaterialFrontHasOpacityMapIndex();
		break;
	case 3:
		frontEnableIdx = shaders.getMaterialFrontHasBumpMapIndex();
		break;
	}
	// GL_NONE is 0, the reserved no-texture name, so binding 0 is taken as removing the map.
	if (frontEnableIdx != -1)
	{
		if (texture == GLES20.GL_NONE)
			GLES20.glUniform1i(frontEnableIdx, 0);
		else
			GLES20.glUniform1i(frontEnableIdx, 1);
	}
		
	int backEnableIdx = -1;
	switch (activeTextureUnit)
	{
	case 0:
		backEnableIdx = shaders.getMaterialBackHasAmbientMapIndex();
		break;
	case 1:
		backEnableIdx = shaders.getMaterialBackHasDiffuseMapIndex();
		break;
	case 2:
		backEnableIdx = shaders.getMaterialBackHasOpacityMapIndex();
		break;
	case 3:
		backEnableIdx = shaders.getMaterialBackHasBumpMapIndex();
		break;
	}
	if (backEnableIdx != -1)
	{
		if (texture == GLES20.GL_NONE)
			GLES20.glUniform1i(backEnableIdx, 0);
		else
			GLES20.glUniform1i(backEnableIdx, 1);
		}	
	}

/**
 * The filter enum is passed through the float variant; GL converts it back to the integer
 * constant.
 */
@Override
public void glTex2DParameter(FilterType filterType, FilterValue filterValue)
{
	GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, glFilterType(filterType), glFilterValue(filterValue));
}

@Override
public void glGenTextures(int n, int[] textures, int offset)
{
	GLES20.glGenTextures(n, textures, offset);
}

@Override
public void glDeleteTextures(int n, int[] textures, int offset)
{
	GLES20.glDeleteTextures(n, textures, offset);
}

/**
 * Rebuilds mvpMatrix but leaves matrixDirty untouched, so a pending upload still happens at the
 * next draw.
 */
@Override
public void getMatrixModelViewProjection(float[] result)
{
	Matrix.multiplyMM(mvpMatrix, 0, projectionStack.peek(), 0, modelViewStack.peek(), 0);
	copyFloats(mvpMatrix, 0, result, 0, 16);
}

@Override
public void getMatrixModelView(float[] result)
{
	copyFloats(modelViewStack.peek(), 0, result, 0, 16);
}

@Override
public void getMatrixProjection(float[] result)
{
	copyFloats(projectionStack.peek(), 0, result, 0, 16);
}

/**
 * Makes a one-element array on each call to receive the integer GL returns.
 */
@Override
public int glGetMaxTextureSize()
{
	int[] maxSize = new int[1];
	GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxSize, 0);
	return maxSize[0];
}

@Override
public void glVertexPointer(int size, Type type, int stride, Buffer data)
{
	GLES20.glVertexAttribPointer(getVertexAttribIndex(Array.Vertex), size, glType(type), false, stride, data);
}

@Override
public void glColorPointer(int size, Type type, int stride, Buffer data)
{
	GLES20.glVertexAttribPointer(getVertexAttribIndex(Array.Color), size, glType(type), false, stride, data);
}

@Override
public void glTexCoordPointer(int size, Type type, int stride, Buffer data)
{
	GLES20.glVertexAttribPointer(getVertexAttribIndex(Array.TextureCoord), size, glType(type), false, stride, data);
}

/**
 * The component count is fixed at 3, since a normal always has x, y and z.
 */
@Override
public void glNormalPointer(Type type, int stride, Buffer data)
{
	GLES20.glVertexAttribPointer(getVertexAttribIndex(Array.Normal), 3, glType(type), false, stride, data);
}

/**
 * Uploads pending matrices first so the draw sees the latest transforms.
 */
@Override
public void glDrawArrays(Primitive prim, int offset, int count)
{
	flushMatrices();
	GLES20.glDrawArrays(glPrimitive(prim), offset, count);
}

@Override
public void glDrawElements(Primitive prim, int count, Type type, Buffer indices)
{
	flushMatrices();
	GLES20.glDrawElements(glPrimitive(prim), count, glType(type), indices);
}

/**
 * Enables the attribute and, for the optional kinds, sets the flag uniform that goes with it;
 * Vertex has no flag.
 */
@Override
public void glEnableClientState(Array array)
{
	GLES20.glEnableVertexAttribArray(getVertexAttribIndex(array)); // just enable immediately current buffer
	
	switch (array)
	{
	case Color:
		GLES20.glUniform1i(shaders.getHasColorIndex(), 1);
		break;
	case TextureCoord:
		GLES20.glUniform1i(shaders.getHasTexCoordsIndex(), 1);
		break;
	case Normal:
		GLES20.glUniform1i(shaders.getHasNormalIndex(), 1);
		break;
	}
}

@Override
public void glDisableClientState(Array array)
{
	GLES20.glDisableVertexAttribArray(getVertexAttribIndex(array)); // just disable immediately current buffer

	switch (array)
	{
	case Color:
		GLES20.glUniform1i(shaders.getHasColorIndex(), 0);
		break;
	case TextureCoord:
		GLES20.glUniform1i(shaders.getHasTexCoordsIndex(), 0);
		break;
	case Normal:
		GLES20.glUniform1i(shaders.getHasNormalIndex(), 0);
		break;
	}
}

@Override
public void glFrontFace(Orientation ori)
{
	GLES20.glFrontFace(glOrientation(ori));
}

@Override
public void glCullFace(Face face)
{
	GLES20.glCullFace(glFace(face));
}

@Override
public void glEnable(Cap cap)
{
	// OpenGL ES 2.0 has no texturing capability: the shader samples when texture coordinates are
	// given.
	if (cap != Cap.Texture2D)
		GLES20.glEnable(glCap(cap));
}

@Override
public void glDisable(Cap cap)
{
	if (cap != Cap.Texture2D)
		GLES20.glDisable(glCap(cap));
}

/**
 * Lighting is a uniform switch, while ColorMaterial only changes this object's flag and touches no
 * uniform until the next glColor4f.
 */
@Override
public void glEnable(LightingCap cap)
{
	switch (cap)
	{
	case Lighting:
		GLES20.glUniform1i(shaders.getLightingEnableIndex(), 1);
		break;
	case ColorMaterial:
		colorMaterialEnabled = true;
		break;
	}
}

@Override
public void glDisable(LightingCap cap)
{
	switch (cap)
	{
	case Lighting:
		GLES20.glUniform1i(shaders.getLightingEnableIndex(), 0);
		break;
	case ColorMaterial:
		colorMaterialEnabled = false;
		break;
	}
}

@Override
public void glEnable(LightIndex light)
{
	GLES20.glUniform1i(shaders.getLightEnableIndex(light), 1);	
}

@Override
public void glDisable(LightIndex light)
{
	GLES20.glUniform1i(shaders.getLightEnableIndex(light), 0);
}

@Override
public void glLightModelTwoSide(boolean enable)
{
	GLES20.glUniform1i(shaders.getLightModelTwoSideEnableIndex(), enable ? 1 : 0);
}

@Override
public void glLightModelAmbient(float[] param, int offset)
{
	GLES20.glUniform4fv(shaders.getAmbientLightColorIndex(), 1, param, offset);
}

/**
 * Each of the five four-component parameters goes to its own per-light uniform; any other
 * parameter name is ignored without error.
 */
@Override
public void glLightfv(LightIndex light, LightParameter pname, float[] params, int offset)
{
	switch (pname)
	{
	case Ambient:
		GLES20.glUniform4fv(shaders.getLightAmbientIndex(light), 1, params, offset);
		break;
	case Diffuse:
		GLES20.glUniform4fv(shaders.getLightDiffuseIndex(light), 1, params, offset);
		break;
	case Specular:
		GLES20.glUniform4fv(shaders.getLightSpecularIndex(light), 1, params, offset);
		break;
	case Position:
		GLES20.glUniform4fv(shaders.getLightPositionIndex(light), 1, params, offset);
		break;
	case SpotDirection:
		GLES20.glUniform4fv(shaders.getLightSpotDirectionIndex(light), 1, params, offset);
		break;
	}
}

/**
 * Takes only the scalar spot and attenuation parameters; any other name does nothing.
 */
@Override
public void glLightf(LightIndex light, LightParameter pname, float param)
{
	switch (pname)
	{
	case SpotCutoff:
		GLES20.glUniform1f(shaders.getLightSpotCutoffIndex(light), param);
		break;
	case SpotExponent:
		GLES20.glUniform1f(shaders.getLightSpotExponentIndex(light), param);
		break;
	case ConstantAttenuation:
		GLES20.glUniform1f(shaders.getLightConstantAttenuationIndex(light), param);
		break;
	case LinearAttenuation:
		GLES20.glUniform1f(shaders.getLightLinearAttenuationIndex(light), param);
		break;
	case QuadraticAttenuation:
		GLES20.glUniform1f(shaders.getLightQuadraticAttenuationIndex(light), param);
		break;
	}
}

/**
 * Front and Back each write one uniform and FrontAndBack writes both. Shininess and Bumping are
 * not handled here and go through glMaterialf.
 */
@Override
public void glMaterialfv(Face face, MaterialParameter pname, float[] params, int offset)
{
	switch (pname)
	{
	case Ambient:
		if (face == Face.Front || face == Face.FrontAndBack)
			GLES20.glUniform4fv(shaders.getMaterialFrontAmbientIndex(), 1, params, offset);
		if (face == Face.Back || face == Face.FrontAndBack)
			GLES20.glUniform4fv(shaders.getMaterialBackAmbientIndex(), 1, params, offset);
		break;
	case Diffuse:
		if (face == Face.Front || face == Face.FrontAndBack)
			GLES20.glUniform4fv(shaders.getMaterialFrontDiffuseIndex(), 1, params, offset);
		if (face == Face.Back || face == Face.FrontAndBack)
			GLES20.glUniform4fv(shaders.getMaterialBackDiffuseIndex(), 1, params, offset);
		break;
	case Specular:
		if (face == Face.Front || face == Face.FrontAndBack)
			GLES20.glUniform4fv(shaders.getMaterialFrontSpecularIndex(), 1, params, offset);
		if (face == Face.Back || face == Face.FrontAndBack)
			GLES20.glUniform4fv(shaders.getMaterialBackSpecularIndex(), 1, params, offset);
		break;
	case Emission:
		if (face == Face.Front || face == Face.FrontAndBack)
			GLES20.glUniform4fv(shaders.getMaterialFrontEmissionIndex(), 1, params, offset);
		if (face == Face.Back || face == Face.FrontAndBack)
			GLES20.glUniform4fv(shaders.getMaterialBackEmissionIndex(), 1, params, offset);		
		break;
	// The same four values go to both the ambient and the diffuse uniform of each chosen face.
	case AmbientAndDiffuse:
		if (face == Face.Front || face == Face.FrontAndBack)
		{
			int ambientIdx = shaders.getMaterialFrontAmbientIndex();
			int diffuseIdx = shaders.getMaterialFrontDiffuseIndex();
			GLES20.glUniform4fv(ambientIdx, 1, params, offset);
			GLES20.glUniform4fv(diffuseIdx, 1, params, offset);
		}
		if (face == Face.Back || face == Face.FrontAndBack)
		{
			int ambientIdx = shaders.getMaterialBackAmbientIndex();
			int diffuseIdx = shaders.getMaterialBackDiffuseIndex();
			GLES20.glUniform4fv(ambientIdx, 1, params, offset);
			GLES20.glUniform4fv(diffuseIdx, 1, params, offset);
		}
		break;	
	}
	
}

/**
 * Takes only the scalar Shininess and Bumping parameters; any other name does nothing.
 */
@Override
public void glMaterialf(Face face, MaterialParameter pname, float param)
{
	switch (pname)
	{
	case Shininess:
		if (face == Face.Front || face == Face.FrontAndBack)
			GLES20.glUniform1f(shaders.getMaterialFrontShininessIndex(), param);
		if (face == Face.Back || face == Face.FrontAndBack)
			GLES20.glUniform1f(shaders.getMaterialBackShininessIndex(), param);
		break;
	case Bumping:
		if (face == Face.Front || face == Face.FrontAndBack)
			GLES20.glUniform1f(shaders.getMaterialFrontBumpingIndex(), param);
		if (face == Face.Back || face == Face.FrontAndBack)
			GLES20.glUniform1f(shaders.getMaterialBackBumpingIndex(), param);
		break;
	}
}

/**
 * Ignored while color material is off, so ColorMaterial has to be enabled before this call; the
 * face and mode are otherwise kept as they are.
 */
@Override
public void glColorMaterial(Face face, MaterialParameter mode)
{
	if (!colorMaterialEnabled)
		return;
	colorMaterialFace = face;
	colorMaterialParameter = mode;
}

/**
 * Switching stacks marks nothing dirty since no matrix value changes.
 */
@Override
public void glMatrixMode(MatrixMode mode)
{
	switch (mode)
	{
	case ModelView:
		currentMatrixStack = modelViewStack;	
		break;
	case Projection:
		currentMatrixStack = projectionStack;	
		break;
	}
}

@Override
public void glLoadIdentity()
{
	Matrix.setIdentityM(currentMatrixStack.peek(), 0);
	markMatrixDirty();
}

/**
 * Matrix.orthoM overwrites the top matrix rather than multiplying onto it, so anything on the top
 * is lost.
 */
@Override
public void glOrthof(float left, float right, float bottom, float top, float zNear, float zFar)
{
	float[] mat = currentMatrixStack.peek();
	Matrix.orthoM(mat, 0, left, right, bottom, top, zNear, zFar);
	markMatrixDirty();
}

/**
 * Like glOrthof, this writes the view matrix over the current top instead of multiplying onto it.
 */
@Override
public void gluLookAt(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ, float upX, float upY, float upZ)
{
	Matrix.setLookAtM(currentMatrixStack.peek(), 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
	markMatrixDirty();
}

/**
 * The frustum matrix also overwrites the top of the current stack.
 */
@Override
public void glFrustumf(float left, float right, float bottom, float top, float zNear, float zFar)
{			
	float[] mat = currentMatrixStack.peek();
	Matrix.frustumM(mat, 0, left, right, bottom, top, zNear, zFar);
	markMatrixDirty();
}

/**
 * Matrix.perspectiveM also replaces the top matrix; fovy is in degrees.
 */
@Override
public void gluPerspective(float fovy, float aspect, float zNear, float zFar)
{
	float[] mat = currentMatrixStack.peek();
	Matrix.perspectiveM(mat, 0, fovy, aspect, zNear, zFar);
	markMatrixDirty();
}

@Override
public void glViewport(int x, int y, int width, int height)
{
	GLES20.glViewport(x, y, width, height);
}

@Override
public void glClearColor(float red, float green, float blue, float alpha)
{			
	GLES20.glClearColor(red, green, blue, alpha);
}

/**
 * With color material on, the color lands only in the chosen material uniforms and the plain color
 * uniform keeps its previous value. For example, with the defaults it writes front and back
 * ambient and diffuse.
 */
@Override
public void glColor4f(float red, float green, float blue, float alpha)
{
	color[0] = red;
	color[1] = green;
	color[2] = blue;
	color[3] = alpha;
	if (colorMaterialEnabled)
	{
		switch (colorMaterialParameter)
		{
		case Ambient:
			if (colorMaterialFace == Face.Front || colorMaterialFace == Face.FrontAndBack)
			{
				int id = shaders.getMaterialFrontAmbientIndex();
				GLES20.glUniform4fv(id, 1, color, 0);
			}
			if (colorMaterialFace == Face.Back || colorMaterialFace == Face.FrontAndBack)
			{
				int id = shaders.getMaterialBackAmbientIndex();
				GLES20.glUniform4fv(id, 1, color, 0);
			}
			break;
		case Diffuse:
			if (colorMaterialFace == Face.Front || colorMaterialFace == Face.FrontAndBack)
			{
				int id = shaders.getMaterialFrontDiffuseIndex();
				GLES20.glUniform4fv(id, 1, color, 0);
			}
			if (colorMaterialFace == Face.Back || colorMaterialFace == Face.FrontAndBack)
			{
				int id = shaders.getMaterialBackDiffuseIndex();
				GLES20.glUniform4fv(id, 1, color, 0);
			}
			break;
		case Specular:
			if (colorMaterialFace == Face.Front || colorMaterialFace == Face.FrontAndBack)
			{
				int id = shaders.getMaterialFrontSpecularIndex();
				GLES20.glUniform4fv(id, 1, color, 0);
			}
			if (colorMaterialFace == Face.Back || colorMaterialFace == Face.FrontAndBack)
			{
				int id = shaders.getMaterialBackSpecularIndex();
				GLES20.glUniform4fv(id, 1, color, 0);
			}
			break;
		case Emission:
			if (colorMaterialFace == Face.Front || colorMaterialFace == Face.FrontAndBack)
			{
				int id = shaders.getMaterialFrontEmissionIndex();
				GLES20.glUniform4fv(id, 1, color, 0);
			}
			if (colorMaterialFace == Face.Back || colorMaterialFace == Face.FrontAndBack)
			{
				int id = shaders.getMaterialBackEmissionIndex();
				GLES20.glUniform4fv(id, 1, color, 0);
			}
			break;
		case AmbientAndDiffuse:
			if (colorMaterialFace == Face.Front || colorMaterialFace == Face.FrontAndBack)
			{
				int ambientId = shaders.getMaterialFrontAmbientIndex();
				int diffuseId = shaders.getMaterialFrontDiffuseIndex();
				GLES20.glUniform4fv(ambientId, 1, color, 0);
				GLES20.glUniform4fv(diffuseId, 1, color, 0);
			}
			if (colorMaterialFace == Face.Back || colorMaterialFace == Face.FrontAndBack)
			{
				int ambientId = shaders.getMaterialBackAmbientIndex();
				int diffuseId = shaders.getMaterialBackDiffuseIndex();
				GLES20.glUniform4fv(ambientId, 1, color, 0);
				GLES20.glUniform4fv(diffuseId, 1, color, 0);
			}
			break;									
		}
	}
	else
	{
		// Used only while color material is off.
		GLES20.glUniform4fv(shaders.getColorIndex(), 1, color, 0);
		}
}

/**
 * Matrix.rotateM multiplies the rotation onto the top in place, so calls compose, unlike the
 * projection setters above; the angle is in degrees.
 */
@Override
public void glRotatef(float angle, float x, float y, float z)
{
	Matrix.rotateM(currentMatrixStack.peek(), 0, angle, x, y, z);
	markMatrixDirty();
}

@Override
public void glScalef(float x, float y, float z)
{
	Matrix.scaleM(currentMatrixStack.peek(), 0, x, y, z);
	markMatrixDirty();
}

@Override
public void glTranslatef(float x, float y, float z)
{
	Matrix.translateM(currentMatrixStack.peek(), 0, x, y, z);
	markMatrixDirty();
}

/**
 * A set with no case here clears nothing.
 */
@Override
public void glClear(BufferSet cb)
{
	switch (cb)
	{
	case Color:
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		break;
	case Depth:
		GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT);
		break;
	case ColorDepth:
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		break;
	}
}

@Override
public void glBlendFunc(Factor src, Factor dst)
{
	GLES20.glBlendFunc(glFactor(src), glFactor(dst));
}

/**
 * Copies the top into a pooled array and pushes it, so edits after the push can be undone by a
 * pop. Nothing is marked dirty because the visible top is unchanged.
 */
@Override
public void glPushMatrix()
{
	float[] matrix = matrixPool.newObject();
	float[] stackTop = currentMatrixStack.peek();
	for (int i = 0; i < 16; i++)
	{
	matrix[i] = stackTop[i];
	}
	currentMatrixStack.push(matrix);
}

@Override
public void glPopMatrix()
{
	// Refuses to pop the last entry, which keeps peek valid everywhere; an unmatched pop is
	// silently ignored.
	if (!(currentMatrixStack.size() > 1))
		return;
		float[] matrix = currentMatrixStack.pop();
		// The popped array goes back to the pool for later pushes, and the revealed top is now the
		// one to upload.
		if (matrix != null)
			matrixPool.free(matrix);
		markMatrixDirty();
	}
}
