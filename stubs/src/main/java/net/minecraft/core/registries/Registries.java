// Stands in for Minecraft's registry keys.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public final class Registries {
	public static final ResourceKey<Registry<Item>> ITEM = root("item");
	public static final ResourceKey<Registry<Level>> DIMENSION = root("dimension");
	public static final ResourceKey<Registry<CreativeModeTab>> CREATIVE_MODE_TAB = root("creative_mode_tab");

	private static <T> ResourceKey<Registry<T>> root(String path) {
		Identifier root = Identifier.fromNamespaceAndPath("minecraft", "root");
		return new ResourceKey<>(root, Identifier.fromNamespaceAndPath("minecraft", path));
	}
}
