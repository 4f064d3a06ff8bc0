package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

/** Stand-in for Bukkit's static entry point: the one world and the players that Server keeps. */
public final class Bukkit {

    static final Map<String, Player> players = new LinkedHashMap<>();
    private static final World world = new World("world");
    private static final PluginManager pluginManager = new PluginManager();
    private static final ScoreboardManager scoreboardManager = new ScoreboardManager();

    public static ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }

    /**
     * Owner and size are ignored here; Bukkit builds an inventory of that size held by that owner.
     */
    public static Inventory createInventory(Object owner, int size, String title) {
        return new Inventory(title);
    }

    public static Collection<Player> getOnlinePlayers() {
        return players.values();
    }

    public static World getWorld(String name) {
        return world.toString().equals(name) ? world : null;
    }

    public static Player getPlayer(UUID id) {
        return players.values().stream().filter(p -> p.getUniqueId().equals(id)).findAny().orElse(null);
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
