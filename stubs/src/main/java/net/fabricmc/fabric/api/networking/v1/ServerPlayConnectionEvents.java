// Stands in for Fabric API's play connection events.
package net.fabricmc.fabric.api.networking.v1;

import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public final class ServerPlayConnectionEvents {
	/**
	 * Listeners here are plain BiConsumers of handler and server, whereas Fabric API uses its own
	 * Disconnect interface with onPlayDisconnect.
	 */
	public static final Event<BiConsumer<ServerGamePacketListenerImpl, MinecraftServer>> DISCONNECT =
			new Event<>(all -> (handler, server) -> all.forEach(l -> l.accept(handler, server)));
}
