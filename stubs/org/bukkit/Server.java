// Stand-in for a Bukkit server: loads the plug-in that plugin.yml names, gives it the console's
// lines, and shows its one player's level and inventory after each line.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Server is a class with its own main loop and console reader in this stub, unlike Bukkit, where
 * Server is an interface that the server software implements.
 */
public class Server {
	private final PluginManager pluginManager = new PluginManager();
	private final File plugins;
	private final PrintStream out;

	public Server(File plugins, PrintStream out) {
		this.plugins = plugins;
		this.out = out;
	}

	public static void main(String[] args) throws Exception {
		new Server(new File("plugins"), System.out).run(new BufferedReader(new InputStreamReader(System.in)));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	// runs until "stop" or the end of the input
	public void run(BufferedReader in) throws Exception {
		plugins.mkdirs();
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(plugins, description.getName()));
		plugin.onEnable();
		Player player = new Player() {
			private final PlayerInventory inventory = new PlayerInventory();
			private int level;

			public void sendMessage(String message) {
				out.println(message);
			}

			public int getLevel() {
				return level;
			}

			public void setLevel(int level) {
				this.level = level;
			}

			public PlayerInventory getInventory() {
				return inventory;
			}
		};
		CommandSender console = out::println;
		for (String line; (line = in.readLine()) != null && !line.equals("stop");) {
			String[] words = line.trim().split(" +");
			if (words[0].equals("xp")) {
				player.setLevel(player.getLevel() + Integer.parseInt(words[1]));
			} else {
				// a line that starts with / is typed by the player
				CommandSender sender = words[0].startsWith("/") ? player : console;
				String name = words[0].replaceFirst("^/", "");
				// A command matches here only by its exact name from plugin.yml, with no aliases,
				// unlike Bukkit, which also accepts declared aliases.
				if (description.getCommands().containsKey(name))
					plugin.onCommand(sender, new Command(name), name, Arrays.copyOfRange(words, 1, words.length));
				else
					sender.sendMessage("Unknown command");
			}
			out.println("Level " + player.getLevel() + ", inventory " + player.getInventory());
		}
		plugin.onDisable();
	}
}
