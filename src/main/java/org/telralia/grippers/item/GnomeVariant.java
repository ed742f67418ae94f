package org.telralia.grippers.item;

import net.minecraft.class_5819;

/**
 * All gnome variants. Each has its own passive effect and a drop-chance
 * weight used when rolling a random variant.
 *
 * Drop rates per Gnome Egg opened:
 *   Cat gnome   – 40.00%
 *   Dog gnome   – 30.00%
 *   Duck gnome  – 20.00%
 *   Frog gnome  –  9.74%
 *   White gnome –  0.26%
 *
 * Weights are integers summing to 10 000 so rolls stay integer-only.
 */
public enum GnomeVariant {
    /**
     * The weights 4000 + 3000 + 2000 + 974 + 26 must total 10 000, the bound used in rollRandom.
     * Declaration order fixes each variant's range of rolls.
     */
    CAT  ("gnome_cat",   "Cat Gnome",   "A cozy cat gnome.",               4000),
    DOG  ("gnome_dog",   "Dog Gnome",   "A loyal dog gnome.",              3000),
    DUCK ("gnome_duck",  "Duck Gnome",  "A quacky duck gnome.",            2000),
    FROG ("gnome_frog",  "Frog Gnome",  "A rare frog gnome.",               974),
    WHITE("gnome_white", "White Gnome", "The mythical white gnome. 1 in 420.", 26);

    private final String id;
    private final String displayName;
    private final String description;
    /** Integer weight out of a total of 10 000. */
    private final int weight;

    GnomeVariant(String id, String displayName, String description, int weight) {
        this.id          = id;
        this.displayName = displayName;
        this.description = description;
        this.weight      = weight;
    }

    public String getId()          { return id; }
    public String getDisplayName() { return displayName; }
    public String getDescription() { return description; }
    public int    getWeight()      { return weight; }

    /**
     * Rolls a random variant using the configured weights.
     * Call this server-side only; pass the level's random source.
     */
    public static GnomeVariant rollRandom(class_5819 random) {
        // For rolls from 0 to 9 999, the ranges are: CAT 0–3999, DOG 4000–6999, DUCK 7000–8999,
        // FROG 9000–9973 and WHITE 9974–9999.
        int roll = random.method_43048(10_000);
        int cumulative = 0;
        for (GnomeVariant v : values()) {
            cumulative += v.weight;
            if (roll < cumulative) return v;
        }
        // Fallback — shouldn't be reached
        return CAT;
    }
}
