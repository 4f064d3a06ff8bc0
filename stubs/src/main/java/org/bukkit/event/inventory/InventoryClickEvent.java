package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Stand-in for Bukkit's InventoryClickEvent. */
public class InventoryClickEvent extends Event {

    private final Inventory clickedInventory;
    private final ItemStack currentItem;

    public InventoryClickEvent(Player player, Inventory clickedInventory, ItemStack currentItem) {
        super(player);
        this.clickedInventory = clickedInventory;
        this.currentItem = currentItem;
    }

    /**
     * Returns Player here; Bukkit's getWhoClicked returns HumanEntity.
     */
    public Player getWhoClicked() {
        return getPlayer();
    }

    public Inventory getClickedInventory() {
        return clickedInventory;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }
}
