package org.bukkit.command;

/** Stand-in for Bukkit's CommandSender: prints each message as "[NAME] text". */
public class CommandSender {

    private final String name;

    public CommandSender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }
}
