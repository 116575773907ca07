/*
 * Defines each carveable material's cost, break drop, particle block, message keys and texture
 * folder as constant fields, with helpers that cycle through the materials and parse stored names.
 * fromSerialized matches a constant name ignoring case and falls back to STONE for unknown, empty
 * or null input, so a stored value never fails to load.
 */
package com.braledor.cobblemonstonestatues.data;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Carveable materials supported by the Chisel.
 */
public enum StatueMaterial {
    STONE(
        "screen.cobblemonstonestatues.material.stone",
        Items.STONE,
        5,
        Blocks.STONE,
        Items.COBBLESTONE,
        3,
        "screen.cobblemonstonestatues.requires_stone_simple",
        "message.cobblemonstonestatues.requires_stone",
        "stone_v1",
        "stone"
    ),
    GOLD_BLOCK(
        "screen.cobblemonstonestatues.material.gold_block",
        Items.GOLD_BLOCK,
        5,
        Blocks.GOLD_BLOCK,
        Items.RAW_GOLD,
        5,
        "screen.cobblemonstonestatues.requires_gold_simple",
        "message.cobblemonstonestatues.requires_gold",
        "gold_block_v1",
        "gold_block"
    );

    public final String displayNameKey;
    /**
     * ModNetworking counts and removes this item across all inventory slots, and skips both steps
     * for creative instabuild players.
     */
    public final Item requiredItem;
    public final int requiredCount;
    public final Block particleBlock;
    public final Item breakDropItem;
    public final int breakDropCount;
    public final String simpleRequirementKey;
    public final String failureMessageKey;
    public final String textureProfileVersion;
    public final String textureDirectory;

    StatueMaterial(
        String displayNameKey,
        Item requiredItem,
        int requiredCount,
        Block particleBlock,
        Item breakDropItem,
        int breakDropCount,
        String simpleRequirementKey,
        String failureMessageKey,
        String textureProfileVersion,
        String textureDirectory
    ) {
        this.displayNameKey = displayNameKey;
        this.requiredItem = requiredItem;
        this.requiredCount = requiredCount;
        this.particleBlock = particleBlock;
        this.breakDropItem = breakDropItem;
        this.breakDropCount = breakDropCount;
        this.simpleRequirementKey = simpleRequirementKey;
        this.failureMessageKey = failureMessageKey;
        this.textureProfileVersion = textureProfileVersion;
        this.textureDirectory = textureDirectory;
    }

    /**
     * Returns the default state of particleBlock, so any state-specific properties are never used
     * for break particles.
     */
    public BlockState breakParticleState() {
        return this.particleBlock.defaultBlockState();
    }

    /**
     * Builds a new stack on each call, so callers can change it without affecting the enum
     * constant.
     */
    public ItemStack breakDropStack() {
        return new ItemStack(this.breakDropItem, this.breakDropCount);
    }

    /**
     * Wraps in declaration order: with two constants, STONE.next() is GOLD_BLOCK and
     * GOLD_BLOCK.next() is STONE, so adding a constant changes the cycle.
     */
    public StatueMaterial next() {
        StatueMaterial[] values = values();
        return values[(this.ordinal() + 1) % values.length];
    }

    public static StatueMaterial fromSerialized(String value) {
        for (StatueMaterial material : values()) {
            if (material.name().equalsIgnoreCase(value)) {
                return material;
            }
        }
        // Unrecognized names land here, for example a saved "obsidian" loads as STONE.
        return STONE;
    }
}
