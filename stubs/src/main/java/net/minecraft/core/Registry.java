// Stands in for Minecraft's registry: values by id.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public class Registry<T> {
	private final Map<Identifier, T> byId = new HashMap<>();

	public static <T, V extends T> V register(Registry<T> registry, ResourceKey<T> key, V value) {
		// Repeated keys overwrite here; Minecraft's registry throws instead.
		registry.byId.put(key.location(), value);
		return value;
	}

	public T getValue(Identifier id) {
		return byId.get(id);
	}
}
