/*
 * Holds one statue's species, form, aspects, animation, scale, material, 45-degree rotation step
 * and seed, and moves it between NBT tags and network buffers. The compact constructor normalizes
 * its inputs, so fromTag, read, withRotation and defaultSelection all produce the same invariants:
 * non-null strings, a non-blank species id, deduplicated aspects, non-null enums and a rotation of
 * 0 to 7. save and fromTag must use the same key constants, and write and read must keep the same
 * field order.
 */
package com.braledor.cobblemonstonestatues.data;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;

/**
 * Immutable description of a chosen statue species and render settings.
 */
public record StatueSelection(
    String speciesId,
    String formId,
    String aspectsCsv,
    String animationName,
    StatueScale scale,
    StatueMaterial material,
    int rotation45,
    long stoneSeed
) {
    /**
     * Tag key names; renaming SpeciesId makes older tags fall back to the default selection, and
     * renaming any other key resets that field to its default on load.
     */
    public static final String SPECIES_ID_KEY = "SpeciesId";
    public static final String FORM_ID_KEY = "FormId";
    public static final String ASPECTS_CSV_KEY = "AspectsCsv";
    public static final String ANIMATION_NAME_KEY = "AnimationName";
    public static final String SCALE_KEY = "Scale";
    public static final String MATERIAL_KEY = "Material";
    public static final String ROTATION_45_KEY = "Rotation45";
    public static final String STONE_SEED_KEY = "StoneSeed";

    /**
     * A null or blank species becomes bulbasaur, and a null form becomes "" without trimming,
     * while the animation name is trimmed. floorMod keeps the rotation in 0 to 7 even when
     * negative: -1 becomes 7 and 9 becomes 1.
     */
    public StatueSelection {
        speciesId = speciesId == null || speciesId.isBlank() ? "cobblemon:bulbasaur" : speciesId;
        formId = formId == null ? "" : formId;
        aspectsCsv = normalizeAspectsCsv(aspectsCsv);
        animationName = animationName == null ? "" : animationName.trim();
        scale = scale == null ? StatueScale.NORMAL : scale;
        material = material == null ? StatueMaterial.STONE : material;
        rotation45 = Math.floorMod(rotation45, 8);
    }

    /** Default fallback used when no statue selection is stored. */
    public static StatueSelection defaultSelection() {
        return new StatueSelection(
            "cobblemon:bulbasaur", "Normal", "", "portrait", StatueScale.NORMAL, StatueMaterial.STONE, 0, 0L
        );
    }

    /**
     * Copies every other field; the rotation wraps, so withRotation(10) stores 2 and
     * withRotation(-1) stores 7.
     */
    public StatueSelection withRotation(int newRotation45) {
        return new StatueSelection(
            this.speciesId,
            this.formId,
            this.aspectsCsv,
            this.animationName,
            this.scale,
            this.material,
            Math.floorMod(newRotation45, 8),
            this.stoneSeed
        );
    }

    /**
     * parse throws on a malformed id; ModNetworking.safeSpeciesKey wraps the same parse so that it
     * returns null instead.
     */
    public ResourceLocation speciesKey() {
        return ResourceLocation.parse(this.speciesId);
    }

    /** Active aspects of the selected form, parsed from {@link #aspectsCsv}. */
    public Set<String> aspectSet() {
        // The CSV is already normalized, so blank means no aspects; the LinkedHashSet keeps the
        // stored order, so "shiny,female" iterates shiny first, then female.
        if (this.aspectsCsv.isBlank()) {
            return Set.of();
        }
        return Arrays.stream(this.aspectsCsv.split(","))
            .map(String::trim)
            .filter(value -> !value.isEmpty())
            .collect(Collectors.toCollection(LinkedHashSet::new));
    }

    /**
     * Enums are stored by constant name, so renaming a constant makes old tags load as NORMAL or
     * STONE.
     */
    public void save(CompoundTag tag) {
        tag.putString(SPECIES_ID_KEY, this.speciesId);
        tag.putString(FORM_ID_KEY, this.formId);
        tag.putString(ASPECTS_CSV_KEY, this.aspectsCsv);
        tag.putString(ANIMATION_NAME_KEY, this.animationName);
        tag.putString(SCALE_KEY, this.scale.name());
        tag.putString(MATERIAL_KEY, this.material.name());
        tag.putInt(ROTATION_45_KEY, this.rotation45);
        tag.putLong(STONE_SEED_KEY, this.stoneSeed);
    }

    public static StatueSelection fromTag(CompoundTag tag) {
        // A tag without SpeciesId counts as no selection. Other missing keys read as "" or 0,
        // which the constructor and fromSerialized then turn into defaults.
        if (tag == null || !tag.contains(SPECIES_ID_KEY)) {
            return defaultSelection();
        }
        return new StatueSelection(
            tag.getString(SPECIES_ID_KEY),
            tag.getString(FORM_ID_KEY),
            tag.getString(ASPECTS_CSV_KEY),
            tag.getString(ANIMATION_NAME_KEY),
            StatueScale.fromSerialized(tag.getString(SCALE_KEY)),
            StatueMaterial.fromSerialized(tag.getString(MATERIAL_KEY)),
            tag.getInt(ROTATION_45_KEY),
            tag.getLong(STONE_SEED_KEY)
        );
    }

    /**
     * writeEnum sends the ordinal rather than the name, so client and server need the same
     * constant order, and the field order must match read exactly.
     */
    public void write(FriendlyByteBuf buffer) {
        buffer.writeUtf(this.speciesId);
        buffer.writeUtf(this.formId);
        buffer.writeUtf(this.aspectsCsv);
        buffer.writeUtf(this.animationName);
        buffer.writeEnum(this.scale);
        buffer.writeEnum(this.material);
        buffer.writeInt(this.rotation45);
        buffer.writeLong(this.stoneSeed);
    }

    /**
     * Java evaluates arguments left to right, so the fields are read in the order write wrote
     * them.
     */
    public static StatueSelection read(FriendlyByteBuf buffer) {
        return new StatueSelection(
            buffer.readUtf(),
            buffer.readUtf(),
            buffer.readUtf(),
            buffer.readUtf(),
            buffer.readEnum(StatueScale.class),
            buffer.readEnum(StatueMaterial.class),
            buffer.readInt(),
            buffer.readLong()
        );
    }

    /**
     * Trims each entry, then drops empty entries and later duplicates, so " shiny, ,female,shiny"
     * becomes "shiny,female".
     */
    private static String normalizeAspectsCsv(String csv) {
        if (csv == null || csv.isBlank()) {
            return "";
        }
        return Arrays.stream(csv.split(","))
            .map(String::trim)
            .filter(value -> !value.isEmpty())
            .distinct()
            .collect(Collectors.joining(","));
    }
}
