/*
 * Stores the master position a proxy block points at, and persists it in the block's NBT as one
 * packed long under MasterPos.
 */
package com.braledor.cobblemonstonestatues.blockentity;

import com.braledor.cobblemonstonestatues.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class StatueProxyBlockEntity extends BlockEntity {
    public static final String MASTER_POS_KEY = "MasterPos";

    /**
     * Stays at the world origin until setMasterPos is called or a saved tag is loaded.
     */
    private BlockPos masterPos = BlockPos.ZERO;

    public StatueProxyBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.statueProxy(), pos, blockState);
    }

    public BlockPos getMasterPos() {
        return this.masterPos;
    }

    public void setMasterPos(BlockPos masterPos) {
        this.masterPos = masterPos;
        // setChanged marks the block entity dirty so the new position gets saved.
        setChanged();
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        tag.putLong(MASTER_POS_KEY, this.masterPos.asLong());
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        // A tag without the key reads as 0, which unpacks to the origin, the same as the default.
        this.masterPos = BlockPos.of(tag.getLong(MASTER_POS_KEY));
    }
}
