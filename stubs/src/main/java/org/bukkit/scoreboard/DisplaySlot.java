package org.bukkit.scoreboard;

/** Stand-in for Bukkit's DisplaySlot. */
public enum DisplaySlot {
    SIDEBAR
}
