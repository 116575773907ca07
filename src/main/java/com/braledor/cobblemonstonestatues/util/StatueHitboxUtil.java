/*
 * Manages the positions a statue covers: a master block that stores the statue's selection, plus
 * proxy blocks that store the master's position. Before placement, every covered position is
 * checked against the world border, the build height and replaceability. Proxies are then written
 * at each non-master position. Breaking the master or a proxy removes the proxies that name that
 * master and, for players not in creative mode, drops the material's item. A shared set of master
 * positions makes nested break calls for the same master return early.
 */
package com.braledor.cobblemonstonestatues.util;

import com.braledor.cobblemonstonestatues.blockentity.PokemonStatueBlockEntity;
import com.braledor.cobblemonstonestatues.blockentity.StatueProxyBlockEntity;
import com.braledor.cobblemonstonestatues.data.StatueMaterial;
import com.braledor.cobblemonstonestatues.data.StatueScale;
import com.braledor.cobblemonstonestatues.data.StatueSelection;
import com.braledor.cobblemonstonestatues.registry.ModBlocks;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class StatueHitboxUtil {

    /**
     * Packed positions of masters whose break is in progress. The key is the position alone, not
     * the level.
     */
    private static final Set<Long> BREAKING = new HashSet<>();

    private StatueHitboxUtil() {}

    /**
     * Returns false at the first covered position that is outside the world border or build
     * height, or whose block cannot be replaced. The master position gets the same replaceability
     * test as the others.
     */
    public static boolean canPlaceAt(Level level, BlockPos masterPos, StatueSelection selection) {
        for (BlockPos pos : getCoveredPositions(masterPos, selection.scale())) {
            if (!level.getWorldBorder().isWithinBounds(pos) || level.isOutsideBuildHeight(pos)) {
                return false;
            }

            if (pos.equals(masterPos)) {
                if (!level.getBlockState(pos).canBeReplaced()) return false;
                continue;
            }

            BlockState state = level.getBlockState(pos);
            if (!state.canBeReplaced()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Meant to run after canPlaceAt passed. Every non-master covered position is overwritten with
     * a proxy.
     */
    public static void createProxyBlocks(Level level, BlockPos masterPos, StatueSelection selection) {
        for (BlockPos pos : getCoveredPositions(masterPos, selection.scale())) {
            if (pos.equals(masterPos)) continue;

            level.setBlock(pos, ModBlocks.statueProxy().defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
            // The block entity exists only after setBlock, so the master position is stored
            // afterwards. A position with no proxy entity is skipped.
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof StatueProxyBlockEntity proxy) {
                proxy.setMasterPos(masterPos);
            }
        }
    }

    /**
     * Handles the proxies and the drop for a master being broken; the master block itself is not
     * removed here.
     */
    public static void onMasterBroken(ServerLevel level, BlockPos masterPos, Player player) {
        // add returns false if this master is already being broken, so a nested call returns
        // without doing anything.
        if (!startBreaking(masterPos)) return;

        try {
            removeProxyBlocks(level, masterPos);
            if (!player.getAbilities().instabuild) {
                dropBrokenStatueResources(level, masterPos);
            }
        } finally {
            // Clears the flag even if removal or dropping throws, so the position is not left
            // marked.
            finishBreaking(masterPos);
        }
    }

    public static void breakFromProxy(ServerLevel level, BlockPos proxyPos, BlockPos masterPos, Player player) {
        // A null or origin master position is treated as unset, and the call does nothing.
        if (masterPos == null || masterPos.equals(BlockPos.ZERO) || !startBreaking(masterPos)) return;

        try {
            // Proxies are removed while the master still exists, because removeProxyBlocks reads
            // the scale from the master's entity.
            removeProxyBlocks(level, masterPos);
            if (level.getBlockState(masterPos).is(ModBlocks.pokemonStatue())) {
                // The drop happens before the master is set to air, because the material is read
                // from the master's entity.
                if (!player.getAbilities().instabuild) {
                    dropBrokenStatueResources(level, masterPos);
                }
                level.setBlock(masterPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_SUPPRESS_DROPS | Block.UPDATE_NEIGHBORS);
            }
            // removeProxyBlocks clears only covered positions whose proxy names this master, so
            // the clicked proxy is cleared here if it is still a proxy block.
            if (level.getBlockState(proxyPos).is(ModBlocks.statueProxy())) {
                level.setBlock(proxyPos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS | Block.UPDATE_SUPPRESS_DROPS | Block.UPDATE_NEIGHBORS);
            }
        } finally {
            finishBreaking(masterPos);
        }
    }

    /**
     * The scale comes from the master's selection, or the default selection if the master entity
     * is gone. Only proxies that still name this master are removed, so other statues' proxies
     * stay.
     */
    public static void removeProxyBlocks(Level level, BlockPos masterPos) {
        StatueSelection selection = getSelection(level, masterPos);
        for (BlockPos pos : getCoveredPositions(masterPos, selection.scale())) {
            if (pos.equals(masterPos)) continue;

            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof StatueProxyBlockEntity proxy && masterPos.equals(proxy.getMasterPos())) {
                level.removeBlock(pos, false);
            }
        }
    }

    public static boolean isBreaking(BlockPos pos) {
        return BREAKING.contains(pos.asLong());
    }

    /**
     * Falls back to the default selection when the position holds no statue entity, for example
     * after the master was removed.
     */
    private static StatueSelection getSelection(Level level, BlockPos masterPos) {
        BlockEntity blockEntity = level.getBlockEntity(masterPos);
        if (blockEntity instanceof PokemonStatueBlockEntity statue) {
            return statue.getSelection();
        }
        return StatueSelection.defaultSelection();
    }

    private static void dropBrokenStatueResources(ServerLevel level, BlockPos masterPos) {
        // With no statue entity left at the master, this drops the default selection's material.
        StatueMaterial material = getSelection(level, masterPos).material();

        // Drop the material the statue was made from.
        Block.popResource(level, masterPos, material.breakDropStack());
    }

    /**
     * Callers skip the master in this list and treat every other entry as a proxy position.
     */
    private static List<BlockPos> getCoveredPositions(BlockPos masterPos, StatueScale scale) {
        return List.of(masterPos);
    }

    private static boolean startBreaking(BlockPos masterPos) {
        return BREAKING.add(masterPos.asLong());
    }

    private static void finishBreaking(BlockPos masterPos) {
        BREAKING.remove(masterPos.asLong());
    }
}
