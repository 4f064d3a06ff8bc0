package org.bukkit.event.player;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for Bukkit's PlayerGameModeChangeEvent. */
public class PlayerGameModeChangeEvent extends Event {

    /**
     * newGameMode is dropped; Bukkit's event returns it from getNewGameMode.
     */
    public PlayerGameModeChangeEvent(Player player, GameMode newGameMode) {
        super(player);
    }
}
