package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's BlockPlaceEvent. */
public class BlockPlaceEvent extends Event {

    /**
     * Holds no block or item, unlike Bukkit's BlockPlaceEvent.
     */
    public BlockPlaceEvent(Player player) {
        super(player);
    }
}
