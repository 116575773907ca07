/*
 * Tests the statue block and proxy blocks. The selection reaches the client's copy of the block
 * entity and survives save and load. Breaking a statue in survival drops a material return, while
 * breaking in creative drops nothing. Breaking a proxy linked to a master breaks the master with
 * its drop, while a proxy with no master removes only itself. GOLD_VULPIX sets a non-default value
 * in every field, so a lost field would show.
 */
package com.braledor.cobblemonstonestatues;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braledor.cobblemonstonestatues.blockentity.PokemonStatueBlockEntity;
import com.braledor.cobblemonstonestatues.blockentity.StatueProxyBlockEntity;
import com.braledor.cobblemonstonestatues.data.StatueMaterial;
import com.braledor.cobblemonstonestatues.data.StatueScale;
import com.braledor.cobblemonstonestatues.data.StatueSelection;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class StatueBlockTest {
    private static final StatueSelection GOLD_VULPIX =
        new StatueSelection("cobblemon:vulpix", "Alolan", "alolan", "hover", StatueScale.TRIPLE, StatueMaterial.GOLD_BLOCK, 3, 42L);

    @Test
    void theClientCopyOfTheBlockEntityReadsBackTheSelection() throws Exception {
        TestHost game = TestHost.start("fabric");
        game.run("mode creative");
        PlacementTest.place(game, new BlockPos(0, 64, 2), GOLD_VULPIX, "give cobblemonstonestatues:statue_chisel");

        PokemonStatueBlockEntity clientCopy = (PokemonStatueBlockEntity) game.host.clientLevel.getBlockEntity(new BlockPos(0, 64, 2));
        // The client level's block entity must hold the same selection as the one placed.
        assertEquals(GOLD_VULPIX, clientCopy.getSelection());
        PokemonStatueBlockEntity loaded = new PokemonStatueBlockEntity(new BlockPos(0, 64, 2), clientCopy.getBlockState());
        // Saving the client copy and loading the tag into a fresh block entity shows that every
        // field is written and read back.
        loaded.loadWithComponents(clientCopy.saveWithoutMetadata(null), null);
        assertEquals(GOLD_VULPIX, loaded.getSelection());
    }

    @Test
    void breakingInSurvivalDropsTheMaterialReturnAndInCreativeNothing() throws Exception {
        TestHost game = TestHost.start("fabric");
        game.run("mode creative");
        // Both statues are placed in creative so that no material is needed.
        PlacementTest.place(game, new BlockPos(1, 64, 0), TestHost.selection("cobblemon:bulbasaur", "", StatueMaterial.STONE, StatueScale.NORMAL, 0),
            "give cobblemonstonestatues:statue_chisel");
        PlacementTest.place(game, new BlockPos(-1, 64, 0), GOLD_VULPIX, "give cobblemonstonestatues:statue_chisel");

        String survival = game.run("mode survival", "break 1 64 0");
        // A stone statue broken in survival gives break particles of stone and drops 3
        // cobblestone, not the 5 stone it cost.
        assertTrue(survival.contains("[effect] break particles of minecraft:stone at (1, 64, 0)\n[drop] 3 minecraft:cobblestone\n"), survival);
        String creative = game.run("mode creative", "break -1 64 0");
        assertTrue(creative.contains("[effect] break particles of minecraft:gold_block"), creative);
        // The creative break still shows gold-block particles but drops nothing and clears the
        // block on the client too.
        assertTrue(!creative.contains("[drop]"), creative);
        assertTrue(game.host.clientLevel.getBlockState(new BlockPos(-1, 64, 0)).is(Blocks.AIR));
    }

    @Test
    void breakingAProxyBreaksItsStatueAndAProxyWithoutMasterOnlyItself() throws Exception {
        TestHost game = TestHost.start("fabric");
        game.run("mode creative");
        PlacementTest.place(game, new BlockPos(0, 64, -2), GOLD_VULPIX, "give cobblemonstonestatues:statue_chisel");
        // Three proxies are placed: (1, 64, -2) and (0, 64, -1) get linked to the statue at (0,
        // 64, -2), while (0, 64, -3) is left without a master.
        game.run("setblock 1 64 -2 cobblemonstonestatues:statue_proxy", "setblock 0 64 -3 cobblemonstonestatues:statue_proxy",
            "setblock 0 64 -1 cobblemonstonestatues:statue_proxy", "mode survival");
        ((StatueProxyBlockEntity) game.host.serverLevel.getBlockEntity(new BlockPos(0, 64, -1))).setMasterPos(new BlockPos(0, 64, -2));
        StatueProxyBlockEntity proxy = (StatueProxyBlockEntity) game.host.serverLevel.getBlockEntity(new BlockPos(1, 64, -2));
        proxy.setMasterPos(new BlockPos(0, 64, -2));
        StatueProxyBlockEntity reloaded = new StatueProxyBlockEntity(proxy.getBlockPos(), proxy.getBlockState());
        // Reloading the proxy from its saved tag checks that the master position persists.
        reloaded.loadWithComponents(proxy.saveWithoutMetadata(null), null);
        assertEquals(new BlockPos(0, 64, -2), reloaded.getMasterPos());

        // Breaking the linked proxy in survival also breaks the gold statue, dropping 5 raw gold,
        // and leaves both positions as air.
        assertTrue(game.run("break 1 64 -2").contains("[drop] 5 minecraft:raw_gold"));
        assertTrue(game.host.serverLevel.getBlockState(new BlockPos(0, 64, -2)).is(Blocks.AIR));
        assertTrue(game.host.serverLevel.getBlockState(new BlockPos(1, 64, -2)).is(Blocks.AIR));

        // Once the statue is gone, neither the unlinked proxy nor the break at (0, 64, -1) drops
        // anything, and the unlinked proxy turns to air.
        assertTrue(!game.run("break 0 64 -3", "break 0 64 -1").contains("[drop]"));
        assertTrue(game.host.serverLevel.getBlockState(new BlockPos(0, 64, -3)).is(Blocks.AIR));
    }
}
