/*
 * Gives one random int per call from a fresh Random: min 3 and max 4 is nextInt(2) + 3.
 */
package com.cyromex.infinitemonkey;

import java.util.Random;

public class SketchwareUtil {
	
	/**
	 * Both bounds are inclusive, as in MainActivity's getRandom.
	 */
	public static int getRandom(int _min, int _max) {
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
}
