// Stand-in for Cobblemon's VaryingModelRepository: the model and texture of a species' form,
// chosen by the state's aspects; an unknown species has no model.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;

import net.minecraft.resources.ResourceLocation;

public final class VaryingModelRepository {
    public static final VaryingModelRepository INSTANCE = new VaryingModelRepository();

    private VaryingModelRepository() {
    }

    public PosableModel getPoser(ResourceLocation speciesId, PosableState state) {
        // Builds a new model on every call, while Cobblemon hands back the model its repository
        // already holds for the matching variation.
        return new PosableModel(form(speciesId, state));
    }

    public ResourceLocation getTexture(ResourceLocation speciesId, PosableState state) {
        return form(speciesId, state).texture();
    }

    private static FormData form(ResourceLocation speciesId, PosableState state) {
        Species species = PokemonSpecies.INSTANCE.getByIdentifier(speciesId);
        if (species == null) {
            throw new IllegalStateException("No model for " + speciesId);
        }
        return species.getForm(state.getCurrentAspects());
    }
}
