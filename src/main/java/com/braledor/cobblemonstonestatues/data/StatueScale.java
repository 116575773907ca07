/*
 * Scale options, each pairing a button label with a float multiplier; next() cycles in declaration
 * order, wrapping TRIPLE back to HALF, and fromSerialized matches a name ignoring case, defaulting
 * to NORMAL.
 */
package com.braledor.cobblemonstonestatues.data;

/**
 * User selectable statue scale.
 */
public enum StatueScale {
    HALF("0.5x", 0.5F),
    NORMAL("1x", 1.0F),
    DOUBLE("2x", 2.0F),
    TRIPLE("3x", 3.0F);

    public final String label;
    public final float value;

    StatueScale(String label, float value) {
        this.label = label;
        this.value = value;
    }

    public StatueScale next() {
        StatueScale[] values = values();
        return values[(this.ordinal() + 1) % values.length];
    }

    public static StatueScale fromSerialized(String value) {
        for (StatueScale scale : values()) {
            if (scale.name().equalsIgnoreCase(value)) {
                return scale;
            }
        }
        return NORMAL;
    }
}
