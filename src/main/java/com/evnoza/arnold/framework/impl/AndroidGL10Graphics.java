/*
 * Translates the framework's enum-based graphics calls into OpenGL ES 1.x calls on the GL10 object
 * kept by the base class. Most methods convert each enum argument through one of the toGl* helpers
 * at the bottom and forward the resulting constants unchanged. Textures are uploaded from the
 * Android bitmap inside an AndroidBitmapPixmap, and GLU supplies the perspective and look-at
 * matrices. Matrix, light and texture state lives inside GL itself, so calls such as glMatrixMode,
 * glLoadIdentity and gluPerspective take effect in the order they are issued.
 */
package com.evnoza.arnold.framework.impl;

import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;

import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.gl.OpenGL;

import java.nio.Buffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * class AndroidGL10Graphics extends AndroidGLGraphics, NOT support OpenGL 2.x
 * works through the OpenGL ES 1.x API only
 */
public class AndroidGL10Graphics extends AndroidGLGraphics
{
	/**
	 * Every method forwards to the GL10 passed here, so calls are only valid on the thread whose
	 * GL context is current, which for a GLSurfaceView renderer is its rendering thread.
	 */
	public AndroidGL10Graphics( GLSurfaceView GLView, GL10 GL10_ )
	{
		super( GLView, GL10_ );
	}

	@Override
	public void glGenTextures( int howManyTextures, int[] textureArray, int offset )
	{
		gl10_.glGenTextures( howManyTextures, textureArray, offset );
	}

	@Override
	public void glDeleteTextures( int howManyTextures, int[] textureArray, int offset )
	{
		gl10_.glDeleteTextures( howManyTextures, textureArray, offset );
	}

	@Override
	public int glGetMaxTextureSize()
	{
		// GL returns integer state through an array, so a one-element array receives the limit;
		// textures wider or taller than this value are rejected by GL.
		int[] result = new int[1];
		gl10_.glGetIntegerv( GL10.GL_MAX_TEXTURE_SIZE, result, 0 );

		return result[0];
	}

	@Override
	public void texImage2D( int level, Pixmap image, int border )
	{
		// the texture target is always GL_TEXTURE_2D
		GLUtils.texImage2D( GL10.GL_TEXTURE_2D, level, ( (AndroidBitmapPixmap) image ).bitmap, border );
	}

	@Override
	public void glActiveTexture( int texture )
	{
		// Takes a zero-based unit index and adds it to GL_TEXTURE0, so 0 selects GL_TEXTURE0 and 2
		// selects GL_TEXTURE2.
		gl10_.glActiveTexture( GL10.GL_TEXTURE0 + texture );
	}

	@Override
	public void glBindTexture2D( int textureId )
	{
		gl10_.glBindTexture( GL10.GL_TEXTURE_2D, textureId );
	}

	@Override
	public void glTex2DParameter( OpenGL.FilterType parameterName, OpenGL.FilterValue parameterValue )
	{
		// The filter applies to the texture currently bound to GL_TEXTURE_2D; the integer constant
		// from toGlFilterValue is passed as a float, which glTexParameterf accepts for enum
		// values.
		gl10_.glTexParameterf( GL10.GL_TEXTURE_2D, toGlFilterType( parameterName ), toGlFilterValue( parameterValue ) );
	}

	@Override
	public void glMatrixMode( OpenGL.MatrixMode mode )
	{
		// Only the two listed modes change GL state; a null mode throws NullPointerException when
		// the switch reads it.
		switch ( mode )
		{
		case ModelView:
			gl10_.glMatrixMode( GL10.GL_MODELVIEW );
			break;
		case Projection:
			gl10_.glMatrixMode( GL10.GL_PROJECTION );
			break;
		}
	}

	@Override
	public void glPushMatrix()
	{
		gl10_.glPushMatrix();
	}

	@Override
	public void glPopMatrix()
	{
		gl10_.glPopMatrix();
	}

	@Override
	public void glLoadIdentity()
	{
		gl10_.glLoadIdentity();
	}

	@Override
	public void glLightModelTwoSide( boolean mode )
	{
		// GL treats any nonzero value of GL_LIGHT_MODEL_TWO_SIDE as true, so true becomes 1 and
		// enables two-sided lighting, while false becomes 0.
		gl10_.glLightModelx( GL10.GL_LIGHT_MODEL_TWO_SIDE, mode ? 1 : 0 );
	}

	@Override
	public void glMaterialfv( OpenGL.Face face, OpenGL.MaterialParameter parameter, float[] values, int offset )
	{
		// Both enums are converted before the call; the array must hold the values the parameter
		// needs from offset on, for example four RGBA floats for Diffuse.
		int param = toGlMaterialParameter( parameter );
		int f = toGlFace( face );
		gl10_.glMaterialfv( f, param, values, offset );
	}

	@Override
	public void glMaterialf( OpenGL.Face face, OpenGL.MaterialParameter parameter, float param )
	{
		// Meant for single-valued parameters such as Shininess, which GL ES 1.x limits to the
		// range 0 to 128.
		int p = toGlMaterialParameter( parameter );
		int f = toGlFace( face );
		gl10_.glMaterialf( f, p, param );
	}

	@Override
	public void glColorMaterial( OpenGL.Face face, OpenGL.MaterialParameter parameter )
	{
		// in OpenGL 1.x there is no shader, thus there is no glColorMaterial() call
	}

	@Override
	public void glLightfv( OpenGL.LightIndex lightIndex, OpenGL.LightParameter parameter, float[] values, int offset )
	{
		// For Position the four values are transformed by the current model-view matrix at the
		// moment this runs, so its order relative to the matrix calls decides where the light ends
		// up.
		int parameter_ = toGlLightParameter( parameter );
		int lightIndex_ = toGlLightIndex( lightIndex );
		gl10_.glLightfv( lightIndex_, parameter_, values, offset );
	}

	@Override
	public void glLightf( OpenGL.LightIndex lightIndex, OpenGL.LightParameter parameter, float param )
	{
		int parameter_ = toGlLightParameter( parameter );
		int lightIndex_ = toGlLightIndex( lightIndex );
		gl10_.glLightf( lightIndex_, parameter_, param );
	}

	@Override
	public void glLightModelAmbient( float[] params, int offset )
	{
		// GL_LIGHT_MODEL_AMBIENT reads four RGBA floats starting at offset.
		gl10_.glLightModelfv( GL10.GL_LIGHT_MODEL_AMBIENT, params, offset );
	}

	@Override
	public void glBlendFunc( OpenGL.Factor sfactor, OpenGL.Factor dfactor )
	{
		// Both factors go through toGlFactor; for example SrcAlpha with OneMinusSrcAlpha gives
		// ordinary alpha blending, which only takes effect while Cap.Blend is enabled.
		int sfactor_ = toGlFactor( sfactor );
		int dfactor_ = toGlFactor( dfactor );
		gl10_.glBlendFunc( sfactor_, dfactor_ );
	}

	@Override
	public void glTranslatef( float dx, float dy, float dz )
	{
		gl10_.glTranslatef( dx, dy, dz );
	}

	@Override
	public void glScalef( float sx, float sy, float sz )
	{
		gl10_.glScalef( sx, sy, sz );
	}

	@Override
	public void glRotatef( float angle, float x, float y, float z )
	{
		gl10_.glRotatef( angle, x, y, z );
	}

	@Override
	public void glColor4f( float red, float green, float blue, float alpha )
	{
		gl10_.glColor4f( red, green, blue, alpha );
	}

	/**
	 * GL ES 1.x reads client arrays only when a draw call runs, so each buffer given to these
	 * pointer methods must stay alive and unchanged until then, and its Array must be enabled
	 * through glEnableClientState.
	 */
	@Override
	public void glNormalPointer( OpenGL.Type type, int stride, Buffer pointer )
	{
		int type_ = toGlType( type );
		gl10_.glNormalPointer( type_, stride, pointer );
	}

	@Override
	public void glColorPointer( int size, OpenGL.Type type, int stride, Buffer pointer )
	{
		int type_ = toGlType( type );
		// GL ES 1.x accepts only size 4 for color arrays.
		gl10_.glColorPointer( size, type_, stride, pointer );
	}

	@Override
	public void glTexCoordPointer( int size, OpenGL.Type type, int stride, Buffer pointer )
	{
		int type_ = toGlType( type );
		gl10_.glTexCoordPointer( size, type_, stride, pointer );
	}

	@Override
	public void glVertexPointer( int size, OpenGL.Type type, int stride, Buffer pointer )
	{
		int type_ = toGlType( type );
		gl10_.glVertexPointer( size, type_, stride, pointer );
	}

	@Override
	public void glFrustumf( float left, float right, float bottom, float top, float zNear, float zFar )
	{
		// Multiplies the current matrix, so select Projection and call glLoadIdentity first to
		// replace the projection rather than combine with it.
		gl10_.glFrustumf( left, right, bottom, top, zNear, zFar );
	}

	@Override
	public void glFrontFace( OpenGL.Orientation mode )
	{
		int mode_ = toGlOrientation( mode );
		gl10_.glFrontFace( mode_ );
	}

	@Override
	public void glCullFace( OpenGL.Face mode )
	{
		// Culling happens only while Cap.CullFace is enabled, and which side counts as front is
		// set by glFrontFace.
		int mode_ = toGlFace( mode );
		gl10_.glCullFace( mode_ );
	}

	@Override
	public void glDrawElements( OpenGL.Primitive mode, int count, OpenGL.Type type, Buffer ei )
	{
		int mode_ = toGlPrimitive( mode );
		// GL ES 1.x accepts only unsigned byte or unsigned short index types here; count is the
		// number of indices read from ei, so two triangles drawn as Triangles need count 6.
		int type_ = toGlType( type );
		gl10_.glDrawElements( mode_, count, type_, ei );
	}

	@Override
	public void glDrawArrays( OpenGL.Primitive mode, int first, int count )
	{
		int mode_ = toGlPrimitive( mode );
		// Draws count consecutive vertices starting at index first from each enabled array; for
		// example TriangleStrip with first 0 and count 4 yields two triangles from vertices 0 to
		// 3.
		gl10_.glDrawArrays( mode_, first, count );
	}

	@Override
	public void glEnableClientState( OpenGL.Array clientState )
	{
		gl10_.glEnableClientState( toGlArray( clientState ) );
	}

	@Override
	public void glDisableClientState( OpenGL.Array clientState )
	{
		gl10_.glDisableClientState( toGlArray( clientState ) );
	}

	/**
	 * The glEnable and glDisable overloads are picked by the argument's enum type, and each routes
	 * through its own converter to a single GL call.
	 */
	@Override
	public void glDisable( OpenGL.Cap cap )
	{
		gl10_.glDisable( toGlCap( cap ) );
	}

	@Override
	public void glDisable( OpenGL.LightIndex lightIndex )
	{
		gl10_.glDisable( toGlLightIndex( lightIndex ) );
	}

	@Override
	public void glDisable( OpenGL.LightingCap lightingCap )
	{
		gl10_.glDisable( toGlLightingCap( lightingCap ) );
	}

	@Override
	public void glEnable( OpenGL.LightIndex lightIndex )
	{
		gl10_.glEnable( toGlLightIndex( lightIndex ) );
	}

	@Override
	public void glEnable( OpenGL.LightingCap lightingCap )
	{
		gl10_.glEnable( toGlLightingCap( lightingCap ) );
	}

	@Override
	public void glEnable( OpenGL.Cap cap )
	{
		gl10_.glEnable( toGlCap( cap ) );
	}

	@Override
	public void glClear( OpenGL.BufferSet buffers )
	{
		// ColorDepth ORs both bits so color and depth are cleared in one call.
		switch ( buffers )
		{
		case Color:
			gl10_.glClear( GL10.GL_COLOR_BUFFER_BIT );
			break;
		case Depth:
			gl10_.glClear( GL10.GL_DEPTH_BUFFER_BIT );
			break;
		case ColorDepth:
			gl10_.glClear( GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT );
		}
	}

	@Override
	public void glClearColor( float red, float green, float blue, float alpha )
	{
		gl10_.glClearColor( red, green, blue, alpha );
	}

	@Override
	public void glViewport(int x, int y, int width, int height)
	{
		gl10_.glViewport( x, y, width, height );
	}

	@Override
	public void glOrthof( float left, float right, float bottom, float top, float near, float far )
	{
		gl10_.glOrthof( left, right, bottom, top, near, far );
	}

	@Override
	public void gluPerspective( float fovy, float aspect, float zNear, float zFar )
	{
		// Multiplies the current matrix by a perspective matrix with fovy in degrees, so
		// Projection mode and glLoadIdentity normally come first; aspect is width over height, for
		// example 800 by 480 gives about 1.67.
		GLU.gluPerspective( gl10_, fovy, aspect, zNear, zFar );
	}

	@Override
	public void gluLookAt( float eyeX, float eyeY, float eyeZ, 
						   float centerX, float centerY, float centerZ, 
						   float upX, float upY, float upZ )
	{
		// Multiplies the current matrix, normally ModelView after glLoadIdentity, by a view
		// transform placing the eye at the eye point and aiming it at the center point.
		GLU.gluLookAt( gl10_, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ );
	}

	/**
	 * Like the two getters after it, this writes nothing into result, so callers get back whatever
	 * the array already held.
	 */
	@Override
	public void getMatrixModelViewProjection(float[] result) 
	{
		// in OpenGL 1.x there is no shader, thus there is no need to return MatrixModelViewProjection matrix
	}

	@Override
	public void getMatrixProjection(float[] result) 
	{
		// in OpenGL 1.x there is no shader, thus there is no need to return MatrixProjection matrix
	}

	@Override
	public void getMatrixModelView(float[] result) 
	{
		// in OpenGL 1.x there is no shader, thus there is no need to return MatrixModelView matrix
	}
	
	/**
	 * Each toGl* helper below maps one framework enum onto its GL10 constant with a switch; a
	 * value without a case returns 0, and a null argument throws NullPointerException at the
	 * switch.
	 */
	public final int toGlCap( OpenGL.Cap cap )
	{
		int cap_ = 0;

		switch ( cap )
		{
		case DepthTest:
			cap_ = GL10.GL_DEPTH_TEST;
			break;

		case CullFace:
			cap_ = GL10.GL_CULL_FACE;
			break;

		case Blend:
			cap_ = GL10.GL_BLEND;
			break;

		case Texture2D:
			cap_ = GL10.GL_TEXTURE_2D;
			break;
		}

		return cap_;
	}

	/**
	 * Used by glEnableClientState and glDisableClientState; each Array names the client-side array
	 * that one of the pointer methods fills.
	 */
	public final int toGlArray( OpenGL.Array array )
	{
		int array_ = 0;

		switch ( array )
		{
		case Vertex:
			array_ = GL10.GL_VERTEX_ARRAY;
			break;

		case Color:
			array_ = GL10.GL_COLOR_ARRAY;
			break;

		case TextureCoord:
			array_ = GL10.GL_TEXTURE_COORD_ARRAY;
			break;

		case Normal:
			array_ = GL10.GL_NORMAL_ARRAY;
			break;
		}

		return array_;
	}

	/**
	 * Shared by the material calls and glCullFace; FrontAndBack is normal for materials, while for
	 * culling it discards every polygon.
	 */
	public final int toGlFace( OpenGL.Face face )
	{
		int face_ = 0;

		switch ( face )
		{
		case Front:
			face_ = GL10.GL_FRONT;
			break;
		case Back:
			face_ = GL10.GL_BACK;
			break;
		case FrontAndBack:
			face_ = GL10.GL_FRONT_AND_BACK;
			break;
		}

		return face_;
	}

	public final int toGlLightIndex( OpenGL.LightIndex lightIndex )
	{
		int result = 0;

		// Light0 to Light7 map to the consecutive constants GL_LIGHT0 to GL_LIGHT7, the eight
		// lights GL ES 1.x guarantees.
		switch ( lightIndex )
		{
		case Light0:
			result = GL10.GL_LIGHT0;
			break;
		case Light1:
			result = GL10.GL_LIGHT1;
			break;
		case Light2:
			result = GL10.GL_LIGHT2;
			break;
		case Light3:
			result = GL10.GL_LIGHT3;
			break;
		case Light4:
			result = GL10.GL_LIGHT4;
			break;
		case Light5:
			result = GL10.GL_LIGHT5;
			break;
		case Light6:
			result = GL10.GL_LIGHT6;
			break;
		case Light7:
			result = GL10.GL_LIGHT7;
			break;
		}

		return result;
	}

	public final int toGlLightParameter( OpenGL.LightParameter parameter )
	{
		int result = 0;

		// Spot cutoff, spot exponent and the three attenuations are single floats for glLightf,
		// while Ambient, Diffuse, Specular, Position and SpotDirection take arrays through
		// glLightfv.
		switch ( parameter )
		{
		case Ambient:
			result = GL10.GL_AMBIENT;
			break;
		case Diffuse:
			result = GL10.GL_DIFFUSE;
			break;
		case Specular:
			result = GL10.GL_SPECULAR;
			break;
		case Position:
			result = GL10.GL_POSITION;
			break;
		case SpotDirection:
			result = GL10.GL_SPOT_DIRECTION;
			break;
		case SpotCutoff:
			result = GL10.GL_SPOT_CUTOFF;
			break;
		case SpotExponent:
			result = GL10.GL_SPOT_EXPONENT;
			break;
		case ConstantAttenuation:
			result = GL10.GL_CONSTANT_ATTENUATION;
			break;
		case LinearAttenuation:
			result = GL10.GL_LINEAR_ATTENUATION;
			break;
		case QuadraticAttenuation:
			result = GL10.GL_QUADRATIC_ATTENUATION;
			break;
		}

		return result;
	}

	public final int toGlMaterialParameter( OpenGL.MaterialParameter parameter )
	{
		int result = 0;

		// Shares GL_AMBIENT, GL_DIFFUSE and GL_SPECULAR with the light parameters;
		// AmbientAndDiffuse sets both colors in one call.
		switch ( parameter )
		{
		case Ambient:
			result = GL10.GL_AMBIENT;
			break;
		case Diffuse:
			result = GL10.GL_DIFFUSE;
			break;
		case Specular:
			result = GL10.GL_SPECULAR;
			break;
		case Emission:
			result = GL10.GL_EMISSION;
			break;
		case Shininess:
			result = GL10.GL_SHININESS;
			break;
		case AmbientAndDiffuse:
			result = GL10.GL_AMBIENT_AND_DIFFUSE;
			break;
		}

		return result;
	}

	public final int toGlLightingCap( OpenGL.LightingCap cap )
	{
		int result = 0;

		// ColorMaterial makes the current color from glColor4f replace the ambient and diffuse
		// material colors while lighting is on.
		switch ( cap )
		{
		case ColorMaterial:
			result = GL10.GL_COLOR_MATERIAL;
			break;
		case Lighting:
			result = GL10.GL_LIGHTING;
			break;
		}

		return result;
	}

	public final int toGlFactor( OpenGL.Factor factor )
	{
		int factor_ = 0;
		
		// Only the four alpha factors are covered; a factor without a case yields 0, which GL
		// reads as GL_ZERO.
		switch ( factor )
		{
		case SrcAlpha:
			factor_ = GL10.GL_SRC_ALPHA;
			break;
		case DstAlpha:
			factor_ = GL10.GL_DST_ALPHA;
			break;
		case OneMinusSrcAlpha:
			factor_ = GL10.GL_ONE_MINUS_SRC_ALPHA;
			break;
		case OneMinusDstAlpha:
			factor_ = GL10.GL_ONE_MINUS_DST_ALPHA;
			break;
		}
		
		return factor_;
	}

	public final int toGlOrientation( OpenGL.Orientation orientation )
	{
		int orientation_ = 0;

		// Counterclockwise is GL's default front-face winding.
		switch ( orientation )
		{
		case Clockwise:
			orientation_ = GL10.GL_CW;
			break;
		case Counterclockwise:
			orientation_ = GL10.GL_CCW;
			break;
		}

		return orientation_;
	}

	public final int toGlPrimitive( OpenGL.Primitive primitive )
	{
		int primitive_ = 0;

		// Covers the three triangle modes accepted by glDrawArrays and glDrawElements here.
		switch ( primitive )
		{
		case Triangles:
			primitive_ = GL10.GL_TRIANGLES;
			break;
		case TriangleStrip:
			primitive_ = GL10.GL_TRIANGLE_STRIP;
			break;
		case TriangleFan:
			primitive_ = GL10.GL_TRIANGLE_FAN;
			break;
		}

		return primitive_;
	}

	public final int toGlFilterValue( OpenGL.FilterValue value )
	{
		int value_ = 0;

		// The four mipmap values are valid only for the Min filter and need mipmap levels
		// uploaded; Mag accepts only Nearest and Linear.
		switch ( value )
		{
		case Nearest:
			value_ = GL10.GL_NEAREST;
			break;
		case Linear:
			value_ = GL10.GL_LINEAR;
			break;
		case NearestMipMapNearest:
			value_ = GL10.GL_NEAREST_MIPMAP_NEAREST;
			break;
		case NearestMipMapLinear:
			value_ = GL10.GL_NEAREST_MIPMAP_LINEAR;
			break;
		case LinearMipMapNearest:
			value_ = GL10.GL_LINEAR_MIPMAP_NEAREST;
			break;
		case LinearMipMapLinear:
			value_ = GL10.GL_LINEAR_MIPMAP_LINEAR;
			break;
		}

		return value_;
	}

	public final int toGlFilterType(OpenGL.FilterType type)
	{
		int type_ = 0;

		switch ( type )
		{
		case Min:
			type_ = GL10.GL_TEXTURE_MIN_FILTER;
			break;
		case Mag:
			type_ = GL10.GL_TEXTURE_MAG_FILTER;
			break;
		}

		return type_;
	}

	public final int toGlType( OpenGL.Type type )
	{
		int type_ = 0;
		
		
		// Float suits the pointer calls, while glDrawElements indices need UnsignedByte or
		// UnsignedShort.
		switch ( type )
		{
		case Byte:
			type_ = GL10.GL_BYTE;
			break;
		case UnsignedByte:
			type_ = GL10.GL_UNSIGNED_BYTE;
			break;
		case Short:
			type_ = GL10.GL_SHORT;
			break;
		case UnsignedShort:
			type_ = GL10.GL_UNSIGNED_SHORT;
			break;
		case Float:
			type_ = GL10.GL_FLOAT;
			break;
		}
		
		
		return type_;
	}
}
