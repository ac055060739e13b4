/*
 * Wraps Math.sqrt for plain ints, truncating the double root.
 */
package com.galritra.hqrs;

/**
 * Plain integer maths for touch handling.
 */
public final class MathME {
	private MathME() {
	}

	/**
	 * Floor of the square root of a plain int, so 250 gives 15; 0 and negative input give 0.
	 */
	public static int sqrt(int n) {
		if (n <= 0) {
			return 0;
		}
		return (int) Math.sqrt(n);
	}
}
