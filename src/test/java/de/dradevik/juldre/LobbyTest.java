/*
 * Runs the Lobby plugin end to end: each test feeds console lines to a new server process and
 * checks substrings of all it printed. fresh empties plugins/Lobby before each test, so defaults
 * are written anew unless a test first writes its own config.yml or data.yml. server closes stdin
 * after the script; the end of input ends the server's loop and runs onDisable.
 */
package de.dradevik.juldre;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;

/**
 * Each test starts the stand-in server in a JVM of its own, with target/classes as the plugin, as
 * the README's start command does, and reads what the players got. It runs in target/test-run.
 */
public class LobbyTest {

    /**
     * Relative to the working directory, which the child JVM inherits from ProcessBuilder, so the
     * test and the plugin see the same folder.
     */
    private static final File folder = new File("plugins/Lobby");
    private static final String PREFIX = "§7[§c\u9839§7] §6Lobby §7[§c\u9839§7] ";
    private static final String HOTBAR = "inventory {0=COMPASS:0 §cTeleporter, 1=ENDER_PEARL:0 §cHide Players}";

    @Before
    public void fresh() {
        // mkdirs comes first because listFiles gives null for a missing folder; a subfolder with
        // content would fail to delete and stay.
        folder.mkdirs();
        for (File file : folder.listFiles()) file.delete();
    }

    private static String server(String... lines) throws Exception {
        // ../classes, seen from target/test-run, is target/classes, which Server loads as the
        // plugin.
        Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
                "org.bukkit.Server", "../classes").redirectErrorStream(true).start();
        try (Writer in = new OutputStreamWriter(process.getOutputStream(), StandardCharsets.UTF_8)) {
            // All lines are written before any output is read, so only sleep lines put time
            // between steps.
            in.write(String.join("\n", lines) + "\n");
        }
        // \\A makes the whole output one token, read to the end of the stream; with no output at
        // all, hasNext is false and the result is "".
        try (Scanner out = new Scanner(process.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return out.hasNext() ? out.next() : "";
        }
    }

    private static void has(String out, String... parts) {
        for (String part : parts) assertTrue(part + "\nnot in:\n" + out, out.contains(part));
    }

    private static void write(String name, String text) throws Exception {
        Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    private static String read(String name) throws Exception {
        return new String(Files.readAllBytes(new File(folder, name).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void enableWritesDefaultsSidebarAndMenu() throws Exception {
        String out = server("join alice", "use alice 0");
        has(read("config.yml"), "maxhealth: 6", "warpName: Spawn", "build: Lobby.Build");
        has(read("messages.yml"), "title: '&7&lYourServer&8&l.&7&lcom'", "wait: '&7Please wait &5%time%&7");
        // Rows: 3 gives a menu of 27 slots, 0 to 26, which is why the menu line below ends at slot
        // 26.
        has(read("data.yml"), "Spawn:\n      world: world\n      x: 100\n      y: 100\n      z: 300\n      pitch: 4.0\n      yaw: 0.0\n", "Rows: 3");
        assertTrue(new File(folder, "temp.yml").exists());
        has(out, "alice scoreboard sidebar §7§lYourServer§8§l.§7§lcom {§7Teamspeak§8:=2, §6ts§7.§6YourServer§7.§6com=1}\n",
                "alice opens §5Teleporter {0=ENDER_PEARL:0 §4Spawn, 1=STAINED_GLASS_PANE:8  , ", ", 26=STAINED_GLASS_PANE:8  }\n");
    }

    @Test
    public void buildNeedsItsPermissionAndToggles() throws Exception {
        String out = server("join alice", "alice /build", "perm alice Lobby.Build", "alice /build", "inv alice", "alice /build", "inv alice");
        has(out, "[alice] " + PREFIX + "§cYou dont have Rights to do this! §8(§7Lobby.Build§8)\n",
                "alice gamemode CREATIVE\n[alice] " + PREFIX + "§7Buildmode is now turned §aon§7!\nalice CREATIVE health 6.0/20.0 food 20 inventory {}\n",
                "alice gamemode ADVENTURE\n[alice] " + PREFIX + "§7Buildmode is now tunred §coff§7!\nalice ADVENTURE health 6.0/6.0 food 20 " + HOTBAR);
        // With no usage in plugin.yml, a false from the executor sends "/build"; its absence shows
        // each call returned true.
        assertFalse(out, out.contains("[alice] /build"));
    }

    @Test
    public void joinSetsTheLobbyAndQuitSaysSo() throws Exception {
        has(server("join alice", "inv alice", "quit alice"),
                "alice scoreboard sidebar §7§lYourServer",
                "alice teleport world 100.0 100.0 300.0 yaw 0.0 pitch 4.0\n§8[§a+§8]§7 alice\n",
                "health 6.0/6.0 food 20 " + HOTBAR + "\n§8[§c-§8]§7 alice\n");
    }

    @Test
    public void teleporterWarpsFromItsMenu() throws Exception {
        has(server("join alice", "use alice 0", "click alice 0"), "alice opens §5Teleporter",
                "[alice] " + PREFIX + "§7You were teleported to §5Spawn\nalice teleport world 100.0 100.0 300.0 yaw 0.0 pitch 4.0\n");
    }

    @Test
    public void hiderHidesEveryoneAndLaterJoinersThenShows() throws Exception {
        // sleep 3 lets the hider's wait pass before its second use; carol, joining while alice
        // hides everyone, is hidden at once.
        has(server("join alice", "join bob", "use alice 1", "inv alice", "join carol", "sleep 3", "use alice 1", "inv alice"),
                "alice hides bob\n[alice] " + PREFIX + "§7All Players are now §chidden§7!\n",
                "inventory {0=COMPASS:0 §cTeleporter, 1=EYE_OF_ENDER:0 §aShow Players}\n",
                "alice hides carol\n",
                "alice shows bob\nalice shows carol\n[alice] " + PREFIX + "§7All Players are now §ashown§7!\nalice SURVIVAL health 6.0/6.0 food 20 " + HOTBAR);
    }

    @Test
    public void lobbyRulesBindAllButBuilders() throws Exception {
        String acts = "damage alice\nhunger alice\nbreak alice\nplace alice\npickup alice\ndrop alice\nclick alice 0\n";
        String lobby = "damage alice: cancelled true\nhunger alice: cancelled true, food 20\nbreak alice: cancelled true\nplace alice: cancelled true\n"
                + "pickup alice: cancelled true\ndrop alice: cancelled true\nclick alice: cancelled true\n";
        // The same seven actions run twice: in the lobby each is cancelled, as is the switch to
        // CREATIVE; after op and /build all go through, so the expected text is lobby with true
        // turned to false and food falling to 19.
        has(server("join alice", acts + "gamemode alice CREATIVE", "op alice", "alice /build", acts + "gamemode alice SURVIVAL"),
                lobby + "gamemode alice: cancelled true\n",
                lobby.replace("true", "false").replace("food 20", "food 19") + "alice gamemode SURVIVAL\ngamemode alice: cancelled false\n");
    }

    @Test
    public void chatKeepsPercentAndColoursOnlyWithPermission() throws Exception {
        // The 50% survives only if the message reaches the server's String.format as an argument,
        // not inside the format; &c becomes § only once Lobby.color is granted.
        has(server("join alice", "chat alice 50% &coff", "perm alice Lobby.color", "chat alice 50% &coff"),
                "§5alice §8->§7 50% &coff\n", "§5alice §8->§7 50% §coff\n");
    }

    @Test
    public void buildAndHideListsOutlastARestart() throws Exception {
        // stop ends the first run, so onDisable saves alice's build mode and bob's hiding for the
        // second run.
        server("join alice", "op alice", "alice /build", "join bob", "use bob 1", "stop");
        String out = server("join alice", "join bob", "inv alice", "inv bob");
        has(out, "bob hides alice\n", "alice SURVIVAL health 20.0/20.0 food 20 inventory {}\n", "1=EYE_OF_ENDER:0 §aShow Players}\n");
        // A builder who rejoins is not sent to the spawn.
        assertFalse(out, out.contains("alice teleport"));
    }

    @Test
    public void itemTimeoutLocksForItsWholeTime() throws Exception {
        // The first use opens the menu; two seconds on, a use is refused with one second left; one
        // second later it opens again. Split gives one piece more than the count, so 2 opens.
        String out = server("join alice", "use alice 0", "sleep 2", "use alice 0", "sleep 1", "use alice 0");
        has(out, "[alice] " + PREFIX + "§7Please wait §51§7 Second(s) before using this Item again\n");
        assertEquals(out, 2, out.split("alice opens").length - 1);
    }

    @Test
    public void settingsTurnJoinQuitMessagesAndSpawnTeleportOff() throws Exception {
        write("config.yml", "System:\n  showJoinMessage: false\n  showQuitMessage: false\n  Teleport:\n    Enabled: false\n");
        String out = server("join alice", "quit alice");
        has(out, "alice scoreboard");
        // split drops the trailing empty string, so 1 means the scoreboard line alone: no
        // teleport, join or quit line.
        assertEquals(out, 1, out.split("\n").length);
    }

    @Test
    public void consoleBuildDoesNothing() throws Exception {
        // Nothing at all is printed: no message, no usage line, no stack trace.
        assertEquals("", server("/build"));
    }

    @Test
    public void spacerFillsSlotZeroAndItsClickDoesNothing() throws Exception {
        // The Spawn warp moves to slot 4; materialID 368 is ENDER_PEARL in Material, as the menu
        // line shows.
        write("data.yml", "Teleport:\n  Itemdata:\n    Spawn:\n      world: world\n      x: 1\n      y: 2\n      z: 3\n      pitch: 4.0\n      yaw: 5.0\n"
                + "      displayName: '&4Spawn'\n      materialID: 368\n      damage: 0\n      lore: []\n      slot: 4\n");
        String out = server("join alice", "use alice 0", "click alice 0");
        has(out, "alice teleport world 1.0 2.0 3.0 yaw 5.0 pitch 4.0\n", "alice opens §5Teleporter {0=STAINED_GLASS_PANE:8  , ", "4=ENDER_PEARL:0 §4Spawn");
        // The teleport line comes from joining; a click on the pane in slot 0 gives no teleport
        // message and no exception.
        assertFalse(out, out.contains("Exception") || out.contains("teleported"));
    }
}
