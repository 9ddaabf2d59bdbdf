// Stands in for Minecraft's creative tab; only its key is named.
package net.minecraft.world.item;

public class CreativeModeTab {
}
