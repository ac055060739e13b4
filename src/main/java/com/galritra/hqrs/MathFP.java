/*
 * Provides 20.12 fixed-point helpers: values go in with toFP and come out with toInt. mul, div and
 * sqrt rescale by 4096, while add and sub need no rescaling because both operands share the scale.
 * sin and cos go through double and round back to fixed point.
 */
package com.galritra.hqrs;

/**
 * Fixed-point arithmetic on plain ints with 12 fraction bits, so 4096 is 1.0. Products and
 * quotients go through a 64-bit intermediate, since table coordinates already pass 2^21.
 */
public final class MathFP {
	/** pi in fixed point (3.14159 * 4096); PI / 2 is 6434. */
	public static final int PI = 12868;

	private MathFP() {
	}

	public static int toFP(int i) {
		return i << 12;
	}

	/**
	 * Whole part by arithmetic shift: floor, which equals truncation for the non-negative
	 * positions the physics produces.
	 */
	public static int toInt(int f) {
		return f >> 12;
	}

	public static int add(int a, int b) {
		return a + b;
	}

	public static int sub(int a, int b) {
		return a - b;
	}

	public static int mul(int a, int b) {
		// mul(6144, 8192), that is 1.5 * 2.0, gives 50331648 >> 12 = 12288, which is 3.0. The long
		// product keeps values past 2^21 from overflowing.
		return (int) (((long) a * b) >> 12);
	}

	/**
	 * Division by zero gives 0 instead of throwing; the reachable cases (a tap on the cue ball's
	 * centre, a horizontal collision normal in the NPC speed model) are harmless with 0.
	 */
	public static int div(int a, int b) {
		if (b == 0) {
			return 0;
		}
		// Shifting the dividend up first keeps the fraction: div(4096, 8192) is 2^24 / 8192 =
		// 2048, which is 0.5.
		return (int) (((long) a << 12) / b);
	}

	/**
	 * Fixed-point root, floor(sqrt(a * 4096)); sqrt(toFP(169)) is toFP(13). Zero and negative
	 * input give 0. The 64-bit value stays below 2^53, so the double root floors exactly.
	 */
	public static int sqrt(int a) {
		if (a <= 0) {
			return 0;
		}
		return (int) Math.sqrt((long) a << 12);
	}

	public static int abs(int a) {
		return a < 0 ? -a : a;
	}

	/** Argument in fixed-point radians, result in fixed point; sin(PI / 2) is 4096. */
	public static int sin(int rad) {
		return (int) Math.round(Math.sin(rad / 4096.0) * 4096.0);
	}

	/** Argument in fixed-point radians, result in fixed point; cos(PI / 2) is 0. */
	public static int cos(int rad) {
		return (int) Math.round(Math.cos(rad / 4096.0) * 4096.0);
	}
}
