/*
 * Holds the client-side state of one pending statue placement and advances it once per client
 * tick. begin stores a selection and resets the counters. clientTick shows a rotate hint and
 * cancels the selection when the player, level or chisel is gone, or when a screen stays open
 * after a short grace period. On a fresh press of the use key it sends a PlaceStatuePacket for the
 * spot from getCurrentPlacementPos and then clears. The ghost preview renderer reads
 * getActiveSelection and getCurrentPlacementPos, so the preview and the placement use the same
 * position.
 */
package com.braledor.cobblemonstonestatues.client.placement;

import com.braledor.cobblemonstonestatues.client.CobblemonStoneStatuesClient;
import com.braledor.cobblemonstonestatues.data.StatueSelection;
import com.braledor.cobblemonstonestatues.network.ModNetworking;
import com.braledor.cobblemonstonestatues.network.PlaceStatuePacket;
import com.braledor.cobblemonstonestatues.registry.ModItems;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public final class StatuePlacementPreviewManager {
    /**
     * The pending selection. Null means no placement is in progress, and clientTick then does
     * nothing.
     */
    private static StatueSelection activeSelection;
    /**
     * Remaining ticks during which the action-bar rotate hint is sent again. begin sets it to 100.
     */
    private static int hintTicks;
    /**
     * Ticks during which an open screen does not cancel the preview. With begin setting 2, a
     * screen still open on the first tick is tolerated and one open on the second tick clears the
     * selection.
     */
    private static int screenGraceTicks;
    /**
     * Use-key state from the previous tick, so only an up-to-down change places a statue.
     */
    private static boolean wasUseDown;

    private StatuePlacementPreviewManager() {
    }

    public static void begin(StatueSelection selection) {
        activeSelection = selection;
        hintTicks = 100;
        screenGraceTicks = 2;
        // Starting from false means a use key already held when begin runs counts as a new press
        // on the first tick with no screen open.
        wasUseDown = false;
    }

    public static void rotate() {
        if (activeSelection != null) {
            // Adds one 45-degree step. The value passed can go past the last step, and
            // StatueSelection.withRotation handles that range.
            activeSelection = activeSelection.withRotation(activeSelection.rotation45() + 1);
        }
    }

    public static void clear() {
        activeSelection = null;
        hintTicks = 0;
        screenGraceTicks = 0;
        wasUseDown = false;
    }

    public static StatueSelection getActiveSelection() {
        return activeSelection;
    }

    public static boolean hasActiveSelection() {
        return activeSelection != null;
    }

    public static void clientTick() {
        if (activeSelection == null) {
            return;
        }

        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null) {
            clear();
            return;
        }

        // A chisel in either hand keeps the preview alive.
        if (!isHoldingChisel(minecraft.player.getMainHandItem(), minecraft.player.getOffhandItem())) {
            clear();
            return;
        }

        // The grace counter drops before the screen check, so it keeps counting down while the
        // screen stays open.
        if (screenGraceTicks > 0) {
            screenGraceTicks--;
        }

        if (hintTicks > 0) {
            // The hint is sent again every tick while hintTicks lasts. Passing true shows it in
            // the action bar instead of chat.
            minecraft.player.displayClientMessage(Component.translatable("message.cobblemonstonestatues.rotate_hint", CobblemonStoneStatuesClient.rotatePreviewKeyMessage()), true);
            hintTicks--;
        }

        if (minecraft.screen != null) {
            if (screenGraceTicks <= 0) {
                clear();
            }
            // While a screen is open the use key is not polled, and wasUseDown keeps its old
            // value.
            return;
        }

        boolean useDown = minecraft.options.keyUse.isDown();
        if (useDown && !wasUseDown) {
            BlockPos placementPos = getCurrentPlacementPos();
            // With no valid spot the selection stays. Because wasUseDown becomes true, holding the
            // key does not retry until it is released and pressed again.
            if (placementPos != null) {
                ModNetworking.sendToServer(new PlaceStatuePacket(placementPos, activeSelection));
                clear();
            }
        }
        wasUseDown = useDown;
    }

    /**
     * Returns the free block above a solid support under the crosshair, or null. For example,
     * aiming at tall grass on dirt makes the dirt the support and returns the grass position,
     * since grass is replaceable.
     */
    public static BlockPos getCurrentPlacementPos() {
        Minecraft minecraft = Minecraft.getInstance();
        // A null hit result also fails the instanceof test and returns null.
        if (minecraft.level == null || !(minecraft.hitResult instanceof BlockHitResult hitResult)) {
            return null;
        }
        if (hitResult.getType() != HitResult.Type.BLOCK) {
            return null;
        }

        BlockPos supportPos = hitResult.getBlockPos();
        BlockState supportState = minecraft.level.getBlockState(supportPos);
        // A replaceable target such as grass counts as the placement spot itself, so the block
        // below it must be solid.
        if (supportState.canBeReplaced()) {
            BlockPos belowPos = supportPos.below();
            if (minecraft.level.isOutsideBuildHeight(belowPos)) {
                return null;
            }
            BlockState belowState = minecraft.level.getBlockState(belowPos);
            // Two stacked replaceable blocks give no position.
            if (belowState.canBeReplaced()) {
                return null;
            }
            supportPos = belowPos;
        }

        // The result is always directly above the support, whichever face was hit. Aiming at the
        // side of a wall therefore returns the block above the wall.
        BlockPos placementPos = supportPos.above();
        if (minecraft.level.isOutsideBuildHeight(placementPos)) {
            return null;
        }
        BlockState placementState = minecraft.level.getBlockState(placementPos);
        return placementState.canBeReplaced() ? placementPos : null;
    }

    private static boolean isHoldingChisel(ItemStack mainHand, ItemStack offHand) {
        return mainHand.is(ModItems.statueChisel()) || offHand.is(ModItems.statueChisel());
    }
}
