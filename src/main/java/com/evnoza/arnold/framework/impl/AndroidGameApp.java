package com.evnoza.arnold.framework.impl;

import android.app.Application;

import com.evnoza.arnold.framework.AssetsLoader;
import com.evnoza.arnold.framework.FileIO;
import com.evnoza.arnold.framework.GameApp;
import com.evnoza.arnold.framework.PicsFactory;
import com.evnoza.arnold.framework.Presettings;

/**
 * class AndroidGameApp
 * 
 * Application object of the game; creates the framework services shared by the whole process.
 */
public class AndroidGameApp extends Application implements GameApp
{
	/**
	 * Link to framework-preset class
	 */
	public Presettings presettings_;

	/**
	 * Link to general framework-class, working with files
	 */
	public FileIO fileIO_;

	/**
	 * Link to general framework-class, working with multimedia assets
	 */
	public AssetsLoader assetsLoader_;

	/**
	 * Link to custom framework-class, creating pictures from arrays, buffers, etc.
	 */
	public PicsFactory picsFactory_;

	@Override
	public void onCreate()
	{
		super.onCreate();

		// Presettings must be configured before the services below are built, since the assets
		// loader takes its SoundPool stream count from them.
		presettings_ = new Presettings();
		configurating( presettings_ );

		fileIO_ = new AndroidFileIO( this );
		assetsLoader_ = new AndroidAssetsLoader( this, presettings_.getSoundPoolMaxStreamsCount() );

		picsFactory_ = new AndroidPicsFactory();
	}

	/**
	 * hook for subclasses to adjust the presettings; does nothing here
	 */
	public void configurating( Presettings presets )
	{
	}

	@Override
	public AssetsLoader getAssetsLoader()
	{
		return assetsLoader_;
	}

	@Override
	public FileIO getFileIO()
	{
		return fileIO_;
	}

	@Override
	public PicsFactory getPicsFactory()
	{
		return picsFactory_;
	}

	@Override
	public Presettings getPresettings()
	{
		return presettings_;
	}
}
