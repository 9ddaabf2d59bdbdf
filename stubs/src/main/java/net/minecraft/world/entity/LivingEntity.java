// Stands in for Minecraft's living entity: what it holds, and how often it swung.
package net.minecraft.world.entity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.SwingAnimation;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
	private ItemStack mainHand = ItemStack.EMPTY;
	public int swings;

	protected LivingEntity(Level level) {
		super(level);
	}

	public ItemStack getMainHandItem() {
		return mainHand;
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		mainHand = stack;
	}

	public void swing(InteractionHand hand, SwingAnimation animation, boolean sendToSwingingEntity) {
		swings++;
	}
}
