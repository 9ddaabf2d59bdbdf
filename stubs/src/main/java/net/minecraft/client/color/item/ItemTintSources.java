// Stands in for Minecraft's tint source types: the codec of each by id.
package net.minecraft.client.color.item;

import com.mojang.serialization.MapCodec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class ItemTintSources {
	public static final Map<Identifier, MapCodec<? extends ItemTintSource>> ID_MAPPER = new HashMap<>();
}
