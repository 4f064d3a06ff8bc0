package org.bukkit.event.block;

/** Stand-in for Bukkit's interact Action: the two the stand-in server sends. */
public enum Action {
    RIGHT_CLICK_AIR, PHYSICAL
}
