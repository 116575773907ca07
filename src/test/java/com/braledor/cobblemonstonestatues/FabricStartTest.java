/*
 * Starts the mod under the Fabric loader and checks its registrations, the placement payload and
 * its server receiver, and the creative tab. It also checks that a resource reload drops the
 * active preview and rebuilds the generated textures.
 */
package com.braledor.cobblemonstonestatues;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braledor.cobblemonstonestatues.client.placement.StatuePlacementPreviewManager;
import com.braledor.cobblemonstonestatues.client.render.DynamicStoneTextureCache;
import com.braledor.cobblemonstonestatues.data.StatueMaterial;
import com.braledor.cobblemonstonestatues.data.StatueScale;
import com.braledor.cobblemonstonestatues.registry.ModItems;

import java.util.List;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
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
        game.assertModRegistered();
        // Both the client-to-server payload codec and its server receiver must be registered under
        // "place_statue".
        assertTrue(PayloadTypeRegistry.playC2S().codecs.containsKey(Constants.id("place_statue")));
        assertTrue(ServerPlayNetworking.RECEIVERS.containsKey(Constants.id("place_statue")));
    }

    @Test
    void creativeTabShowsItsTitleAndTheChisel() throws Exception {
        TestHost.start("fabric");
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(Constants.id("main"));
        assertEquals("Cobblemon Stone Statues", tab.getDisplayName().getString());
        // The tab shows exactly one item, the chisel.
        assertEquals(List.of(ModItems.statueChisel()), tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void reloadClearsThePreviewAndTheGeneratedTextures() throws Exception {
        TestHost game = TestHost.start("fabric");
        StatuePlacementPreviewManager.begin(TestHost.selection("cobblemon:bulbasaur", "", StatueMaterial.STONE, StatueScale.NORMAL, 0));
        ResourceLocation texture = ResourceLocation.parse("cobblemon:textures/pokemon/bulbasaur.png");
        // The one-argument getOrCreate creates the generated texture for this source, and this
        // call registers it with the texture manager.
        ResourceLocation generated = DynamicStoneTextureCache.INSTANCE.getOrCreate(texture);
        DynamicTexture before = game.host.minecraft.getTextureManager().textures.get(generated);

        game.run("reload");

        assertFalse(StatuePlacementPreviewManager.hasActiveSelection());
        // After the reload, the old texture's pixels are null. The cache hands back the same
        // location but registers a different texture object, so renderers can keep the id while
        // the image is replaced.
        assertNull(before.getPixels());
        assertEquals(generated, DynamicStoneTextureCache.INSTANCE.getOrCreate(texture));
        assertNotSame(before, game.host.minecraft.getTextureManager().textures.get(generated));
    }
}
