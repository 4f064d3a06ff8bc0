package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;

/** Stand-in for Bukkit's JavaPlugin: the server enables and disables it. */
public abstract class JavaPlugin {

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Command getCommand(String name) {
        return Server.commands.get(name);
    }
}
