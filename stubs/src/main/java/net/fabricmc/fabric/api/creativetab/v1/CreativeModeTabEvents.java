// Stands in for Fabric API's creative tab events: one modify-output event per tab.
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public final class CreativeModeTabEvents {
	private static final Map<ResourceKey<CreativeModeTab>, Event<Consumer<Consumer<Item>>>> BY_TAB = new HashMap<>();

	public static Event<Consumer<Consumer<Item>>> modifyOutputEvent(ResourceKey<CreativeModeTab> tab) {
		return BY_TAB.computeIfAbsent(tab, key -> new Event<>(all -> output -> all.forEach(l -> l.accept(output))));
	}
}
