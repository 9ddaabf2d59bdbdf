// Stands in for Minecraft's sound events, by id.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {
	public static final Identifier ENDERMAN_TELEPORT = Identifier.fromNamespaceAndPath("minecraft", "entity.enderman.teleport");
}
