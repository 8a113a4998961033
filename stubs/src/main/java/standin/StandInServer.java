/*
 * Reads console lines and turns each into a world change, an event sent to the plug-ins'
 * listeners, or a command for the plug-in that declared it. The command map filled while loading
 * decides which plug-in gets a command, and a reload disables everything, empties that map and
 * loads again.
 */
package standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Note;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.NoteBlock;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.ItemSpawnEvent;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

/**
 * Stand-in for the game server: one world "world" and one player, Steve, an op. It loads the WorldEdit
 * stand-in (unless started with --without-worldedit) and every plugin.yml on the classpath, each plug-in
 * in a class loader of its own, and reads what a person types on its console, a line at a time.
 */
public class StandInServer {
	static final String USAGE = "Lines: /command, command (console), set x y z MATERIAL [data], get x y z, put x y z MATERIAL amount,"
			+ " note x y z n, pos1 x y z, pos2 x y z, sign x y z l1|l2|l3|l4, power x y z, hold MATERIAL amount, place x y z,"
			+ " drop x y z MATERIAL, op, deop, reload, stop";

	private final Server server;
	private final World world;
	private final Player steve;
	private final boolean withWorldEdit;
	private WorldEditPlugin worldEdit;
	private final HashMap<String, JavaPlugin> commands = new HashMap<String, JavaPlugin>();
	/** Held here, so that the logger keeps its handler until the plug-ins hold it too. */
	private final Logger log = Logger.getLogger("Minecraft");

	public StandInServer(final PrintStream out, boolean withWorldEdit) {
		server = new Server(out);
		world = server.createWorld("world");
		steve = new Player("Steve", server);
		steve.setOp(true);
		this.withWorldEdit = withWorldEdit;
		// The plug-ins log to "Minecraft": its lines go to this console.
		for (Handler h : log.getHandlers())
			log.removeHandler(h);
		log.setUseParentHandlers(false);
		log.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
		new StandInServer(out, !Arrays.asList(args).contains("--without-worldedit"))
				.run(new BufferedReader(new InputStreamReader(System.in, "UTF-8")));
	}

	/** Starts, handles each line until "stop" or the end of input, then disables every plug-in. */
	public void run(BufferedReader in) throws IOException {
		start();
		String line;
		while ((line = in.readLine()) != null && !(line = line.trim()).equals("stop"))
			if (!line.isEmpty())
				handle(line);
		server.getPluginManager().clearPlugins();
	}

	private void start() throws IOException {
		if (withWorldEdit) {
			worldEdit = new WorldEditPlugin();
			worldEdit.init(server, "WorldEdit");
			server.getPluginManager().addPlugin(worldEdit);
			worldEdit.setEnabled(true);
		}
		Enumeration<URL> descriptions = StandInServer.class.getClassLoader().getResources("plugin.yml");
		while (descriptions.hasMoreElements())
			load(descriptions.nextElement());
	}

	@SuppressWarnings("unchecked")
	private void load(URL description) throws IOException {
		Map<String, Object> yml;
		InputStream in = description.openStream();
		try {
			yml = new Yaml().load(in);
		} finally {
			in.close();
		}
		String path = description.toString();
		URL root = path.startsWith("jar:") ? new URL(path.substring(4, path.indexOf("!/"))) : new URL(description, ".");
		try {
			JavaPlugin plugin = (JavaPlugin) new PluginClassLoader(root).loadClass((String) yml.get("main")).newInstance();
			plugin.init(server, (String) yml.get("name"));
			server.getPluginManager().addPlugin(plugin);
			// Only the command names are registered; Bukkit also registers each command's aliases
			// from plugin.yml.
			if (yml.get("commands") != null)
				for (String command : ((Map<String, Object>) yml.get("commands")).keySet())
					commands.put(command.toLowerCase(), plugin);
			plugin.setEnabled(true);
		} catch (Exception e) {
			server.print(e);
		}
	}

	/** Looks in the plug-in's own folder or jar before its parent, so each load starts its classes anew. */
	private static class PluginClassLoader extends URLClassLoader {
		PluginClassLoader(URL root) {
			super(new URL[] { root }, StandInServer.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded != null)
					return loaded;
				try {
					return findClass(name);
				} catch (ClassNotFoundException e) {
					return super.loadClass(name, resolve);
				}
			}
		}
	}

	private void handle(String line) {
		String[] w = line.split("\\s+");
		try {
			if (w[0].equals("set"))
				block(w).setTypeIdAndData(Material.valueOf(w[4]).getId(), w.length > 5 ? Byte.parseByte(w[5]) : 0, false);
			else if (w[0].equals("get"))
				server.print(describe(block(w)));
			else if (w[0].equals("put"))
				((InventoryHolder) block(w).getState()).getInventory().addItem(new ItemStack(Material.valueOf(w[4]), Integer.parseInt(w[5])));
			else if (w[0].equals("note"))
				((NoteBlock) block(w).getState()).setNote(new Note(Integer.parseInt(w[4])));
			else if (w[0].equals("pos1") || w[0].equals("pos2"))
				worldEdit.setCorner(steve, w[0].equals("pos1") ? 0 : 1, block(w).getLocation());
			else if (w[0].equals("sign"))
				sign(block(w), line.split("\\s+", 5)[4]);
			else if (w[0].equals("power"))
				server.getPluginManager().callEvent(new BlockRedstoneEvent(block(w), 0, 15));
			else if (w[0].equals("hold"))
				steve.getInventory().setItem(0, new ItemStack(Material.valueOf(w[1]), Integer.parseInt(w[2])));
			else if (w[0].equals("place"))
				place(block(w));
			else if (w[0].equals("drop"))
				drop(block(w).getLocation(), Material.valueOf(w[4]));
			else if (w[0].equals("op") || w[0].equals("deop"))
				steve.setOp(w[0].equals("op"));
			else if (w[0].equals("reload")) {
				server.getPluginManager().clearPlugins();
				commands.clear();
				start();
			} else if (line.startsWith("/"))
				command(steve, line.substring(1));
			else if (commands.containsKey(w[0].toLowerCase()))
				command(server.getConsoleSender(), line);
			else
				server.print(USAGE);
		} catch (Exception e) {
			server.print("Cannot do that (" + e + "). " + USAGE);
		}
	}

	private Block block(String[] w) {
		return world.getBlockAt(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
	}

	private static String describe(Block block) {
		String text = block.getType() + " " + block.getData();
		BlockState state = block.getState();
		if (state instanceof Sign)
			text += " lines " + String.join("|", ((Sign) state).getLines());
		else if (state instanceof NoteBlock)
			text += " note " + ((NoteBlock) state).getNote().getId();
		else if (state instanceof InventoryHolder) {
			text += " holds";
			for (ItemStack item : ((InventoryHolder) state).getInventory().getContents())
				if (item != null)
					text += " " + item;
		}
		return text;
	}

	private void command(CommandSender sender, String text) {
		String[] words = text.split("\\s+");
		JavaPlugin plugin = commands.get(words[0].toLowerCase());
		// Only a missing or disabled plug-in stops a command here; Bukkit also tests the command's
		// permission first, and for a disabled plug-in throws instead of printing.
		if (plugin == null || !plugin.isEnabled()) {
			server.print("Unknown command: " + words[0]);
			return;
		}
		try {
			// The result of onCommand is ignored; Bukkit sends the command's usage message when it
			// returns false.
			plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (Throwable e) {
			server.print(e);
		}
	}

	/** Steve places a sign post and writes it; the lines the listeners leave are written on the sign. */
	private void sign(Block block, String text) {
		block.setTypeIdAndData(Material.SIGN_POST.getId(), (byte) 0, false);
		String[] lines = Arrays.copyOf(text.split("\\|", -1), 4);
		for (int i = 0; i < 4; i++)
			if (lines[i] == null)
				lines[i] = "";
		SignChangeEvent event = new SignChangeEvent(block, steve, lines);
		server.getPluginManager().callEvent(event);
		Sign sign = (Sign) block.getState();
		for (int i = 0; i < 4; i++)
			sign.setLine(i, event.getLine(i));
	}

	/** Steve places the block in his hand; one item leaves it, then his count of that material is printed. */
	private void place(Block block) {
		ItemStack hand = steve.getItemInHand();
		if (hand == null) {
			server.print("Steve holds nothing.");
			return;
		}
		block.setType(hand.getType());
		server.getPluginManager().callEvent(new BlockPlaceEvent(block, steve));
		hand.setAmount(hand.getAmount() - 1);
		if (hand.getAmount() == 0)
			steve.getInventory().setItem(0, null);
		int count = 0;
		for (ItemStack item : steve.getInventory().getContents())
			if (item != null && item.getType() == hand.getType())
				count += item.getAmount();
		server.print("Steve has " + count + " " + hand.getType());
	}

	private void drop(Location location, Material material) {
		ItemSpawnEvent event = new ItemSpawnEvent(location);
		server.getPluginManager().callEvent(event);
		server.print(material + (event.isCancelled() ? " was cancelled at " : " spawned at ") + location);
	}
}
