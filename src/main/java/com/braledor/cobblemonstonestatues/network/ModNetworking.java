/*
 * Handles a statue placement request on the server thread. It checks the held chisel, the species,
 * the target position, the free space and the material before it sets the statue block, stores the
 * selection in the block entity, creates proxy blocks and takes the material. On the client,
 * packets go through a sender bound by bindClientSender, and sendToServer throws until that sender
 * is bound. countMaterial sums the matching items over every inventory slot.
 */
package com.braledor.cobblemonstonestatues.network;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.braledor.cobblemonstonestatues.Constants;
import com.braledor.cobblemonstonestatues.blockentity.PokemonStatueBlockEntity;
import com.braledor.cobblemonstonestatues.data.StatueMaterial;
import com.braledor.cobblemonstonestatues.data.StatueScale;
import com.braledor.cobblemonstonestatues.data.StatueSelection;
import com.braledor.cobblemonstonestatues.registry.ModBlocks;
import com.braledor.cobblemonstonestatues.registry.ModItems;
import com.braledor.cobblemonstonestatues.util.StatueHitboxUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public final class ModNetworking {
    /**
     * This placeholder fails loudly, so a send before binding raises an error instead of being
     * dropped silently.
     */
    private static ClientSender clientSender = packet -> {
        throw new IllegalStateException("Client packet sender has not been bound yet");
    };

    private ModNetworking() {
    }

    @FunctionalInterface
    public interface ClientSender {
        void send(PlaceStatuePacket packet);
    }

    public static void bindClientSender(ClientSender sender) {
        clientSender = sender;
    }

    public static void sendToServer(PlaceStatuePacket packet) {
        clientSender.send(packet);
    }

    /**
     * Schedules the work on the server executor so world access runs on the main thread; the
     * checks run later, not inside this call.
     */
    public static void handlePlaceStatue(ServerPlayer player, PlaceStatuePacket packet) {
        player.server.execute(() -> placeStatue(player, packet));
    }

    public static int countStone(ServerPlayer player) {
        return countMaterial(player, StatueMaterial.STONE);
    }

    public static int countStone(Player player) {
        return countMaterial(player, StatueMaterial.STONE);
    }

    public static int countMaterial(ServerPlayer player, StatueMaterial material) {
        return countMaterial((Player) player, material);
    }

    public static int countMaterial(Player player, StatueMaterial material) {
        // A null material counts as STONE. Every container slot is scanned, including armor and
        // offhand, so 3 stone in one slot and 4 in another gives 7.
        StatueMaterial resolvedMaterial = material == null ? StatueMaterial.STONE : material;
        int total = 0;
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.is(resolvedMaterial.requiredItem)) {
                total += stack.getCount();
            }
        }
        return total;
    }

    /**
     * Each check returns early with an action-bar message before any world change. Material is
     * taken only after setBlock succeeds, so a refused placement costs nothing.
     */
    private static void placeStatue(ServerPlayer player, PlaceStatuePacket packet) {
        if (!isHoldingChisel(player)) {
            player.displayClientMessage(Component.translatable("message.cobblemonstonestatues.invalid_target"), true);
            return;
        }

        // A null selection becomes the default; the other defaults match the ones the record
        // constructor applies.
        StatueSelection selection = sanitize(packet.selection());
        ResourceLocation speciesKey = safeSpeciesKey(selection.speciesId());
        // Rejects malformed ids and ids that no registered Cobblemon species answers to.
        if (speciesKey == null || PokemonSpecies.INSTANCE.getByIdentifier(speciesKey) == null) {
            player.displayClientMessage(Component.translatable("message.cobblemonstonestatues.invalid_target"), true);
            return;
        }

        BlockPos pos = packet.pos();
        // Rejects positions outside the world border or build height, in unloaded chunks, or
        // beyond interaction reach plus one block.
        if (!player.level().getWorldBorder().isWithinBounds(pos)
            || player.level().isOutsideBuildHeight(pos)
            || !player.level().isLoaded(pos)
            || !player.canInteractWithBlock(pos, 1.0D)) {
            player.displayClientMessage(Component.translatable("message.cobblemonstonestatues.invalid_target"), true);
            return;
        }

        // The space check receives the whole selection, not only the position.
        if (!StatueHitboxUtil.canPlaceAt(player.level(), pos, selection)) {
            player.displayClientMessage(Component.translatable("message.cobblemonstonestatues.invalid_target"), true);
            return;
        }

        StatueMaterial material = selection.material();
        // Creative instabuild players skip this check and the consumption below. STONE needs 5
        // stone, so a player with 4 gets the material's failure message.
        if (!player.getAbilities().instabuild && countMaterial(player, material) < material.requiredCount) {
            player.displayClientMessage(Component.translatable(material.failureMessageKey), true);
            return;
        }

        // UPDATE_ALL notifies neighbours and clients; a false return means the world did not
        // change the block.
        if (!player.level().setBlock(pos, ModBlocks.pokemonStatue().defaultBlockState(), Block.UPDATE_ALL)) {
            player.displayClientMessage(Component.translatable("message.cobblemonstonestatues.invalid_target"), true);
            return;
        }

        // The selection is stored only if the placed block produced a statue block entity, and the
        // proxy blocks are created after that.
        if (player.level().getBlockEntity(pos) instanceof PokemonStatueBlockEntity statueBlockEntity) {
            statueBlockEntity.setSelection(selection);
        }

        StatueHitboxUtil.createProxyBlocks(player.level(), pos, selection);

        if (!player.getAbilities().instabuild) {
            consumeMaterial(player, material, material.requiredCount);
        }

        Constants.LOG.debug("Placed statue {} at {} for {}", selection.speciesId(), pos, player.getGameProfile().getName());
    }

    private static StatueSelection sanitize(StatueSelection selection) {
        if (selection == null) {
            return StatueSelection.defaultSelection();
        }

        StatueScale allowedScale = selection.scale() == null ? StatueScale.NORMAL : selection.scale();
        return new StatueSelection(
            selection.speciesId(),
            selection.formId(),
            selection.aspectsCsv(),
            selection.animationName(),
            allowedScale,
            selection.material() == null ? StatueMaterial.STONE : selection.material(),
            Math.floorMod(selection.rotation45(), 8),
            selection.stoneSeed()
        );
    }

    private static boolean isHoldingChisel(ServerPlayer player) {
        return player.getItemInHand(InteractionHand.MAIN_HAND).is(ModItems.statueChisel())
            || player.getItemInHand(InteractionHand.OFF_HAND).is(ModItems.statueChisel());
    }

    /**
     * Any parse failure becomes null, so the caller answers with invalid_target instead of
     * throwing on the server thread.
     */
    private static ResourceLocation safeSpeciesKey(String id) {
        try {
            return ResourceLocation.parse(id);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Takes items from slots in index order until the amount is removed. Slots with 3 and 4 and an
     * amount of 5 are left with 0 and 2. If there are fewer items than the amount, it stops with
     * the rest untaken, and placeStatue checks countMaterial first.
     */
    private static void consumeMaterial(ServerPlayer player, StatueMaterial material, int amount) {
        StatueMaterial resolvedMaterial = material == null ? StatueMaterial.STONE : material;
        int remaining = amount;

        for (int slot = 0; slot < player.getInventory().getContainerSize() && remaining > 0; slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (stack.is(resolvedMaterial.requiredItem)) {
                int removed = Math.min(remaining, stack.getCount());
                stack.shrink(removed);
                remaining -= removed;
            }
        }

        // Flags the inventory as modified after the direct stack edits.
        player.getInventory().setChanged();
    }
}
