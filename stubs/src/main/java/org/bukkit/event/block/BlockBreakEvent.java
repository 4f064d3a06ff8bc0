package org.bukkit.event.block;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's BlockBreakEvent. */
public class BlockBreakEvent extends Event {

    /**
     * Holds no block, unlike Bukkit's BlockBreakEvent.
     */
    public BlockBreakEvent(Player player) {
        super(player);
    }
}
