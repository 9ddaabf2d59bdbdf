/*
 * Registers the portal gun item and, when the mod initializes, wires its server side: the plane
 * source and blue-shot receiver, removal of one player's portals on disconnect and of every portal
 * on server stop, and the gun's entry in the tools creative tab.
 */
package codx;

import codx.theportalgun.FireBlue;
import codx.theportalgun.PortalGunItem;
import codx.theportalgun.PortalPair;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThePortalGun implements ModInitializer {
	public static final String MOD_ID = "the-portal-gun";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	public static final ResourceKey<Item> PORTAL_GUN_KEY =
			ResourceKey.create(Registries.ITEM, id("portal_gun"));

	/**
	 * Stacks to one; the same key is set on the item's properties and used to register it, so the
	 * two agree.
	 */
	public static final Item PORTAL_GUN = Registry.register(BuiltInRegistries.ITEM,
			PORTAL_GUN_KEY, new PortalGunItem(new Item.Properties().stacksTo(1).setId(PORTAL_GUN_KEY)));

	@Override
	public void onInitialize() {
		// Portals are handed to Planeshift as planes.
		PortalPair.register();
		// The blue shot arrives as its own serverbound packet.
		FireBlue.register();

		// A disconnecting player's pair is removed, and planes are invalidated only if that player
		// had one.
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) ->
				PortalPair.forget(server, handler.getPlayer().getUUID()));
		// Portals do not outlive the server they were placed on.
		ServerLifecycleEvents.SERVER_STOPPING.register(PortalPair::forgetAll);

		CreativeModeTabEvents.modifyOutputEvent(CreativeModeTabs.TOOLS_AND_UTILITIES)
				.register(output -> output.accept(PORTAL_GUN));

		LOGGER.info("The portal gun is loaded; its portals are Planeshift planes");
	}

	/**
	 * Puts a path in the mod namespace, so id("portal_gun") gives the-portal-gun:portal_gun.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
