package com.evnoza.arnold.framework;

import java.io.IOException;
import java.io.InputStream;

public interface AssetsLoader {
	// методы предназначенные для загрузки различных ресурсов для игры
	
	Pixmap loadPixmap(String fileName, Pixmap.Format format);
	/**
	 * The listener gets one callback per finished sound load, with isSuccess false when that load
	 * failed.
	 */
	void setOnAnotherSoundLoadCompleteListener (OnAnotherSoundLoadCompleteListener onAnotherSoundLoadCompleteListener);// принимает ссылку на слушатель(callback)
	Sound loadSound(String fileName);
	Music loadMusic(String fileName);
	InputStream loadAsset(String fileName) throws IOException;// InputStream для чтения файлов из папки "assets"
	/**
	 * Unlike loadAsset, this returns text instead of a stream.
	 */
	String loadText (String file_path);
	
	public interface OnAnotherSoundLoadCompleteListener {// слушатель окончания подгрузки еще одного звука; boolean - не было ли неудачи при подгрузке звука
		void onAnotherSoundLoadComplete (boolean isSuccess);
	}

	Font loadFont(String fileName);


}
