/*
 * Mutable holder of one packed 32-bit ARGB int, with alpha in the top byte and blue in the lowest.
 * Each getter masks one byte and shifts it down. Each setter clears that byte and ORs the shifted
 * value in.
 */
package com.evnoza.arnold.framework;

public class Color {
	
		public Color (int bytesARGB) {
			this.argb = bytesARGB;
		}
		
		public Color (Color color) {
			this.argb = color.getBytesARGB();
		}
		
		/**
		 * Channels are not masked, so each must be 0..255 or it spills into its neighbour; e.g.
		 * (255, 16, 32, 64) packs to 0xff102040.
		 */
		public Color (int a, int r, int g, int b) {
			this.argb = (a << 24) | (r << 16) | (g << 8) | b;
		}

		public int getAlpha () {
			// The unsigned shift keeps the result positive: a full alpha byte yields 255, not -1.
			return ((argb & 0xff000000) >>> 24);
		}

		public int getBlue () {
			return (argb & 0xff);
		}

		public int getGreen () {
			return ((argb & 0xff00) >> 8);
		}

		public int getRed () {
			return ((argb & 0xff0000) >> 16);
		}


		public int getBytesARGB() {
			return argb;
		}
		
		/**
		 * The same 0..255 rule applies to every setter argument.
		 */
		public void setAlpha (int a) {
			this.argb = ((this.argb & 0x00ffffff) | (a << 24));
		}
		
		public void setBlue (int b) {
			this.argb = ((this.argb & 0xffffff00) | b);
		}
		
		public void setGreen (int g) {
			this.argb = ((this.argb & 0xffff00ff) | (g << 8));
		}
		
		public void setRed (int r) {
			this.argb = ((this.argb & 0xff00ffff) | (r << 16));
		}

		public void setBytesARGB(int bytesARGB) {
			this.argb = bytesARGB;
		}
		
		public int argb;
		public static final Color WHITE = new Color(0xffffffff);
        public static final Color BLACK = new Color(0xff000000);
        public static final Color COLORLESS = new Color(0x00000000);
}
