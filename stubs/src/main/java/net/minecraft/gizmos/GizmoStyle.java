// Stands in for Minecraft's gizmo style: a fill colour.
package net.minecraft.gizmos;

public record GizmoStyle(int argb) {
	public static GizmoStyle fill(int argb) {
		return new GizmoStyle(argb);
	}
}
