/*
 * Polls touch state and coordinates per pointer id, and returns a list of TouchEvent records of
 * type down, up or dragged.
 */
package com.evnoza.arnold.framework;

import java.util.List;

public interface Touchscreen {

	public static class TouchEvent {
		
		public enum Type {
			Down,Up,Dragged
		}
		
		public Type type;
		
		public int pointerId;// идентификатор касания при мультитаче
		
		public float x;
		
		public float y;
		
		/**
		 * Overwrites all four fields with those of event; a null event throws
		 * NullPointerException.
		 */
		public void copy (TouchEvent event) {
			this.type = event.type;
			this.pointerId = event.pointerId;
			this.x = event.x;
			this.y = event.y;
		}
	}

	
	public boolean isTouched(int pointerId);
	
	public float getTouchX (int pointerId);
	
	public float getTouchY (int pointerId);
	
	public List<TouchEvent> getTouchEvents ();
	

}
