package codx.client;

import codx.planeshift.client.appearance.PlaneAppearances;
import codx.theportalgun.PortalPair;
import codx.theportalgun.client.BlueTrigger;
import codx.theportalgun.client.PortalRim;
import codx.theportalgun.client.RainbowTint;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.color.item.ItemTintSources;

public class ThePortalGunClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		// Blue needs its own client trigger, since a normal use of the item fires orange.
		BlueTrigger.register();

		// Each colour gets a rim as its appearance, registered under the plane's looks id.
		PlaneAppearances.register(PortalPair.BLUE, new PortalRim(PortalRim.BLUE));
		PlaneAppearances.register(PortalPair.ORANGE, new PortalRim(PortalRim.ORANGE));

		// The gun's item model names this tint type.
		ItemTintSources.ID_MAPPER.put(RainbowTint.ID, RainbowTint.MAP_CODEC);
	}
}
