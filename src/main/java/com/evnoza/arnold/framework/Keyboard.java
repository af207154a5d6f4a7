package com.evnoza.arnold.framework;

import java.util.List;

public interface Keyboard {
	// Методы для работы с клавиатурой
	
	boolean isKeyPressed (int Keycode);
	
	List<KeyEvent> getKeyEvents();
	
	public static class KeyEvent {// класс для хранения кадра события с клавиатурой 
		
		public int keyCode;
		
		public char keyChar;
		
		public int type;

		/**
		 * KEY_DOWN is 0, so a new KeyEvent reads as a key press until type is set.
		 */
		public static final int KEY_UP = 1;
		
		public static final int KEY_DOWN = 0;

	}
}
