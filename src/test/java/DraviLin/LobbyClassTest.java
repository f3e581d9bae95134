/*
 * Drives the plug-in end to end: each test optionally writes config.yml into a fresh temporary
 * folder, starts a StandInServer that enables the plug-in there, feeds it console lines through
 * run and asserts on the text the server printed. The shared buffer printed is filled by the
 * server's PrintStream and read back by run, so start must come before any run, since server is
 * null until then. run clears the buffer first, so each call returns only what its own lines
 * printed. The tests cover the defaults written on enable, the cloud, firewalk and forcefield
 * commands, the join effects, reload and permission checks.
 */
package DraviLin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.StandInServer;

/** Drives the plug-in through the stand-in server, as its console does, and reads what it printed. */
class LobbyClassTest {
	/**
	 * JUnit gives each test its own empty folder, so a config.yml written by one test never
	 * reaches another.
	 */
	@TempDir
	File folder;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private StandInServer server;

	private File config() {
		// The server puts the plug-in's data folder at plugins/ plus the name from plugin.yml
		// under folder, so this path only matches while that name is FunTools.
		return new File(folder, "plugins/FunTools/config.yml");
	}

	private String readConfig() throws Exception {
		return new String(Files.readAllBytes(config().toPath()), StandardCharsets.UTF_8);
	}

	private void writeConfig(String text) throws Exception {
		// Needed when the config is written before start, because the plug-in has not made its
		// folder yet.
		config().getParentFile().mkdirs();
		Files.write(config().toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** Enables the plug-in as the server does, with config.yml holding the given text, if any, beforehand. */
	private void start(String configText) throws Exception {
		if (configText != null) {
			writeConfig(configText);
		}
		// UTF-8 on both sides, here and in run, so the § colour codes in messages come back
		// unchanged.
		server = new StandInServer(folder, new PrintStream(printed, true, "UTF-8"));
		server.start();
	}

	private String run(String... lines) throws Exception {
		// Dropping earlier output means, for example, the join lines of an earlier call never show
		// up in the text returned for a later move.
		printed.reset();
		for (String line : lines) {
			server.run(line);
		}
		return new String(printed.toByteArray(), StandardCharsets.UTF_8);
	}

	private static int count(String text, String part) {
		// The limit -1 keeps trailing empty pieces, so n matches always give n+1 pieces: "a-b-"
		// split on "-" gives 3 pieces, hence 2. part is a regex, which is why callers escape \\d+.
		return text.split(part, -1).length - 1;
	}

	/** The output of one move looking north, by a caster with the forcefield on, with these Forcefield settings. */
	private String forcefieldMove(String settings, String... spawns) throws Exception {
		// The settings go in as a YAML flow mapping, for example {Range: high, Power: low}, and
		// the defaults fill in every key left out.
		start("Config:\n  Forcefield: {" + settings + "}\n");
		// op lets alice use /forcefield without a named permission.
		run("join alice op", "alice /forcefield");
		for (String spawn : spawns) {
			run("spawn " + spawn);
		}
		// Yaw 180 and pitch 0 give a look of about (0, 0, -1), towards -Z, which is why the
		// expected pushes have negative Z and targets are spawned at negative Z.
		return run("move alice 0 64 0 180 0");
	}

	@Test
	void enableWritesEveryDefaultAndKeepsTheFileValues() throws Exception {
		start("Config:\n  Forcefield:\n    Range: high\n");
		// The file's Range: high stays in the slot of the default it overrides, the other defaults
		// are added around it, and the header becomes a # comment line.
		assertEquals("# FunTools Config - by Nordwind\nConfig:\n  FireworkJoin: 'true'\n  EnderPearlJoin: 'false'\n"
				+ "  Forcefield:\n    Notification: '#Set Range to low normal or high'\n    Range: high\n"
				+ "    NotificationPower: '#Set Power to low normal or high'\n    Power: normal\n    Burn: 'true'\n"
				+ "    Sound: 'true'\n    Lightning:\n      Strike: 'false'\n      DoDmg: 'false'\n",
				readConfig());
	}

	@Test
	void cloudTogglesFlightAndMovesKeepFlyingWithSmoke() throws Exception {
		start(null);
		run("join alice FunTools.Cloud.toggle");
		assertTrue(run("alice /cloud").contains("alice allowFlight true\nalice flying true\n[alice] §aCloudMode - Aktiviert"));
		String moved = run("move alice 1 64 1");
		assertTrue(moved.contains("alice flying true"));
		// Eight smoke effects are expected at the new position on each move while cloud mode is
		// on.
		assertEquals(8, count(moved, "effect SMOKE \\d+ at 1 64 1"));
		assertTrue(run("alice /cloud").contains("alice allowFlight false\nalice flying false\n[alice] §aCloudMode - Deaktiviert"));
		assertFalse(run("move alice 2 64 2").contains("SMOKE"));
		// bob turns the cloud on, quits and rejoins without the permission; the next move still
		// turns his flight on, so the mode outlives the quit.
		run("join bob FunTools.Cloud.toggle", "bob /cloud", "quit bob", "join bob");
		assertTrue(run("move bob 1 64 1").contains("bob allowFlight true\nbob flying true\neffect SMOKE 25"));
	}

	@Test
	void firewalkSetsFireWhereThePlayerWalksAndOffShortensTheResistance() throws Exception {
		start(null);
		run("join alice FunTools.Firewalk.toggle");
		assertTrue(run("alice /firewalk").contains("alice flying true\n[alice] §4Firewalk - Aktiviert"));
		String moved = run("move alice 1.5 64 -0.5");
		// The fire block is expected at the floored position: 1.5 gives 1 and -0.5 gives -1.
		assertTrue(moved.contains("effect MOBSPAWNER_FLAMES 1 at 1.5 64 -0.5\nblock 1 64 -1 set to FIRE\n"
				+ "alice potion added FIRE_RESISTANCE 99999 99999"));
		// Turning off swaps the long fire resistance for one of 20 ticks, one second.
		assertTrue(run("alice /firewalk").contains("alice allowFlight false\nalice flying false\n[alice] §4Firewalk - Deaktiviert\n"
				+ "alice potion removed FIRE_RESISTANCE\nalice potion added FIRE_RESISTANCE 20 9999"));
		assertFalse(run("move alice 0 64 0").contains("FIRE"));
	}

	@Test
	void forcefieldPushesAlongTheLookBurnsAndTellsPlayers() throws Exception {
		start(null);
		assertTrue(run("join alice FunTools.Forcefield.toggle", "alice /forcefield").contains("[alice] §a[Forcefield]§bAn"));
		// bob stands at the join point 0 64 0, like alice, yet is pushed, burnt and told like the
		// monster.
		run("join bob", "spawn monster 0 64 -3");
		String moved = run("move alice 0 64 0 180 0");
		assertTrue(moved.contains("monster#1 velocity 0 1 -2\nmonster#1 fire ticks 25\nsound ENDERDRAGON_WINGS volume 1 pitch 1 at 0 64 0"));
		assertTrue(moved.contains("bob velocity 0 1 -2\nbob fire ticks 25\n[bob] §a[Forcefield]§cDu bist ins Forcefield von alice gekommen!"));
		assertTrue(run("alice /forcefield").contains("[alice] §a[Forcefield]§4Aus"));
		assertFalse(run("move alice 0 64 0").contains("velocity"));
	}

	@Test
	void reloadReadsTheEditedConfig() throws Exception {
		start(null);
		run("join alice op", "alice /forcefield", "spawn monster 0 64 -7");
		// The file is changed on disk while the plug-in runs, so only a real reread can make the
		// change count.
		writeConfig(readConfig().replace("Range: normal", "Range: high")
				.replace("Power: normal", "Power: low"));
		assertTrue(run("alice /funtoolsreload").contains("[alice] §aFuntools reloaded!"));
		// A monster 7 blocks away is reached only with Range high, and the Z push of -1 is the one
		// Power low gives in the parameterized test.
		assertTrue(run("move alice 0 64 0 180 0").contains("monster#1 velocity 0 1 -1"));
	}

	@Test
	void enderEffectPlaysOnTheFirstMoveAndAgainAfterAQuit() throws Exception {
		start("Config:\n  EnderPearlJoin: 'true'\n");
		String first = run("join alice", "move alice 0 64 1");
		assertTrue(first.contains("sound ENDERMAN_TELEPORT volume 1 pitch 0 at 0 64 1"));
		// The first move plays 36 ender signal effects, and the second move plays none.
		assertEquals(36, count(first, "effect ENDER_SIGNAL"));
		assertFalse(run("move alice 0 64 2").contains("ENDER"));
		assertEquals(36, count(run("quit alice", "join alice", "move alice 0 64 1"), "effect ENDER_SIGNAL"));
	}

	@Test
	void joinFireworkIsSpawnedFiveTicksAfterTheFirstMoveOnce() throws Exception {
		start(null);
		assertFalse(run("join alice", "move alice 0 64 1", "tick 4").contains("firework"));
		// The task is scheduled on the move and falls due once five ticks have passed: 4 ticks
		// show nothing, the fifth spawns it.
		assertTrue(run("tick").contains("firework#1 spawned at 0 64 1\nfirework#1 meta set: power 0, effects [BALL_LARGE flicker true"
				+ " trail true colors [ORANGE, RED, YELLOW, ORANGE] fades [ORANGE, ORANGE, LIME, SILVER, YELLOW]]"));
		// Later moves schedule nothing more, so five further ticks stay quiet.
		assertFalse(run("move alice 0 64 2", "tick 5").contains("firework"));
		// Entity numbers keep counting across the server, so the firework after the rejoin is #2.
		assertTrue(run("quit alice", "join alice", "move alice 0 64 1", "tick 5").contains("firework#2 spawned"));
	}

	@Test
	void commandsNeedAPlayerWithThePermission() throws Exception {
		start(null);
		run("join admin op", "join user FunTools.Cloud.toggle", "join nobody");
		// Two /cloud calls from an op print no allowFlight false, while the same two calls from a
		// holder of FunTools.Cloud.toggle do.
		assertFalse(run("admin /cloud", "admin /cloud").contains("allowFlight false"));
		assertTrue(run("user /cloud", "user /cloud").contains("user allowFlight false"));
		assertTrue(run("nobody /cloud").contains("[nobody] §aDu hast keine Permissions um /Cloud zu benutzen"));
		// Without permission these two commands only get their usage back, with <command> replaced
		// by the label exactly as typed.
		assertEquals("[nobody] /Forcefield\n[nobody] /funtoolsreload\n", run("nobody /Forcefield", "nobody /funtoolsreload"));
		// Even the console, which the server grants every permission, gets only the usage.
		assertEquals("[CONSOLE] /cloud\n", run("/cloud"));
	}

	@ParameterizedTest
	@CsvSource({ "low, high, 3, 0 2 -3", "normal, low, 5, 0 1 -1", "high, normal, 7, 0 1 -2" })
	void forcefieldRangeSetsTheReachAndPowerThePush(String range, String power, int reach, String push) throws Exception {
		String moved = forcefieldMove("Range: " + range + ", Power: " + power, "monster 0 64 -" + reach, "monster 0 64 " + (reach + 0.5),
				"item 0 64 1");
		assertTrue(moved.contains("monster#1 velocity " + push + "\nmonster#1 fire ticks 25"));
		// The item behind the caster is pushed the same way as the monster in front, so the push
		// follows the look, not the line from the caster.
		assertTrue(moved.contains("item#3 velocity " + push));
		// Beyond the reach nothing happens, and items are pushed but never set alight.
		assertFalse(moved.contains("monster#2") || moved.contains("item#3 fire"));
	}

	@Test
	void forcefieldRangeOutsideTheThreeDoesNothing() throws Exception {
		// An unknown Range prints nothing at all, not even the sound.
		assertEquals("", forcefieldMove("Range: far", "monster 0 64 -1"));
	}

	@Test
	void forcefieldBurnAndLightningFollowTheConfig() throws Exception {
		String effectOnly = forcefieldMove("Burn: 'false', Lightning: {Strike: 'true'}", "monster 0 64 -3");
		assertFalse(effectOnly.contains("fire ticks"));
		assertTrue(effectOnly.contains("lightning effect at 0 64 -3"));
		// Unquoted true, read by YAML as a boolean, works like the quoted 'true', because values
		// are read back as strings.
		assertTrue(forcefieldMove("Lightning: {Strike: true, DoDmg: true}", "monster 0 64 -3").contains("lightning strike at 0 64 -3"));
	}

	@Test
	void joinEffectsOffPlayNothing() throws Exception {
		start("Config:\n  FireworkJoin: 'false'\n");
		String moved = run("join alice", "move alice 0 64 1", "tick 5");
		assertFalse(moved.contains("firework") || moved.contains("ENDER"));
	}
}
