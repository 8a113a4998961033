/*
 * Cancels item drops that spawn on a block belonging to any arena's saved blocks, but only while
 * noDrop is enabled in the config.
 */
package synotia.RebuildPlugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.ItemSpawnEvent;

public class RebuildPluginEntityListener implements Listener{
	
	public static RebuildPlugin plugin;
	public RebuildPluginEntityListener(RebuildPlugin instance) {
		plugin=instance;
	}
	
	@EventHandler(priority=EventPriority.NORMAL)
	public void onItemSpawn(ItemSpawnEvent event)
	{
		if(!plugin.getConfig().getBoolean("noDrop")) return;
		for(Arena ar : plugin.Arenas){
			// The block under the spawn point is looked up with the same Block key the place
			// handler uses.
			if(ar.getBlocSave().containsKey(event.getLocation().getBlock())){
				event.setCancelled(true);
				return;
	    	}
		}
	}
}
