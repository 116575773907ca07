/*
 * Block entity that stores a statue's selection, persists it to NBT and syncs it to clients.
 * Writes go through setSelection, which replaces null with the default and marks the entity dirty.
 * On the server it also sends a block update, so the update packet, built from the full saved tag,
 * carries the new selection to clients. The render bounding box grows with the selection's scale.
 */
package com.braledor.cobblemonstonestatues.blockentity;

import com.braledor.cobblemonstonestatues.data.StatueSelection;
import com.braledor.cobblemonstonestatues.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public final class PokemonStatueBlockEntity extends BlockEntity {
    /**
     * Starts at the default, and setSelection never stores null.
     */
    private StatueSelection selection = StatueSelection.defaultSelection();

    public PokemonStatueBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.pokemonStatue(), pos, blockState);
    }

    public StatueSelection getSelection() {
        return this.selection;
    }

    public void setSelection(StatueSelection selection) {
        this.selection = selection == null ? StatueSelection.defaultSelection() : selection;
        setChanged();
        // Only the server sends block updates; on the client, or before the entity has a level,
        // the change is only marked dirty.
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_ALL);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.saveAdditional(tag, provider);
        this.selection.save(tag);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider provider) {
        super.loadAdditional(tag, provider);
        // Replaces the whole selection with what is read from the tag, both on world load and when
        // a client receives an update.
        this.selection = StatueSelection.fromTag(tag);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider provider) {
        // Sends the full saved data, including the selection written by saveAdditional, so the
        // initial chunk sync already carries the selection.
        return saveWithoutMetadata(provider);
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    /**
     * Inflates the unit block box sideways by a radius and vertically by a height, both chosen
     * from the scale. For example, DOUBLE gives radius 2 and height 5, so the box spans 5 blocks
     * across and 11 blocks tall, centred on the statue block.
     */
    public AABB getRenderBoundingBox() {
        int radius = switch (this.selection.scale()) {
            case HALF, NORMAL -> 1;
            case DOUBLE -> 2;
            case TRIPLE -> 3;
        };
        int height = switch (this.selection.scale()) {
            case HALF -> 2;
            case NORMAL -> 3;
            case DOUBLE -> 5;
            case TRIPLE -> 7;
        };
        return new AABB(this.worldPosition).inflate(radius, height, radius);
    }
}
