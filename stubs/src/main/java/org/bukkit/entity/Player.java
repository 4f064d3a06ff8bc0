package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scoreboard.Scoreboard;

/** Stand-in for a Bukkit Player: keeps its state for the stand-in server and prints each change. */
public class Player extends CommandSender {

    private final UUID uniqueId;
    private final Inventory inventory = new Inventory("inventory");
    public final Set<String> permissions = new HashSet<>();
    public Inventory openInventory;
    public GameMode gameMode = GameMode.SURVIVAL;
    public double health = 20, maxHealth = 20;
    public int foodLevel = 20, heldSlot;
    public boolean op;

    /** A player of an offline-mode server: the UUID comes from the name. */
    public Player(String name) {
        super(name);
        uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public boolean isOnline() {
        return Bukkit.getOnlinePlayers().contains(this);
    }

    public boolean isOp() {
        return op;
    }

    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /** An empty hand holds AIR. */
    public ItemStack getItemInHand() {
        ItemStack item = inventory.getItem(heldSlot);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    /**
     * Health stays as it is here; Bukkit lowers current health to a new, lower maximum.
     */
    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
    }

    /**
     * No range check here; Bukkit throws IllegalArgumentException for health below 0 or above the
     * maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    /** Fires PlayerGameModeChangeEvent; a cancelled change keeps the old mode. */
    public void setGameMode(GameMode mode) {
        if (mode != gameMode && !Bukkit.getPluginManager().callEvent(new PlayerGameModeChangeEvent(this, mode)).isCancelled()) {
            gameMode = mode;
            print("gamemode " + mode);
        }
    }

    /** Closes the open inventory, as a teleport does. */
    public void teleport(Location location) {
        openInventory = null;
        print("teleport " + location);
    }

    public void hidePlayer(Player player) {
        if (player != this) print("hides " + player.getName());
    }

    public void showPlayer(Player player) {
        if (player != this) print("shows " + player.getName());
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        print("opens " + inventory);
    }

    public void setScoreboard(Scoreboard scoreboard) {
        print("scoreboard " + scoreboard);
    }

    private void print(String action) {
        System.out.println(getName() + " " + action);
    }
}
