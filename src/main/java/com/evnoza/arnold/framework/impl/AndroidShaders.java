/*
 * Wraps one OpenGL ES 2.0 shader program and looks up its uniform and attribute locations by name.
 * The constructor first checks the device limits, then compiles the vertex and fragment shaders,
 * links them, and makes the program current. The lookup methods then build GLSL names from the
 * ShadersVariablesNames given at construction and ask the linked program for their locations.
 * Every GLES20 call here needs a current GL context on the calling thread, including those in the
 * constructor and in dispose.
 */
package com.evnoza.arnold.framework.impl;

import android.opengl.GLES20;
import android.util.Log;

import com.evnoza.arnold.framework.gl.OpenGL;

public class AndroidShaders
{
	/**
	 * Handle of the compiled vertex shader; it is 0 once the shader is deleted by dispose.
	 */
	public int vertexShader;
	public int fragmentShader;
	/**
	 * Handle of the linked program that every location lookup is made against.
	 */
	public int program;
	
	/**
	 * Supplies the GLSL identifiers that the lookup methods put together into uniform and
	 * attribute names.
	 */
	public OpenGL.ShadersVariablesNames variableNames;

	/**
	 * Fails with a RuntimeException at the first step that fails, after deleting any shader it has
	 * already created, so a failed construction does not leave shader objects behind.
	 */
	public AndroidShaders(String vertexShaderSourceCode, String fragmentShaderSourceCode, OpenGL.ShadersVariablesNames names,
			  OpenGL.ShadersParameters parameters, String logTag)
	{
		// The device limits are checked before any GL object is created, so a rejection here needs
		// no cleanup.
		if(!checkHardwareLimits(parameters))
		{
			throw new RuntimeException("Unsuitable hardware!");
		}
		
		vertexShader = compileShader(vertexShaderSourceCode, GLES20.GL_VERTEX_SHADER, logTag);
		if(vertexShader == 0)
		{
			throw new RuntimeException("Error creating vertex shader!");
		}
		
		// If the fragment shader fails, the vertex shader already exists and is deleted before
		// throwing.
		fragmentShader = compileShader(fragmentShaderSourceCode, GLES20.GL_FRAGMENT_SHADER, logTag);
		if(fragmentShader == 0)
		{
			GLES20.glDeleteShader(vertexShader);
			throw new RuntimeException("Error creating fragment shader!");
		}
		
		// linkProgram deletes its own program when linking fails but leaves the shaders alone,
		// which is why both shaders are deleted here.
		program = linkProgram(vertexShader, fragmentShader);
		if(program == 0)
		{
			GLES20.glDeleteShader(vertexShader);
			GLES20.glDeleteShader(fragmentShader);
			throw new RuntimeException("Error creating vertex program!");
		}
		
		variableNames = names;
		
		// Leaves this program current, so the uniform calls that follow apply to it without a
		// separate bind.
		GLES20.glUseProgram(program);
	}
	
	/**
	 * Returns 0 when the program cannot be created or does not link, and a program handle
	 * otherwise. The shaders stay attached to a linked program.
	 */
	public final int linkProgram(int vertShaderId, int fragShaderId)
	{
		int programId = GLES20.glCreateProgram();
		if(programId != 0)
		{
			GLES20.glAttachShader(programId, vertShaderId);
			GLES20.glAttachShader(programId, fragShaderId);
			
			GLES20.glLinkProgram(programId);
			
			// A one-element array receives the integer that glGetProgramiv writes; a link status
			// of 0 means the link failed.
			final int[] micro_buf = new int[1];
			GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, micro_buf, 0);
			if(micro_buf[0] == 0)
			{
				GLES20.glDeleteProgram(programId);
				programId = 0;
			}
		}
		return programId;
	}

	/**
	 * Compares each requested count with the value the driver reports and returns false at the
	 * first count that is too large. For example, if VertexAttributesCount is 9 and
	 * GL_MAX_VERTEX_ATTRIBS reports 8, it returns false without making the remaining queries.
	 */
	public final boolean checkHardwareLimits(OpenGL.ShadersParameters parameters)
	{
		// The same buffer is reused for each query, because each glGetIntegerv call overwrites
		// element 0.
		final int[] micro_buf = new int[1];
				
		GLES20.glGetIntegerv(GLES20.GL_MAX_VERTEX_ATTRIBS, micro_buf, 0);
		if(parameters.VertexAttributesCount > micro_buf[0])
		{
			return false;
		}
		
		GLES20.glGetIntegerv(GLES20.GL_MAX_VERTEX_UNIFORM_VECTORS, micro_buf, 0);
		if(parameters.VertexUniformVectorsCount > micro_buf[0])
		{
			return false;
		}
		
		GLES20.glGetIntegerv(GLES20.GL_MAX_FRAGMENT_UNIFORM_VECTORS, micro_buf, 0);
		if(parameters.FragmentUniformVectorsCount > micro_buf[0])
		{
			return false;
		}
		
		GLES20.glGetIntegerv(GLES20.GL_MAX_VARYING_VECTORS, micro_buf, 0);
		if(parameters.VaryingVectorsCount > micro_buf[0])
		{
			return false;
		}
		
		GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_IMAGE_UNITS, micro_buf, 0);
		if(parameters.TextureImageUnitsCount > micro_buf[0])
		{
			return false;
		}
		
		GLES20.glGetIntegerv(GLES20.GL_MAX_VERTEX_TEXTURE_IMAGE_UNITS, micro_buf, 0);
		if(parameters.VertexTextureImageUnitsCount > micro_buf[0])
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns 0 when the shader cannot be created or does not compile. A compile failure also
	 * writes the driver's info log under logTag and deletes the shader.
	 */
	public final int compileShader(String sourceCode, int type, String logTag)
	{
		int shadId = GLES20.glCreateShader(type);
		
		if(shadId != 0)
		{
			GLES20.glShaderSource(shadId, sourceCode);
			GLES20.glCompileShader(shadId);
			
			final int[] micro_buf = new int[1];
			GLES20.glGetShaderiv(shadId, GLES20.GL_COMPILE_STATUS, micro_buf, 0);
			if(micro_buf[0] == 0)
			{
				// The info log has to be read before glDeleteShader, because it belongs to the
				// shader object being deleted.
				Log.e(logTag, "Error compiling shader: " + GLES20.glGetShaderInfoLog(shadId));
				GLES20.glDeleteShader(shadId);
				shadId = 0;
			}
		}
		return shadId;
	}
	
	/**
	 * Deletes the program and then both shaders. Each handle is set to 0, so a second call deletes
	 * nothing again.
	 */
	public void dispose()
	{
		if(program != 0)
		{
			GLES20.glDeleteProgram(program);
			program = 0;
		}
		if(vertexShader != 0)
		{
			GLES20.glDeleteShader(vertexShader);
			vertexShader = 0;
		}
		if(fragmentShader != 0)
		{
			GLES20.glDeleteShader(fragmentShader);
			fragmentShader = 0;
		}
	}
	
	/**
	 * Builds an array-of-struct uniform name from the light's ordinal. For example, with Lights
	 * set to "lights" and LightAmbient set to "ambient", the second enum constant gives
	 * "lights[1].ambient". The location is queried again on every call and is not cached;
	 * glGetUniformLocation returns -1 for a name the program does not have as an active uniform.
	 */
	public int getLightAmbientIndex(OpenGL.LightIndex lightIndex)
	{
		return GLES20.glGetUniformLocation(program, variableNames.Lights + "[" + lightIndex.ordinal() + "]." + variableNames.LightAmbient);
	}

	public int getLightConstantAttenuationIndex(OpenGL.LightIndex lightIndex)
	{
		return GLES20.glGetUniformLocation(program, variableNames.Lights + "[" + lightIndex.ordinal() + "]." + variableNames.LightConstantAttenuation);
	}

	public int getLightDiffuseIndex(OpenGL.LightIndex lightIndex)
	{
		return GLES20.glGetUniformLocation(program, variableNames.Lights + "[" + lightIndex.ordinal() + "]." + variableNames.LightDiffuse);
	}

	public int getLightEnableIndex(OpenGL.LightIndex lightIndex)
	{
		return GLES20.glGetUniformLocation(program, variableNames.Lights + "[" + lightIndex.ordinal() + "]." + variableNames.LightEnable);
	}

	public int getLightLinearAttenuationIndex(OpenGL.LightIndex lightIndex)
	{
		return GLES20.glGetUniformLocation(program, variableNames.Lights + "[" + lightIndex.ordinal() + "]." + variableNames.LightLinearAttenuation);
	}

	public int getLightPositionIndex(OpenGL.LightIndex lightIndex)
	{
		return GLES20.glGetUniformLocation(program, variableNames.Lights + "[" + lightIndex.ordinal() + "]." + variableNames.LightPosition);
	}

	public int getLightQuadraticAttenuationIndex(OpenGL.LightIndex lightIndex)
	{
		return GLES20.glGetUniformLocation(program, variableNames.Lights + "[" + lightIndex.ordinal() + "]." + variableNames.LightQuadraticAttenuation);
	}

	public int getLightSpecularIndex(OpenGL.LightIndex lightIndex)
	{
		return GLES20.glGetUniformLocation(program, variableNames.Lights + "[" + lightIndex.ordinal() + "]." + variableNames.LightSpecular);
	}

	public int getLightSpotCutoffIndex(OpenGL.LightIndex lightIndex)
	{
		return GLES20.glGetUniformLocation(program, variableNames.Lights + "[" + lightIndex.ordinal() + "]." + variableNames.LightSpotCutoff);
	}

	public int getLightSpotDirectionIndex(OpenGL.LightIndex lightIndex)
	{
		return GLES20.glGetUniformLocation(program, variableNames.Lights + "[" + lightIndex.ordinal() + "]." + variableNames.LightSpotDirection);
	}

	public int getLightSpotExponentIndex(OpenGL.LightIndex lightIndex)
	{
		return GLES20.glGetUniformLocation(program, variableNames.Lights + "[" + lightIndex.ordinal() + "]." + variableNames.LightSpotExponent);
	}

	/**
	 * Material uniforms are struct members named "<MaterialBack>.<field>" or
	 * "<MaterialFront>.<field>". The back and front getters differ only in the struct prefix.
	 */
	public int getMaterialBackAmbientIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialBack + "." + variableNames.MaterialAmbient);
	}

	public int getMaterialBackBumpingIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialBack + "." + variableNames.MaterialBumping);
	}

	public int getMaterialBackDiffuseIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialBack + "." + variableNames.MaterialDiffuse);
	}

	public int getMaterialBackEmissionIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialBack + "." + variableNames.MaterialEmission);
	}

	public int getMaterialBackHasAmbientMapIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialBack + "." + variableNames.MaterialHasAmbientMap);
	}

	public int getMaterialBackHasBumpMapIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialBack + "." + variableNames.MaterialHasBumpMap);
	}

	public int getMaterialBackHasDiffuseMapIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialBack + "." + variableNames.MaterialHasDiffuseMap);
	}

	public int getMaterialBackHasOpacityMapIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialBack + "." + variableNames.MaterialHasOpacityMap);
	}

	public int getMaterialBackShininessIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialBack + "." + variableNames.MaterialShininess);
	}

	public int getMaterialBackSpecularIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialBack + "." + variableNames.MaterialSpecular);
	}

	public int getMaterialFrontAmbientIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialFront + "." + variableNames.MaterialAmbient);
	}

	public int getMaterialFrontBumpingIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialFront + "." + variableNames.MaterialBumping);
	}

	public int getMaterialFrontDiffuseIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialFront + "." + variableNames.MaterialDiffuse);
	}

	public int getMaterialFrontEmissionIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialFront + "." + variableNames.MaterialEmission);
	}

	public int getMaterialFrontHasAmbientMapIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialFront + "." + variableNames.MaterialHasAmbientMap);
	}

	public int getMaterialFrontHasBumpMapIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialFront + "." + variableNames.MaterialHasBumpMap);
	}

	public int getMaterialFrontHasDiffuseMapIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialFront + "." + variableNames.MaterialHasDiffuseMap);
	}

	public int getMaterialFrontHasOpacityMapIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialFront + "." + variableNames.MaterialHasOpacityMap);
	}

	public int getMaterialFrontShininessIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialFront + "." + variableNames.MaterialShininess);
	}

	public int getMaterialFrontSpecularIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialFront + "." + variableNames.MaterialSpecular);
	}

	/**
	 * The uniforms from here on are looked up by the plain name from variableNames, with no struct
	 * or array prefix.
	 */
	public int getAmbientLightColorIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.AmbientLightColor);
	}

	public int getColorIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.Color);
	}

	public int getHasColorIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.HasColor);
	}

	public int getHasNormalIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.HasNormal);
	}

	public int getHasTexCoordsIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.HasTexCoords);
	}
	
	public int getLightModelTwoSideEnableIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.LightModelTwoSideEnable);
	}

	public int getLightingEnableIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.LightingEnable);
	}

	public int getMVMatrixIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MVMatrix);
	}

	public int getMVPMatrixIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MVPMatrix);
	}

	public int getMaterialFrontAmbientMapIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialFrontAmbientMap);
	}

	public int getMaterialFrontBumpMapIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialFrontBumpMap);
	}

	public int getMaterialFrontDiffuseMapIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialFrontDiffuseMap);
	}

	public int getMaterialFrontOpacityMapIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.MaterialFrontOpacityMap);
	}

	public int getNormalMatrixIndex()
	{
		return GLES20.glGetUniformLocation(program, variableNames.NormalMatrix);
	}

	/**
	 * The vertex getters ask for attribute locations with glGetAttribLocation rather than uniform
	 * locations; an attribute that is missing or unused gives -1.
	 */
	public int getVertexColorIndex()
	{
		return GLES20.glGetAttribLocation(program, variableNames.AttributeColor);
	}

	public int getVertexNormalIndex()
	{
		return GLES20.glGetAttribLocation(program, variableNames.AttributeNormal);
	}

	public int getVertexPositionIndex()
	{
		return GLES20.glGetAttribLocation(program, variableNames.AttributePosition);
	}

	public int getVertexTexCoordsIndex()
	{
		return GLES20.glGetAttribLocation(program, variableNames.AttributeTexCoords);
	}
}
