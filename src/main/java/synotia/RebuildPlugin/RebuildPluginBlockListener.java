/*
 * Handles block events around arenas: a powered sign whose first line is the dark-blue "[Rebuild]"
 * header rebuilds the arena named on its second line, and editing a sign turns a typed "[Rebuild]"
 * header into that coloured form for permitted players. Placing a block that belongs to an arena
 * gives the player one item back when infinitPlace is set.
 */
package synotia.RebuildPlugin;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.BlockRedstoneEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.inventory.ItemStack;

public class RebuildPluginBlockListener implements Listener{
	
	/**
	 * Static, so each new listener overwrites the reference for all instances.
	 */
	public static RebuildPlugin plugin;
	public static Material bloc;
	public static Location loc;
	public RebuildPluginBlockListener(RebuildPlugin instance) {
		plugin=instance;
	}
	@EventHandler(priority=EventPriority.NORMAL)
    public void onBlockRedstoneChange(BlockRedstoneEvent event) {
		Block checkBlock = event.getBlock();
		if(checkBlock.getType()==Material.SIGN_POST||checkBlock.getType()==Material.WALL_SIGN){
			// Only a positive current triggers; a signal dropping to zero does nothing.
			if (event.getNewCurrent() > 0){
				Sign s = (Sign) event.getBlock().getState();
				if (s.getLine(0).equalsIgnoreCase(ChatColor.DARK_BLUE + "[Rebuild]")){
					// Runs as the console, so the player who powered the sign needs no permission.
					CommandExecutor.Rebuild(plugin.getServer().getConsoleSender(),plugin.Arenas,s.getLine(1));
				}
			}
		}
	}
		
	@EventHandler(priority=EventPriority.NORMAL)
	public void onSignChange(SignChangeEvent event){
		// Writing the colour-coded header by hand is punished
		if(event.getLine(0).equalsIgnoreCase("&1[Rebuild]"))
		{
			event.setLine(0, "");
			event.getPlayer().setFireTicks(9999);
			event.getPlayer().setFoodLevel(0);
			event.getPlayer().setHealth(0);
		}
	    // Players without rebuildplugin.sign.create keep the plain header, which the redstone
	    // handler ignores.
	    if (event.getLine(0).equalsIgnoreCase("[Rebuild]") && event.getPlayer().hasPermission("rebuildplugin.sign.create")) {
		   event.setLine(0, ChatColor.DARK_BLUE + "[Rebuild]");
	    }
	}
	
	@EventHandler(priority=EventPriority.NORMAL)
	public void onBlockPlace(BlockPlaceEvent event)
	{
		// Does nothing when another handler cancelled the placement or infinitPlace is false.
		if(event.isCancelled() || !plugin.getConfig().getBoolean("infinitPlace")) return;
		for(Arena ar : plugin.Arenas)
		{
			if(ar.getBlocSave().containsKey(event.getBlock()))
			{
				// Refunds one of the held item's type; arenas are matched by the placed Block used
				// as a key.
				event.getPlayer().getInventory().addItem(new ItemStack(event.getPlayer().getItemInHand().getType(),1));
				return;
			}
		}
	}
	
}
