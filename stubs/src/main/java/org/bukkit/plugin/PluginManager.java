package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.bukkit.Server;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Stand-in for Bukkit's PluginManager: the loaded plug-ins and their listeners' handlers. */
public class PluginManager {
	private final Server server;
	private final ArrayList<Plugin> plugins = new ArrayList<Plugin>();
	private final ArrayList<Handler> handlers = new ArrayList<Handler>();

	private static class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
		}
	}

	public PluginManager(Server server) {
		this.server = server;
	}

	public void addPlugin(Plugin plugin) {
		plugins.add(plugin);
	}

	public Plugin getPlugin(String name) {
		for (Plugin plugin : plugins)
			if (plugin.getName().equals(name))
				return plugin;
		return null;
	}

	/** Disables every plug-in still enabled and forgets them all, with their handlers. */
	public void clearPlugins() {
		for (Plugin plugin : plugins) {
			try {
				plugin.setEnabled(false);
			} catch (RuntimeException e) {
				server.print(e);
			}
		}
		plugins.clear();
		handlers.clear();
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1)
				handlers.add(new Handler(plugin, listener, method));
	}

	/** Hands the event to each enabled plug-in's handler that takes its class; what a handler throws is printed. */
	public void callEvent(Event event) {
		for (Handler handler : handlers) {
			if (!handler.plugin.isEnabled() || !handler.method.getParameterTypes()[0].isInstance(event))
				continue;
			try {
				handler.method.invoke(handler.listener, event);
			} catch (InvocationTargetException e) {
				server.print(e.getCause());
			} catch (IllegalAccessException e) {
				server.print(e);
			}
		}
	}
}
