// Stands in for Minecraft's chat formatting.
package net.minecraft;

public enum ChatFormatting {
	AQUA, GOLD, GRAY
}
