package org.bukkit.command;

/** Stand-in for Bukkit's CommandExecutor: false makes the server send the command's usage. */
public interface CommandExecutor {

    boolean onCommand(CommandSender sender, Command cmd, String label, String[] args);
}
