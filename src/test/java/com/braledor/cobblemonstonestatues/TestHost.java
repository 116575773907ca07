/*
 * Keeps one game per test JVM and gives tests a reset player, a command runner that captures
 * printed output, and readers for the chisel screen's lists. start builds the Host on its first
 * call only, so that call's loader serves every later test whatever loader they pass. Each start
 * resets the player and preview, but anything reset does not touch, such as registrations or the
 * screen's remembered choices, carries over between tests.
 */
package com.braledor.cobblemonstonestatues;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braledor.cobblemonstonestatues.block.PokemonStatueBlock;
import com.braledor.cobblemonstonestatues.block.StatueProxyBlock;
import com.braledor.cobblemonstonestatues.item.StatueChiselItem;
import com.braledor.cobblemonstonestatues.registry.ModBlockEntities;

import com.braledor.cobblemonstonestatues.client.placement.StatuePlacementPreviewManager;
import com.braledor.cobblemonstonestatues.data.StatueMaterial;
import com.braledor.cobblemonstonestatues.data.StatueScale;
import com.braledor.cobblemonstonestatues.data.StatueSelection;

import host.Host;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.client.gui.screens.Screen;

/** Starts the mod on the stand-ins through the host example, once per test JVM, and drives the player. */
final class TestHost {
    private static TestHost instance;
    /**
     * The Host prints here through an auto-flushing UTF-8 stream. run and reset clear it, so each
     * call's text holds only its own output.
     */
    final ByteArrayOutputStream output = new ByteArrayOutputStream();
    final Host host;

    private TestHost(String loader) throws Exception {
        host = new Host(loader, new PrintStream(output, true, StandardCharsets.UTF_8));
    }

    static TestHost start(String loader) throws Exception {
        if (instance == null) {
            instance = new TestHost(loader);
        }
        // Resets even on the first call, so every test begins from the same player state.
        instance.reset();
        return instance;
    }

    /** A fresh survival player with empty hands and no open screen or preview. */
    void reset() {
        // Clears the preview first so that no leftover preview reacts to the following steps.
        StatuePlacementPreviewManager.clear();
        host.minecraft.setScreen(null);
        // Clears the look target so a use does not act on a block aimed at in an earlier test.
        host.minecraft.hitResult = null;
        // Turning off instabuild gives survival behaviour, so material is counted and taken.
        host.player.getAbilities().instabuild = false;
        // Selecting slot 0 puts the first item given into the main hand.
        host.player.getInventory().selected = 0;
        for (int slot = 0; slot < host.player.getInventory().getContainerSize(); slot++) {
            host.player.getInventory().setItem(slot, net.minecraft.world.item.ItemStack.EMPTY);
        }
        // Runs an empty command, which also empties the output, so a test starts with nothing
        // captured.
        run("");
    }

    /** What both loaders' starts must have registered and bound under the mod id. */
    void assertModRegistered() {
        assertInstanceOf(PokemonStatueBlock.class, BuiltInRegistries.BLOCK.get(Constants.id("pokemon_statue")));
        assertInstanceOf(StatueProxyBlock.class, BuiltInRegistries.BLOCK.get(Constants.id("statue_proxy")));
        assertInstanceOf(StatueChiselItem.class, BuiltInRegistries.ITEM.get(Constants.id("statue_chisel")));
        assertSame(ModBlockEntities.pokemonStatue(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(Constants.id("pokemon_statue")));
        assertSame(ModBlockEntities.statueProxy(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(Constants.id("statue_proxy")));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(Constants.id("main")));
        // The rotate key must be registered under the mod's key name with G as its bound key.
        assertTrue(host.minecraft.options.keyMappings.stream()
            .anyMatch(key -> key.getName().equals("key.cobblemonstonestatues.rotate_preview") && key.getTranslatedKeyMessage().getString().equals("G")));
        assertTrue(BlockEntityRenderers.PROVIDERS.containsKey(ModBlockEntities.pokemonStatue()));
        // Exactly one reload listener is expected, the one that clears the preview and the
        // generated textures on reload.
        assertEquals(1, host.minecraft.reloadListeners.size());
    }

    String run(String... commands) {
        // Clears the output first so the returned text covers only these commands.
        output.reset();
        for (String command : commands) {
            host.run(command);
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    Screen screen() {
        return host.minecraft.screen;
    }

    /** The entries' names of the screen's species (0) or pose (1) list. */
    List<String> list(int index) {
        // Uses each entry's narration text as its visible name.
        return lists().get(index).children().stream().map(entry -> entry.getNarration().getString()).toList();
    }

    String selected(int index) {
        ObjectSelectionList.Entry<?> entry = lists().get(index).getSelected();
        // Returns null when nothing is selected.
        return entry == null ? null : entry.getNarration().getString();
    }

    private List<ObjectSelectionList<?>> lists() {
        // Keeps the screen's child order, so the species list is index 0 and the pose list index
        // 1.
        return screen().children().stream().filter(ObjectSelectionList.class::isInstance).<ObjectSelectionList<?>>map(list -> (ObjectSelectionList<?>) list).toList();
    }

    static StatueSelection selection(String species, String pose, StatueMaterial material, StatueScale scale, int rotation) {
        // Uses empty form and aspects and a fixed seed of 7, so two selections built from equal
        // arguments compare equal.
        return new StatueSelection(species, "", "", pose, scale, material, rotation, 7L);
    }
}
