/*
 * Stores the given plugin in a static field; declares no event handlers.
 */
package synotia.RebuildPlugin;

import org.bukkit.event.Listener;

public class RebuildPluginPlayerListener implements Listener{
	
	public static RebuildPlugin plugin;
	public RebuildPluginPlayerListener(RebuildPlugin instance) {
		plugin=instance;
	}
}
