package com.braledor.cobblemonstonestatues.data;

/**
 * A single Cobblemon species form that can be placed as a statue.
 *
 * @param speciesId resource id, e.g. {@code cobblemon:bulbasaur}
 * @param displayName display name of the species
 * @param formId form name, e.g. {@code Normal}
 * @param aspectsCsv comma separated aspect ids that belong to this form
 */
public record PokemonChoice(
    String speciesId,
    String displayName,
    String formId,
    String aspectsCsv
) {
    /** Lower case text used by the selector search box. */
    public String searchBlob() {
        // Newline separators stop a search query from matching text that runs across two fields,
        // such as the end of the name joined to the start of the id.
        return (displayName + "\n" + speciesId + "\n" + formId + "\n" + aspectsCsv).toLowerCase();
    }
}
