/*
 * Loads the lobby's four YAML files from plugins/Lobby, fills in missing defaults and writes them
 * back, then caches the resulting texts, flags and numbers in static fields that the rest of the
 * plugin reads. `load` must run before any other method here, because every method touches
 * `config`, `data`, `temp` or `messages`, which stay null until it assigns them. `saveTeleport`
 * and `updateTeleporter` keep the `teleporter` list in step with the `Teleport.Itemdata` section
 * of data.yml, and `load` lays those items into the teleporter inventory. The inventory is padded
 * with spacers. `setInv` hands out hotbar items, choosing between the Show and Hide item by the
 * hide list kept in temp.yml. `addTimeout` and `checkTimeout` share the `timeOut` map to enforce a
 * per-player cooldown.
 */
package de.dradevik.juldre;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.stream.IntStream;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;

public class Other {

    /**
     * Picks the file that `save` writes; `all` writes data.yml and config.yml only, not temp.yml
     * or messages.yml.
     */
    public static enum Type {
        data, config, all, temp, messages;
    }

    /**
     * Kept as a field because the sidebar lambda in `load` must advance it, and lambdas cannot
     * reassign local variables.
     */
    static Integer sidebarIndex = 0;
    private static String folderDIR = "plugins/Lobby";

    /**
     * All paths are relative to the server's working directory.
     */
    public static File folder = new File(folderDIR);
    public static File configfile = new File(folderDIR, "config.yml");
    public static File datafile = new File(folderDIR, "data.yml");
    public static File tempfile = new File(folderDIR, "temp.yml");
    public static File messagesfile = new File(folderDIR, "messages.yml");

    public static YamlConfiguration config;
    public static YamlConfiguration data;
    public static YamlConfiguration temp;
    public static YamlConfiguration messages;

    /**
     * `updateTeleporter` replaces this list with a new one rather than clearing it, so a reference
     * taken earlier keeps the old entries.
     */
    public static List<TeleporterItem> teleporter = new ArrayList<>();
    public static List<Item> hotbarItems = new ArrayList<>();
    public static Inventory teleporterInventory = null;

    public static String inventoryName = "", spawnWarp = "";
    /**
     * Maps a player to the millisecond time of their last item use; `checkTimeout` removes the
     * entry once the cooldown has passed.
     */
    public static HashMap<Player, Long> timeOut = new HashMap<>();
    public static int defaultTimeout = 0;
    public static int maxHealth = 20;

    /**
     * These initial values only apply until `load` overwrites each one from config.yml.
     */
    public static boolean boolshowQuitMessage = true,
            boolshowJoinMessage = true,
            boolteleportAtSpawn = true,
            boolsetHealth = true,
            boolitemTimeout = true,
            boolhiderMessage = true,
            boolteleporterMessage = true,
            boolcustomChat = true,
            boolcolorChat = true;

    /**
     * Texts hold § colour codes after `load`; the player-facing ones also start with `msgPrefix`.
     */
    public static String msgHide = "", msgShow = "", msgTeleport = "", msgTimeout = "", msgbuildOn = "", msgbuildOff = "",
            msgPrefix = "", msgJoin = "", msgLeave = "", msgNoRights = "", sidebarTitle = "", msgChat = "", permBuild = "", permcolorChat = "";

    public static ItemStack spacer = new ItemStack(Material.AIR);

    public static int rows = 0;

    public static List<String> sidebarItems;

    public static Scoreboard scoreboard;

    /**
     * The deprecation being suppressed comes from looking up materials by numeric ID with
     * `Material.getMaterial(int)`.
     */
    @SuppressWarnings("deprecation")
    public static void load() {
        // The folder must exist before `createNewFile` below can create the files inside it.
        if (!folder.exists()) {
            folder.mkdir();
        }

        // If `createNewFile` throws, the field keeps its previous value, which is null on the
        // first load.
        if (!configfile.exists()) {
            try {
                configfile.createNewFile();
                config = YamlConfiguration.loadConfiguration(configfile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            config = YamlConfiguration.loadConfiguration(configfile);
        }

        if (!tempfile.exists()) {
            try {
                tempfile.createNewFile();
                temp = YamlConfiguration.loadConfiguration(tempfile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            temp = YamlConfiguration.loadConfiguration(tempfile);
        }

        if (!messagesfile.exists()) {
            try {
                messagesfile.createNewFile();
                messages = YamlConfiguration.loadConfiguration(messagesfile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            messages = YamlConfiguration.loadConfiguration(messagesfile);
        }

        if (!datafile.exists()) {
            try {
                datafile.createNewFile();
                data = YamlConfiguration.loadConfiguration(datafile);
                // A new data file is seeded with one warp named Spawn in slot 0. `saveTeleport`
                // saves and calls `updateTeleporter`, so both branches leave `teleporter` filled.
                saveTeleport("Spawn", "world", 100, 100, 300, 4, 0, "&4Spawn", 0, 368, Arrays.asList("&7Teleports you to &6Spawn"), (short) 0);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            data = YamlConfiguration.loadConfiguration(datafile);
            // An existing file may already hold warps, so the teleporter list is rebuilt from it
            // here.
            updateTeleporter();
        }

        //#################
        // MESSAGES
        //#################
        messages.addDefault("Sidebar.title", "&7&lYourServer&8&l.&7&lcom");
        // `addDefault` only registers fallback values; the `copyDefaults` calls further down
        // decide whether they get written into the files.
        messages.addDefault("Sidebar.items", Arrays.asList("&7Teamspeak&8:", "&6ts&7.&6YourServer&7.&6com"));
        messages.addDefault("System.prefix", "&7[&c\u9839&7] &6Lobby &7[&c\u9839&7] ");
        messages.addDefault("System.noRights", "&cYou dont have Rights to do this! &8(&7%permission%&8)");
        messages.addDefault("System.join", "&8[&a+&8]&7 %player%");
        messages.addDefault("System.chat", "&5%player% &8->&7 %message%");
        messages.addDefault("System.leave", "&8[&c-&8]&7 %player%");
        messages.addDefault("Build.on", "&7Buildmode is now turned &aon&7!");
        messages.addDefault("Build.off", "&7Buildmode is now tunred &coff&7!");
        messages.addDefault("Timeout.wait", "&7Please wait &5%time%&7 Second(s) before using this Item again");
        messages.addDefault("Teleport.teleported", "&7You were teleported to &5%warp%");
        messages.addDefault("Teleport.inventoryName", "&5Teleporter");
        messages.addDefault("Hider.hide", "&7All Players are now &chidden&7!");
        messages.addDefault("Hider.show", "&7All Players are now &ashown&7!");
        //#################
        //#################

        //#################
        // CONFIG
        //#################
        config.addDefault("Timeout.time", 3);
        // Applied as both maximum and current health by `setInv`, and only while System.setHealth
        // is true.
        config.addDefault("System.maxhealth", 6);
        config.addDefault("System.setHealth", true);
        config.addDefault("System.itemTimeout", true);
        config.addDefault("System.hiderMessage", true);
        config.addDefault("System.teleporterMessage", true);
        config.addDefault("System.customChat", true);
        config.addDefault("System.colorChat", true);
        config.addDefault("System.showJoinMessage", true);
        config.addDefault("System.showQuitMessage", true);
        config.addDefault("System.Teleport.Enabled", true);
        // This name is meant to match a warp key under Teleport.Itemdata; the default matches the
        // Spawn warp seeded above.
        config.addDefault("System.Teleport.warpName", "Spawn");
        config.addDefault("Permissions.build", "Lobby.Build");
        config.addDefault("Permissions.colorChat", "Lobby.color");
        //#################
        //#################

        //#################
        // DATA
        //#################
        data.addDefault("Teleport.Rows", 3);
        data.addDefault("Teleport.Item.displayName", "&cTeleporter");
        // Materials are stored as numeric IDs and turned into a Material with the deprecated int
        // lookup when items are built.
        data.addDefault("Teleport.Item.materialID", 345);
        data.addDefault("Teleport.Item.damage", 0);
        data.addDefault("Teleport.Spacer.displayName", " ");
        data.addDefault("Teleport.Spacer.materialID", 160);
        data.addDefault("Teleport.Spacer.damage", 8);
        data.addDefault("Teleport.Spacer.lore", Arrays.asList(""));
        data.addDefault("Teleport.Item.lore", Arrays.asList("&7Teleport you straight to the Minigames"));
        data.addDefault("Teleport.Item.slot", 0);
        data.addDefault("Hider.Item.Show.displayName", "&aShow Players");
        data.addDefault("Hider.Item.Show.materialID", 381);
        data.addDefault("Hider.Item.Show.damage", 0);
        data.addDefault("Hider.Item.Show.lore", Arrays.asList("&7Show all Players"));
        data.addDefault("Hider.Item.Hide.displayName", "&cHide Players");
        data.addDefault("Hider.Item.Hide.materialID", 368);
        data.addDefault("Hider.Item.Hide.damage", 0);
        data.addDefault("Hider.Item.Hide.lore", Arrays.asList("&7Hide all Players"));
        // Show and Hide share this one slot; `setInv` places only one of them, so they never
        // collide.
        data.addDefault("Hider.Item.slot", 1);
        //#################
        //#################

        messages.options().copyDefaults(true);
        config.options().copyDefaults(true);
        data.options().copyDefaults(true);

        save(Type.messages);
        save(Type.config);
        save(Type.data);

        // The list returned by `getStringList` is edited in place by `replaceAll` before being
        // stored.
        List<String> tempList = messages.getStringList("Sidebar.items");
        // Every & becomes §, including an & that is not followed by a colour code.
        tempList.replaceAll(line -> line.replaceAll("&", "§"));
        sidebarItems = tempList;
        sidebarTitle = messages.getString("Sidebar.title").replaceAll("&", "§");
        msgPrefix = messages.getString("System.prefix").replaceAll("&", "§");
        msgChat = messages.getString("System.chat").replaceAll("&", "§");
        msgJoin = messages.getString("System.join").replaceAll("&", "§");
        msgLeave = messages.getString("System.leave").replaceAll("&", "§");
        // Only messages sent straight to a player get the prefix; the join, leave and chat formats
        // above are stored without it.
        msgNoRights = msgPrefix + messages.getString("System.noRights").replaceAll("&", "§");
        msgHide = msgPrefix + messages.getString("Hider.hide").replaceAll("&", "§");
        msgShow = msgPrefix + messages.getString("Hider.show").replaceAll("&", "§");
        msgTeleport = msgPrefix + messages.getString("Teleport.teleported").replaceAll("&", "§");
        msgTimeout = msgPrefix + messages.getString("Timeout.wait").replaceAll("&", "§");
        msgbuildOn = msgPrefix + messages.getString("Build.on").replaceAll("&", "§");
        msgbuildOff = msgPrefix + messages.getString("Build.off").replaceAll("&", "§");

        inventoryName = messages.getString("Teleport.inventoryName").replaceAll("&", "§");
        permBuild = config.getString("Permissions.build");
        permcolorChat = config.getString("Permissions.colorChat");
        boolsetHealth = config.getBoolean("System.setHealth");

        boolitemTimeout = config.getBoolean("System.itemTimeout");
        boolhiderMessage = config.getBoolean("System.hiderMessage");
        boolteleporterMessage = config.getBoolean("System.teleporterMessage");

        boolcustomChat = config.getBoolean("System.customChat");
        boolcolorChat = config.getBoolean("System.colorChat");
        boolshowQuitMessage = config.getBoolean("System.showQuitMessage");
        boolshowJoinMessage = config.getBoolean("System.showJoinMessage");

        boolteleportAtSpawn = config.getBoolean("System.Teleport.Enabled");

        // A fresh scoreboard is made on each load and assigned to online players at the end.
        scoreboard = Bukkit.getScoreboardManager().getNewScoreboard();

        defaultTimeout = config.getInt("Timeout.time");

        // Each row holds 9 slots, so the default of 3 rows gives a 27-slot inventory, slots 0 to
        // 26.
        rows = data.getInt("Teleport.Rows");
        maxHealth = config.getInt("System.maxhealth");
        teleporterInventory = Bukkit.createInventory(null, 9 * rows, inventoryName);

        spawnWarp = config.getString("System.Teleport.warpName");

        // Built after the defaults are copied, so the spacer keys always have a value.
        spacer = invItem(Material.getMaterial(data.getInt("Teleport.Spacer.materialID")), data.getString("Teleport.Spacer.displayName"), data.getStringList("Teleport.Spacer.lore"), (short) data.getInt("Teleport.Spacer.damage"));

        Objective objective = scoreboard.registerNewObjective("aa", "bb");
        objective.setDisplayName(sidebarTitle);
        objective.setDisplaySlot(DisplaySlot.SIDEBAR);
        // Scores count down from the list size. With two lines, the first gets 2 - 0 = 2 and the
        // second 2 - 1 = 1. The sidebar shows higher scores on top, so it keeps the list order.
        sidebarItems.forEach(item -> {
            objective.getScore(item).setScore(sidebarItems.size() - sidebarIndex);
            sidebarIndex = sidebarIndex + 1;
        });

        // The names Show, Hide and Teleport are the exact strings `setInv` matches on.
        Item showItem = new Item();
        showItem.setItem(invItem(Material.getMaterial(data.getInt("Hider.Item.Show.materialID")), data.getString("Hider.Item.Show.displayName"), data.getStringList("Hider.Item.Show.lore"), (short) data.getInt("Hider.Item.Show.damage")));
        showItem.setName("Show");
        showItem.setSlot(data.getInt("Hider.Item.slot"));

        Item hideItem = new Item();
        hideItem.setItem(invItem(Material.getMaterial(data.getInt("Hider.Item.Hide.materialID")), data.getString("Hider.Item.Hide.displayName"), data.getStringList("Hider.Item.Hide.lore"), (short) data.getInt("Hider.Item.Hide.damage")));
        hideItem.setName("Hide");
        hideItem.setSlot(data.getInt("Hider.Item.slot"));

        Item teleporterItem = new Item();
        teleporterItem.setItem(invItem(Material.getMaterial(data.getInt("Teleport.Item.materialID")), data.getString("Teleport.Item.displayName"), data.getStringList("Teleport.Item.lore"), (short) data.getInt("Teleport.Item.damage")));
        teleporterItem.setName("Teleport");
        teleporterItem.setSlot(data.getInt("Teleport.Item.slot"));

        hotbarItems.add(teleporterItem);
        hotbarItems.add(hideItem);
        hotbarItems.add(showItem);

        List<Integer> slots = new ArrayList<>();

        // Teleporter items go in first, and their slots are recorded so the spacer pass skips
        // them. If two warps share a slot, the one placed later wins.
        teleporter.forEach(item -> {
            teleporterInventory.setItem(item.getSlot(), item.getItem());
            slots.add(item.getSlot());
        });

        // Spacers fill every slot from 0 to rows*9-1 that no teleporter item claims.
        IntStream.range(0, rows * 9).forEach(slot -> {
            if (!slots.contains(slot)) {
                teleporterInventory.setItem(slot, spacer);
            }
        });

        // Players listed in the build list keep their current inventory; every other online player
        // gets the lobby hotbar.
        Bukkit.getOnlinePlayers().forEach(player -> {
            player.setScoreboard(scoreboard);
            if (!getBuildlist().contains(player.getUniqueId().toString())) {
                setInv(player);
            }
        });
    }

    /**
     * Returns the whole seconds of cooldown left, or 0 if the player has none. For example, with
     * Timeout.time 3 and a use recorded 100 ms ago, the deadline is 2,900 ms away, so it returns
     * 3.
     */
    public static int checkTimeout(Player player) {
        if (timeOut.containsKey(player)) {
            // Only the start time is stored, so the deadline is computed here from the current
            // `defaultTimeout`. A reload that changes Timeout.time therefore also changes
            // cooldowns already running.
            long timeout = timeOut.get(player) + (defaultTimeout * 1000);
            if (System.currentTimeMillis() >= timeout) {
                // Dropping the expired entry keeps the map from holding players whose cooldown is
                // over.
                timeOut.remove(player);
                return 0;
            } else {
                // Partial seconds round up: 2,900 ms left gives 3, and anything under 1,000 ms gives 1.
                double span = (timeout - System.currentTimeMillis()) / 1000D;
                return (int) Math.ceil(span);
            }
        } else {
            return 0;
        }
    }

    /**
     * Overwrites any earlier entry, so each use restarts the cooldown from now.
     */
    public static void addTimeout(Player player) {
        timeOut.put(player, System.currentTimeMillis());
    }

    /**
     * Write errors are only printed, so a failed save leaves the in-memory values unchanged and
     * the caller is not told.
     */
    public static void save(Type type) {
        try {
            if (type == Type.config) {
                config.save(configfile);
            } else if (type == Type.data) {
                data.save(datafile);
            } else if (type == Type.temp) {
                temp.save(tempfile);
            } else if (type == Type.messages) {
                messages.save(messagesfile);
            } else {
                data.save(datafile);
                config.save(configfile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The empty list returned when the key is absent is not stored in temp. Edits reach the file
     * only through `setHidelist` followed by `save(Type.temp)`.
     */
    public static List<String> getHidelist() {
        if (temp.get("hideList") != null) {
            return temp.getStringList("hideList");
        } else return new ArrayList<>();
    }

    /**
     * Changes temp only in memory; `save(Type.temp)` is needed to write it to disk.
     */
    public static void setHidelist(List<String> list) {
        temp.set("hideList", list);
    }

    /**
     * Holds player UUID strings; `load` checks it to leave builders' inventories alone.
     */
    public static List<String> getBuildlist() {
        if (temp.get("buildList") != null) {
            return temp.getStringList("buildList");
        } else return new ArrayList<>();
    }

    public static void setBuildlist(List<String> list) {
        temp.set("buildList", list);
    }

    /**
     * Writes every field of one warp under Teleport.Itemdata.<name>. An existing warp with the
     * same name is overwritten.
     */
    public static void saveTeleport(String name, String world, int x, int y, int z, float pitch, float yaw, String displayName, int slot, int materialID, List<String> lore, short damage) {
        data.set("Teleport.Itemdata." + name + ".world", world);
        data.set("Teleport.Itemdata." + name + ".x", x);
        data.set("Teleport.Itemdata." + name + ".y", y);
        data.set("Teleport.Itemdata." + name + ".z", z);
        data.set("Teleport.Itemdata." + name + ".pitch", pitch);
        data.set("Teleport.Itemdata." + name + ".yaw", yaw);
        data.set("Teleport.Itemdata." + name + ".displayName", displayName);
        data.set("Teleport.Itemdata." + name + ".materialID", materialID);
        data.set("Teleport.Itemdata." + name + ".damage", damage);
        data.set("Teleport.Itemdata." + name + ".lore", lore);
        data.set("Teleport.Itemdata." + name + ".slot", slot);
        // Saving before rebuilding means the file and the `teleporter` list agree once this
        // returns.
        save(Type.data);
        updateTeleporter();
    }

    /**
     * Each direct child of Teleport.Itemdata becomes one `TeleporterItem`. If that section is
     * missing, the lookup yields null and the exception is caught, leaving `teleporter` empty.
     */
    public static void updateTeleporter() {
        teleporter = new ArrayList<>();
        try {
            data.getConfigurationSection("Teleport.Itemdata").getKeys(false).forEach(name -> {
                TeleporterItem item = new TeleporterItem();

                List<String> lore = data.getStringList("Teleport.Itemdata." + name + ".lore");
                String displayName = data.getString("Teleport.Itemdata." + name + ".displayName");
                short damage = (short) data.getInt("Teleport.Itemdata." + name + ".damage");
                // An ID with no matching material gives null here, and that null is passed on to
                // `invItem`.
                Material material = Material.getMaterial(data.getInt("Teleport.Itemdata." + name + ".materialID"));

                ItemStack itm = invItem(material, displayName, lore, damage);

                item.setName(name);
                item.setItem(itm);
                item.setSlot(data.getInt("Teleport.Itemdata." + name + ".slot"));
                item.setWorld(data.getString("Teleport.Itemdata." + name + ".world"));
                item.setX(data.getInt("Teleport.Itemdata." + name + ".x"));
                item.setY(data.getInt("Teleport.Itemdata." + name + ".y"));
                item.setZ(data.getInt("Teleport.Itemdata." + name + ".z"));
                // Pitch and yaw are written as floats but read back through `getDouble`, then
                // narrowed to float again.
                item.setPitch((float) data.getDouble("Teleport.Itemdata." + name + ".pitch"));
                item.setYaw((float) data.getDouble("Teleport.Itemdata." + name + ".yaw"));

                teleporter.add(item);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts & to § in the display name and lore. The lore list passed in is changed in place,
     * so the caller's list ends up converted too; an `Arrays.asList` list allows this because
     * `replaceAll` does not change its size.
     */
    public static ItemStack invItem(Material material, String displayName, List<String> lore, short damage) {
        // Builds a stack of exactly one item, with `damage` as its data value.
        ItemStack item = new ItemStack(material, 1, damage);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(displayName.replaceAll("&", "§"));
        lore.replaceAll(line -> line.replaceAll("&", "§"));
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    /**
     * Puts the player into lobby state: adventure mode, optional health reset, full food, and an
     * emptied inventory holding only the hotbar items.
     */
    public static void setInv(Player player) {
        player.setGameMode(GameMode.ADVENTURE);
        if (boolsetHealth) {
            player.setMaxHealth(maxHealth);
            player.setHealth(maxHealth);
        }
        player.setFoodLevel(20);
        // Clearing first removes anything the player carried before the hotbar items are placed.
        player.getInventory().clear();
        hotbarItems.forEach(item -> {
            // A player whose UUID is in the hide list gets the Show item, so the item always
            // offers the opposite of the current state; anyone else gets Hide.
            if (item.getName().equals("Hide") || item.getName().equals("Show")) {
                List<String> hideList = Other.getHidelist();
                if (hideList.contains(player.getUniqueId().toString())) {
                    if (item.getName().equals("Show"))
                        player.getInventory().setItem(item.getSlot(), item.getItem());
                } else {
                    if (item.getName().equals("Hide"))
                        player.getInventory().setItem(item.getSlot(), item.getItem());
                }
            } else if (item.getName().equals("Teleport")) {
                player.getInventory().setItem(item.getSlot(), item.getItem());
            }
        });
    }
}
