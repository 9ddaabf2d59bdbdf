// Stands in for Minecraft's entity: its id, level, feet position and view angles in degrees.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {
	private final UUID uuid = UUID.randomUUID();
	private Level level;
	private Vec3 feet = new Vec3(0, 0, 0);
	private float yRot;
	private float xRot;

	protected Entity(Level level) {
		this.level = level;
	}

	public UUID getUUID() {
		return uuid;
	}

	public Level level() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public void moveTo(double x, double y, double z, float yaw, float pitch) {
		feet = new Vec3(x, y, z);
		yRot = yaw;
		xRot = pitch;
	}

	public Vec3 getEyePosition() {
		return feet.add(new Vec3(0, 1.62, 0));
	}

	/** Yaw 0 looks to +Z, yaw 90 to -X; pitch 90 looks straight down. */
	public Vec3 getViewVector(float partialTick) {
		double pitch = Math.toRadians(xRot);
		double yaw = Math.toRadians(-yRot);
		return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}
}
