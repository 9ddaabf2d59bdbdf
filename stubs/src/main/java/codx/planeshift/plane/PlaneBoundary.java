// Stands in for Planeshift's boundary: two planes, each the other's far end.
package codx.planeshift.plane;

import java.util.Optional;

import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public record PlaneBoundary(Plane a, Plane b) {
	public static PlaneBoundary linking(ResourceKey<Level> levelA, PlaneShape shapeA, Direction facingA,
			ResourceKey<Level> levelB, PlaneShape shapeB, Direction facingB) {
		return new PlaneBoundary(new Plane(shapeA, facingA, Optional.of(new Plane.End(levelB, shapeB, facingB))),
				new Plane(shapeB, facingB, Optional.of(new Plane.End(levelA, shapeA, facingA))));
	}

	public PlaneBoundary looking(Identifier looksA, Identifier looksB) {
		return new PlaneBoundary(a.looking(looksA), b.looking(looksB));
	}
}
