package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

/** Stand-in for Bukkit's ItemStack: material, damage and meta; the amount is not kept. */
public class ItemStack {

    private final Material type;
    private final short damage;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) {
        this(type, 1, (short) 0);
    }

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.damage = damage;
    }

    /**
     * Returns the stored meta object itself, so edits apply without setItemMeta; Bukkit returns a
     * copy.
     */
    public ItemMeta getItemMeta() {
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }

    /** Same material, damage, display name and lore. */
    public boolean isSimilar(ItemStack item) {
        return item != null && type == item.type && damage == item.damage
                && Objects.equals(meta.getDisplayName(), item.meta.getDisplayName()) && Objects.equals(meta.getLore(), item.meta.getLore());
    }

    @Override
    public String toString() {
        return type + ":" + damage + " " + meta.getDisplayName();
    }
}
