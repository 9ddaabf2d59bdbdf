// Stands in for Minecraft's block state: air can be replaced, a solid block cannot.
package net.minecraft.world.level.block.state;

public enum BlockState {
	AIR, STONE;

	public boolean canBeReplaced() {
		return this == AIR;
	}
}
