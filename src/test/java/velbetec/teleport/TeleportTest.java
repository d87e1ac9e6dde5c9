/*
 * Exercises the plug-in end to end by typing lines and checking what was printed and where players
 * stand. Each test calls start, which may first write a config.yml. It then builds a new Server on
 * the temporary plugins folder, loads the plug-in from the test's class loader and has alice and
 * bob join. All output goes to one in-memory stream that type resets before each batch. The timed
 * tests sleep past the configured seconds and rely on Server.type running queued scheduler tasks
 * before it handles the next line.
 */
package velbetec.teleport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Server;
import velbetec.teleport.commands.thread_control;

/**
 * Loads the plug-in from the class path into the stand-in server, as the server loads a jar, and types
 * the lines that players and the console would.
 */
class TeleportTest {

	/**
	 * JUnit gives each test a new empty folder, used as the server's plugins folder, so config.yml
	 * is absent unless a test writes it.
	 */
	@TempDir
	File plugins;

	/**
	 * The players, the console and the server all print here through the autoflushing PrintStream
	 * made in start.
	 */
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private Server server;

	// The request registries are static: no request is left over from another test.
	@BeforeEach
	void clearRequests() {
		thread_control.threads_tpa.clear();
		thread_control.tp_tpa.clear();
		thread_control.pt_tpa.clear();
		thread_control.threads_tph.clear();
		thread_control.tp_tph.clear();
		thread_control.pt_tph.clear();
	}

	// Starts the server with the plug-in; a config, when given, is already in its data folder.
	private void start(String config) throws Exception {
		if (config != null) {
			writeConfig(config);
		}
		// The constructor registers the new server with Bukkit.setServer, so a second start within
		// one test replaces the first server for every Bukkit lookup.
		server = new Server(plugins, new PrintStream(printed, true));
		// The test's own class loader holds plugin.yml and the main class, so loading finds them
		// as it would in a jar.
		server.load(getClass().getClassLoader());
		// Every test therefore begins with alice and bob at the join spawn, printed as "world 0.0
		// 64.0 0.0".
		type("join alice", "join bob");
	}

	private void writeConfig(String config) throws Exception {
		// The plug-in's folder does not exist before the first load, so writing a config ahead of
		// start needs it created.
		configFile().getParentFile().mkdirs();
		Files.writeString(configFile().toPath(), config);
	}

	private File configFile() {
		return new File(plugins, "Teleport/config.yml");
	}

	// What the lines made the server print.
	private String type(String... lines) {
		// Clearing first keeps earlier output, such as the join lines printed by start, out of the
		// returned text.
		printed.reset();
		for (String line : lines) {
			server.type(line);
		}
		return printed.toString();
	}

	private String at(String player) {
		// getPlayerExact gives null for a name not on the server, so this throws for a player who
		// has left.
		return Bukkit.getPlayerExact(player).getLocation().toString();
	}

	@Test
	void loadingAnswersEveryCommandAndWritesTheDefaultConfigOnce() throws Exception {
		start(null);
		String out = type("alice /tpa", "alice /tpaccept", "alice /tpdeny", "alice /tpc", "alice /tphere",
				"alice /tphaccept", "alice /tphdeny", "alice /teleport");
		// "Unknown command" would mean a label missing from plugin.yml, and "internal error" would
		// mean an executor threw.
		assertFalse(out.contains("Unknown command") || out.contains("internal error"), out);
		String written = Files.readString(configFile().toPath());
		assertTrue(written.contains("time: 30") && written.contains("allow_tp_between_worlds: true")
				&& written.contains("world_the_end") && written.contains("- nether"), written);

		// A file that is already there before loading must survive unchanged, instead of being
		// overwritten by the defaults.
		writeConfig("config:\n  time: 5\n");
		start(null);
		assertEquals("config:\n  time: 5\n", Files.readString(configFile().toPath()));
	}

	@Test
	void tpaAccepted() throws Exception {
		start(null);
		String out = type("alice /tpc 10 70 -5", "bob /tpa alice", "alice /tpaccept");
		assertEquals("world 10.0 70.0 -5.0", at("bob"));
		assertTrue(out.contains("[alice] You have received a teleportation request from bob ,you have 30 seconds"), out);
		assertTrue(out.contains("[bob] You have been teleported to alice") && out.contains("[alice] bob has been teleported to you"), out);

		// The request of a player who has left is dropped.
		assertEquals("[alice] Player bob doesn't exist or isn't connected\n", type("bob /tpa alice", "leave bob", "alice /tpaccept").split("left the game\n")[1]);
		assertEquals("[alice] No pending request\n", type("alice /tpaccept"));
	}

	@Test
	void tpaDenied() throws Exception {
		start(null);
		String out = type("alice /tpc 10 70 -5", "bob /tpa alice", "alice /tpdeny");
		assertTrue(out.contains("[bob] alice has rejected the request for teleportation"), out);
		assertTrue(out.contains("[alice] You have rejected the teleportation request"), out);
		assertEquals("[alice] No pending request\n", type("alice /tpaccept"));
		assertEquals("world 0.0 64.0 0.0", at("bob"));
	}

	@Test
	void tpaRunsOutOfTimeAndRepeatedRestartsItsOneRequest() throws Exception {
		start("config:\n  time: 1\n");
		type("bob /tpa alice");
		Thread.sleep(1600);
		// The lapsed request is removed on the server's thread, which alone uses the registries.
		assertEquals(1, thread_control.threads_tpa.size());
		// This typed line first runs the queued removal, so the accept finds nothing.
		assertEquals("[alice] No pending request\n", type("alice /tpaccept"));

		// Typed again, the request counts its time anew, and stays one request.
		type("bob /tpa alice");
		// 600 ms plus 600 ms exceeds the 1-second limit, so the accept below succeeds only if the
		// second /tpa restarted the count.
		Thread.sleep(600);
		type("bob /tpa alice");
		Thread.sleep(600);
		assertTrue(type("alice /tpaccept").contains("[bob] You have been teleported to alice"));
		// A second accept finds nothing, which shows that the repeated /tpa left a single request.
		assertEquals("[alice] No pending request\n", type("alice /tpaccept"));
	}

	@Test
	void tphereAccepted() throws Exception {
		start(null);
		String out = type("alice /tpc 10 70 -5", "alice /tphere bob", "bob /tphaccept");
		assertEquals("world 10.0 70.0 -5.0", at("bob"));
		assertTrue(out.contains("[bob] You have received a request to teleport to alice ,you have 30 seconds"), out);
		assertTrue(out.contains("[bob] you have been teleported to alice") && out.contains("[alice] bob has teleported to you"), out);

		// The request of a player who has left is dropped.
		assertEquals("[bob] Player alice doesn't exist or isn't connected\n", type("alice /tphere bob", "leave alice", "bob /tphaccept").split("left the game\n")[1]);
		assertEquals("[bob] No pending request\n", type("bob /tphaccept"));
	}

	@Test
	void tphereDeniedOrRunOutOfTime() throws Exception {
		start("config:\n  time: 1\n");
		String out = type("alice /tphere bob", "bob /tphdeny");
		assertTrue(out.contains("[alice] bob ha rechazado el teletransporte") && out.contains("[bob] Has rechazado la peticion de alice"), out);
		assertEquals("[bob] No pending request\n", type("bob /tphaccept"));

		type("alice /tpc 10 70 -5", "alice /tphere bob");
		// After the 1-second limit lapses, bob stays at spawn even though alice moved to 10 70 -5.
		Thread.sleep(1600);
		assertEquals("[bob] No pending request\n", type("bob /tphaccept"));
		assertEquals("world 0.0 64.0 0.0", at("bob"));
	}

	@Test
	void tpcInTheSameWorldOrByReference() throws Exception {
		start(null);
		type("alice /tpc 10.5 70 -5");
		assertEquals("world 10.5 70.0 -5.0", at("alice"));
		// nether, one of the references written into the default config, leads to world_nether.
		type("alice /tpc 1 2 3 nether");
		assertEquals("world_nether 1.0 2.0 3.0", at("alice"));
		assertEquals("[alice] There is no world with that reference\n[alice] /tpc <x> <y> <z> [world]\n", type("alice /tpc 4 5 6 mars"));
		assertEquals("world_nether 1.0 2.0 3.0", at("alice"));
	}

	@Test
	void tpcErrors() throws Exception {
		// With travel between worlds switched off, the argument-count errors are still reported,
		// and alice never moves.
		start("config:\n  allow_tp_between_worlds: false\n");
		assertTrue(type("alice /tpc 1 2 3 nether").startsWith("[alice] Teleport between worlds are desactivated"));
		assertTrue(type("alice /tpc 1 2 3 4 5").startsWith("[alice] Too many arguments"));
		assertTrue(type("alice /tpc 1 2").startsWith("[alice] Insufficient arguments"));
		assertEquals("world 0.0 64.0 0.0", at("alice"));
	}

	@Test
	void reloadReadsTheFileAgain() throws Exception {
		start(null);
		// The file is changed after loading, so the 7 seconds apply only once /teleport reload has
		// read it.
		writeConfig("config:\n  time: 7\n");
		assertTrue(type("alice /teleport reload").contains("[alice] Teleport has been reload"));
		assertTrue(type("bob /tpa alice").contains("you have 7 seconds"));
		assertEquals("[alice] Incorrect usage\n[alice] /teleport reload\n", type("alice /teleport"));
		assertEquals("[alice] The command doesn't exist\n[alice] /teleport reload\n", type("alice /teleport load"));
	}

	@Test
	void requestErrors() throws Exception {
		start(null);
		for (String command : new String[] {"tpa", "tphere"}) {
			assertEquals("[bob] Player carol doesn't exist or isn't connected\n", type("bob /" + command + " carol"));
			assertEquals("[bob] You can't teleport to yourself\n[bob] /" + command + " <player>\n", type("bob /" + command + " bob"));
			// A line that starts with "/" is run by the console sender, which these commands
			// refuse.
			assertEquals("You can't run this command on the console\n", type("/" + command + " bob"));
			assertEquals("[bob] /" + command + " <player>\n", type("bob /" + command));
		}
	}

	@Test
	void noPendingRequestOnlyWhenTheSenderHasNone() throws Exception {
		start(null);
		// The requests to dave must not make alice's accept report "No pending request". Only
		// frank, who has no request, gets that answer.
		type("join carol", "join dave", "join erin", "join frank", "carol /tpa dave", "erin /tpa dave", "bob /tpa alice");
		String out = type("alice /tpaccept");
		assertTrue(out.contains("[bob] You have been teleported to alice") && !out.contains("No pending request"), out);
		assertEquals("[frank] No pending request\n", type("frank /tpdeny"));
	}
}
