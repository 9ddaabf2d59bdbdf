// Stands in for Planeshift's client appearance seam.
package codx.planeshift.client.appearance;

import codx.planeshift.plane.Plane;

import net.minecraft.client.Minecraft;

public interface PlaneAppearance {
	void draw(Plane plane, Minecraft client, boolean shown);
}
