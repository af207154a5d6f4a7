package com.evnoza.arnold.framework;

import android.util.Log;

/**
 * Класс служит для подсчета количества кадров в секунду (FPS) 
 */
public class FPSCounter {
	
	public int frameCount;
	public long lastResetTime;
	
	public FPSCounter () {
		resetCounters();
	}
	
	/**
	 * final because the constructor calls it; an override would run before subclass fields are
	 * initialised.
	 */
	public final void resetCounters () {
		this.frameCount = 0;
		this.lastResetTime = System.nanoTime();
	}

	/** 
	 * увеличивает счетчик кадров на 1; если с последнего сброса прошло
	 * не меньше 10^9 нс (1 с), выводит FPS в лог и сбрасывает счетчик.
	 * должен вызываться в цикле на каждый кадр
	 * */
	public void logFrame () {
		frameCount++;
		// 1000000000 ns is one second; only the difference of nanoTime values is meaningful.
		if((System.nanoTime() - lastResetTime) >= 1000000000) {
			Log.d("FPSCounter", "FPS: " + frameCount);
			resetCounters();		
		}
	}

	/** 
	 * сбрасывает счетчик кадров до 0 и атрибут lastResetTime до System.nanoTime()
	 * */
	public void reset () {
		resetCounters();
	}
}
