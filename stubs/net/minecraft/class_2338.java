package net.minecraft;

/**
 * Stand-in for Minecraft's BlockPos: a block's integer position.
 */
public record class_2338(int x, int y, int z) {
}
