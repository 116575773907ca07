/*
 * Resolves species ids and comma-separated aspect lists against the species registry and the
 * varying model repository, and caches the results per normalized species, form and aspects key.
 * Each cache entry records the resolved species, form, base scale, base texture and sorted pose
 * names, or a shared sentinel when resolution fails. Rendering reads that entry, fetches a posable
 * model with the aspects applied, and fills a render context that swaps in the stone texture. It
 * then applies the requested or a fallback pose and draws the model scaled on the pose stack.
 * Every path that obtains a model calls setDefault on it in a finally block, and clearCaches drops
 * all entries so the next lookup rebuilds them.
 */
package com.braledor.cobblemonstonestatues.compat;

import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.client.render.models.blockbench.FloatingState;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableModel;
import com.cobblemon.mod.common.client.render.models.blockbench.PosableState;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.RenderContext;
import com.cobblemon.mod.common.client.render.models.blockbench.repository.VaryingModelRepository;
import com.cobblemon.mod.common.entity.PoseType;
import com.cobblemon.mod.common.pokemon.FormData;
import com.cobblemon.mod.common.pokemon.Species;
import com.braledor.cobblemonstonestatues.data.PokemonChoice;
import com.braledor.cobblemonstonestatues.data.StatueSelection;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public final class CobblemonStoneBridgeImpl implements CobblemonStoneBridge {
    /**
     * Single shared instance; the constructor is private.
     */
    public static final CobblemonStoneBridgeImpl INSTANCE = new CobblemonStoneBridgeImpl();

    private static final ResourceLocation FALLBACK_TEXTURE = ResourceLocation.withDefaultNamespace("textures/block/stone.png");
    private static final List<String> FALLBACK_POSES = List.of("stand", "portrait");
    /**
     * Null species, key and form make isMissing true. Because computeIfAbsent stores this value
     * too, a failed lookup stays missing for its key until clearCaches runs.
     */
    private static final CachedRenderData MISSING_RENDER_DATA = new CachedRenderData(
        null,
        null,
        Set.of(),
        null,
        1.0F,
        FALLBACK_TEXTURE,
        List.of("stand")
    );

    /**
     * Keys have the form speciesId|formId|aspects, built by buildCacheKey.
     */
    private final Map<String, CachedRenderData> renderDataCache = new ConcurrentHashMap<>();

    private CobblemonStoneBridgeImpl() {
    }

    @Override
    public List<PokemonChoice> getAllPokemonChoices() {
        List<PokemonChoice> choices = new ArrayList<>();
        for (Species species : PokemonSpecies.INSTANCE.getSpecies()) {
            // A species with no form list is offered once, using its standard form.
            Collection<FormData> forms = species.getForms().isEmpty() ? List.of(species.getStandardForm()) : species.getForms();
            Set<String> seenForms = new LinkedHashSet<>();
            for (FormData form : forms) {
                // Skips a second form with the same name within one species.
                if (!seenForms.add(form.getName())) {
                    continue;
                }

                String displayName = species.getTranslatedName().getString();
                // A form named "normal" or blank keeps the plain species name; a form named
                // "alola" yields "Name (alola)".
                if (!isDefaultForm(form)) {
                    displayName = displayName + " (" + form.getName() + ")";
                }
                choices.add(new PokemonChoice(
                    species.getResourceIdentifier().toString(),
                    displayName,
                    form.getName(),
                    String.join(",", form.getAspects())
                ));
            }
        }
        // Sorts by display name ignoring case, and breaks ties by species id.
        choices.sort(Comparator.comparing(PokemonChoice::displayName, String.CASE_INSENSITIVE_ORDER).thenComparing(PokemonChoice::speciesId));
        return choices;
    }

    @Override
    public List<String> getAnimationOrPoseNames(String speciesId, String aspectsCsv) {
        Species species = getSpecies(speciesId);
        if (species == null) {
            return List.of("stand");
        }

        FloatingState state = new FloatingState();
        state.setCurrentAspects(new LinkedHashSet<>(parseAspects(aspectsCsv)));
        PosableModel model;
        try {
            model = VaryingModelRepository.INSTANCE.getPoser(species.getResourceIdentifier(), state);
        } catch (Exception ignored) {
            return FALLBACK_POSES;
        }
        try {
            List<String> poses = new ArrayList<>(model.getPoses().keySet());
            poses.sort(String.CASE_INSENSITIVE_ORDER);
            return poses.isEmpty() ? FALLBACK_POSES : List.copyOf(poses);
        } finally {
            model.setDefault();
        }
    }

    @Override
    public ResourceLocation getBaseTexture(String speciesId, String aspectsCsv) {
        // Passes an empty form id, so the form comes from the aspects or the standard form. The
        // cache key also differs from the selection overload: "ns:x||a" here versus "ns:x|f|a".
        return getOrCreateRenderData(speciesId, "", aspectsCsv).baseTexture();
    }

    public ResourceLocation getBaseTexture(StatueSelection selection) {
        return getOrCreateRenderData(selection.speciesId(), selection.formId(), selection.aspectsCsv()).baseTexture();
    }

    @Override
    public void renderStonePokemon(
        StatueSelection selection,
        ResourceLocation stoneTexture,
        PoseStack poseStack,
        MultiBufferSource buffers,
        int packedLight,
        int overlay
    ) {
        CachedRenderData renderData = getOrCreateRenderData(selection.speciesId(), selection.formId(), selection.aspectsCsv());
        // Unresolved selections draw nothing.
        if (renderData.isMissing()) {
            return;
        }

        // Gives the state a mutable copy instead of the cached set, which is unmodifiable.
        Set<String> aspects = new LinkedHashSet<>(renderData.aspects());
        FloatingState state = new FloatingState();
        state.setCurrentAspects(aspects);
        PosableModel model;
        try {
            model = VaryingModelRepository.INSTANCE.getPoser(renderData.speciesKey(), state);
        } catch (Exception ignored) {
            return;
        }
        // The state needs its model set before a pose can be chosen against it.
        state.setCurrentModel(model);
        try {
            RenderContext context = new RenderContext();
            context.put(RenderContext.Companion.getRENDER_STATE(), RenderContext.RenderState.BLOCK);
            context.put(RenderContext.Companion.getDO_QUIRKS(), Boolean.FALSE);
            context.put(RenderContext.Companion.getSPECIES(), renderData.speciesKey());
            context.put(RenderContext.Companion.getASPECTS(), aspects);
            context.put(RenderContext.Companion.getPOSABLE_STATE(), state);
            // The stone texture goes into the context in place of the base texture.
            context.put(RenderContext.Companion.getTEXTURE(), stoneTexture);
            context.put(RenderContext.Companion.getSCALE(), renderData.baseScale());
            model.setContext(context);

            // The pose is chosen before applyAnimations, which is called with no entity and all
            // numeric arguments zero.
            applyRequestedPose(selection.animationName(), model, state);
            model.applyAnimations(null, state, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);

            poseStack.pushPose();
            try {
                // Scaling happens between pushPose and popPose, so the caller's stack is unchanged
                // on return, even if rendering throws.
                poseStack.scale(renderData.baseScale(), renderData.baseScale(), renderData.baseScale());
                VertexConsumer consumer = buffers.getBuffer(RenderType.entityCutout(stoneTexture));
                // The layer context is given an empty list and is reset in finally after the draw.
                model.setLayerContext(buffers, state, Collections.emptyList());
                try {
                    model.render(context, poseStack, consumer, packedLight, overlay, -1);
                } finally {
                    model.resetLayerContext();
                }
            } finally {
                poseStack.popPose();
            }
        } finally {
            model.setDefault();
        }
    }

    @Override
    public Vec3 getApproximateModelSize(String speciesId, String aspectsCsv, float scale) {
        CachedRenderData renderData = getOrCreateRenderData(speciesId, "", aspectsCsv);
        // An unresolved species falls back to a cube with each side equal to scale.
        if (renderData.isMissing()) {
            return new Vec3(scale, scale, scale);
        }

        // With base scale 0.5, scale 2 and a hitbox of width 1.2 and height 0.8, resolvedScale is
        // 1.0 and the result is (1.2, 0.8, 1.2). The width is used for both x and z.
        float resolvedScale = renderData.baseScale() * scale;
        return new Vec3(
            renderData.form().getHitbox().width() * resolvedScale,
            renderData.form().getHitbox().height() * resolvedScale,
            renderData.form().getHitbox().width() * resolvedScale
        );
    }

    public void clearCaches() {
        renderDataCache.clear();
    }

    private CachedRenderData getOrCreateRenderData(String speciesId, String formId, String aspectsCsv) {
        // createRenderData runs only when the key is absent, and its result is stored whether it
        // is real or the missing sentinel.
        return renderDataCache.computeIfAbsent(
            buildCacheKey(speciesId, formId, aspectsCsv),
            ignored -> createRenderData(speciesId, formId, aspectsCsv)
        );
    }

    private static CachedRenderData createRenderData(String speciesId, String formId, String aspectsCsv) {
        Species species = getSpecies(speciesId);
        if (species == null) {
            return MISSING_RENDER_DATA;
        }

        ResourceLocation speciesKey = species.getResourceIdentifier();
        Set<String> aspects = parseAspects(aspectsCsv);
        // A form is always found once the species exists, because resolveForm ends with the
        // standard form; the null check returns the sentinel otherwise.
        FormData form = resolveForm(species, formId, aspects);
        if (form == null) {
            return MISSING_RENDER_DATA;
        }

        FloatingState state = new FloatingState();
        state.setCurrentAspects(new LinkedHashSet<>(aspects));
        PosableModel model;
        try {
            // The model is fetched only to read pose names and the texture, and it is reset in the
            // finally block below.
            model = VaryingModelRepository.INSTANCE.getPoser(speciesKey, state);
        } catch (Exception ignored) {
            return MISSING_RENDER_DATA;
        }
        state.setCurrentModel(model);
        try {
            List<String> poses = new ArrayList<>(model.getPoses().keySet());
            poses.sort(String.CASE_INSENSITIVE_ORDER);

            ResourceLocation baseTexture;
            try {
                baseTexture = VaryingModelRepository.INSTANCE.getTexture(speciesKey, state);
            } catch (Exception ignored) {
                // A texture failure still yields usable render data, just with the plain stone
                // texture.
                baseTexture = FALLBACK_TEXTURE;
            }

            return new CachedRenderData(
                species,
                speciesKey,
                Collections.unmodifiableSet(new LinkedHashSet<>(aspects)),
                form,
                form.getBaseScale(),
                baseTexture,
                List.copyOf(poses)
            );
        } finally {
            model.setDefault();
        }
    }

    private static Species getSpecies(String speciesId) {
        try {
            // Both an unparsable id, which throws, and an unknown one give null here when the
            // registry returns null.
            return PokemonSpecies.INSTANCE.getByIdentifier(ResourceLocation.parse(speciesId));
        } catch (Exception ignored) {
            return null;
        }
    }

    private static String buildCacheKey(String speciesId, String formId, String aspectsCsv) {
        // " ns:a ", null and "b, a,b" become "ns:a||b,a". Aspect order is kept, so "a,b" and "b,a"
        // map to different entries.
        return normalizeKeyPart(speciesId) + "|" + normalizeKeyPart(formId) + "|" + normalizeAspectsCsv(aspectsCsv);
    }

    private static String normalizeKeyPart(String value) {
        return value == null ? "" : value.trim();
    }

    private static Set<String> parseAspects(String aspectsCsv) {
        // Null or blank input gives an immutable empty set. Otherwise parts are trimmed, empties
        // are dropped and insertion order is kept.
        if (aspectsCsv == null || aspectsCsv.isBlank()) {
            return Set.of();
        }

        Set<String> aspects = new LinkedHashSet<>();
        for (String aspect : aspectsCsv.split(",")) {
            String normalized = aspect.trim();
            if (!normalized.isEmpty()) {
                aspects.add(normalized);
            }
        }
        return aspects;
    }

    private static String normalizeAspectsCsv(String aspectsCsv) {
        if (aspectsCsv == null || aspectsCsv.isBlank()) {
            return "";
        }
        return Arrays.stream(aspectsCsv.split(","))
            .map(String::trim)
            .filter(part -> !part.isEmpty())
            .distinct()
            .reduce((left, right) -> left + "," + right)
            .orElse("");
    }

    /**
     * The order of preference is a named form that exists, then the form matching the aspects,
     * then the standard form.
     */
    private static FormData resolveForm(Species species, String formId, Set<String> aspects) {
        if (formId != null && !formId.isBlank()) {
            FormData namedForm = species.getFormByName(formId);
            if (namedForm != null) {
                return namedForm;
            }
        }

        FormData aspectForm = species.getForm(aspects);
        if (aspectForm != null) {
            return aspectForm;
        }
        return species.getStandardForm();
    }

    private static void applyRequestedPose(String requestedPose, PosableModel model, PosableState state) {
        // The requested pose must match a key exactly, with case counting.
        if (requestedPose != null && !requestedPose.isBlank() && model.getPoses().containsKey(requestedPose)) {
            state.setPose(requestedPose);
            return;
        }

        String fallback = findNamedFallback(model.getPoses());
        if (fallback != null) {
            state.setPose(fallback);
            return;
        }

        // If the model has no poses at all, the state tries the first suitable pose for stand,
        // then portrait, then none.
        state.setPoseToFirstSuitable(PoseType.STAND);
        if (state.getCurrentPose() == null) {
            state.setPoseToFirstSuitable(PoseType.PORTRAIT);
        }
        if (state.getCurrentPose() == null) {
            state.setPoseToFirstSuitable(PoseType.NONE);
        }
    }

    private static String findNamedFallback(Map<String, ?> poses) {
        // The preferred words are looped over first, so a "stand" match beats an "idle" one
        // whatever the map order. For poses {"battle-idle", "Standing"} the result is "Standing",
        // matched on a lowercase substring.
        List<String> preferred = List.of("stand", "idle", "portrait", "profile", "float", "hover", "swim");
        for (String target : preferred) {
            for (String poseName : poses.keySet()) {
                if (poseName.toLowerCase(Locale.ROOT).contains(target)) {
                    return poseName;
                }
            }
        }
        // With no preferred match, the first key in map iteration order is used; an empty map
        // gives null.
        return poses.keySet().stream().findFirst().orElse(null);
    }

    private static boolean isDefaultForm(FormData form) {
        return form.getName().equalsIgnoreCase("normal") || form.getName().isBlank();
    }

    private record CachedRenderData(
        Species species,
        ResourceLocation speciesKey,
        Set<String> aspects,
        FormData form,
        float baseScale,
        ResourceLocation baseTexture,
        List<String> poseNames
    ) {
        /**
         * True for the shared sentinel, whose species, speciesKey and form are all null.
         */
        private boolean isMissing() {
            return species == null || speciesKey == null || form == null;
        }
    }
}
