/*
 * Drives the chisel screen through TestHost's shared game. Using the chisel opens the screen,
 * typing filters the species list, clicks choose a pose and cycle material and scale, and
 * reopening restores those choices. list(0) is the species list and list(1) is the pose list.
 * Because the search text survives closing the screen, tests that set it empty it again before
 * finishing.
 */
package com.braledor.cobblemonstonestatues;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.braledor.cobblemonstonestatues.client.gui.StatueChiselScreen;
import com.braledor.cobblemonstonestatues.client.placement.StatuePlacementPreviewManager;
import com.braledor.cobblemonstonestatues.data.StatueMaterial;
import com.braledor.cobblemonstonestatues.data.StatueScale;

import java.util.List;

import net.minecraft.client.gui.components.EditBox;
import org.junit.jupiter.api.Test;

class ChiselScreenTest {
    @Test
    void usingTheChiselOpensTheScreenUnlessAPreviewIsActive() throws Exception {
        TestHost game = TestHost.start("fabric");
        game.run("give cobblemonstonestatues:statue_chisel", "use");
        assertInstanceOf(StatueChiselScreen.class, game.screen());
        // Each form is its own entry, so Alolan Vulpix is listed after the standard form.
        assertEquals(List.of("Bulbasaur", "Charmander", "Vulpix", "Vulpix (Alolan)"), game.list(0));

        game.run("close");
        StatuePlacementPreviewManager.begin(TestHost.selection("cobblemon:bulbasaur", "", StatueMaterial.STONE, StatueScale.NORMAL, 0));
        // While a preview is active, using the chisel leaves the screen closed.
        game.run("use");
        assertNull(game.screen());
    }

    @Test
    void screenPicksSpeciesPoseMaterialAndScaleAndRemembersThem() throws Exception {
        TestHost game = TestHost.start("fabric");
        game.run("give cobblemonstonestatues:statue_chisel", "use", "type char");
        assertEquals(List.of("Charmander"), game.list(0));

        game.run("click Charmander");
        assertEquals(List.of("battle-idle", "sleep", "walk"), game.list(1));
        // One click on each cycling button moves Stone to Gold Block and 1x to 2x. The cost line
        // shows #D96C6C while the inventory is short and #C8D2DC once five gold blocks are held.
        String shown = game.run("click sleep", "click Material: Stone", "click Scale: 1x", "screen");
        assertTrue(shown.contains("[widget/button] Material: Gold Block"));
        assertTrue(shown.contains("[widget/button] Scale: 2x"));
        assertTrue(shown.contains("Requires 5 Gold Blocks  #D96C6C"));
        assertTrue(game.run("give minecraft:gold_block 5", "screen").contains("Requires 5 Gold Blocks  #C8D2DC"));

        assertTrue(game.run("click Cancel").contains("[screen] closed"));
        // Cancel closes without placing. Reopening restores the "char" filter, the species, the
        // pose, the material and the scale.
        shown = game.run("use", "screen");
        assertEquals(List.of("Charmander"), game.list(0));
        assertEquals("Charmander", game.selected(0));
        assertEquals("sleep", game.selected(1));
        assertTrue(shown.contains("Material: Gold Block") && shown.contains("Scale: 2x"));
        ((EditBox) game.screen().children().getFirst()).setValue("");
    }

    @Test
    void searchMatchesNameIdAndFormAndANoMatchLeavesNothingToPlace() throws Exception {
        TestHost game = TestHost.start("fabric");
        game.run("give cobblemonstonestatues:statue_chisel", "give minecraft:stone 5", "use");
        // The search box is the screen's first child.
        EditBox search = (EditBox) game.screen().children().getFirst();

        // Matching ignores case and checks the display name, the full namespaced id and the form
        // name.
        search.setValue("VULPIX");
        assertEquals(List.of("Vulpix", "Vulpix (Alolan)"), game.list(0));
        search.setValue("cobblemon:bulb");
        assertEquals(List.of("Bulbasaur"), game.list(0));
        // When the filter leaves a single species, that entry becomes selected. The same holds for
        // "bulbasaur" and for the Alolan form below.
        assertEquals("Bulbasaur", game.selected(0));
        search.setValue("bulbasaur");
        assertEquals("Bulbasaur", game.selected(0));
        search.setValue("alolan");
        assertEquals(List.of("Vulpix (Alolan)"), game.list(0));
        assertEquals("Vulpix (Alolan)", game.selected(0));

        search.setValue("zzz");
        assertEquals(List.of(), game.list(0));
        assertEquals(List.of(), game.list(1));
        // With no species or pose listed, Place neither closes the screen nor starts a preview.
        game.run("click Place");
        assertInstanceOf(StatueChiselScreen.class, game.screen());
        assertFalse(StatuePlacementPreviewManager.hasActiveSelection());
        search.setValue("");
    }
}
