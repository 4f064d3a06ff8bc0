package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's PlayerPickupItemEvent. */
public class PlayerPickupItemEvent extends Event {

    /**
     * Takes only the player; Bukkit's constructor also takes the picked-up item and the remaining
     * count.
     */
    public PlayerPickupItemEvent(Player player) {
        super(player);
    }
}
