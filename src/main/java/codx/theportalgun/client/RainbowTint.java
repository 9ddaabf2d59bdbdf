package codx.theportalgun.client;

import codx.ThePortalGun;

import com.mojang.serialization.MapCodec;

import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.Identifier;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * {@link ItemTintSource} that cycles a tint through the spectrum over
 * {@value #CYCLE_MILLIS}ms.
 */
public record RainbowTint() implements ItemTintSource {

    /** The tint-source type id. */
    public static final Identifier ID = ThePortalGun.id("rainbow");

    /** A field-less type takes no configuration, so a unit codec suffices. */
    public static final MapCodec<RainbowTint> MAP_CODEC = MapCodec.unit(RainbowTint::new);

    /** One full hue cycle, in milliseconds. */
    private static final float CYCLE_MILLIS = 3000F;

    /**
     * Only the wall clock is read, never stack, level or holder, so every tinted stack shows the
     * same hue at the same moment.
     */
    @Override
    public int calculate(ItemStack stack, ClientLevel level, LivingEntity holder) {
        // Hue in [0, 1); 1500 ms into a cycle gives 0.5, cyan.
        float hue = (System.currentTimeMillis() % (long) CYCLE_MILLIS) / CYCLE_MILLIS;
        // Forces full alpha on the alpha-less colour.
        return ARGB.opaque(hsvToRgb(hue));
    }

    @Override
    public MapCodec<? extends ItemTintSource> type() {
        return MAP_CODEC;
    }

    /** Hue-to-RGB at full saturation and value: returns a packed RGB int without alpha. */
    private static int hsvToRgb(float hue) {
        float h = hue * 6F;
        // sector % 6 maps a hue of exactly 1 (sector 6, frac 0) back to red. Hue 0.25 gives h 1.5,
        // sector 1, frac 0.5, so pack(0.5, 1, 0) = 0x7FFF00.
        int sector = (int) h;
        float frac = h - sector;
        return switch (sector % 6) {
            case 0 -> pack(1F, frac, 0F);
            case 1 -> pack(1F - frac, 1F, 0F);
            case 2 -> pack(0F, 1F, frac);
            case 3 -> pack(0F, 1F - frac, 1F);
            case 4 -> pack(frac, 0F, 1F);
            default -> pack(1F, 0F, 1F - frac);
        };
    }

    private static int pack(float r, float g, float b) {
        // Each channel is truncated, not rounded: 1.0 gives 255, 0.5 gives 127.
        return ((int) (r * 255F)) << 16 | ((int) (g * 255F)) << 8 | (int) (b * 255F);
    }
}
