// Stands in for Minecraft's math helpers.
package net.minecraft.util;

public final class Mth {
	public static float cos(float radians) {
		return (float) Math.cos(radians);
	}

	public static float lerp(float delta, float start, float end) {
		return start + delta * (end - start);
	}
}
