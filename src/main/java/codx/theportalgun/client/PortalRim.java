package codx.theportalgun.client;

import codx.planeshift.client.appearance.PlaneAppearance;
import codx.planeshift.plane.Plane;
import codx.planeshift.plane.PlaneShape;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.gizmos.GizmoStyle;
import net.minecraft.gizmos.Gizmos;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/**
 * Client appearance for The Portal Gun: a coloured frame around every rectangular plane,
 * an opaque coloured cover over planes that are not portals, and a faint coloured fill
 * over portals that are not shown. Plugs into the framework's {@link PlaneAppearance}
 * seam; instanced per colour so a blue portal is always blue and an orange one always
 * orange.
 *
 * <p>The frame is a soft halo plus a ring whose brightness chases around the rim. It is
 * drawn on both sides of the plane, so it reads the same from either side.
 */
public final class PortalRim implements PlaneAppearance {

    /** Blue rim colour. */
    public static final int BLUE = 0x44CCFF;

    /** Orange rim colour. */
    public static final int ORANGE = 0xFF8C14;

    /** Ring band width, in blocks outside the portal edge. */
    private static final double EDGE = 0.09;

    /** Blocks the glow spreads out from the edge. */
    private static final double GLOW = 0.16;

    /** Max block length per ring quad — short enough that the brightness curve is smooth. */
    private static final double STEP = 0.2;

    /** Quiescent opacity of the ring. */
    private static final int DIM_ALPHA = 80;

    /** Peak opacity of the traveling glint. */
    private static final int BRIGHT_ALPHA = 255;

    private static final int GLOW_ALPHA = 64;

    /** Two glints chase each other around the ring. */
    private static final int ARMS = 2;

    /** One lap of the rim, in milliseconds. */
    private static final float LAP = 2600f;

    /** Sharpens the glint; lower would turn the chase into a soft shimmer. */
    private static final int FALLOFF = 4;

    /** Lift off the plane so the rim never z-fights the face it frames. */
    private static final double OFF_SURFACE = 0.02;

    /** Opacity of the fill over a portal that is not shown. */
    private static final int WAITING_ALPHA = 56;

    /** Opacity of the closed surface — solid enough to hide the far side and read as a cover. */
    private static final int CLOSED_ALPHA = 0xD8;

    /**
     * Plain RGB; every style ORs an alpha into the top byte.
     */
    private final int color; // 0xRRGGBB

    /** A portal rim in {@code color} (RGB). */
    public PortalRim(int color) {
        this.color = color;
    }

    // --- PlaneAppearance ---

    @Override
    public void draw(Plane plane, Minecraft client, boolean shown) {
        // Planes of any other shape draw nothing.
        if (!(plane.shape() instanceof PlaneShape.Rectangle r)) {
            return;
        }
        // a is the first in-plane axis and b the second; for a Z normal, a is x and b is y.
        Direction.Axis normal = plane.facing().getAxis();
        double a0 = first(r.min(), normal);
        double a1 = first(r.max(), normal);
        double b0 = second(r.min(), normal);
        double b1 = second(r.max(), normal);
        // Fraction of the current lap in [0, 1); 1300 ms into a lap gives 0.5.
        float phase = (System.currentTimeMillis() % (long) LAP) / LAP;
        // Runs for side -1 and +1, drawing everything once on each face, OFF_SURFACE away from the
        // plane.
        for (int side = -1; side <= 1; side += 2) {
            double s = plane.surface() + side * OFF_SURFACE;
            halo(plane, s, a0, b0, a1, b1);
            rim(plane, s, a0, b0, a1, b1, phase);
            if (!plane.isPortal()) {
                quad(plane, s, a0, b0, a1, b1, GizmoStyle.fill(CLOSED_ALPHA << 24 | color));
            } else if (!shown) {
                // Faint coloured fill over a portal that is not shown.
                quad(plane, s, a0, b0, a1, b1, GizmoStyle.fill(WAITING_ALPHA << 24 | color));
            }
        }
    }

    /** A soft halo of the rim colour around the frame: four bands reaching a fixed
        distance out from the portal edge. */
    private void halo(Plane plane, double s, double a0, double b0, double a1, double b1) {
        GizmoStyle fade = GizmoStyle.fill(GLOW_ALPHA << 24 | color);
        quad(plane, s, a0 - GLOW, b1, a1 + GLOW, b1 + GLOW, fade); // top band
        quad(plane, s, a0 - GLOW, b0 - GLOW, a1 + GLOW, b0, fade); // bottom band
        quad(plane, s, a0 - GLOW, b0, a0, b1, fade); // left band
        quad(plane, s, a1, b0, a1 + GLOW, b1, fade); // right band
    }

    /** The ring as four strips around the portal edge; the chase position is measured
        along the ring's perimeter. */
    private void rim(Plane plane, double s, double a0, double b0, double a1, double b1,
            float phase) {
        // Only the bottom and top strips reach EDGE past the sides, so width includes both
        // overhangs but height does not. For a 1×2 portal: width 1.18, perimeter 6.36.
        double lo = a0 - EDGE;
        double hi = a1 + EDGE;
        double width = hi - lo;
        double height = b1 - b0;
        double perimeter = 2.0 * (width + height);
        double travelled = 0.0;
        // Sides run bottom, right, top, left. The top and left sides pass their coordinates high
        // to low, so the distance travelled keeps rising around the loop and the chase never jumps
        // at a corner.
        travelled = strip(plane, s, phase, perimeter, travelled, lo, b0 - EDGE, hi, b0, true);
        travelled = strip(plane, s, phase, perimeter, travelled, a1, b0, hi, b1, false);
        travelled = strip(plane, s, phase, perimeter, travelled, hi, b1, lo, b1 + EDGE, true);
        strip(plane, s, phase, perimeter, travelled, a0, b1, lo, b0, false);
    }

    /** One side of the ring, split into short quads along its length; returns the
        perimeter distance travelled after this side. */
    private double strip(Plane plane, double s, float phase, double perimeter, double from,
            double edgeA0, double edgeB0, double edgeA1, double edgeB1, boolean alongFirst) {
        double len = Math.abs(alongFirst ? edgeA1 - edgeA0 : edgeB1 - edgeB0);
        // At least one quad even for a zero-length side. For example, 1.18 / 0.2 rounds to 6
        // pieces.
        int pieces = Math.max(1, (int) Math.round(len / STEP));
        for (int i = 0; i < pieces; i++) {
            double t0 = (double) i / pieces, t1 = (double) (i + 1) / pieces;
            // The quad's midpoint as a fraction of the perimeter, in [0, 1).
            double at = (from + len * (t0 + t1) * 0.5) / perimeter;
            GizmoStyle style = GizmoStyle.fill(brightness(at, phase) << 24 | color);
            if (alongFirst) {
                quad(plane, s, lerp(edgeA0, edgeA1, t0), edgeB0, lerp(edgeA0, edgeA1, t1), edgeB1, style);
            } else {
                quad(plane, s, edgeA0, lerp(edgeB0, edgeB1, t0), edgeA1, lerp(edgeB0, edgeB1, t1), style);
            }
        }
        return from + len;
    }

    /** Chase brightness at unit position {@code along}: two crests travel the ring
        over one lap, sharpened by a power curve. */
    private static int brightness(double along, float phase) {
        // Java's % keeps the dividend's sign, so pos lies in (-1, 1); cosine is even and periodic,
        // so negative values give the same brightness. With ARMS = 2 the crests sit half a lap
        // apart.
        double pos = (along * ARMS - phase) % 1.0;
        float wave = Mth.cos((float) pos * (float) (2 * Math.PI));
        // The negative half of the wave is clamped so the ring rests at DIM_ALPHA between crests.
        // The power narrows each crest: wave 0.5 gives 0.0625, alpha 90.
        float crest = wave <= 0f ? 0f : (float) Math.pow(wave, FALLOFF);
        return (int) Mth.lerp(crest, DIM_ALPHA, BRIGHT_ALPHA);
    }

    private static double lerp(double from, double to, double at) {
        return from + (to - from) * at;
    }

    // --- Plane-flush quad, axis-agnostic ---

    private static void quad(Plane plane, double surface, double a0, double b0, double a1,
            double b1, GizmoStyle style) {
        Direction.Axis axis = plane.facing().getAxis();
        Vec3 c0 = world(axis, surface, a0, b0);
        Vec3 c1 = world(axis, surface, a1, b1);
        Gizmos.rect(c0, c1, plane.facing(), style);
    }

    /**
     * Must agree with first() and second(): the surface value always goes on the normal's axis.
     */
    private static Vec3 world(Direction.Axis axis, double surface, double a, double b) {
        return switch (axis) {
            case X -> new Vec3(surface, a, b);
            case Y -> new Vec3(a, surface, b);
            case Z -> new Vec3(a, b, surface);
        };
    }

    /** First in-plane coordinate of a corner (y for an X normal, otherwise x). */
    private static double first(Vec3 corner, Direction.Axis axis) {
        return axis == Direction.Axis.X ? corner.y : corner.x;
    }

    /** Second in-plane coordinate of a corner (y for a Z normal, otherwise z). */
    private static double second(Vec3 corner, Direction.Axis axis) {
        return axis == Direction.Axis.Z ? corner.y : corner.z;
    }
}
