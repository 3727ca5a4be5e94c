/*
 * Runs the plugin end to end inside StandInServer. Each test gets a fresh server loaded from
 * target/classes and a data-folder config.yml that was deleted beforehand. It feeds that server
 * text commands such as join, quit, tick, move and togglewaitscreen through run, then asserts on
 * server.out, the printed lines in order. Player lines start with "[name] " and boss bar lines
 * with "[boss bar] ", while console replies arrive without colour codes. configure edits the
 * copied config.yml and sends the reload command, so checks after it see the new values.
 */
package pp.waitingscreen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

/**
 * Starts the plugin in the stand-in server, as a server does, then acts as players and as the
 * console.
 */
class WaitingScreenTest {

    /**
     * Deleted before and after each test, so every test starts from a freshly copied config.
     */
    private static final Path CONFIG = Path.of("target/WaitingScreen/config.yml");
    /**
     * The end-of-wait message as Alice sees it; finding it shows the wait was ended for her.
     */
    private static final String END = "[Alice] chat: §8[§aWaitingScreen§8] §aThe wait is over, have fun!";
    private StandInServer server;

    @BeforeEach
    void start() throws Exception {
        // Deleting before the server starts keeps a file left by an aborted run from leaking
        // edited values into this test.
        clean();
        // Building the server enables the plugin, which writes CONFIG; the first test checks for
        // that file.
        server = new StandInServer(new File("target/classes"));
    }

    /** The data folder is the jar's too: no edited config.yml is left there. */
    @AfterEach
    void clean() throws IOException {
        Files.deleteIfExists(CONFIG);
    }

    private void run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
    }

    private boolean saw(String line) {
        // Requires an exact match with a whole printed line, so a partial line never counts.
        return server.out.contains(line);
    }

    /** The printed lines that start with "[who] " and then with what. */
    private List<String> shown(String who, String what) {
        // An empty what matches every line of that speaker, kept in print order.
        return server.out.stream().filter(line -> line.startsWith("[" + who + "] " + what)).toList();
    }

    /** Changes a value in the data folder's config.yml, then reloads it as an owner would. */
    private void configure(String from, String to) throws IOException {
        // A plain text replace: if from is not in the file, nothing changes and the test runs on
        // with the old value.
        Files.writeString(CONFIG, Files.readString(CONFIG).replace(from, to));
        // Sent from the console, so its prefixed reply is printed without colour codes.
        run("waitingscreen reload");
    }

    @Test
    void enablingCopiesTheConfigAndRegistersBothCommands() {
        assertTrue(Files.exists(CONFIG));
        assertTrue(saw("[WaitingScreen] Initialized successfully. Version: 1.0"));
        // With no argument, /waitingscreen falls to the usage line, which is built from the label
        // typed.
        run("togglewaitscreen", "waitingscreen");
        assertTrue(saw("[WaitingScreen] Waiting screen enabled."));
        assertTrue(saw("[WaitingScreen] Usage: /waitingscreen <reload|debug>"));
    }

    @Test
    void toggleWaitsOnlineNonOpsThenEndsTheWaitForEveryone() {
        // Root is an op, so only Alice enters the wait; her IRON_HELMET is put on first so its
        // return can be checked later.
        run("join Alice", "join Root op", "wear Alice IRON_HELMET", "togglewaitscreen");
        assertTrue(saw("[Alice] effect on: BLINDNESS"));
        // Root sees only the join notice: as an op he gets no effect, title or helmet.
        assertEquals(List.of("[Root] chat: §aAlice §7joined the wait."), shown("Root", ""));
        // Progress 0.10 is 1 waiting player over maxPlayers 10, while the bar lists every online
        // player, op or not.
        assertTrue(saw("[boss bar] §eWaiting for players: 1/10 joined (0.10) players: Alice, Root"));

        // Clearing the output leaves only the second toggle's lines for the ordered checks below.
        server.out.clear();
        run("togglewaitscreen");
        // The order is fixed: the effect comes off, the original helmet goes back, and then the
        // end message is shown.
        assertEquals(List.of("[Alice] effect off: BLINDNESS", "[Alice] helmet: IRON_HELMET", END), shown("Alice", ""));
        List<String> bar = shown("boss bar", "");
        // The bar's final printed line must be its removal.
        assertEquals("[boss bar] removed", bar.get(bar.size() - 1));
    }

    @Test
    void joiningWhileWaitingAddsNonOpsAndShowsEveryoneTheBar() throws IOException {
        run("togglewaitscreen", "join Alice", "join Root op", "tick 1");
        assertEquals(List.of("[Alice] helmet: CARVED_PUMPKIN", "[Alice] chat: §aAlice §7joined the wait.",
                "[Alice] sound: ENTITY_EXPERIENCE_ORB_PICKUP 1.0 1.0", "[Alice] effect on: BLINDNESS",
                "[Alice] title: §6§lWaiting for players | §7Please wait..."), shown("Alice", ""));
        // Root, an op, joining while waiting gets no line at all.
        assertEquals(List.of(), shown("Root", ""));
        assertTrue(saw("[boss bar] §eWaiting for players: 1/10 joined (0.10) players: Alice, Root"));

        // An effect name that is no effect gives none, and the join goes on.
        configure("type: BLINDNESS", "type: NOTHING");
        run("join Bob");
        // Filtering on "effect" shows that Bob got neither an effect on nor an effect off.
        assertEquals(List.of(), shown("Bob", "effect"));
        // 0.20 is 2 waiting players over 10.
        assertTrue(saw("[boss bar] §eWaiting for players: 2/10 joined (0.20) players: Alice, Root, Bob"));

        // With no effect, leaving and ending the wait still go through.
        run("quit Bob", "togglewaitscreen");
        assertTrue(saw("[Root] chat: §cBob §7left the wait."));
        assertTrue(saw(END));
    }

    @Test
    void aFullWaitEndsAfterTheDelayUnlessContinuous() throws IOException {
        // With maxPlayers 2, the second join fills the wait.
        configure("maxPlayers: 10", "maxPlayers: 2");
        run("togglewaitscreen", "join Alice", "join Bob", "tick 99");
        // After 99 ticks the end has not come; one more tick brings it, so the full-wait delay is
        // 100 ticks with this config.
        assertFalse(saw(END));
        run("tick 1");
        assertTrue(saw(END));
        assertTrue(saw("[Bob] effect off: BLINDNESS"));

        configure("continuous_mode: false", "continuous_mode: true");
        // After the toggle and 200 more ticks, Alice has still seen only one line starting with
        // §8, the first end message.
        run("togglewaitscreen", "tick 200");
        assertEquals(1, shown("Alice", "chat: §8").size());
    }

    @Test
    void leavingGivesTheHelmetBackAndTellsEveryoneOrOnlyTheWaiting() throws IOException {
        // Alice puts on IRON_HELMET before the wait starts; Bob and Carol join during the wait,
        // and then Alice quits.
        run("join Root op", "join Alice", "wear Alice IRON_HELMET", "togglewaitscreen", "join Bob", "join Carol", "quit Alice");
        // The leave sound plays through the world at Alice's place, not to her alone.
        assertTrue(saw("[world] sound: BLOCK_NOTE_BLOCK_BASS 1.0 0.5 at Alice"));
        assertTrue(saw("[Alice] effect off: BLINDNESS"));
        // Alice's helmet history: her own helmet when she puts it on, the pumpkin when the wait
        // takes her, then her own again when she leaves.
        assertEquals(List.of("[Alice] helmet: IRON_HELMET", "[Alice] helmet: CARVED_PUMPKIN", "[Alice] helmet: IRON_HELMET"), shown("Alice", "helmet"));
        // 2/10 counts Bob and Carol after Alice left, while the names list every player ever added
        // to the bar, Alice included.
        assertTrue(saw("[boss bar] §eWaiting for players: 2/10 joined (0.20) players: Root, Alice, Bob, Carol"));
        assertTrue(saw("[Root] chat: §cAlice §7left the wait."));

        // With notify_waiting_only set, the leave notice reaches only waiting players: Carol gets
        // it, the op Root does not.
        configure("notify_waiting_only: false", "notify_waiting_only: true");
        run("quit Bob");
        assertTrue(saw("[Carol] chat: §cBob §7left the wait."));
        assertFalse(saw("[Root] chat: §cBob §7left the wait."));
    }

    @Test
    void restrictionsHoldWaitingNonOpsAndArmourForEveryone() throws IOException {
        // The actions before the toggle set a baseline; after it, Alice (waiting) and Root (op)
        // try the same things.
        run("join Alice", "join Root op", "move Alice", "use Alice DIAMOND_HELMET", "togglewaitscreen",
                "move Alice", "break Alice", "click Alice", "use Alice DIAMOND_HELMET", "use Alice STONE",
                "move Root", "break Root", "click Root", "use Root DIAMOND_HELMET");
        // Equipping a helmet is allowed before the toggle but blocked afterwards even for the op
        // Root, while STONE stays allowed for Alice.
        assertEquals(List.of("move Alice: allowed", "use Alice DIAMOND_HELMET: allowed",
                "move Alice: cancelled", "break Alice: cancelled", "click Alice: cancelled",
                "use Alice DIAMOND_HELMET: cancelled", "use Alice STONE: allowed", "move Root: allowed",
                "break Root: allowed", "click Root: allowed", "use Root DIAMOND_HELMET: cancelled"),
                server.out.stream().filter(line -> line.matches("\\w+ \\w+.*: (allowed|cancelled)")).toList());
        // Only the first two refusal messages are pinned here; later ones may follow.
        assertEquals(List.of("[Alice] action bar: §cYou cannot move while waiting.",
                "[Alice] action bar: §cYou cannot break blocks while waiting."), shown("Alice", "action bar").subList(0, 2));

        configure("disablePlayerMovement: true", "disablePlayerMovement: false");
        run("move Alice");
        // The last printed line must be the allowed verdict, so no refusal message followed it.
        assertEquals("move Alice: allowed", server.out.get(server.out.size() - 1));
    }

    @Test
    void titlesCycleEveryDelayAndStopWhenThePlayerLeaves() {
        run("togglewaitscreen", "join Alice", "tick 40");
        // After 40 ticks, exactly one title has been sent.
        assertEquals(1, shown("Alice", "title").size());
        // The 41st tick brings the second title; after Alice quits, 100 more ticks send her none.
        run("tick 1", "quit Alice", "tick 100");
        assertEquals(List.of("[Alice] title: §6§lWaiting for players | §7Please wait...",
                "[Alice] title: §e§l1/10 | §7The event starts soon"), shown("Alice", "title"));
    }

    @Test
    void mainCommandReloadsSwitchesDebugCompletesAndRefusesPlayers() throws IOException {
        // Debug is toggled twice, once typed in capitals, with Alice joining between the toggles
        // and Bob after. "tab waitingscreen R" checks case-insensitive completion, and "as Bob"
        // runs the command as a non-op player.
        run("togglewaitscreen", "waitingscreen debug", "join Alice", "waitingscreen DEBUG", "join Bob",
                "waitingscreen foo", "tab waitingscreen R", "as Bob waitingscreen reload");
        assertTrue(saw("[WaitingScreen] Debug mode: on"));
        assertTrue(saw("[WaitingScreen] Debug mode: off"));
        // There is only one such line although two players joined; Bob joined after debug was
        // switched off.
        assertEquals(1, server.out.stream().filter(line -> line.startsWith("[WaitingScreen] Titles loaded:")).count());
        assertTrue(saw("[WaitingScreen] Usage: /waitingscreen <reload|debug>"));
        assertTrue(saw("tab: reload"));
        // Bob's only red chat line is the permission refusal, so the reload never ran for him.
        assertEquals(List.of("[Bob] chat: §cYou lack the permission waitingscreen.admin for /waitingscreen."), shown("Bob", "chat: §c"));

        configure("sound: ENTITY_EXPERIENCE_ORB_PICKUP", "sound: ENTITY_PLAYER_LEVELUP");
        configure("type: BLINDNESS", "type: SLOWNESS");
        assertTrue(saw("[WaitingScreen] Configuration reloaded successfully."));
        run("join Carol");
        // Carol joins after both reloads and gets the new sound and the new effect.
        assertTrue(saw("[Carol] sound: ENTITY_PLAYER_LEVELUP 1.0 1.0"));
        assertTrue(saw("[Carol] effect on: SLOWNESS"));
    }
}
