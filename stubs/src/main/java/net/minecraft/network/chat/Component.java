// Stands in for Minecraft's chat text with one style.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Component(String text, ChatFormatting style) {
	public static Component literal(String text) {
		return new Component(text, null);
	}

	public Component withStyle(ChatFormatting format) {
		return new Component(text, format);
	}

	public String getString() {
		return text;
	}
}
