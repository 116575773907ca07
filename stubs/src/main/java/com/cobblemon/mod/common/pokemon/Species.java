// Stand-in for Cobblemon's Species: its id, translated name and forms. getForms() is empty for a
// species with only its standard form.
package com.cobblemon.mod.common.pokemon;

import java.util.Comparator;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public record Species(ResourceLocation getResourceIdentifier, FormData getStandardForm, List<FormData> getForms) {
    public Component getTranslatedName() {
        return Component.translatable(getResourceIdentifier.getNamespace() + ".species." + getResourceIdentifier.getPath() + ".name");
    }

    public FormData getFormByName(String name) {
        return getForms.stream().filter(form -> form.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** The form whose aspects are all present, the one with the most aspects first; else the standard form. */
    public FormData getForm(Set<String> aspects) {
        return getForms.stream()
            .filter(form -> aspects.containsAll(form.getAspects()))
            .max(Comparator.comparingInt(form -> form.getAspects().size()))
            .orElse(getStandardForm);
    }
}
