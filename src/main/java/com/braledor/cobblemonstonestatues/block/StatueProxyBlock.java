/*
 * Defines a filler block that holds a StatueProxyBlockEntity pointing at a master position, and it
 * draws no block model. Breaking it on the server passes both its own position and the stored
 * master position to StatueHitboxUtil.breakFromProxy before vanilla destruction runs.
 */
package com.braledor.cobblemonstonestatues.block;

import com.braledor.cobblemonstonestatues.blockentity.StatueProxyBlockEntity;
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

public final class StatueProxyBlock extends Block implements EntityBlock {
    public StatueProxyBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new StatueProxyBlockEntity(pos, state);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    @Override
    public BlockState playerWillDestroy(Level level, BlockPos pos, BlockState state, Player player) {
        // Both checks must pass. On the client, or when the block entity is missing, only vanilla
        // destruction happens. A proxy whose master was never set reports BlockPos.ZERO as its
        // master.
        if (level instanceof ServerLevel serverLevel && level.getBlockEntity(pos) instanceof StatueProxyBlockEntity proxy) {
            StatueHitboxUtil.breakFromProxy(serverLevel, pos, proxy.getMasterPos(), player);
        }
        return super.playerWillDestroy(level, pos, state, player);
    }
}
