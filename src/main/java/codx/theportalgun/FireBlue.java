package codx.theportalgun;

import codx.ThePortalGun;

import io.netty.buffer.ByteBuf;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * The blue shot, as its own serverbound packet.
 *
 * <p>A normal click fires orange; blue is sent from the client as this empty payload and
 * fired on the server.
 */
public record FireBlue() implements CustomPacketPayload {
	public static final CustomPacketPayload.Type<FireBlue> TYPE =
			new CustomPacketPayload.Type<>(ThePortalGun.id("fire_blue"));

	/**
	 * The payload carries no data, so the codec writes nothing and always decodes to the same
	 * empty instance.
	 */
	public static final StreamCodec<ByteBuf, FireBlue> STREAM_CODEC = StreamCodec.unit(new FireBlue());

	@Override
	public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}

	public static void register() {
		PayloadTypeRegistry.serverboundPlay().register(TYPE, STREAM_CODEC);

		// The packet only says that blue was asked for; where it lands is traced from the player's
		// position and view on the server.
		ServerPlayNetworking.registerGlobalReceiver(TYPE, (payload, context) -> {
			var player = context.player();
			// Checked here rather than trusted from the client: only a player holding the gun
			// may fire it.
			if (player.getMainHandItem().is(ThePortalGun.PORTAL_GUN)) {
				PortalGun.fire(player, true);
			}
		});
	}
}
