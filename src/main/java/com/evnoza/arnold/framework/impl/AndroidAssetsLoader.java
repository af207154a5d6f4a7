/*
 * Loads game resources from the application's packaged assets: raw streams, typefaces, music,
 * bitmaps, whole text files and sound effects. Sounds go into one SoundPool created here, whose
 * loads finish asynchronously. The pool reports each completion to onLoadComplete, which forwards
 * success or failure to the listener set through setOnAnotherSoundLoadCompleteListener, so set
 * that listener before calling loadSound if every completion is to be reported. Failures while
 * opening music, sounds or text are rethrown as unchecked exceptions that name the file.
 */
package com.evnoza.arnold.framework.impl;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;

import com.evnoza.arnold.framework.AssetsLoader;
import com.evnoza.arnold.framework.Font;
import com.evnoza.arnold.framework.Music;
import com.evnoza.arnold.framework.Pixmap;
import com.evnoza.arnold.framework.Sound;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AndroidAssetsLoader implements AssetsLoader, SoundPool.OnLoadCompleteListener {

    public final AssetManager assets;
    public final SoundPool soundPool;
    public AssetsLoader.OnAnotherSoundLoadCompleteListener anotherSoundLoadListener;

    public AndroidAssetsLoader(Application application, int maxSounds) {
        this.assets = application.getAssets();
        // maxSounds caps how many sounds this pool can play at once; 0 is the sample-rate quality
        // argument.
        this.soundPool = new SoundPool(maxSounds, AudioManager.STREAM_MUSIC, 0);
        this.soundPool.setOnLoadCompleteListener(this);
    }

    @Override
    public InputStream loadAsset(String fileName) throws IOException {
        return assets.open(fileName);
    }

    @Override
    public Font loadFont(String fileName) {
        Typeface typeface = Typeface.createFromAsset(assets, fileName);
        return new AndroidFont(typeface);
    }

    @Override
    public Music loadMusic(String fileName) {
        try {
            AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
            return new AndroidMusic(assetDescriptor);
        } catch (IOException ioException) {
            throw new RuntimeException("Couldn't load music '" + fileName + "'!");
        }
    }

    @Override
    public Pixmap loadPixmap(String fileName, Pixmap.Format format) {
        return new AndroidBitmapPixmap(assets, fileName, format);
    }

    @Override
    public String loadText(String fileName) {
        InputStream is = null;
        try {
            is = this.assets.open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            // Every line, the last one included, is followed by CRLF whatever line ending the file
            // used, so a two-line file gives both lines each ending in CRLF, and a file with no
            // lines gives an empty result.
            String text = "";
            String line;
            while ((line = reader.readLine()) != null) {
                text = text + line + "\r\n";
            }
            return text;
        } catch (IOException e) {
            throw new RuntimeException("Couldn't load text from '" + fileName + "'!");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Read once into a local so the null check and the call see the same listener even if it
        // is replaced meanwhile; status 0 is SoundPool's success code.
        AssetsLoader.OnAnotherSoundLoadCompleteListener listener = this.anotherSoundLoadListener;
        if (listener != null)
            listener.onAnotherSoundLoadComplete(status == 0);
    }

    @Override
    public Sound loadSound(String fileName) {
        try {
            AssetFileDescriptor assetDescriptor = assets.openFd(fileName);
            // load returns an id at once while decoding goes on in the background; the sound is
            // ready only after onLoadComplete fires for it.
            int soundId = soundPool.load(assetDescriptor, 0);
            return new AndroidSound(soundPool, soundId);
        } catch (IOException ioException) {
            throw new RuntimeException("Couldn't load sound '" + fileName + "'!");
        }
    }

    @Override
    public void setOnAnotherSoundLoadCompleteListener(AssetsLoader.OnAnotherSoundLoadCompleteListener listener) {
        anotherSoundLoadListener = listener;
    }
}
