// Stands in for Minecraft's debug gizmos: it keeps each rect drawn so that the game can show it.
package net.minecraft.gizmos;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.Vec3;

public final class Gizmos {
	public static final List<Rect> DRAWN = new ArrayList<>();

	public record Rect(Vec3 from, Vec3 to, Direction facing, GizmoStyle style) {}

	public static void rect(Vec3 from, Vec3 to, Direction facing, GizmoStyle style) {
		DRAWN.add(new Rect(from, to, facing, style));
	}
}
