// Stand-in for a Bukkit server with one player typing at standard input, and for Essentials' ekit.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {

	private final YamlConfiguration description = YamlConfiguration.resource("plugin.yml");
	private final YamlConfiguration kits = YamlConfiguration.resource("kits.yml");
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final Player player;
	private final JavaPlugin plugin;

	private Server(Player player) throws ReflectiveOperationException {
		this.player = player;
		Bukkit.server = this;
		plugin = (JavaPlugin) Class.forName(description.getString("main")).newInstance();
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Player player = new Player(args[0], Arrays.copyOfRange(args, 1, args.length));
		Server server = new Server(player);
		Sign sign = null;
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			String[] words = line.split(" ");
			if (words[0].equals("click")) {
				if (player.getOpenInventory() != null) {
					server.callEvent(new InventoryClickEvent(player, player.getOpenInventory(), Integer.parseInt(words[1]), words[2].equals("right")));
				}
			} else if (words[0].equals("sign")) {
				SignChangeEvent event = new SignChangeEvent(player, new String[] {words[1], words.length > 2 ? words[2] : "", "", ""});
				server.callEvent(event);
				sign = event.isCancelled() ? null : new Sign(event.getLines());
				System.out.println(sign == null ? "Sign cancelled" : "Sign: " + String.join(" | ", event.getLines()));
			} else if (words[0].equals("hit")) {
				server.callEvent(new PlayerInteractEvent(player, words[1].equals("right") ? Action.RIGHT_CLICK_BLOCK : Action.LEFT_CLICK_BLOCK, new Block(sign)));
			} else if (words[0].equals("inventory")) {
				System.out.println(player.getInventory());
			} else {
				server.dispatchCommand(player, line);
			}
		}
	}

	public void dispatchCommand(CommandSender sender, String line) {
		String[] words = line.split(" ");
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if (words[0].equals("ekit") && args.length > 0) {
			List<?> items = (List<?>) kits.get("kits." + args[0] + ".items");
			for (Object item : items == null ? Arrays.asList() : items) {
				String[] parts = item.toString().split(" ");
				player.getInventory().addItem(new ItemStack(Material.getMaterial(parts[0]), Integer.parseInt(parts[1]), (short) 0));
			}
		} else if (((Map<?, ?>) description.get("commands")).containsKey(words[0])) {
			plugin.onCommand(sender, new Command(words[0]), words[0], args);
		} else {
			sender.sendMessage("Unknown command.");
		}
	}

	public Server getPluginManager() {
		return this;
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	/**
	 * Knows only the one plugin named in plugin.yml and returns null for any other name.
	 */
	public JavaPlugin getPlugin(String name) {
		return name.equals(description.getString("name")) ? plugin : null;
	}

	private void callEvent(Object event) {
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					try {
						method.invoke(listener, event);
					} catch (ReflectiveOperationException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
