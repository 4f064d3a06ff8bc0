package de.dradevik.juldre;

import de.dradevik.juldre.commands.buildCommand;
import de.dradevik.juldre.listener.Events;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    @Override
    public void onEnable() {
        // Loading comes first, so the files are read before the command or any event can run.
        Other.load();
        getCommand("build").setExecutor(new buildCommand());
        Bukkit.getPluginManager().registerEvents(new Events(), this);
    }

    @Override
    public void onDisable() {
        // The build and hide lists change only in memory; temp.yml is written here.
        Other.save(Other.Type.temp);
    }
}
