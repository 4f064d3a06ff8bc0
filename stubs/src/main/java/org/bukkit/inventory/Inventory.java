package org.bukkit.inventory;

import java.util.Map;
import java.util.TreeMap;

/** Stand-in for a Bukkit Inventory: a title and the filled slots. */
public class Inventory {

    private final String title;
    private final Map<Integer, ItemStack> items = new TreeMap<>();

    public Inventory(String title) {
        this.title = title;
    }

    /**
     * Any slot number is accepted here, while a Bukkit inventory has a fixed size.
     */
    public void setItem(int slot, ItemStack item) {
        if (item == null) items.remove(slot);
        else items.put(slot, item);
    }

    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public String toString() {
        return title + " " + items;
    }
}
