// Stands in for Minecraft's swing animation.
package net.minecraft.world.item.component;

public enum SwingAnimation {
	DEFAULT
}
