package org.bukkit;

/** Stand-in for a Bukkit World: only its name. */
public class World {

    private final String name;

    public World(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
