package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bspfsystems.yamlconfiguration.configuration.ConfigurationSection;
import org.bspfsystems.yamlconfiguration.file.YamlConfigurationOptions;

/** Stand-in for Bukkit's YamlConfiguration: hands each call on to org.bspfsystems:yamlconfiguration. */
public class YamlConfiguration {

    private final org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml;

    /**
     * Private here, unlike Bukkit, whose YamlConfiguration has a public no-argument constructor.
     */
    private YamlConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration yaml) {
        this.yaml = yaml;
    }

    public static YamlConfiguration loadConfiguration(File file) {
        return new YamlConfiguration(org.bspfsystems.yamlconfiguration.file.YamlConfiguration.loadConfiguration(file));
    }

    public void addDefault(String path, Object value) {
        yaml.addDefault(path, value);
    }

    /**
     * Returns the library's options type, not Bukkit's YamlConfigurationOptions.
     */
    public YamlConfigurationOptions options() {
        return yaml.options();
    }

    public void save(File file) throws IOException {
        yaml.save(file);
    }

    public Object get(String path) {
        return yaml.get(path);
    }

    public void set(String path, Object value) {
        yaml.set(path, value);
    }

    public String getString(String path) {
        return yaml.getString(path);
    }

    public List<String> getStringList(String path) {
        return yaml.getStringList(path);
    }

    public int getInt(String path) {
        return yaml.getInt(path);
    }

    public double getDouble(String path) {
        return yaml.getDouble(path);
    }

    public boolean getBoolean(String path) {
        return yaml.getBoolean(path);
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return yaml.getConfigurationSection(path);
    }
}
