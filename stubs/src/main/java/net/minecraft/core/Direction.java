// Stands in for Minecraft's direction: six faces, each a unit step along one axis.
package net.minecraft.core;

import java.util.Arrays;

public enum Direction {
	DOWN(Axis.Y, -1), UP(Axis.Y, 1), NORTH(Axis.Z, -1), SOUTH(Axis.Z, 1), WEST(Axis.X, -1), EAST(Axis.X, 1);

	private final Axis axis;
	private final int step;

	Direction(Axis axis, int step) {
		this.axis = axis;
		this.step = step;
	}

	public Axis getAxis() {
		return axis;
	}

	/** +1 or -1 along its axis. */
	public int step() {
		return step;
	}

	public Direction getOpposite() {
		return of(axis, -step);
	}

	public static Direction of(Axis axis, int step) {
		return Arrays.stream(values()).filter(d -> d.axis == axis && d.step == step).findFirst().orElseThrow();
	}

	public enum Axis {
		X, Y, Z;

		public boolean isVertical() {
			return this == Y;
		}

		public double choose(double x, double y, double z) {
			return this == X ? x : this == Y ? y : z;
		}
	}
}
