// Stand-in for the Bukkit server API (Minecraft 1.7 era), written for this project: only what its plugin calls.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	private final Map<Class<?>, Object> providers = new HashMap<>();

	public <T> void register(Class<T> service, T provider) {
		providers.put(service, provider);
	}

	/** Null when nothing provides that service. */
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		Object provider = providers.get(service);
		return provider == null ? null : new RegisteredServiceProvider<>(service.cast(provider));
	}
}
