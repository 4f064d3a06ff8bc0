package de.dradevik.juldre;

import org.bukkit.inventory.ItemStack;

/**
 * An item of the lobby: its name, its slot and the ItemStack that is placed there.
 */
public class Item {

    private String name;
    /**
     * No range check here; in a menu of 3 rows the slots run from 0 to 26.
     */
    private int slot;
    private ItemStack item;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSlot() {
        return slot;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }
}
