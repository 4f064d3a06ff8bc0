package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's FoodLevelChangeEvent. */
public class FoodLevelChangeEvent extends Event {

    private int foodLevel;

    public FoodLevelChangeEvent(Player player, int foodLevel) {
        super(player);
        this.foodLevel = foodLevel;
    }

    /**
     * Bukkit's getEntity returns HumanEntity, not Player.
     */
    public Player getEntity() {
        return getPlayer();
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }
}
