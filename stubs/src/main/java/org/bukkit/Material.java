package org.bukkit;

/** Stand-in for Bukkit's Material: the item ids that the Lobby plugin's defaults name. */
public enum Material {
    AIR(0), STAINED_GLASS_PANE(160), COMPASS(345), ENDER_PEARL(368), EYE_OF_ENDER(381);

    private final int id;

    Material(int id) {
        this.id = id;
    }

    /** Returns null for an id this stand-in does not know. */
    public static Material getMaterial(int id) {
        for (Material material : values()) {
            if (material.id == id) return material;
        }
        return null;
    }
}
