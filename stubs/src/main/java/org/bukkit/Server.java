package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Minecraft server, the host's part only: loads one plugin (a jar or a classes
 * folder) from its plugin.yml, enables it and turns console lines into the events and commands a
 * server would send, printing what the plugin does to each player.
 */
public class Server {

    public static final Map<String, Command> commands = new HashMap<>();
    private static final CommandSender console = new CommandSender("CONSOLE");

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
        new File("plugins").mkdir();
        URLClassLoader loader = new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Server.class.getClassLoader());
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8));
        // Only each command's name and usage are read; Bukkit also takes aliases, permission and
        // permission-message.
        description.getConfigurationSection("commands").getKeys(false).forEach(name ->
                commands.put(name, new Command(description.getString("commands." + name + ".usage", "/" + name))));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).newInstance();
        // onEnable follows newInstance at once, with no onLoad call, which Bukkit makes first when
        // it loads a plugin.
        plugin.onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
            try {
                handle(line.trim().split(" "));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        plugin.onDisable();
    }

    private static void handle(String[] words) throws InterruptedException {
        if (words[0].startsWith("/")) {
            command(console, words);
            return;
        } else if (words.length > 1 && words[1].startsWith("/")) {
            command(Bukkit.players.get(words[0]), Arrays.copyOfRange(words, 1, words.length));
            return;
        }
        Player player = words.length > 1 ? Bukkit.players.get(words[1]) : null;
        switch (words[0]) {
            case "join":
                player = new Player(words[1]);
                Bukkit.players.put(words[1], player);
                print(call(new PlayerJoinEvent(player)).getJoinMessage());
                break;
            case "quit":
                PlayerQuitEvent quit = call(new PlayerQuitEvent(player));
                Bukkit.players.remove(words[1]);
                print(quit.getQuitMessage());
                break;
            case "op":
                player.op = true;
                break;
            case "perm":
                player.permissions.add(words[2]);
                break;
            case "chat":
                String text = String.join(" ", Arrays.copyOfRange(words, 2, words.length));
                AsyncPlayerChatEvent chat = call(new AsyncPlayerChatEvent(player, text));
                print(String.format(chat.getFormat(), player.getName(), chat.getMessage()));
                break;
            case "use":
                player.heldSlot = Integer.parseInt(words[2]);
                call(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
                break;
            case "step":
                call(new PlayerInteractEvent(player, Action.PHYSICAL));
                break;
            case "click":
                Inventory clicked = player.openInventory != null ? player.openInventory : player.getInventory();
                cancelled(words, call(new InventoryClickEvent(player, clicked, clicked.getItem(Integer.parseInt(words[2])))), "");
                break;
            case "damage":
                cancelled(words, call(new EntityDamageEvent(player)), "");
                break;
            case "hunger":
                FoodLevelChangeEvent food = call(new FoodLevelChangeEvent(player, 19));
                if (!food.isCancelled()) player.setFoodLevel(food.getFoodLevel());
                cancelled(words, food, ", food " + player.foodLevel);
                break;
            case "break":
                cancelled(words, call(new BlockBreakEvent(player)), "");
                break;
            case "place":
                cancelled(words, call(new BlockPlaceEvent(player)), "");
                break;
            case "pickup":
                cancelled(words, call(new PlayerPickupItemEvent(player)), "");
                break;
            case "drop":
                cancelled(words, call(new PlayerDropItemEvent(player)), "");
                break;
            case "gamemode":
                GameMode mode = GameMode.valueOf(words[2]);
                player.setGameMode(mode);
                print(words[0] + " " + words[1] + ": cancelled " + (player.gameMode != mode));
                break;
            case "inv":
                print(player.getName() + " " + player.gameMode + " health " + player.health + "/" + player.maxHealth
                        + " food " + player.foodLevel + " " + player.getInventory());
                break;
            case "sleep":
                Thread.sleep(Long.parseLong(words[1]) * 1000);
                break;
            default:
                print("Unknown console line: " + String.join(" ", words));
        }
    }

    private static void command(CommandSender sender, String[] words) {
        String label = words[0].substring(1);
        Command command = commands.get(label);
        if (command == null) {
            sender.sendMessage("Unknown command: " + label);
        } else if (!command.executor.onCommand(sender, command, label, Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(command.usage);
        }
    }

    /**
     * Events run on the console-reading thread, AsyncPlayerChatEvent too, which Bukkit fires off
     * the main thread for player chat.
     */
    private static <T extends Event> T call(T event) {
        return Bukkit.getPluginManager().callEvent(event);
    }

    private static void cancelled(String[] words, Event event, String after) {
        print(words[0] + " " + words[1] + ": cancelled " + event.isCancelled() + after);
    }

    private static void print(String line) {
        if (line != null) System.out.println(line);
    }
}
