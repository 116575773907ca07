package com.braledor.cobblemonstonestatues;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braledor.cobblemonstonestatues.block.PokemonStatueBlock;
import com.braledor.cobblemonstonestatues.blockentity.PokemonStatueBlockEntity;
import com.braledor.cobblemonstonestatues.client.placement.StatuePlacementPreviewManager;
import com.braledor.cobblemonstonestatues.data.StatueMaterial;
import com.braledor.cobblemonstonestatues.data.StatueScale;
import com.braledor.cobblemonstonestatues.data.StatueSelection;
import com.braledor.cobblemonstonestatues.item.StatueChiselItem;
import com.braledor.cobblemonstonestatues.registry.ModBlockEntities;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class NeoForgeStartTest {
    @Test
    void modClassAndItsEventsRegisterEverything() throws Exception {
        TestHost game = TestHost.start("neoforge");
        assertInstanceOf(PokemonStatueBlock.class, BuiltInRegistries.BLOCK.get(Constants.id("pokemon_statue")));
        assertInstanceOf(StatueChiselItem.class, BuiltInRegistries.ITEM.get(Constants.id("statue_chisel")));
        assertSame(ModBlockEntities.pokemonStatue(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(Constants.id("pokemon_statue")));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(Constants.id("main")));
        assertTrue(PayloadRegistrar.TO_SERVER.containsKey(Constants.id("place_statue")));
        assertTrue(game.host.minecraft.options.keyMappings.stream().anyMatch(key -> key.getName().equals("key.cobblemonstonestatues.rotate_preview")));
        assertTrue(BlockEntityRenderers.PROVIDERS.containsKey(ModBlockEntities.pokemonStatue()));
        assertEquals(1, game.host.minecraft.reloadListeners.size());
    }

    @Test
    void previewRotatesRendersAndCarvesThroughNeoForgeEvents() throws Exception {
        TestHost game = TestHost.start("neoforge");
        game.run("give cobblemonstonestatues:statue_chisel", "give minecraft:stone 5");
        StatueSelection selection = TestHost.selection("cobblemon:charmander", "walk", StatueMaterial.STONE, StatueScale.NORMAL, 0);
        StatuePlacementPreviewManager.begin(selection);

        assertTrue(game.run("key g").contains("[action bar] Press G to rotate the statue"));
        assertTrue(game.run("look 0 63 3", "render").contains("after entities:\n  entity_cutout[cobblemonstonestatues:dynamic/stone/"));
        game.run("use");

        PokemonStatueBlockEntity statue = (PokemonStatueBlockEntity) game.host.serverLevel.getBlockEntity(new BlockPos(0, 64, 3));
        assertEquals(selection.withRotation(1), statue.getSelection());
    }
}
