// Stand-in for Cobblemon's PokemonSpecies: the species, loaded from data/cobblemon/species.json.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;

public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();
    private final Map<ResourceLocation, Species> species = new LinkedHashMap<>();

    private PokemonSpecies() {
        // Reads all species once, from one bundled JSON file, while Cobblemon loads species from
        // data packs on each data reload.
        try (Reader reader = new InputStreamReader(PokemonSpecies.class.getResourceAsStream("/data/cobblemon/species.json"), StandardCharsets.UTF_8)) {
            JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(entry -> {
                ResourceLocation id = ResourceLocation.fromNamespaceAndPath("cobblemon", entry.getKey());
                JsonObject data = entry.getValue().getAsJsonObject();
                FormData standard = form(data, "Normal", data);
                List<FormData> forms = new ArrayList<>();
                if (data.has("forms")) {
                    data.getAsJsonArray("forms").forEach(form -> forms.add(form(form.getAsJsonObject(), null, data)));
                }
                species.put(id, new Species(id, forms.isEmpty() ? standard : forms.getFirst(), forms));
            });
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot read the species data", exception);
        }
    }

    private static FormData form(JsonObject form, String name, JsonObject species) {
        JsonArray hitbox = pick(form, species, "hitbox").getAsJsonArray();
        Map<String, PosableModel.Pose> poses = new LinkedHashMap<>();
        pick(form, species, "poses").getAsJsonObject().entrySet().forEach(pose -> {
            JsonObject poseData = pose.getValue().getAsJsonObject();
            EnumSet<PoseType> types = EnumSet.noneOf(PoseType.class);
            poseData.getAsJsonArray("types").forEach(type -> types.add(PoseType.valueOf(type.getAsString())));
            poses.put(pose.getKey(), new PosableModel.Pose(types, poseData.get("height").getAsFloat()));
        });
        List<String> aspects = new ArrayList<>();
        if (form.has("aspects")) {
            form.getAsJsonArray("aspects").forEach(aspect -> aspects.add(aspect.getAsString()));
        }
        return new FormData(
            name != null ? name : form.get("name").getAsString(),
            aspects,
            new EntityDimensions(hitbox.get(0).getAsFloat(), hitbox.get(1).getAsFloat()),
            pick(form, species, "baseScale").getAsFloat(),
            ResourceLocation.parse(pick(form, species, "texture").getAsString()),
            poses
        );
    }

    private static JsonElement pick(JsonObject form, JsonObject species, String key) {
        return form.has(key) ? form.get(key) : species.get(key);
    }

    public Collection<Species> getSpecies() {
        return species.values();
    }

    public Species getByIdentifier(ResourceLocation id) {
        return species.get(id);
    }
}
