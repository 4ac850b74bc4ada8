/*
 * Drives the KitGUI plugin end to end through the stub server. Each test passes Steve's
 * permissions and typed lines to Server.main, captures standard output and looks for expected
 * text. The plugin's config.yml and Steve's Essentials userdata file are deleted before every
 * test, so no saved config or kit timestamps carry over; the cooldown test writes its own userdata
 * first.
 */
package NordeVia.github.com;

import static org.junit.Assert.assertTrue;

import java.io.*;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Test;

public class KitGUITest {

	File config = new File("plugins/KitGUI/config.yml");
	/**
	 * The stub Player builds the UUID from the name alone, so this names the same file in every
	 * run and test.
	 */
	File data = new File("plugins/Essentials/userdata/" + new Player("Steve").getUniqueId() + ".yml");

	@Before
	public void clean() {
		// delete just returns false when a file is absent, so a fresh checkout needs no setup.
		config.delete();
		data.delete();
	}

	// Runs the start as Steve holding perms, typing lines; asserts its output (colours as &-codes) holds expected.
	String check(String perms, String lines, String expected) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Both streams are swapped on every call, and Server.main reads input to its end; each
		// check is therefore one session with a new Server and plugin instance.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		System.setIn(new ByteArrayInputStream(lines.getBytes("UTF-8")));
		Server.main(("Steve " + perms).split(" "));
		String printed = out.toString("UTF-8").replace('\u00a7', '&');
		assertTrue(printed, printed.contains(expected));
		return printed;
	}

	@Test
	public void enable() throws Exception {
		check("", "", "Started!\n[CONSOLE] &c[&3KitGUI&c] &cThis plugin");
		assertTrue(config.exists());
	}

	@Test
	public void menu() throws Exception {
		check("kits.gui essentials.kits.Starter", "kit", "&aKitGUI\n0: 1 STONE_SWORD:0 &r&aStarter [&7Cooldown: &f00:00:00]\n1: 1 BARRIER:0 &r&cWarrior [&7Cooldown: &f00:00:00]\n8: 1 STAINED");
	}

	@Test
	public void preview() throws Exception {
		check("op", "ekit Starter\nkit Warrior\ninventory", "COOKED_BEEF:0\nInventory\n0: 1 STONE_SWORD:0\n1: 16 BREAD:0\n");
	}

	@Test
	public void kitadmin() throws Exception {
		check("kits.reload", "kitadmin reload\nkitadmin", "reloaded!\n[Steve] &c[&3KitGUI&c] &cUse /kitadmin reload.");
		Files.write(config.toPath(), "Kit: {List: Warrior}".getBytes());
		// This goes to the Server that the check above left in Bukkit.server, so it reaches the
		// same plugin instance that reloads the rewritten config.
		Bukkit.dispatchCommand(new Player("Steve", "op"), "kitadmin reload");
		assertTrue(((KitGUI) Bukkit.getPluginManager().getPlugin("KitGUI")).kitList.length == 1);
	}

	@Test
	public void menuClicks() throws Exception {
		check("kits.gui essentials.kits.Starter", "kit\nclick 0 left\ninventory", "Inventory\n0: 1 STONE_SWORD");
		check("op", "kit\nclick 1 right", "Warrior\n0: 1 DIAMOND_SWORD");
		// After clicking slot 8 and then slot 0, the printed inventory ends at its title line, so
		// the player holds nothing.
		assertTrue(check("op", "kit\nclick 8 left\nclick 0 left\ninventory", "").endsWith("Inventory\n"));
	}

	@Test
	public void previewClick() throws Exception {
		check("op", "kit Starter\nclick 0 left", "BREAD:0\n&aKitGUI\n");
	}

	@Test
	public void kdSign() throws Exception {
		check("op", "sign [KD] Starter", "Sign: &1[KitPreview] | Starter | &eClick sign | &eto Preview!");
	}

	@Test
	public void hitSign() throws Exception {
		check("kits.sign", "sign \u00a71[KitPreview] Starter\nhit left", "Opening kit Starter!\n&4Preview kit: &1Starter");
	}

	@Test
	public void cooldown() throws Exception {
		data.getParentFile().mkdirs();
		long now = System.currentTimeMillis();
		// Starter was taken 11000 ms ago and must show 00:59:49, which is 3600 − 11 = 3589 s left.
		// Warrior was taken 86401000 ms ago, a day and a second, and must show zero.
		Files.write(data.toPath(), ("timestamps: {kits: {Starter: " + (now - 11000) + ", Warrior: " + (now - 86401000) + "}}").getBytes());
		check("op", "kit", "&7&mStarter [&7Cooldown: &f00:59:49]\n1: 1 DIAMOND_SWORD:0 &r&aWarrior [&7Cooldown: &f00:00:00]");
	}

	@Test
	public void refusals() throws Exception {
		check("", "kit", "access to this command.");
		check("", "kitadmin reload", "access to this command.");
		check("kits.gui", "kit\nclick 0 left", "You do not have permission");
		check("", "sign [KD] Starter\nhit left", "Only OPs can use these signs!\nSign cancelled\n");
		check("", "sign \u00a71[KitPreview] Starter\nhit left", "access to use this sign.");
	}
}
