/*
 * Tests StatueSelection's normalising constructor, its NBT and packet round trips, and the cycling
 * and name lookup of StatueMaterial and StatueScale. SELECTION sets a non-default value in every
 * field, including a negative seed, so a round trip that dropped or defaulted any field would
 * fail.
 */
package com.braledor.cobblemonstonestatues;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.braledor.cobblemonstonestatues.data.StatueMaterial;
import com.braledor.cobblemonstonestatues.data.StatueScale;
import com.braledor.cobblemonstonestatues.data.StatueSelection;
import com.braledor.cobblemonstonestatues.network.PlaceStatuePacket;

import io.netty.buffer.Unpooled;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import org.junit.jupiter.api.Test;

class DataTest {
    private static final StatueSelection SELECTION =
        new StatueSelection("cobblemon:vulpix", "Alolan", "alolan", "hover", StatueScale.HALF, StatueMaterial.GOLD_BLOCK, 5, -9L);

    @Test
    void selectionNormalisesBlanksAspectsAndRotation() {
        // Trace: the blank species becomes cobblemon:bulbasaur and the null form becomes "". The
        // aspects are split on commas and trimmed, with empty entries and the second "shiny"
        // dropped in first-seen order, giving "shiny,alolan". The pose is trimmed, null scale and
        // material become NORMAL and STONE, rotation -1 wraps to 7 and the seed is kept.
        StatueSelection blank = new StatueSelection(" ", null, " shiny, alolan ,shiny,, ", "  sleep ", null, null, -1, 3L);
        assertEquals(new StatueSelection("cobblemon:bulbasaur", "", "shiny,alolan", "sleep", StatueScale.NORMAL, StatueMaterial.STONE, 7, 3L), blank);
        assertEquals(java.util.List.of("shiny", "alolan"), java.util.List.copyOf(blank.aspectSet()));
        // Rotation is taken modulo 8, so 9 becomes 1.
        assertEquals(1, SELECTION.withRotation(9).rotation45());
        assertEquals("", new StatueSelection(null, "", null, null, null, null, 0, 0L).aspectsCsv());
    }

    @Test
    void selectionRoundTripsThroughNbtAndThePacketCodec() {
        CompoundTag tag = new CompoundTag();
        SELECTION.save(tag);
        assertEquals(SELECTION, StatueSelection.fromTag(tag));
        // An empty tag reads back as the default selection, so every missing key falls back.
        assertEquals(StatueSelection.defaultSelection(), StatueSelection.fromTag(new CompoundTag()));

        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        // A position with negative, near-limit coordinates checks that the codec keeps sign and
        // magnitude.
        PlaceStatuePacket packet = new PlaceStatuePacket(new BlockPos(-30000, -64, 29999), SELECTION);
        PlaceStatuePacket.STREAM_CODEC.encode(buffer, packet);
        assertEquals(packet, PlaceStatuePacket.STREAM_CODEC.decode(buffer));
    }

    @Test
    void materialsAndScalesCycleAndFallBackForUnknownNames() {
        // next() wraps from the last constant to the first, as in GOLD_BLOCK to STONE and TRIPLE
        // to HALF.
        assertEquals(StatueMaterial.GOLD_BLOCK, StatueMaterial.STONE.next());
        assertEquals(StatueMaterial.STONE, StatueMaterial.GOLD_BLOCK.next());
        assertEquals(StatueScale.TRIPLE, StatueScale.DOUBLE.next());
        assertEquals(StatueScale.HALF, StatueScale.TRIPLE.next());
        assertEquals(StatueMaterial.GOLD_BLOCK, StatueMaterial.fromSerialized("gold_block"));
        // Unknown or empty names fall back to STONE and NORMAL rather than failing.
        assertEquals(StatueMaterial.STONE, StatueMaterial.fromSerialized("diamond"));
        assertEquals(StatueScale.DOUBLE, StatueScale.fromSerialized("double"));
        assertEquals(StatueScale.NORMAL, StatueScale.fromSerialized(""));
    }
}
