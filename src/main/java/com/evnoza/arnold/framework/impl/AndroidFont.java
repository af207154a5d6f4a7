/*
 * Wraps an Android Typeface so framework code can pass it around as a Font.
 */
package com.evnoza.arnold.framework.impl;

import android.graphics.Typeface;

import com.evnoza.arnold.framework.Font;

public class AndroidFont implements Font {
	public Typeface typeface;

	public AndroidFont(Typeface typeface){
		this.typeface = typeface;
	}
	public Typeface getTypeface(){
		return this.typeface;
	}
}
