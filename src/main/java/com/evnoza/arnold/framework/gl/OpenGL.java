/*
 * Declares a fixed-function style graphics API whose calls take typed enums instead of raw integer
 * constants, so each implementation maps them onto its own backend. It covers viewport and
 * clearing, capability switches, matrix stacks and projections, lights and materials, client-side
 * vertex arrays, drawing and textures. Two nested classes carry shader-related counts and shader
 * variable names as plain public fields.
 */
package com.evnoza.arnold.framework.gl;

import java.nio.Buffer;

public interface OpenGL
{
	/**
	 * Member types of an interface are implicitly public and static, so this class is reachable
	 * outside the package without a modifier. Its fields are mutable ints that start at zero.
	 */
	static class ShadersParameters
	{
		public int VertexAttributesCount;
		public int VaryingVectorsCount;
		public int VertexUniformVectorsCount;
		public int FragmentUniformVectorsCount;
		public int TextureImageUnitsCount;
		public int VertexTextureImageUnitsCount;
	}
	/**
	 * Every field starts null until something assigns it; nothing in this interface fills them in.
	 */
	static class ShadersVariablesNames
	{
		public String AttributePosition;
		public String AttributeNormal;
		public String AttributeColor;
		public String AttributeTexCoords;
		public String MVPMatrix;
		public String MVMatrix;
		public String NormalMatrix;
		public String HasColor;
		public String Color;
		public String MaterialAmbient;
		public String MaterialDiffuse;
		public String MaterialSpecular;
		public String MaterialEmission;
		public String MaterialShininess;
		public String MaterialHasAmbientMap;
		public String MaterialHasDiffuseMap;
		public String MaterialHasOpacityMap;
		public String MaterialHasBumpMap;
		public String MaterialFrontAmbientMap;
		public String MaterialFrontDiffuseMap;
		public String MaterialFrontBumpMap;
		public String MaterialFrontOpacityMap;
		public String MaterialFront;
		public String MaterialBack;
		public String MaterialBumping;
		public String AmbientLightColor;
		public String Lights;
		public String LightEnable;
		public String LightAmbient;
		public String LightDiffuse;
		public String LightSpecular;
		public String LightPosition;
		public String LightSpotDirection;
		public String LightSpotExponent;
		public String LightSpotCutoff;
		public String LightConstantAttenuation;
		public String LightLinearAttenuation;
		public String LightQuadraticAttenuation;
		public String HasNormal;
		public String HasTexCoords;
		public String LightingEnable;
		public String LightModelTwoSideEnable;
	}
	/**
	 * Interface fields are implicitly public, static and final, so these are constants even
	 * without the final keyword. Each material map kind gets its own number, from 0 to 3.
	 */
	public static int MATERIAL_FRONT_AMBIENT_MAP_NUMBER = 0;
	public static int MATERIAL_FRONT_DIFFUSE_MAP_NUMBER = 1;
	public static int MATERIAL_FRONT_OPACITY_MAP_NUMBER = 2;
	public static int MATERIAL_FRONT_BUMP_MAP_NUMBER = 3;
	/**
	 * Kept separate from Cap so that lighting switches go through their own glEnable and glDisable
	 * overloads.
	 */
	public static enum LightingCap
	{
		Lighting,
		ColorMaterial
	}
	public static enum Cap
	{
		DepthTest,
		CullFace,
		Texture2D,
		Blend
	}
	public static enum Face
	{
		Front,
		Back,
		FrontAndBack,
	}
	/**
	 * Eight light slots; a light is chosen by enum constant, so only these eight can be addressed.
	 */
	public static enum LightIndex
	{		
		Light0,
		Light1,
		Light2,
		Light3,
		Light4,
		Light5,
		Light6,
		Light7
	}
	public static enum LightParameter
	{
		Ambient,
		Diffuse,
		Specular,
		Position,
		SpotDirection,
		SpotCutoff,
		SpotExponent,
		ConstantAttenuation,
		LinearAttenuation,
		QuadraticAttenuation
	}
	public static enum MaterialParameter
	{
		Ambient,
		Diffuse,
		Specular,
		Emission,
		Shininess,
		Bumping,
		/**
		 * AmbientAndDiffuse names both colours in one value, for calls that set them together.
		 */
		AmbientAndDiffuse
	}
	public static enum Orientation
	{
		Clockwise,
		Counterclockwise,
	}
	public static enum Primitive
	{
		Triangles,
		TriangleStrip,
		TriangleFan
	}	
	public static enum BufferSet
	{
		Color,
		Depth,
		ColorDepth
	}
	public static enum Type
	{
		Byte,
		UnsignedByte,
		Short,
		UnsignedShort,
		Float
	}
	public static enum Array
	{
		Vertex,
		Color,
		TextureCoord,
		Normal
	}
	public static enum MatrixMode
	{
		ModelView,
		Projection
	}
	public static enum FilterValue
	{
		Nearest,
		Linear,
		NearestMipMapNearest,
		NearestMipMapLinear,
		LinearMipMapNearest,
		LinearMipMapLinear
	}
	public static enum FilterType
	{
		Min,
		Mag
	}
	public static enum Factor
	{
		SrcAlpha,
		DstAlpha,
		OneMinusSrcAlpha,
		OneMinusDstAlpha
	}
	
	/**
	 * Calls follow the usual GL binding conventions. The float[] plus offset forms read values
	 * starting at that array index, and the Buffer forms take their data from the given NIO
	 * buffer.
	 */
	void glViewport(int x, int y, int width, int height);
	void glClearColor(float r, float g, float b, float a);
	void glEnable(Cap cap);
	void glDisable(Cap cap);
	void glCullFace(Face face);
	void glClear(BufferSet set);	
	void glBlendFunc(Factor sfactor, Factor dfactor);
	void glTex2DParameter(FilterType ftype, FilterValue fvalue);
	void glTranslatef(float x, float y, float z);
	void glRotatef(float a, float x, float y, float z);
	void glScalef(float x, float y, float z);
	/**
	 * The glEnable and glDisable overloads are picked by argument type, so Cap, LightIndex and
	 * LightingCap values each switch different state.
	 */
	void glEnable(LightIndex lightIndex);
	void glDisable(LightIndex lightIndex);
	void glDisable(LightingCap lightingCap);
	void glEnable(LightingCap lightingCap);
	void glLightModelAmbient(float[] rgba, int offset);
	void glLightf(LightIndex lightIndex, LightParameter lightParameter, float value);
	void glLightModelTwoSide(boolean twoSide);
	void glLightfv(LightIndex lightIndex, LightParameter lightParameter, float[] v, int offset);
	void glMaterialf(Face face, MaterialParameter materialParameter, float value);
	void glMaterialfv(Face face, MaterialParameter materialParameter, float[] rgba, int offset);
	void glEnableClientState(Array array);
	void glDisableClientState(Array array);
	void glVertexPointer(int size, Type type, int stride, Buffer pointer);
	void glColorPointer(int size, Type type, int stride, Buffer pointer);
	void glTexCoordPointer(int size, Type type, int stride, Buffer pointer);
	void glColorMaterial(Face face, MaterialParameter colorMaterial);
	void glDrawElements(Primitive primitive, int indicesCount, Type type, Buffer indices);
	void glDrawArrays(Primitive primitive, int start, int vertexCount);	
	void glNormalPointer(Type type, int stride, Buffer pointer);
	void glColor4f(float r, float g, float b, float a);
	/**
	 * n generated ids are written into textures starting at offset; glBindTexture2D and
	 * glDeleteTextures take the same ids.
	 */
	void glGenTextures(int n, final int[] textures, int offset);
	void glDeleteTextures(int n, final int[] textures, int offset);
	/**
	 * Takes a raw int unit number, unlike most calls here, which take enums.
	 */
	void glActiveTexture(int textureUnit);
	void glPushMatrix();
	void glPopMatrix();	
	void glMatrixMode(MatrixMode mode);	
	void glLoadIdentity();
	void glFrustumf(float left, float right, float bottom, float top, float zNear, float zFar);
	void gluPerspective(float fov, float aspect, float zNear, float zFar);
	void gluLookAt(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ, float upX, float upY, float upZ);
	void glOrthof(float left, float right, float bottom, float top, float zNear, float zFar);
	void glFrontFace(Orientation orientation);
	void glBindTexture2D(int textureId);
	int glGetMaxTextureSize();
}
