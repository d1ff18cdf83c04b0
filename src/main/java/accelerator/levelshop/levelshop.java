/*
 * A Bukkit plugin that sells item stacks and spawn eggs to players in exchange for experience
 * levels. onEnable makes sure the data folder and config.yml exist, loads the Resources and Mobs
 * lists through reload, then fills in any missing Lang message keys and saves. onCommand serves
 * /lsreload and /buy from players only. With no argument, /buy lists both lists. With a name, it
 * looks it up among resources first and then among mobs, hands over the goods and subtracts the
 * required levels. reload replaces Resources and Mobs, and each command reads them.
 */
package accelerator.levelshop;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class levelshop extends JavaPlugin implements Listener { 
	private static final Logger log = Logger.getLogger("minecraft");	
	FileConfiguration config;
				
	/**
	 * Each entry is an "ID:level:amount" string split on ':'. For example, "264:5:3" sells 3 of
	 * item 264 for 5 levels. Listing and buying both index the third field, so an entry needs at
	 * least three fields.
	 */
	List<String> Resources;	
	/**
	 * Each entry is a "name:level:data" string. Only the first two fields are listed; the third
	 * becomes the spawn egg data value when bought.
	 */
	List<String> Mobs;

	public void onDisable() {
		PluginDescriptionFile pdfFile = this.getDescription();
		log.info(pdfFile.getName() + " (ver " + pdfFile.getVersion() + ") disable");
	}

	@Override	
	public void onEnable() {
		this.getServer().getPluginManager().registerEvents(this, this);
		
		try {
			config = this.getConfig();
			// mkdir and createNewFile leave an existing folder or config.yml untouched, so a
			// configured shop survives a restart.
			this.getDataFolder().mkdir();
			File configFile = new File(this.getDataFolder() + File.separator + "config.yml");
			configFile.createNewFile();
			// reload runs before the defaults are set because reloadConfig rereads the file and
			// would discard values set earlier but not yet saved.
			reload();
			// Each key is set only when absent, so translated messages already in the file are
			// kept.
			if(!config.contains("Lang.Disable"))
				config.set("Lang.Disable","Shop is disable!");							
			if(!config.contains("Lang.AllowedResources"))
				config.set("Lang.AllowedResources","Allowed Resources");			
			if(!config.contains("Lang.AllowedMobs"))
				config.set("Lang.AllowedMobs","Allowed Mobs");			
			if(!config.contains("Lang.Usage"))
				config.set("Lang.Usage","Usage");			
			if(!config.contains("Lang.ItemID"))
				config.set("Lang.ItemID","ItemID");
			if(!config.contains("Lang.Level"))
				config.set("Lang.Level","Level");			
			if(!config.contains("Lang.Amount"))
				config.set("Lang.Amount","Amount");
			if(!config.contains("Lang.Mob"))
				config.set("Lang.Mob","Mob");
			if(!config.contains("Lang.RequireLevel"))
				config.set("Lang.RequireLevel","To purchase the required");			
			if(!config.contains("Lang.BoughtMob"))
				config.set("Lang.BoughtMob","You bought mob");			
			if(!config.contains("Lang.Pcs"))
				config.set("Lang.Pcs","pcs");
			if(!config.contains("Lang.InTheAmount"))
				config.set("Lang.InTheAmount","in the amount of");
			if(!config.contains("Lang.BoughtResource"))
				config.set("Lang.BoughtResource","You have bought a number of resource");			
			if(!config.contains("Lang.InventoryFull"))
				config.set("Lang.InventoryFull","Not enough room in your inventory");
			// Saving here writes the defaults into config.yml. If createNewFile throws, this whole
			// setup is skipped, but the enable message is still logged.
			this.saveConfig();
		} catch (IOException e) { e.printStackTrace(); }		
				
		PluginDescriptionFile pdfFile = this.getDescription();
		log.info(pdfFile.getName() + " (ver " + pdfFile.getVersion() + ") enable");
	}	

	public void reload(){		
		this.reloadConfig();
		config = this.getConfig();		
		Resources = config.getStringList("Resources");
		Mobs = config.getStringList("Mobs");
				
		if(Resources == null) Resources = new LinkedList<String>();
		if(Mobs == null) Mobs = new LinkedList<String>();
		
		// Writing the lists back and saving makes both keys appear in config.yml even when the
		// file had neither.
		config.set("Resources", Resources);
		config.set("Mobs", Mobs);
			
		this.saveConfig();
	}

	@Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){		
		// Commands from the console or other non-player senders do nothing and fall through to the
		// final return.
		if (sender instanceof Player) {		
			PluginDescriptionFile pdfFile = this.getDescription();
			Player player = (Player) sender;		
			
			// The lists are copied to arrays before the command is chosen, so /lsreload replaces
			// the lists but not these arrays.
			Object[] resourceEntries = Resources.toArray();
			Object[] mobEntries = Mobs.toArray();
			
			boolean Resources_List = false;
			boolean Mobs_List = false;
			
			if(resourceEntries.length  != 0)
				Resources_List = true;
			if(mobEntries.length  != 0)
				Mobs_List = true;
			
			if (cmd.getName().equalsIgnoreCase("lsreload")){				
				reload();		                    	                                
                player.sendMessage(ChatColor.GREEN+"["+pdfFile.getName()+"] LevelShop has been reloaded!");
                return true;
            }else if (cmd.getName().equalsIgnoreCase("buy")){            	
            	// With both lists empty the shop counts as disabled and only the Disable message
            	// is sent.
            	if(!Resources_List && !Mobs_List)             	            	                    
                    player.sendMessage(ChatColor.GREEN+"["+pdfFile.getName()+"] "+config.getString("Lang.Disable"));                    
            	else{            		
            		if(args.length == 0){            			          		
            			if(Resources_List){
	        				String msg = "";	
	        				// Entries are joined into one chat line. For example, "264:5:3"
	        				// appears as a gold 264, a red 5 and an aqua 3, separated by white
	        				// colons.
	        				for (int i = 0; i < resourceEntries.length; i++) {
	        					String item = (String) resourceEntries[i];
	        					String[] column = item.split(":");
	        					msg += " " + ChatColor.GOLD + column[0] + ChatColor.WHITE + ":" +  
												ChatColor.RED + column[1] + ChatColor.WHITE + ":" + 
												ChatColor.AQUA + column[2] + ChatColor.WHITE;
	        				}
	        				
	        				player.sendMessage(ChatColor.BLUE+"["+pdfFile.getName()+"] "+
	        						config.getString("Lang.AllowedResources")+" (" + 
	        						ChatColor.GOLD + config.getString("Lang.ItemID")+ ChatColor.WHITE + ":" +
	        						ChatColor.RED + config.getString("Lang.Level") +ChatColor.WHITE + ":" + 
	        						ChatColor.AQUA + config.getString("Lang.Amount")+ChatColor.WHITE + "):");
	        				player.sendMessage(msg);	        				
            			}
            			
            			if(Mobs_List){
            				String msg = "";	
                        	// Only name and level are shown. For example, "Creeper:10:50" appears
                        	// as Creeper:10.
                        	for (int i = 0; i < mobEntries.length; i++) {
	        					String item = (String) mobEntries[i];
	        					String[] column = item.split(":");
	        					msg += " " + ChatColor.GOLD + column[0] + ChatColor.WHITE + ":" +  
											ChatColor.RED + column[1] + ChatColor.WHITE;
	        				}                                    
	        				
	        				player.sendMessage(ChatColor.BLUE+"["+
	        						pdfFile.getName()+"] "+config.getString("Lang.AllowedMobs")+" (" +
	        						ChatColor.GOLD + config.getString("Lang.Mob")+ChatColor.WHITE + ":" +
	        						ChatColor.RED + config.getString("Lang.Level") +ChatColor.WHITE + "):");
	        				player.sendMessage(msg);
            			}
                    					
            			// The usage hint is sent whenever at least one list is non-empty, after
            			// the listings.
            			player.sendMessage(ChatColor.GREEN+"["+pdfFile.getName()+"] "+
            					config.getString("Lang.Usage")+": /buy ItemID|Mob");
            			
                        return true;       
            		}else{
                    	// Resources are searched before mobs, and the first case-insensitive match
                    	// ends the command. With duplicate names the earlier entry wins, and a
                    	// name in both lists is sold as a resource.
                    	for (int i = 0; i < resourceEntries.length; i++) {
        					String item = (String) resourceEntries[i];
        					String[] columns = item.split(":");
        					if (args[0].equalsIgnoreCase(columns[0])){            					
        						// The level is compared against the second field. With entry
        						// "264:5:3", a level 4 player is refused, while a level 5 player
        						// may buy and ends at level 0.
        						if (player.getLevel() < Integer.parseInt(columns[1])){                    		                    		
                            		player.sendMessage(ChatColor.BLUE+"["+pdfFile.getName()+"] "+
                            				ChatColor.GREEN+config.getString("Lang.RequireLevel")+
                            				" "+ columns[1] + " " + config.getString("Lang.Level"));
                            		
                            		return true;                    		
                            	}else{                            	
                            		// The first field is parsed as a numeric item ID here. A
                            		// resource entry with a non-numeric ID is listed but throws
                            		// when bought.
                            		// Items that do not all fit are taken back, and no level is spent.
                            		HashMap<Integer, ItemStack> left = player.getInventory().addItem(new ItemStack(Integer.parseInt(columns[0]), Integer.parseInt(columns[2])));
                            		// addItem returns the stacks that did not fit, keyed by their
                            		// argument position. Only one stack is passed, which is why
                            		// key 0 is read next.
                            		if (!left.isEmpty()){
                            			// Only the part that went in is removed. With amount 64
                            			// and 20 left over, 44 items are taken back.
                            			player.getInventory().removeItem(new ItemStack(Integer.parseInt(columns[0]), Integer.parseInt(columns[2]) - left.get(0).getAmount()));
                            			player.sendMessage(ChatColor.BLUE+"["+pdfFile.getName()+"] "+ChatColor.GREEN+config.getString("Lang.InventoryFull"));
                            			return true;
                            		}
                            		// Levels are subtracted only after the whole amount is in the
                            		// inventory.
                            		player.setLevel(player.getLevel()-Integer.parseInt(columns[1]));
                            		player.sendMessage(ChatColor.BLUE+"["+pdfFile.getName()+"] "+
                            				ChatColor.GREEN+config.getString("Lang.BoughtResource")+
                            				" "+ columns[0] + " " + config.getString("Lang.InTheAmount")+
                            				" " + columns[2] + " " + config.getString("Lang.Pcs"));
                            		
                            		return true;
                            	}                    		
        					}                    		
        				}        				
        				for (int i = 0; i < mobEntries.length; i++) {
        					String item = (String) mobEntries[i];
        					String[] columns = item.split(":");
        					if (args[0].equalsIgnoreCase(columns[0])){
                    		
        						// Unlike the resource branch, the required level is echoed after
        						// parsing, so a field like "05" shows as 5.
        						if (player.getLevel() < Integer.parseInt(columns[1])){                    		                    		
                            		player.sendMessage(ChatColor.BLUE+"["+pdfFile.getName()+"] "+
                            				ChatColor.GREEN+config.getString("Lang.RequireLevel")+
                            				" "+ Integer.parseInt(columns[1]) + " " + config.getString("Lang.Level"));
                            		
                            		return true;                    		
                            	}else{                            	
                            		// item 383 is the spawn egg; its data value selects the mob
                            		if (!player.getInventory().addItem(new ItemStack(383, 1, (short) Integer.parseInt(columns[2]))).isEmpty()){
                            			player.sendMessage(ChatColor.BLUE+"["+pdfFile.getName()+"] "+ChatColor.GREEN+config.getString("Lang.InventoryFull"));
                            			return true;
                            		}
                            		// The egg is already in the inventory when the levels are
                            		// subtracted, mirroring the resource branch.
                            		player.setLevel(player.getLevel()-Integer.parseInt(columns[1]));
                            		player.sendMessage(ChatColor.BLUE+"["+pdfFile.getName()+"] "+
                            				ChatColor.GREEN+config.getString("Lang.BoughtMob")+" "+ columns[0]);
                            		return true;
                            	}                    		
        					}                    		
        				}
            		}            		 		
            	}            	
            }                                       
        }       
		
		// This is reached for non-player senders, for the disabled shop, and when no entry matches
		// args[0], in which case no message is sent. Returning true keeps Bukkit from printing its
		// usage text.
		return true;
    }
}
