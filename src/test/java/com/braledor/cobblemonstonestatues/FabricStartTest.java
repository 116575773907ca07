package com.braledor.cobblemonstonestatues;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braledor.cobblemonstonestatues.block.PokemonStatueBlock;
import com.braledor.cobblemonstonestatues.block.StatueProxyBlock;
import com.braledor.cobblemonstonestatues.client.placement.StatuePlacementPreviewManager;
import com.braledor.cobblemonstonestatues.client.render.DynamicStoneTextureCache;
import com.braledor.cobblemonstonestatues.data.StatueMaterial;
import com.braledor.cobblemonstonestatues.data.StatueScale;
import com.braledor.cobblemonstonestatues.item.StatueChiselItem;
import com.braledor.cobblemonstonestatues.registry.ModBlockEntities;
import com.braledor.cobblemonstonestatues.registry.ModItems;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class FabricStartTest {
    @Test
    void fabricEntrypointsRegisterEverythingUnderTheModId() throws Exception {
        TestHost game = TestHost.start("fabric");
        assertInstanceOf(PokemonStatueBlock.class, BuiltInRegistries.BLOCK.get(Constants.id("pokemon_statue")));
        assertInstanceOf(StatueProxyBlock.class, BuiltInRegistries.BLOCK.get(Constants.id("statue_proxy")));
        assertInstanceOf(StatueChiselItem.class, BuiltInRegistries.ITEM.get(Constants.id("statue_chisel")));
        assertSame(ModBlockEntities.pokemonStatue(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(Constants.id("pokemon_statue")));
        assertSame(ModBlockEntities.statueProxy(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(Constants.id("statue_proxy")));
        assertTrue(PayloadTypeRegistry.playC2S().codecs.containsKey(Constants.id("place_statue")));
        assertTrue(ServerPlayNetworking.RECEIVERS.containsKey(Constants.id("place_statue")));
        assertTrue(game.host.minecraft.options.keyMappings.stream()
            .anyMatch(key -> key.getName().equals("key.cobblemonstonestatues.rotate_preview") && key.getTranslatedKeyMessage().getString().equals("G")));
        assertTrue(BlockEntityRenderers.PROVIDERS.containsKey(ModBlockEntities.pokemonStatue()));
        assertEquals(1, game.host.minecraft.reloadListeners.size());
    }

    @Test
    void creativeTabShowsItsTitleAndTheChisel() throws Exception {
        TestHost.start("fabric");
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(Constants.id("main"));
        assertEquals("Cobblemon Stone Statues", tab.getDisplayName().getString());
        assertEquals(List.of(ModItems.statueChisel()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void reloadClearsThePreviewAndTheGeneratedTextures() throws Exception {
        TestHost game = TestHost.start("fabric");
        StatuePlacementPreviewManager.begin(TestHost.selection("cobblemon:bulbasaur", "", StatueMaterial.STONE, StatueScale.NORMAL, 0));
        ResourceLocation texture = ResourceLocation.parse("cobblemon:textures/pokemon/bulbasaur.png");
        ResourceLocation generated = DynamicStoneTextureCache.INSTANCE.getOrCreate(texture);
        DynamicTexture before = game.host.minecraft.getTextureManager().textures.get(generated);

        game.run("reload");

        assertFalse(StatuePlacementPreviewManager.hasActiveSelection());
        assertNull(before.getPixels());
        assertEquals(generated, DynamicStoneTextureCache.INSTANCE.getOrCreate(texture));
        assertNotSame(before, game.host.minecraft.getTextureManager().textures.get(generated));
    }
}
