/*
 * Holds a Pixmap and turns it into a GL 2D texture. The pixmap is uploaded either as a single
 * level with filters the user chooses, or as a full mipmap chain with fixed linear filters. upload
 * creates the GL texture and must run before bind. delete releases the GL texture, while dispose
 * releases only the pixmap.
 */
package com.evnoza.arnold.framework.impl;

import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.gl.OpenGL;
import com.evnoza.arnold.framework.gl.OpenGLUtils;
import com.evnoza.arnold.framework.gl.Texture;

public class AndroidTexture implements Texture
{
	/**
	 * Nearest filtering is the default for both min and mag filters until setFilters changes them.
	 */
	public static final OpenGL.FilterValue nearestFilter = OpenGL.FilterValue.Nearest;
	public static final OpenGL.FilterValue defaultFilter = nearestFilter;
	
	public static final OpenGL.FilterValue linearMipMapFilter = OpenGL.FilterValue.LinearMipMapNearest;
	public static final OpenGL.FilterValue linearFilter = OpenGL.FilterValue.Linear;
	
	public final Pixmap pixmap;
	public boolean mipMapped;
	
	public OpenGL.FilterValue minFilter;
	public OpenGL.FilterValue magFilter;
	public int textureId;
	
	public AndroidTexture(Pixmap pixmap, boolean buildMipMaps)
	{
		this.pixmap = pixmap;
		mipMapped = buildMipMaps;
		
		minFilter = nearestFilter;
		magFilter = defaultFilter;
	}
	
	public final void applyUserFilters(OpenGL gl)
	{
		gl.glTex2DParameter(OpenGL.FilterType.Min, minFilter);
		gl.glTex2DParameter(OpenGL.FilterType.Mag, magFilter);
	}
	
	public final void applyMipMapFilters(OpenGL gl)
	{
		gl.glTex2DParameter(OpenGL.FilterType.Min, linearMipMapFilter);
		gl.glTex2DParameter(OpenGL.FilterType.Mag, linearFilter);
	}
	
	/**
	 * Uploads level 0 and then halves the image until its width falls below one pixel. For
	 * example, a width of 8 uploads levels 0 to 3 with widths 8, 4, 2 and 1. Each intermediate
	 * copy is disposed once the next one has been made, and the caller's pixmap is never disposed.
	 */
	public final void uploadMipMaps(OpenGLUtils glu, Pixmap p)
	{
		//first mip map created at top level
		glu.texImage2D(0, p, 0);
		
		float curSize = p.getWidth() / 2.0f;
		int lvl = 0;
		while(curSize >= 1.0f)
		{
			++lvl;
			Pixmap newP = p.getScaledCopy(0.5f);
			glu.texImage2D(lvl, newP, 0);
			curSize /= 2;
			
			if(lvl > 1) //the original pixmap is not disposed here
				p.dispose();
			p = newP;
		}
		
		if(lvl > 0) //the last scaled copy
		{
			p.dispose();
		}
	}
	
	public final void deleteTexture(OpenGL gl)
	{
		int[] buf = {textureId};
		gl.glDeleteTextures(1, buf, 0);
	}
	
	/**
	 * When the image is too large, each side is clamped to the maximum on its own, so the aspect
	 * ratio can change. For example, 4096x1024 with a limit of 2048 becomes 2048x1024. The texture
	 * is left unbound when this method returns.
	 */
	public final void loadTexture(OpenGL gl, OpenGLUtils glu)
	{
		final float imageWidth = pixmap.getWidth();
		final float imageHeight = pixmap.getHeight();
		
		final float maxTextureSize = gl.glGetMaxTextureSize();
		if((imageWidth > maxTextureSize) || (imageHeight > maxTextureSize))
		{
			final float newWidth = Math.min(imageWidth, maxTextureSize);
			final float newHeight = Math.min(imageHeight, maxTextureSize);
			
			pixmap.resize(newWidth, newHeight);
		}
		
		int[] buf = {0};
		gl.glGenTextures(1, buf, 0);
		textureId = buf[0];
		
		bindTexture2D(gl);
		
		if(mipMapped)
		{
			applyMipMapFilters(gl);
			uploadMipMaps(glu, pixmap);
		}else
		{
			applyUserFilters(gl);
			glu.texImage2D(0, pixmap, 0);
		}
		
		unbindTexture(gl);
	}
	
	/**
	 * Ignored for mipmapped textures, which always use the linear mipmap filters.
	 */
	@Override
	public void setFilters(OpenGL.FilterValue minimize, OpenGL.FilterValue magnify)
	{
		if(mipMapped)
			return;
		
		minFilter = minimize;
		magFilter = magnify;
	}
	
	@Override
	public void applyFilters(OpenGL gl)
	{
		if(mipMapped)
			applyMipMapFilters(gl);
		else
			applyUserFilters(gl);
	}

	@Override
	public void bind(OpenGL gl)
	{
		bindTexture2D(gl);
	}

	public final void bindTexture2D(OpenGL gl)
	{
		gl.glBindTexture2D(textureId);
	}

	@Override
	public void delete(OpenGL gl)
	{
		deleteTexture(gl);
	}

	@Override
	public void dispose(OpenGL gl)
	{
		pixmap.dispose();
	}

	public final void unbindTexture(OpenGL gl)
	{
		gl.glBindTexture2D(0);
	}

	@Override
	public void unbind(OpenGL gl)
	{
		unbindTexture(gl);
	}

	@Override
	public void upload(OpenGL gl, OpenGLUtils glu)
	{
		loadTexture(gl, glu);
	}

	@Override
	public float getHeight()
	{
		return pixmap.getHeight();
	}

	@Override
	public float getWidth()
	{
		return pixmap.getWidth();
	}
	

}
