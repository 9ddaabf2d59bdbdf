// Stands in for Fabric API's pre-attack callback: true from any listener swallows the attack.
package net.fabricmc.fabric.api.event.client.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public interface ClientPreAttackCallback {
	Event<ClientPreAttackCallback> EVENT = new Event<>(all -> (client, player, clickCount) ->
			all.stream().anyMatch(l -> l.onClientPlayerPreAttack(client, player, clickCount)));

	boolean onClientPlayerPreAttack(Minecraft client, LocalPlayer player, int clickCount);
}
