package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's PlayerDropItemEvent. */
public class PlayerDropItemEvent extends Event {

    /**
     * Holds no dropped item, unlike Bukkit's PlayerDropItemEvent.
     */
    public PlayerDropItemEvent(Player player) {
        super(player);
    }
}
