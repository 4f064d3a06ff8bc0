package org.bukkit.command;

/** Stand-in for a Bukkit plugin command: its usage and the executor the plugin sets. */
public class Command {

    public final String usage;
    public CommandExecutor executor;

    public Command(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
