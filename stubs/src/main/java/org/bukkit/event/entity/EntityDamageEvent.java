package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's EntityDamageEvent: the stand-in server damages players only. */
public class EntityDamageEvent extends Event {

    public EntityDamageEvent(Player player) {
        super(player);
    }

    public Player getEntity() {
        return getPlayer();
    }
}
