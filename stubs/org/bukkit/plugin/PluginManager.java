// Stand-in for the Bukkit server API (no registry serves it): only what the plug-in and the console use.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<Listener>();
	private final List<Method> handlers = new ArrayList<Method>();

	/** Registers each method of the listener that carries @EventHandler and takes one event. */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				listeners.add(listener);
				handlers.add(method);
			}
		}
	}

	/** Calls every handler whose parameter is exactly the event's class; a failing one is logged. */
	public void callEvent(Event event) {
		for (int i = 0; i < handlers.size(); i++) {
			Method method = handlers.get(i);
			if (method.getParameterTypes()[0] == event.getClass()) {
				try {
					method.invoke(listeners.get(i), event);
				} catch (InvocationTargetException e) {
					System.out.println("Could not pass " + event.getClass().getSimpleName() + " to "
							+ method.getName() + ": " + e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
