/*
 * Item whose use on the client reflectively calls a static no-argument handleUse method on a
 * client hooks class, so this common class has no compile-time link to client code. Both sides
 * report the use as successful.
 */
package com.braledor.cobblemonstonestatues.item;

import com.braledor.cobblemonstonestatues.Constants;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class StatueChiselItem extends Item {
    private static final String CLIENT_HOOKS_CLASS = "com.braledor.cobblemonstonestatues.client.StatueChiselClientHooks";

    public StatueChiselItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack itemStack = player.getItemInHand(usedHand);
        // Only the client invokes the hooks; the server just returns the result.
        if (level.isClientSide) {
            handleClientUse();
        }
        // sidedSuccess gives SUCCESS on the client and CONSUME on the server, and the held stack
        // is returned unchanged.
        return InteractionResultHolder.sidedSuccess(itemStack, level.isClientSide);
    }

    private static void handleClientUse() {
        try {
            Class<?> hooksClass = Class.forName(CLIENT_HOOKS_CLASS);
            hooksClass.getMethod("handleUse").invoke(null);
        } catch (ReflectiveOperationException exception) {
            Constants.LOG.error("Failed to invoke client statue chisel hooks", exception);
        }
    }
}
