/*
 * Tests carving from end to end. The screen's Place button checks material before starting a
 * preview, the preview turns with G and carves on use, and moving the chisel out of hand ends it.
 * The server refuses bad placement packets with an action-bar message. place() sends
 * PlaceStatuePacket directly, so the server checks can be reached without a preview, and every
 * test starts from TestHost's reset player.
 */
package com.braledor.cobblemonstonestatues;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braledor.cobblemonstonestatues.blockentity.PokemonStatueBlockEntity;
import com.braledor.cobblemonstonestatues.client.placement.StatuePlacementPreviewManager;
import com.braledor.cobblemonstonestatues.data.StatueMaterial;
import com.braledor.cobblemonstonestatues.data.StatueScale;
import com.braledor.cobblemonstonestatues.data.StatueSelection;
import com.braledor.cobblemonstonestatues.network.ModNetworking;
import com.braledor.cobblemonstonestatues.network.PlaceStatuePacket;
import com.braledor.cobblemonstonestatues.registry.ModBlocks;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

class PlacementTest {
    private static final StatueSelection STONE_BULBASAUR =
        TestHost.selection("cobblemon:bulbasaur", "sleep", StatueMaterial.STONE, StatueScale.NORMAL, 0);

    @Test
    void placeWithoutEnoughStoneShowsTheMaterialMessageAndStartsNoPreview() throws Exception {
        TestHost game = TestHost.start("fabric");
        // The default stone selection costs 5 Stone. With 4, the Place click shows the message and
        // starts no preview.
        String shown = game.run("give cobblemonstonestatues:statue_chisel", "give minecraft:stone 4", "use", "click Place");
        assertTrue(shown.contains("[action bar] You need 5 Stone to carve this statue"));
        assertFalse(StatuePlacementPreviewManager.hasActiveSelection());
    }

    @Test
    void previewTurnsWithGAndAUseCarvesTheStatueFromFiveStone() throws Exception {
        TestHost game = TestHost.start("fabric");
        // Seven stone are given so that 7 - 5 = 2 remain after carving.
        game.run("give cobblemonstonestatues:statue_chisel", "give minecraft:stone 7", "use", "type char", "click Charmander", "click walk");
        assertTrue(game.run("click Place").contains("[screen] closed"));
        assertTrue(game.run("tick").contains("[action bar] Press G to rotate the statue, right click to carve it"));
        // Two G presses set rotation 2. The final look at (3, 63, -2) aims the carve at (3, 64,
        // -2).
        game.run("key g", "key g", "look 3 62 -2", "use", "look 3 63 -2");
        // The preview is drawn before anything is carved.
        assertTrue(game.run("render").contains("after entities:\n  entity_cutout"));

        game.run("use");

        PokemonStatueBlockEntity statue = (PokemonStatueBlockEntity) game.host.serverLevel.getBlockEntity(new BlockPos(3, 64, -2));
        assertEquals("cobblemon:charmander", statue.getSelection().speciesId());
        assertEquals("walk", statue.getSelection().animationName());
        assertEquals(2, statue.getSelection().rotation45());
        assertEquals(2, ModNetworking.countMaterial(game.host.serverPlayer, StatueMaterial.STONE));
        // A successful carve also ends the preview.
        assertFalse(StatuePlacementPreviewManager.hasActiveSelection());
    }

    @Test
    void droppingTheChiselEndsThePreview() throws Exception {
        TestHost game = TestHost.start("fabric");
        game.run("give cobblemonstonestatues:statue_chisel");
        StatuePlacementPreviewManager.begin(STONE_BULBASAUR);
        // The chisel was given into slot 0. Selecting hotbar slot 1 takes it out of the main hand,
        // and the next tick ends the preview.
        game.run("select 1", "tick");
        assertFalse(StatuePlacementPreviewManager.hasActiveSelection());
    }

    @Test
    void serverRefusesEachFailedCheckWithItsMessage() throws Exception {
        TestHost game = TestHost.start("fabric");
        game.run("setblock 1 64 1 minecraft:stone");
        StatueSelection unknown = TestHost.selection("cobblemon:missingno", "", StatueMaterial.STONE, StatueScale.NORMAL, 0);
        String chisel = "give cobblemonstonestatues:statue_chisel";
        String stone = "give minecraft:stone 5";
        // game.reset() empties the inventory before each case, so each lambda gives only what its
        // case needs. "no chisel" lacks the chisel. The others fail on the unknown species, a
        // target 9 blocks out against 2 for the rest, the stone block at (1, 64, 1), or a 4-block
        // border. Map.of has no fixed order, so each case must leave the world as it found it.
        Map<String, Runnable> refusals = Map.of(
            "no chisel", () -> place(game, new BlockPos(2, 64, 0), STONE_BULBASAUR, stone),
            "unknown species", () -> place(game, new BlockPos(2, 64, 0), unknown, chisel, stone),
            "out of reach", () -> place(game, new BlockPos(9, 64, 0), STONE_BULBASAUR, chisel, stone),
            "occupied", () -> place(game, new BlockPos(1, 64, 1), STONE_BULBASAUR, chisel, stone),
            "outside the border", () -> {
                game.host.serverLevel.getWorldBorder().setSize(4.0D);
                place(game, new BlockPos(2, 64, 0), STONE_BULBASAUR, chisel, stone);
                // Restores the vanilla default border size so later cases and tests are
                // unaffected.
                game.host.serverLevel.getWorldBorder().setSize(59999968.0D);
            });
        refusals.forEach((check, attempt) -> {
            game.reset();
            attempt.run();
            // The whole output must be exactly this one line, with no drop, effect or other
            // message.
            assertEquals("[action bar] The statue can't be carved there\n", game.output.toString(), check);
        });
        // None of the refused attempts at (2, 64, 0) left a block behind.
        assertTrue(game.host.serverLevel.getBlockState(new BlockPos(2, 64, 0)).is(Blocks.AIR));

        game.reset();
        place(game, new BlockPos(2, 64, 0), STONE_BULBASAUR, chisel, "give minecraft:stone 4");
        assertEquals("[action bar] You need 5 Stone to carve this statue\n", game.output.toString());
        // The shortfall message differs from the refusal, and none of the 4 stone are taken.
        assertEquals(4, ModNetworking.countMaterial(game.host.player, StatueMaterial.STONE));
    }

    @Test
    void creativeCarvesWithoutTakingMaterial() throws Exception {
        TestHost game = TestHost.start("fabric");
        game.run("mode creative");
        // In creative the two gold blocks given are still both held after carving.
        place(game, new BlockPos(-2, 64, 0), TestHost.selection("cobblemon:vulpix", "", StatueMaterial.GOLD_BLOCK, StatueScale.NORMAL, 0),
            "give cobblemonstonestatues:statue_chisel", "give minecraft:gold_block 2");
        assertTrue(game.host.serverLevel.getBlockState(new BlockPos(-2, 64, 0)).is(ModBlocks.pokemonStatue()));
        assertEquals(2, ModNetworking.countMaterial(game.host.player, StatueMaterial.GOLD_BLOCK));
    }

    /** Fills the inventory (the first item goes to the main hand), then sends the placement as the client does. */
    static void place(TestHost game, BlockPos pos, StatueSelection selection, String... gives) {
        game.run(gives);
        // Drops the output of the give commands so that only the placement's messages are checked.
        game.output.reset();
        ModNetworking.sendToServer(new PlaceStatuePacket(pos, selection));
        // The tests read server state as soon as this returns, so the placement must be handled
        // within this tick.
        game.host.tick(1);
        game.host.run("");
    }
}
