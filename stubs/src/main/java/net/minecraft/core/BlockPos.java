// Stands in for Minecraft's block position.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
	public BlockPos above() {
		return above(1);
	}

	public BlockPos above(int n) {
		return new BlockPos(x, y + n, z);
	}

	public BlockPos below() {
		return above(-1);
	}

	public BlockPos relative(Direction d) {
		int s = d.step();
		return switch (d.getAxis()) {
			case X -> new BlockPos(x + s, y, z);
			case Y -> new BlockPos(x, y + s, z);
			case Z -> new BlockPos(x, y, z + s);
		};
	}
}
