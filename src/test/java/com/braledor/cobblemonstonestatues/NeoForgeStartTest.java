/*
 * Runs the shared registration checks under NeoForge, then drives a preview through a key press, a
 * world render and a use. This shows that the rotate key, the render hook and the placement packet
 * all work through NeoForge's events.
 */
package com.braledor.cobblemonstonestatues;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braledor.cobblemonstonestatues.blockentity.PokemonStatueBlockEntity;
import com.braledor.cobblemonstonestatues.client.placement.StatuePlacementPreviewManager;
import com.braledor.cobblemonstonestatues.data.StatueMaterial;
import com.braledor.cobblemonstonestatues.data.StatueScale;
import com.braledor.cobblemonstonestatues.data.StatueSelection;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.Test;

class NeoForgeStartTest {
    @Test
    void modClassAndItsEventsRegisterEverything() throws Exception {
        TestHost game = TestHost.start("neoforge");
        game.assertModRegistered();
        assertTrue(PayloadRegistrar.TO_SERVER.containsKey(Constants.id("place_statue")));
    }

    @Test
    void previewRotatesRendersAndCarvesThroughNeoForgeEvents() throws Exception {
        TestHost game = TestHost.start("neoforge");
        game.run("give cobblemonstonestatues:statue_chisel", "give minecraft:stone 5");
        StatueSelection selection = TestHost.selection("cobblemon:charmander", "walk", StatueMaterial.STONE, StatueScale.NORMAL, 0);
        StatuePlacementPreviewManager.begin(selection);

        // One G press turns rotation from 0 to 1, which the stored selection must show.
        assertTrue(game.run("key g").contains("[action bar] Press G to rotate the statue"));
        // Looking at (0, 63, 3) puts the preview one block up, at (0, 64, 3), where the use then
        // carves the statue. The preview is drawn in the after-entities stage with a generated
        // stone texture.
        assertTrue(game.run("look 0 63 3", "render").contains("after entities:\n  entity_cutout[cobblemonstonestatues:dynamic/stone/"));
        game.run("use");

        PokemonStatueBlockEntity statue = (PokemonStatueBlockEntity) game.host.serverLevel.getBlockEntity(new BlockPos(0, 64, 3));
        assertEquals(selection.withRotation(1), statue.getSelection());
    }
}
