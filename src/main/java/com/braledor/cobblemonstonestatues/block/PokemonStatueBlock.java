/*
 * Defines the statue's main block, which carries a PokemonStatueBlockEntity and has no block model
 * of its own. When a player breaks it on the server, the break is first handed to
 * StatueHitboxUtil.onMasterBroken, and vanilla destruction continues afterwards. Its destroy
 * particles take their look from the material of the statue's current selection rather than from
 * this block's state.
 */
package com.braledor.cobblemonstonestatues.block;

import com.braledor.cobblemonstonestatues.blockentity.PokemonStatueBlockEntity;
import com.braledor.cobblemonstonestatues.util.StatueHitboxUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class PokemonStatueBlock extends Block implements EntityBlock {
    public PokemonStatueBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new PokemonStatueBlockEntity(pos, state);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // INVISIBLE keeps vanilla from drawing any block model for this state.
        return RenderShape.INVISIBLE;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // The utility call runs only on the server. On the client it is skipped, and only the
        // vanilla behaviour below runs.
        if (level instanceof ServerLevel serverLevel) {
            StatueHitboxUtil.onMasterBroken(serverLevel, pos, player);
        }
        return super.playerWillDestroy(level, pos, state, player);
    }

    @Override
    protected void spawnDestroyParticles(Level level, Player player, BlockPos pos, BlockState state) {
        // If the block entity is missing or of another type, the particles fall back to this
        // block's own state.
        if (level.getBlockEntity(pos) instanceof PokemonStatueBlockEntity statue) {
            super.spawnDestroyParticles(level, player, pos, statue.getSelection().material().breakParticleState());
            return;
        }
        super.spawnDestroyParticles(level, player, pos, state);
    }
}
