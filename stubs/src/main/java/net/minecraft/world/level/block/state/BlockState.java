// Stand-in for Minecraft's BlockState: the one state of a block (the stand-in blocks have no properties).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;

public final class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block == other;
    }

    public boolean canBeReplaced() {
        return block.properties().replaceable;
    }

    public RenderShape getRenderShape() {
        return block.getRenderShape(this);
    }
}
