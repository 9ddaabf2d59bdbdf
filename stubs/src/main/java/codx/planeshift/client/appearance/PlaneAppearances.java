// Stands in for Planeshift's appearances by looks id, and its client draw pass.
package codx.planeshift.client.appearance;

import codx.planeshift.plane.Plane;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public final class PlaneAppearances {
	private static final Map<Identifier, PlaneAppearance> BY_LOOKS = new HashMap<>();

	public static void register(Identifier looks, PlaneAppearance appearance) {
		BY_LOOKS.put(looks, appearance);
	}

	/** The draw pass calls this for each plane in the client's level. */
	public static void draw(Plane plane, Minecraft client) {
		PlaneAppearance appearance = BY_LOOKS.get(plane.looks());
		if (appearance != null) {
			appearance.draw(plane, client, plane.shownIn(client.level.dimension()));
		}
	}
}
