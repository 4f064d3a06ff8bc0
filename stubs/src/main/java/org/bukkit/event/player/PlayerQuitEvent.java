package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's PlayerQuitEvent: a null quit message is not sent. */
public class PlayerQuitEvent extends Event {

    private String quitMessage;

    public PlayerQuitEvent(Player player) {
        super(player);
        quitMessage = player.getName() + " left the game";
    }

    public String getQuitMessage() {
        return quitMessage;
    }

    public void setQuitMessage(String quitMessage) {
        this.quitMessage = quitMessage;
    }
}
