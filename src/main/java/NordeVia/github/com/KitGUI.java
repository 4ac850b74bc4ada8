/*
 * Builds a chest-style kit menu from the config's comma-separated kit list and reads each player's
 * kit cooldown timestamps from a per-player userdata YAML file. /kit opens the menu or previews
 * one kit, and /kitadmin reload rereads the config. Menu clicks claim a kit by running the ekit
 * command, preview it, or close the menu. Preview copies a kit's items into a read-only view by
 * briefly giving the kit to the emptied player inventory. Signs headed [KD] become preview signs,
 * and the field last ties the menu's close slot to the click handler.
 */
package NordeVia.github.com;

import java.io.File;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class KitGUI extends JavaPlugin implements Listener {

	/**
	 * Chat prefix put before every message this plugin sends.
	 */
	String prefix = ChatColor.RED + "[" + ChatColor.DARK_AQUA + "KitGUI" + ChatColor.RED + "] ";
	/**
	 * Slot of the close item, set by openGUI and read by onClick to spot a close click, so it
	 * holds the size of the most recently opened menu.
	 */
	int last = 0;
	String theList = getConfig().getString("Kit.List");
	/**
	 * Splits on commas without trimming, so "Basic,VIP" gives ["Basic","VIP"] but "Basic, VIP"
	 * keeps the leading space in " VIP".
	 */
	String [] kitList = theList.split(",");


	public void onEnable(){

		Bukkit.getServer().getPluginManager().registerEvents(this, this);    	
		Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.GREEN + "Successfully Started!");
		Bukkit.getConsoleSender().sendMessage(prefix + ChatColor.RED + "This plugin is a work in progress! Please Post Bugs!");
		// Copies the bundled defaults and header into the live config, and saveDefaultConfig
		// writes config.yml only when it is absent.
		getConfig().options().copyDefaults(true).copyHeader(true);
		saveDefaultConfig();
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

		// Returns true on every path, so Bukkit never prints the command's usage text; a console
		// sender that holds kits.gui gets no reply.
		if(cmd.getName().equalsIgnoreCase("kit")){
			if(sender.hasPermission("kits.gui")){
				if(sender instanceof Player){

					Player player = (Player)sender;

					if(args.length == 0){
						try {
							openGUI(player);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					else if(args.length == 1){
						try {
							previewKit(args[0], player);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}else{

				sender.sendMessage(prefix + ChatColor.RED + "You don't have access to this command.");

			}
		}
		else if(cmd.getName().equalsIgnoreCase("kitadmin")){

			if(args.length == 0){
				sender.sendMessage(prefix + ChatColor.RED + "Use /kitadmin reload.");
			}else if(args.length == 1 && args[0].equalsIgnoreCase("Reload")){
				if(sender.hasPermission("kits.reload")){
					// After reloading, kitList is split again, because the field only holds the
					// list as it was when last split.
					Bukkit.getPluginManager().getPlugin("KitGUI").reloadConfig();
					kitList = getConfig().getString("Kit.List").split(",");
					sender.sendMessage(prefix + ChatColor.GREEN + "Config successfully reloaded!");
				}else{
					sender.sendMessage(prefix + ChatColor.RED + "You don't have access to this command.");
					
				}
			}
		}

		return true;
	}


	@SuppressWarnings("deprecation")
	public void openGUI(Player player) throws Exception {
		// Cooldown timestamps come from this file under "timestamps.kits.<kit>"; a missing key
		// reads as 0, which formatCooldown treats as ready.
		File userFile = new File("plugins/Essentials/userdata/" + player.getUniqueId() + ".yml");
		YamlConfiguration userc = YamlConfiguration.loadConfiguration(userFile);
		String noPermissionI = getConfig().getString("No_Permission.item");
		int noPermissionD = getConfig().getInt("No_Permission.damage_value");
		String closeIcon = getConfig().getString("Close_Tab.item");
		int closeDamage = getConfig().getInt("Close_Tab.damage_value");
		int kitAmount = getConfig().getInt("Kit_Amount");
		Inventory inv = null;
		// Rounds the kit count up to whole rows of nine and puts the close item in the final slot;
		// for example Kit_Amount 10 gives 18 slots with last = 17.
		if(kitAmount < 9){
			inv = Bukkit.createInventory(null, 9, ChatColor.GREEN + "KitGUI");
			last = 8;
		}else if(kitAmount >= 9 && kitAmount < 18){
			inv = Bukkit.createInventory(null, 18, ChatColor.GREEN + "KitGUI");
			last = 17;
		}else if(kitAmount >= 18 && kitAmount < 27){
			inv = Bukkit.createInventory(null, 27, ChatColor.GREEN + "KitGUI");
			last = 26;
		}else if(kitAmount >= 27 && kitAmount < 36){
			inv = Bukkit.createInventory(null, 36, ChatColor.GREEN + "KitGUI");
			last = 35;
		}else if(kitAmount >= 36 && kitAmount < 45){
			inv = Bukkit.createInventory(null, 45, ChatColor.GREEN + "KitGUI");
			last = 44;
		}else if(kitAmount >= 45 && kitAmount < 54){
			inv = Bukkit.createInventory(null, 54, ChatColor.GREEN + "KitGUI");
			last = 53;
		}

		// Kit i goes into slot i, so list order sets menu order.
		for(int i = 0; i < kitList.length; i++){

			String kitname = kitList[i];
			String permission = "essentials.kits." + kitname;
			long time = userc.getLong("timestamps.kits." + kitname);
			String kitItem = getConfig().getString(kitname + ".item");
			int kitDamage = getConfig().getInt(kitname + ".damage_value");
			int kitTime = getConfig().getInt(kitname + ".delay");
			String unlockedColor = getConfig().getString(kitname + ".Unlocked_Color");
			String lockedColor = getConfig().getString(kitname + ".Locked_Color");
			int loreAmount = getConfig().getInt(kitname + ".Lore_Amount");
			String times = formatCooldown(time, kitTime);
			String zeroZero = "00:00:00";

			@SuppressWarnings("deprecation")
			ItemStack kitIcon = new ItemStack(Material.getMaterial(kitItem), 1, (short)kitDamage);
			ItemMeta kitmeta = kitIcon.getItemMeta();

			// A kit off cooldown shows its unlocked color; one still cooling down shows a gray
			// struck-through name, but stripColor in onClick reduces both to the bare kit name.
			if(times.equals(zeroZero)){
				kitmeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',"&r" + unlockedColor + kitname));
			}else{
				kitmeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',"&7&m" + kitname));
			}

			ArrayList<String> kitLore = new ArrayList<String>();		
			// Reads Lore_1 through Lore_N and replaces {COOLDOWN} with the remaining time, such as
			// "00:50:00".
			for(int z = 1; z<= loreAmount; z++){
				String Lore = getConfig().getString(kitname+".Lore_" + z);
				String coloredLore = ChatColor.translateAlternateColorCodes('&', Lore);
				String finalMessage = coloredLore.replace("{COOLDOWN}", times);
				kitLore.add(finalMessage);
			}
			kitmeta.setLore(kitLore);




			kitIcon.setItemMeta(kitmeta);

			@SuppressWarnings("deprecation")
			ItemStack noAccess = new ItemStack(Material.getMaterial(noPermissionI), 1, (short)noPermissionD);
			ItemMeta nometa = noAccess.getItemMeta();
			nometa.setDisplayName(ChatColor.translateAlternateColorCodes('&', "&r" + lockedColor + kitname));

			ArrayList<String> noAccessLore = new ArrayList<String>();		
			for(int z = 1; z<= loreAmount; z++){
				String Lore = getConfig().getString(kitname+".Lore_" + z);
				String coloredLore = ChatColor.translateAlternateColorCodes('&', Lore);
				String finalMessage = coloredLore.replace("{COOLDOWN}", times);
				noAccessLore.add(finalMessage);
			}
			nometa.setLore(noAccessLore);
			noAccess.setItemMeta(nometa);


			// Players holding essentials.kits.<kit> see the kit icon; everyone else sees the
			// no-permission item named in the kit's locked color.
			if(player.hasPermission(permission)){
				inv.setItem(i, kitIcon);

			}else{
				inv.setItem(i, noAccess);
			}

		}
		@SuppressWarnings("deprecation")
		ItemStack close = new ItemStack(Material.getMaterial(closeIcon), 1, (short)closeDamage);
		ItemMeta closemeta = close.getItemMeta();
		closemeta.setDisplayName(ChatColor.DARK_RED + "Close Menu!");
		ArrayList<String> closeLore = new ArrayList<String>();	
		closemeta.setLore(closeLore);
		close.setItemMeta(closemeta);
		inv.setItem(last, close);

		player.getPlayer().openInventory(inv);

		return;
	}

	// Gives the kit into the emptied inventory to capture its items, then restores the player's own items
	public void previewKit(String kit, Player p) {
		// The title starts with the same dark red text that onClick matches to recognise a preview
		// view.
		Inventory vInv = Bukkit.createInventory(null, 54, ChatColor.DARK_RED + "Preview kit: " + ChatColor.DARK_BLUE + kit);
		ItemStack ownItems[] = p.getInventory().getContents();
		p.getInventory().clear();
		// The kit is given by the console, so the player needs no kit permission to preview it.
		Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
				"ekit "+ kit + " " + p.getName());
		try {
			// The pause gives the kit command time to fill the inventory before its contents are
			// captured; an interruption just ends the wait early.
			Thread.sleep(50L);
		} catch (InterruptedException e1) {

		}
		ItemStack[] kitItems = p.getInventory().getContents();
		p.getInventory().clear();
		if (ownItems != null) {
			// Own items go back to their original slots, while kit items are added in order and
			// stack where they can.
			for (int slot = 0; slot < ownItems.length; slot++) {
				if (ownItems[slot] != null) {
					p.getInventory().setItem(slot, ownItems[slot]);
				}
			}
		}
		if (kitItems != null) {
			for (int slot = 0; slot < kitItems.length; slot++) {
				if (kitItems[slot] != null) {
					vInv.addItem(kitItems[slot]);

				}
			}
		}

		p.openInventory(vInv);
	}

	@EventHandler
	public void onClick(InventoryClickEvent e) throws Exception{
		Player p = (Player) e.getWhoClicked();
		// Clicking any item in a preview closes it and reopens the main menu, with the click
		// cancelled so nothing can be taken out.
		if (e.getInventory().getTitle().contains(ChatColor.DARK_RED + "Preview kit: ")) {
			if (e.getCurrentItem() != null) {
				if (e.getCurrentItem().getType() != null) {
					e.setCancelled(true);
					p.closeInventory();
					openGUI(p);
				}
			}
		}
		if(e.getInventory().getTitle().equals(ChatColor.GREEN + "KitGUI")){
			if(e.getCurrentItem() != null){
				if(e.getCurrentItem().getType() != null){
					if(e.getCurrentItem().hasItemMeta()){
						if(e.getCurrentItem().getItemMeta().hasDisplayName()){
							// The stripped display name is used as the kit name for both preview
							// and claim.
							String name = ChatColor.stripColor(e.getCurrentItem().getItemMeta().getDisplayName().trim());
							// Slot last holds the close item, so a click there only closes the
							// menu.
							if(e.getSlot() == last){
								e.setCancelled(true);
								p.closeInventory();
							}
							else if(e.isRightClick()){
								e.setCancelled(true);
								p.closeInventory();
								previewKit(name, p);
							}
							else if(e.isLeftClick()){
								String permission = "essentials.kits." + name;
								if(p.hasPermission(permission)){
									e.setCancelled(true);
									p.closeInventory();
									// The player runs the command themselves, so the kit command's
									// own permission and cooldown checks still apply.
									p.performCommand("ekit " + name );
								}else{
									p.sendMessage(prefix + ChatColor.RED + "You do not have permission to recieve this kit!");
									e.setCancelled(true);
									p.closeInventory();
								}

							}
						}
					}
				}
			}
		}
	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onCreateSign(SignChangeEvent e) {
		// Runs at MONITOR so other plugins decide first; a cancelled change is ignored unless the
		// player is an op.
		if (e.isCancelled() && !e.getPlayer().isOp()) {
			return;
		}

		String[] lines = e.getLines();
		if (lines[0] == null) {
			return;
		}

		if (!lines[0].equalsIgnoreCase("[KD]")) {
			return;
		}

		if (!e.getPlayer().isOp()) {
			e.getPlayer().sendMessage(this.prefix + ChatColor.RED + "Only OPs can use these signs!");
			e.setCancelled(true);
			return;
		}

		e.setCancelled(false);
		e.setLine(0, ChatColor.DARK_BLUE + "[KitPreview]" );
		e.setLine(1, e.getLine(1));
		e.setLine(2, ChatColor.YELLOW + "Click sign");
		e.setLine(3, ChatColor.YELLOW + "to Preview!");
	}
	/**
	 * The timestamp is in milliseconds and the delay in seconds; for example a 3600 s delay with a
	 * timestamp 600 s ago gives diff 600, left 3000, and "00:50:00".
	 */
	public String formatCooldown(long timestamp, long delay) {

		if (timestamp > 0) {
			long diff = 0 - ((timestamp - System.currentTimeMillis()) / 1000);
			long left = delay - diff;
			long totalh = left / 3600;
			long totalm = left / 60 % 60;
			long totals = left % 60;



			// Once the elapsed time is longer than the delay the kit is ready and the result is
			// all zeros, matching the unlocked test in openGUI.
			if (delay < diff) {
				return "00:00:00";
			}
			return fill(totalh, 2) + ":" + fill(totalm, 2) + ":" + fill(totals, 2);
		}
		return "00:00:00";
	}

	/**
	 * Left-pads with zeros up to width and never cuts digits, so 5 becomes "05" and 123 stays
	 * "123".
	 */
	private String fill(long value, int width) {
		String s = String.valueOf(value);
		StringBuilder b = new StringBuilder();
		for (int i = s.length(); i < width; ++i) {
			b.append("0");
		}
		return b.append(s).toString();
	}
	
    @EventHandler
    public void onClickSign(PlayerInteractEvent e) {
    	// Both left and right clicks on a block open the preview.
    	if ((e.getAction() != Action.RIGHT_CLICK_BLOCK) && (e.getAction() != Action.LEFT_CLICK_BLOCK)) {
    		return;
    	}
    	if ((e.getClickedBlock().getState() instanceof Sign)) {
    		Player p = e.getPlayer();
    		Sign s = (Sign)e.getClickedBlock().getState();
    		// The first line must match the colored header that onCreateSign writes exactly, so
    		// hand-typed "[KitPreview]" text without that color is ignored.
    		if (s.getLine(0).contentEquals(ChatColor.DARK_BLUE + "[KitPreview]")) {
    			if (p.hasPermission("kits.sign")) {
    				String kit = s.getLine(1);
    				p.sendMessage(prefix + ChatColor.RED + "Opening kit " + kit + "!");
    				previewKit(kit, p);
    			} else {
    				p.sendMessage(prefix + ChatColor.RED + "You don't have access to use this sign.");
    			}
    		}
    	}
    }
}
