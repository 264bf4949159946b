/*
 * Gives the Euclidean distance between two points: (0,0) and (3,4) are 5 apart.
 */
package com.raltanor.light.notification.view;

final class MathUtils {

	static float getDistance(float x1, float y1, float x2, float y2) {
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}
}
