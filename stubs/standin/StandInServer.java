// Stand-in for the Minecraft server (not part of the plug-in): loads the plug-in that plugin.yml names,
// hands it commands, events and ticks, and lets a person use it from a console, one line at a time.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager, BukkitScheduler {
	static final String HELP = "Type: join NAME [op] [PERMISSION ...] | NAME /LABEL [ARGS ...] | /LABEL [ARGS ...]"
			+ " | move NAME X Y Z [YAW PITCH] | spawn KIND X Y Z | tick [N] | quit NAME | stop";

	private final File folder;
	private final PrintStream out;
	private final StandInWorld world;
	private final Map<String, StandInWorld.Human> players = new HashMap<String, StandInWorld.Human>();
	private final Map<Method, Listener> handlers = new LinkedHashMap<Method, Listener>();
	private final Map<Runnable, Long> tasks = new LinkedHashMap<Runnable, Long>();
	private long tick;
	private int taskIds;
	private String pluginName;
	private Map<String, Map<String, Object>> commands;
	private JavaPlugin plugin;

	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			out.println("[CONSOLE] " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public boolean isOp() {
			return true;
		}

		public String getName() {
			return "CONSOLE";
		}
	};

	/** The plug-in's data folder will be plugins/NAME/ under the given folder. */
	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		world = new StandInWorld(out);
	}

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		StandInServer server = new StandInServer(new File("."), System.out);
		server.start();
		System.out.println(HELP);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null && server.run(line); line = in.readLine()) {
		}
		server.stop();
	}

	/** Reads plugin.yml from the class path, creates its main class and enables it. */
	@SuppressWarnings("unchecked")
	public void start() throws ReflectiveOperationException {
		Bukkit.setServer(this);
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		pluginName = (String) description.get("name");
		commands = (Map<String, Map<String, Object>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + pluginName));
		plugin.onEnable();
	}

	public void stop() {
		plugin.onDisable();
	}

	/** Carries out one console line; false once it is stop. */
	public boolean run(String line) {
		String[] words = line.trim().split("\\s+");
		try {
			if (words[0].equals("stop")) {
				return false;
			} else if (words[0].equals("join")) {
				StandInWorld.Human player = world.join(words[1]);
				for (String word : Arrays.copyOfRange(words, 2, words.length)) {
					if (word.equals("op")) {
						player.op = true;
					} else {
						player.permissions.add(word.toLowerCase());
					}
				}
				players.put(words[1], player);
				out.println(words[1] + " joined at 0 64 0");
			} else if (words[0].equals("move")) {
				StandInWorld.Human player = player(words[1]);
				Location was = player.getLocation();
				boolean turns = words.length > 6;
				player.location = at(words, turns ? Float.parseFloat(words[5]) : was.getYaw(),
						turns ? Float.parseFloat(words[6]) : was.getPitch());
				fire(new PlayerMoveEvent(player));
			} else if (words[0].equals("spawn")) {
				world.spawn(words[1], at(words, 0, 0));
			} else if (words[0].equals("tick")) {
				for (long n = words.length > 1 ? Long.parseLong(words[1]) : 1; n > 0; n--) {
					tick();
				}
			} else if (words[0].equals("quit")) {
				StandInWorld.Human player = player(words[1]);
				fire(new PlayerQuitEvent(player));
				world.remove(player);
				players.remove(words[1]);
				out.println(words[1] + " left");
			} else if (words[0].startsWith("/")) {
				command(console, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
			} else if (words.length > 1 && words[1].startsWith("/")) {
				command(player(words[0]), words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
			} else if (!words[0].isEmpty()) {
				out.println(HELP);
			}
		} catch (RuntimeException e) {
			out.println("Error: " + e);
		}
		return true;
	}

	private StandInWorld.Human player(String name) {
		if (!players.containsKey(name)) {
			throw new IllegalArgumentException("no player " + name);
		}
		return players.get(name);
	}

	/** The location that words 2, 3 and 4 give. */
	private Location at(String[] words, float yaw, float pitch) {
		return new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]), yaw, pitch);
	}

	/** A label matches a command of plugin.yml, ignoring case; when onCommand returns false, the usage is sent. */
	private void command(CommandSender sender, String label, String[] args) {
		for (Map.Entry<String, Map<String, Object>> declared : commands.entrySet()) {
			if (declared.getKey().equalsIgnoreCase(label)) {
				if (!plugin.onCommand(sender, new Command(declared.getKey()) {
				}, label, args)) {
					// Without a usage in plugin.yml this sends the text null, where Bukkit falls
					// back to a slash and the command name.
					sender.sendMessage(String.valueOf(declared.getValue().get("usage")).replace("<command>", label));
				}
				return;
			}
		}
		sender.sendMessage("Unknown command");
	}

	/** Hands the event to each handler whose parameter accepts it; a handler's failure is printed. */
	private void fire(Object event) {
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getKey().invoke(handler.getValue(), event);
				} catch (ReflectiveOperationException e) {
					out.println("Could not pass " + event.getClass().getSimpleName() + " to " + pluginName + ": "
							+ (e.getCause() == null ? e : e.getCause()));
				}
			}
		}
	}

	/** One tick passes, and each task that falls due runs. */
	private void tick() {
		tick++;
		for (Map.Entry<Runnable, Long> task : new ArrayList<Map.Entry<Runnable, Long>>(tasks.entrySet())) {
			if (task.getValue() <= tick) {
				tasks.remove(task.getKey());
				task.getKey().run();
			}
		}
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public Plugin getPlugin(String name) {
		return name.equals(pluginName) ? plugin : null;
	}

	public void registerEvents(Listener listener, Plugin owner) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				handlers.put(method, listener);
			}
		}
	}

	public int scheduleSyncDelayedTask(Plugin owner, Runnable task, long delay) {
		// Tasks are keyed by the Runnable, so scheduling the same Runnable again replaces its due
		// tick rather than adding a second run, unlike Bukkit, which makes each call its own task.
		tasks.put(task, tick + delay);
		return ++taskIds;
	}
}
