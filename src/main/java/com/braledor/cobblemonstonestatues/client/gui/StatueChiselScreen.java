/*
 * Client screen where the player picks a species choice, an animation, a material and a scale for
 * a statue, then starts a placement preview. The constructor loads every choice from the bridge
 * and restores the last selection from static fields. `init` builds the widgets and reselects a
 * choice. Typing in the search box refilters the species list, and picking a species refills the
 * animation list. Every change, and closing the screen, writes the current state back to the
 * static fields. The Place button checks materials unless the player is in creative, builds a
 * `StatueSelection` with a random seed, hands it to the preview manager and closes.
 */
package com.braledor.cobblemonstonestatues.client.gui;

import com.braledor.cobblemonstonestatues.client.placement.StatuePlacementPreviewManager;
import com.braledor.cobblemonstonestatues.compat.CobblemonStoneBridgeImpl;
import com.braledor.cobblemonstonestatues.data.PokemonChoice;
import com.braledor.cobblemonstonestatues.data.StatueMaterial;
import com.braledor.cobblemonstonestatues.data.StatueScale;
import com.braledor.cobblemonstonestatues.data.StatueSelection;
import com.braledor.cobblemonstonestatues.network.ModNetworking;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class StatueChiselScreen extends Screen {

    /**
     * These static fields outlive any single screen instance, so reopening the screen restores the
     * last query, animation, scale and material. The chosen species is kept as three strings and
     * matched by value against the freshly loaded choice list in `findRememberedChoice`.
     */
    private static String rememberedSearchQuery = "";
    private static String rememberedSpeciesId = "";
    private static String rememberedFormId = "";
    private static String rememberedAspectsCsv = "";
    private static String rememberedAnimation = "";
    private static StatueScale rememberedScale = StatueScale.NORMAL;
    private static StatueMaterial rememberedMaterial = StatueMaterial.STONE;

    /**
     * Loaded once per screen instance; `filteredChoices` holds the subset currently shown in the
     * species list, in the same order.
     */
    private final List<PokemonChoice> allChoices;

    private final List<PokemonChoice> filteredChoices = new ArrayList<>();

    private EditBox searchBox;

    private SpeciesList speciesList;

    private AnimationList animationList;

    private Button materialButton;

    private Button scaleButton;

    /**
     * Null when nothing is selected, for example when the search filter excludes every choice.
     */
    private PokemonChoice selectedChoice;

    private String selectedAnimation = "";

    private StatueScale selectedScale = StatueScale.NORMAL;

    private StatueMaterial selectedMaterial = StatueMaterial.STONE;

    public StatueChiselScreen() {
        super(Component.translatable("screen.cobblemonstonestatues.statue_chisel"));
        this.allChoices = CobblemonStoneBridgeImpl.INSTANCE.getAllPokemonChoices();
        this.filteredChoices.addAll(this.allChoices);
        // `allChoices` must be assigned before this call, because the lookup scans it.
        this.selectedChoice = this.findRememberedChoice();
        this.selectedAnimation = StatueChiselScreen.rememberedAnimation;
        this.selectedScale = StatueChiselScreen.rememberedScale;
        this.selectedMaterial = StatueChiselScreen.rememberedMaterial;
    }

    @Override
    protected void init() {
        int panelWidth = 340;
        int panelHeight = 270;
        // Centres the fixed 340x270 panel; for example a 480-wide screen gives left = (480 - 340)
        // / 2 = 70.
        int left = (this.width - panelWidth) / 2;
        int top = (this.height - panelHeight) / 2;

        this.searchBox = new EditBox(this.font, left + 10, top + 24, 150, 20, Component.translatable("screen.cobblemonstonestatues.search"));
        // The responder is attached before `setValue`, so restoring the remembered query runs
        // `updateFilter` at once. At that moment `speciesList` is still null, so only
        // `filteredChoices` is rebuilt and the method returns early.
        this.searchBox.setResponder(this::updateFilter);
        this.searchBox.setValue(StatueChiselScreen.rememberedSearchQuery);
        this.addRenderableWidget(this.searchBox);
        this.setInitialFocus(this.searchBox);

        // The list constructor takes only a top edge and a height (176 - 60 = 116), so
        // `setRectangle` is what places it at the panel's left column.
        this.speciesList = new SpeciesList(Minecraft.getInstance(), 150, 116, top + 60, top + 176, 24, left + 10);
        this.speciesList.setRectangle(150, 116, left + 10, top + 60);
        this.addRenderableWidget(this.speciesList);

        this.animationList = new AnimationList(Minecraft.getInstance(), 150, 116, top + 60, top + 176, 20, left + 172);
        this.animationList.setRectangle(150, 116, left + 172, top + 60);
        this.addRenderableWidget(this.animationList);

        this.materialButton = this.addRenderableWidget(Button.builder(this.materialLabel(), button -> this.cycleMaterial())
                .bounds(left + 10, top + 184, 150, 20)
                .build());

        this.scaleButton = this.addRenderableWidget(Button.builder(this.scaleLabel(), button -> this.cycleScale())
                .bounds(left + 172, top + 184, 150, 20)
                .build());

        this.addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), button -> this.onClose())
                .bounds(left + 10, top + 228, 150, 20)
                .build());

        this.addRenderableWidget(Button.builder(Component.translatable("screen.cobblemonstonestatues.place"), button -> this.beginPlacement())
                .bounds(left + 172, top + 228, 150, 20)
                .build());

        // Fills the species list from the already filtered choices, then selects either the
        // remembered choice or the first visible entry; `selectChoice` also fills the animation
        // list.
        this.refreshSpeciesList();
        if (this.selectedChoice == null && !this.filteredChoices.isEmpty()) {
            this.selectChoice(this.filteredChoices.getFirst());
        } else if (this.selectedChoice != null) {
            this.selectChoice(this.selectedChoice);
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        int panelWidth = 340;
        int panelHeight = 270;
        int left = (this.width - panelWidth) / 2;
        int top = (this.height - panelHeight) / 2;

        // Widgets are drawn first so the labels and the requirement text appear on top of them.
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.drawCenteredString(this.font, this.title, left + panelWidth / 2, top + 8, 0xFFFFFF);
        guiGraphics.drawString(this.font, Component.translatable("screen.cobblemonstonestatues.search"), left + 10, top + 12, 0xAEB6C2, false);
        guiGraphics.drawString(this.font, Component.translatable("screen.cobblemonstonestatues.species"), left + 10, top + 48, 0xAEB6C2, false);
        guiGraphics.drawString(this.font, Component.translatable("screen.cobblemonstonestatues.animations"), left + 172, top + 48, 0xAEB6C2, false);

        // Players with `instabuild` (creative) see no requirement line. Otherwise the line is grey
        // when the counted material meets `requiredCount` and red when it does not; for example,
        // needing 4 while holding 3 shows red.
        boolean creative = this.minecraft != null && this.minecraft.player != null && this.minecraft.player.getAbilities().instabuild;
        if (!creative) {
            int availableCount = this.minecraft != null && this.minecraft.player != null
                    ? ModNetworking.countMaterial(this.minecraft.player, this.selectedMaterial)
                    : 0;
            guiGraphics.drawString(
                    this.font,
                    Component.translatable(this.selectedMaterial.simpleRequirementKey),
                    left + 10,
                    top + 210,
                    availableCount >= this.selectedMaterial.requiredCount ? 0xC8D2DC : 0xD96C6C,
                    false
            );
        }
    }

    /**
     * The raw query is remembered as typed, but matching uses a lower-cased, trimmed copy. An
     * empty or all-space query keeps every choice.
     */
    private void updateFilter(String query) {
        StatueChiselScreen.rememberedSearchQuery = query;
        String loweredQuery = query.toLowerCase(Locale.ROOT).trim();
        this.filteredChoices.clear();

        for (PokemonChoice choice : this.allChoices) {
            if (loweredQuery.isEmpty() || this.matches(choice, loweredQuery)) {
                this.filteredChoices.add(choice);
            }
        }

        // True only during `init`'s `setValue` call, before the lists exist.
        if (this.speciesList == null) {
            return;
        }

        this.refreshSpeciesList();

        // If the current selection was filtered out, the selection and its animation are cleared
        // and the first remaining match is auto-selected. If nothing matches, the selection stays
        // null and the Place button does nothing.
        if (this.selectedChoice != null && this.filteredChoices.stream().noneMatch(this::isSameChoice)) {
            this.selectedChoice = null;
            this.selectedAnimation = "";
            if (this.animationList != null) {
                this.animationList.refresh(List.of());
            }
        }

        if (this.selectedChoice == null && !this.filteredChoices.isEmpty()) {
            this.selectChoice(this.filteredChoices.getFirst());
        }
    }

    /**
     * Case-insensitive substring match against the display name, the species id or the form id.
     */
    private boolean matches(PokemonChoice choice, String loweredQuery) {
        String speciesId = choice.speciesId().toLowerCase(Locale.ROOT);
        return choice.displayName().toLowerCase(Locale.ROOT).contains(loweredQuery)
                || speciesId.contains(loweredQuery)
                || speciesId.startsWith(loweredQuery)
                || choice.formId().toLowerCase(Locale.ROOT).contains(loweredQuery);
    }

    private void refreshSpeciesList() {
        if (this.speciesList != null) {
            this.speciesList.refresh(this.filteredChoices);
            if (this.selectedChoice != null) {
                this.speciesList.setSelectedChoice(this.selectedChoice);
            }
        }
    }

    /**
     * Only callable after `init`, since it writes to both list widgets without null checks.
     */
    private void selectChoice(PokemonChoice choice) {
        this.selectedChoice = choice;
        this.speciesList.setSelectedChoice(choice);

        List<String> animations = CobblemonStoneBridgeImpl.INSTANCE.getAnimationOrPoseNames(choice.speciesId(), choice.aspectsCsv());
        // Falling back to "stand" keeps the animation list non-empty, so `selectedAnimation`
        // always gets a value.
        if (animations.isEmpty()) {
            animations = List.of("stand");
        }

        // Keeps the current animation when the new species also offers it; switching between two
        // species that both list "walk" keeps "walk" selected.
        if (this.selectedAnimation.isBlank() || !animations.contains(this.selectedAnimation)) {
            this.selectedAnimation = animations.getFirst();
        }

        this.animationList.refresh(animations);
        this.animationList.setSelectedAnimation(this.selectedAnimation);
        this.rememberSelectionState();
    }

    private void cycleScale() {
        this.selectedScale = this.selectedScale.next();
        this.scaleButton.setMessage(this.scaleLabel());
        this.rememberSelectionState();
    }

    private void cycleMaterial() {
        this.selectedMaterial = this.selectedMaterial.next();
        this.materialButton.setMessage(this.materialLabel());
        this.rememberSelectionState();
    }

    private Component scaleLabel() {
        return Component.translatable("screen.cobblemonstonestatues.scale", this.selectedScale.label);
    }

    private Component materialLabel() {
        return Component.translatable("screen.cobblemonstonestatues.material", Component.translatable(this.selectedMaterial.displayNameKey));
    }

    private void beginPlacement() {
        // Returns silently with no selection or no player.
        if (this.selectedChoice == null || this.minecraft == null || this.minecraft.player == null) {
            return;
        }

        // Uses the same creative and count test as the requirement line in `render`. On failure it
        // shows the material's failure message in the action bar and keeps the screen open.
        if (!this.minecraft.player.getAbilities().instabuild
                && ModNetworking.countMaterial(this.minecraft.player, this.selectedMaterial) < this.selectedMaterial.requiredCount) {
            this.minecraft.player.displayClientMessage(Component.translatable(this.selectedMaterial.failureMessageKey), true);
            return;
        }

        // A fresh random seed is drawn for each placement started from this screen.
        long seed = ThreadLocalRandom.current().nextLong();
        StatueSelection selection = new StatueSelection(
                this.selectedChoice.speciesId(),
                this.selectedChoice.formId(),
                this.selectedChoice.aspectsCsv(),
                this.selectedAnimation,
                this.selectedScale,
                this.selectedMaterial,
                0,
                seed
        );

        // State is stored before handing off, and `onClose` stores it again, so the screen reopens
        // on the same selection.
        this.rememberSelectionState();
        StatuePlacementPreviewManager.begin(selection);
        this.onClose();
    }

    @Override
    public void onClose() {
        this.rememberSelectionState();
        super.onClose();
    }

    /**
     * Compares by species, form and aspects string rather than by object identity, so equal
     * choices from a rebuilt list still count as the same.
     */
    private boolean isSameChoice(PokemonChoice other) {
        return this.selectedChoice != null
                && this.selectedChoice.speciesId().equals(other.speciesId())
                && this.selectedChoice.formId().equals(other.formId())
                && this.selectedChoice.aspectsCsv().equals(other.aspectsCsv());
    }

    /**
     * Returns null when nothing was remembered or when the remembered combination is no longer in
     * the loaded list.
     */
    private PokemonChoice findRememberedChoice() {
        if (StatueChiselScreen.rememberedSpeciesId.isBlank()) {
            return null;
        }

        for (PokemonChoice choice : this.allChoices) {
            if (choice.speciesId().equals(StatueChiselScreen.rememberedSpeciesId)
                    && choice.formId().equals(StatueChiselScreen.rememberedFormId)
                    && choice.aspectsCsv().equals(StatueChiselScreen.rememberedAspectsCsv)) {
                return choice;
            }
        }

        return null;
    }

    private void rememberSelectionState() {
        StatueChiselScreen.rememberedScale = this.selectedScale;
        StatueChiselScreen.rememberedMaterial = this.selectedMaterial;
        // A null animation is stored as an empty string so the `isBlank` check in `selectChoice`
        // stays safe on the next open.
        StatueChiselScreen.rememberedAnimation = this.selectedAnimation == null ? "" : this.selectedAnimation;
        // Before `searchBox` exists, the previously remembered query is kept rather than
        // overwritten.
        StatueChiselScreen.rememberedSearchQuery = this.searchBox == null ? StatueChiselScreen.rememberedSearchQuery : this.searchBox.getValue();
        if (this.selectedChoice == null) {
            StatueChiselScreen.rememberedSpeciesId = "";
            StatueChiselScreen.rememberedFormId = "";
            StatueChiselScreen.rememberedAspectsCsv = "";
            return;
        }

        StatueChiselScreen.rememberedSpeciesId = this.selectedChoice.speciesId();
        StatueChiselScreen.rememberedFormId = this.selectedChoice.formId();
        StatueChiselScreen.rememberedAspectsCsv = this.selectedChoice.aspectsCsv();
    }

    /**
     * Scrollable species list whose 24-pixel rows fit two text lines: the display name at +2 and
     * the species id at +13.
     */
    private final class SpeciesList extends ObjectSelectionList<SpeciesList.Entry> {

        private SpeciesList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight, int rowLeft) {
            super(minecraft, width, bottom - top, top, itemHeight);
        }

        @Override
        public int getRowLeft() {
            // Rows are inset 4 pixels from the list's left edge and are 10 pixels narrower than
            // the list.
            return this.getX() + 4;
        }

        @Override
        public int getRowWidth() {
            return this.getWidth() - 10;
        }

        /**
         * Rebuilds every row from the given list, in its order; callers reapply the selection
         * afterwards.
         */
        public void refresh(List<PokemonChoice> choices) {
            this.clearEntries();
            for (PokemonChoice choice : choices) {
                this.addEntry(new Entry(choice));
            }
        }

        /**
         * Finds the first row equal by species, form and aspects, selects it and scrolls it to the
         * centre. When no row matches, nothing is changed.
         */
        public void setSelectedChoice(PokemonChoice choice) {
            for (Entry entry : this.children()) {
                if (Objects.equals(entry.choice.speciesId(), choice.speciesId())
                        && Objects.equals(entry.choice.formId(), choice.formId())
                        && Objects.equals(entry.choice.aspectsCsv(), choice.aspectsCsv())) {
                    this.setSelected(entry);
                    this.centerScrollOn(entry);
                    return;
                }
            }
        }

        private final class Entry extends ObjectSelectionList.Entry<Entry> {

            private final PokemonChoice choice;

            private Entry(PokemonChoice choice) {
                this.choice = choice;
            }

            @Override
            public boolean mouseClicked(double mouseX, double mouseY, int button) {
                // `selectChoice` already marks this row through `setSelectedChoice`; returning
                // true consumes the click.
                StatueChiselScreen.this.selectChoice(this.choice);
                SpeciesList.this.setSelected(this);
                return true;
            }

            @Override
            public Component getNarration() {
                return Component.literal(this.choice.displayName());
            }

            @Override
            public void render(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
                guiGraphics.drawString(StatueChiselScreen.this.font, this.choice.displayName(), left + 2, top + 2, 0xFFFFFF, false);
                guiGraphics.drawString(StatueChiselScreen.this.font, this.choice.speciesId(), left + 2, top + 13, 0x8C96A0, false);
            }
        }
    }

    private final class AnimationList extends ObjectSelectionList<AnimationList.Entry> {

        private AnimationList(Minecraft minecraft, int width, int height, int top, int bottom, int itemHeight, int rowLeft) {
            super(minecraft, width, bottom - top, top, itemHeight);
        }

        @Override
        public int getRowLeft() {
            return this.getX() + 4;
        }

        @Override
        public int getRowWidth() {
            return this.getWidth() - 10;
        }

        /**
         * Replaces all rows with the given names; an empty list, as passed when the selection is
         * cleared, leaves the list blank.
         */
        public void refresh(List<String> animations) {
            this.clearEntries();
            for (String animation : animations) {
                this.addEntry(new Entry(animation));
            }
        }

        /**
         * Selects and centres the first row whose name equals the argument; null-tolerant through
         * `Objects.equals`.
         */
        public void setSelectedAnimation(String animation) {
            for (Entry entry : this.children()) {
                if (Objects.equals(entry.animation, animation)) {
                    this.setSelected(entry);
                    this.centerScrollOn(entry);
                    return;
                }
            }
        }

        private final class Entry extends ObjectSelectionList.Entry<Entry> {

            private final String animation;

            private Entry(String animation) {
                this.animation = animation;
            }

            @Override
            public boolean mouseClicked(double mouseX, double mouseY, int button) {
                // Picking an animation updates only the animation and stores the state; the
                // species selection is left as it is.
                StatueChiselScreen.this.selectedAnimation = this.animation;
                AnimationList.this.setSelected(this);
                StatueChiselScreen.this.rememberSelectionState();
                return true;
            }

            @Override
            public Component getNarration() {
                return Component.literal(this.animation);
            }

            @Override
            public void render(GuiGraphics guiGraphics, int index, int top, int left, int width, int height, int mouseX, int mouseY, boolean hovered, float partialTick) {
                // Text offset +7 roughly centres one line of text in a 20-pixel row.
                guiGraphics.drawString(StatueChiselScreen.this.font, this.animation, left + 2, top + 7, 0xFFFFFF, false);
            }
        }
    }
}
