// Stand-in for the Bukkit server API (Minecraft 1.7 era), written for this project: only what its plugin calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	private record Handler(Listener listener, Method method, JavaPlugin plugin) {
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public Collection<JavaPlugin> getPlugins() {
		return new ArrayList<>(plugins.values());
	}

	/** Marks the plugin enabled, then runs its onEnable; a plugin that throws there is disabled. */
	public void enablePlugin(JavaPlugin plugin) {
		plugins.put(plugin.getName(), plugin);
		plugin.setEnabled(true);
		try {
			plugin.onEnable();
		} catch (RuntimeException | LinkageError e) {
			e.printStackTrace(Bukkit.getServer().out);
			disablePlugin(plugin);
		}
	}

	public void disablePlugin(Plugin plugin) {
		JavaPlugin javaPlugin = (JavaPlugin) plugin;
		if (javaPlugin.isEnabled()) {
			javaPlugin.setEnabled(false);
			javaPlugin.onDisable();
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method, (JavaPlugin) plugin));
			}
		}
	}

	/** Runs each handler of an enabled plugin that takes this kind of event; what one throws is printed. */
	public void callEvent(Event event) {
		for (Handler handler : handlers) {
			if (handler.plugin().isEnabled() && handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (InvocationTargetException e) {
					e.getCause().printStackTrace(Bukkit.getServer().out);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
