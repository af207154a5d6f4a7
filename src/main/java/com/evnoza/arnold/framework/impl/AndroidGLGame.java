package com.evnoza.arnold.framework.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.View;

import com.evnoza.arnold.framework.AssetsLoader;
import com.evnoza.arnold.framework.Presettings;
import com.evnoza.arnold.framework.Screen;
import com.evnoza.arnold.framework.gl.GLGame;
import com.evnoza.arnold.framework.gl.GLGraphics;
import com.evnoza.arnold.framework.gl.OpenGL;
import com.evnoza.arnold.framework.gl.TexFactory;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * class AndroidGLGame
 * game activity rendering through a GLSurfaceView
 */
public abstract class AndroidGLGame extends AndroidBlindGame implements GLGame, GLSurfaceView.Renderer
{
	/**
	 * OpenGL ES version in use (1 or 2)
	 */
	public int glVersion_;
	
	/**
	 * State of the game
	 */
	public enum State
	{
		Initializing,
		Running,
		Paused,
		Finished,
		Idle
	}

	/**
	 * Link useable by thread of rendering
	 */
	public GLSurfaceView glView_;

	/**
	 * GL1.x and GL2.x specific part of graphics working with OpenGL API
	 */
	public AndroidGLGraphics glGraphics_;

	/**
	 * texture factory for OpenGL, created in onCreate()
	 */
	public AndroidTexFactory texFactory_;

	/**
	 * Current state of the game
	 */
	public State state_;

	/**
	 * Moment of last computation in nanoseconds
	 */
	public long lastFrameTime_;

	/**
	 * Object providing synchronization of state_
	 */
	public final Object stateLock_ = new Object();

	@Override
	public View createView( float height, float width )
	{
		glView_ = new GLSurfaceView( this );

		// an OpenGL ES 2.0 context is requested only for version 2 and above,
		// otherwise an OpenGL ES 1.x context is created
		if ( glVersion_ >= 2 )
		{
			// GLSurfaceView allows this only before setRenderer, so the order of these two calls
			// must stay.
			glView_.setEGLContextClientVersion( glVersion_ );
		}

		// this activity is the renderer of the view
		glView_.setRenderer( this );

		return glView_;
	}

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		state_ = State.Initializing;

		AssetsLoader assets = getGameApp().getAssetsLoader();
		texFactory_ = new AndroidTexFactory( assets );

		// glVersion_ is settled before super.onCreate runs; createView reads it.
		glVersion_ = 1;// default version
		Presettings presettings = getGameApp().getPresettings();
		if ( presettings.getGLVersion() >= 2 )
		{
			// reqGlEsVersion holds the major version in the upper 16 bits and the minor in the
			// lower: 0x20000 means 2.0.
			int requestedGlVersion = 0x20000;
			ActivityManager manager = (ActivityManager) getSystemService( Context.ACTIVITY_SERVICE );
			ConfigurationInfo info = manager.getDeviceConfigurationInfo();
			boolean isOpenGL20Supported = info.reqGlEsVersion >= requestedGlVersion;
			if ( isOpenGL20Supported )
			{
				glVersion_ = 2;
			}
		}

		super.onCreate( savedInstanceState );
	}

	/**
	 * passing seconds since the last frame as deltaTime
	 */
	@Override
	public void onDrawFrame( GL10 gl )
	{
		// state_ is changed by the activity thread, so take a snapshot of it for this frame
		State state;
		synchronized ( stateLock_ )
		{
			state = state_;
		}
		if ( state == State.Running )
		{
			// deltaTime is time that has passed since last frame
			float deltaTime = ( System.nanoTime() - lastFrameTime_ ) / 1000000000.0F;
			lastFrameTime_ = System.nanoTime();
			getCurrentScreen().update( deltaTime );
			getCurrentScreen().present( deltaTime );
		}
		else if ( state == State.Paused )
		{
			// call the Screen pause method and set the state to Idle, also
			// notifying the Activity Thread waiting in pausing()
			getCurrentScreen().pause();
			synchronized ( stateLock_ )
			{
				state_ = State.Idle;
				stateLock_.notifyAll();
			}
		}
		else if ( state == State.Finished )
		{
			// call the Screen pause and dispose methods and set the state to Idle, also
			// notify the Activity Thread waiting in pausing()
			getCurrentScreen().pause();
			getCurrentScreen().dispose();
			synchronized ( stateLock_ )
			{
				state_ = State.Idle;
				stateLock_.notifyAll();
			}
		}
	}

	@Override
	public void onSurfaceChanged( GL10 gl, int width, int height )
	{
		// nothing to adjust
	}

	@Override
	public void onSurfaceCreated( GL10 gl, EGLConfig config )
	{
		// particularize the type of GL library wrapper objects
		if ( glVersion_ >= 2 )
		{
			Presettings presets = getGameApp().getPresettings();
			String vertexShaderSrc = presets.getVertexShaderSourceCode();
			String fragmentShaderSrc = presets.getFragmentShaderSourceCode();
			OpenGL.ShadersVariablesNames shadersNames = presets.getShadersVariablesNames();
			OpenGL.ShadersParameters parameters = presets.getShadersParameters();
			String glTag = presets.getGLLogTag();
			
			glGraphics_ = new AndroidGL20Graphics( glView_, gl, vertexShaderSrc, fragmentShaderSrc, shadersNames, parameters, glTag );
		}
		else
			glGraphics_ = new AndroidGL10Graphics( glView_, gl );

		// after creating of graphics the current Screen can run
		synchronized ( stateLock_ )
		{
			state_ = State.Running;

			// onSurfaceCreated also runs after the GL context is recreated, so the graphics object
			// is rebuilt and the screen resumed each time.
			getCurrentScreen().resume();

			lastFrameTime_ = System.nanoTime();
		}
	}

	@Override
	public void resuming()
	{
		// wakes up the GLES-drawing thread
		glView_.onResume();
	}

	@Override
	public void pausing()
	{
		// The activity thread blocks here until the render thread sets Idle and calls notifyAll.
		// glView_.onPause must come after the loop, or the render thread stops before handling the
		// new state and the wait never ends.
		synchronized ( stateLock_ )
		{
			if ( isFinishing() )
				state_ = State.Finished;
			else
				state_ = State.Paused;

			// waits until the rendering thread has handled the new state
			boolean interrupted = false;
			while ( true )
			{
				try
				{
					stateLock_.wait();
					break;
				}
				catch ( InterruptedException e )
				{
					// Keeps waiting, since the render thread has not yet confirmed the state. The
					// interrupt flag is restored after the wait, or every later wait would throw.
					interrupted = true;
				}
			}
			if ( interrupted )
				Thread.currentThread().interrupt();
		}
		glView_.onPause();// suspends the GLES-drawing thread
	}

	@Override
	public void starting()
	{
		Screen nextScreen = getCurrentScreen();
		if ( nextScreen != null )
			nextScreen.start();
	}

	@Override
	public void stopping()
	{
		getCurrentScreen().stop();
	}

	@Override
	public void destroying()
	{
		// After release the graphics object no longer has a GL instance; any GL call through it
		// then throws NullPointerException.
		glGraphics_.release();
	}

	@Override
	public GLGraphics getGLGraphics()
	{
		return glGraphics_;
	}

	@Override
	public TexFactory getTexFactory()
	{
		return texFactory_;
	}
}
