package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's PlayerJoinEvent: a null join message is not sent. */
public class PlayerJoinEvent extends Event {

    private String joinMessage;

    public PlayerJoinEvent(Player player) {
        super(player);
        joinMessage = player.getName() + " joined the game";
    }

    public String getJoinMessage() {
        return joinMessage;
    }

    public void setJoinMessage(String joinMessage) {
        this.joinMessage = joinMessage;
    }
}
