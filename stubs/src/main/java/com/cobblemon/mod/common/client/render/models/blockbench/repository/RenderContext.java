// Stand-in for Cobblemon's RenderContext: typed values handed to a model while it renders.
package com.cobblemon.mod.common.client.render.models.blockbench.repository;

import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class RenderContext {
    public static final Companion Companion = new Companion();
    /**
     * Nothing here reads a value back, since this stub has only put, while Cobblemon's
     * RenderContext also has request to fetch a value by its key.
     */
    private final Map<Key<?>, Object> values = new HashMap<>();

    public <T> void put(Key<T> key, T value) {
        values.put(key, value);
    }

    public enum RenderState {
        RENDER,
        BLOCK
    }

    public record Key<T>(String name) {
    }

    public static final class Companion {
        private static final Key<RenderState> RENDER_STATE = new Key<>("render_state");
        private static final Key<Boolean> DO_QUIRKS = new Key<>("do_quirks");
        private static final Key<ResourceLocation> SPECIES = new Key<>("species");
        private static final Key<Set<String>> ASPECTS = new Key<>("aspects");
        private static final Key<PosableState> POSABLE_STATE = new Key<>("posable_state");
        private static final Key<ResourceLocation> TEXTURE = new Key<>("texture");
        private static final Key<Float> SCALE = new Key<>("scale");

        public Key<RenderState> getRENDER_STATE() {
            return RENDER_STATE;
        }

        public Key<Boolean> getDO_QUIRKS() {
            return DO_QUIRKS;
        }

        public Key<ResourceLocation> getSPECIES() {
            return SPECIES;
        }

        public Key<Set<String>> getASPECTS() {
            return ASPECTS;
        }

        public Key<PosableState> getPOSABLE_STATE() {
            return POSABLE_STATE;
        }

        public Key<ResourceLocation> getTEXTURE() {
            return TEXTURE;
        }

        public Key<Float> getSCALE() {
            return SCALE;
        }
    }
}
