// Stand-in for the Bukkit server API (no registry serves it): only what the plug-in and the console use.
package org.bukkit.event.player;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;

public class PlayerGameModeChangeEvent extends PlayerEvent {
	private final GameMode newGameMode;

	public PlayerGameModeChangeEvent(Player player, GameMode newGameMode) {
		super(player);
		this.newGameMode = newGameMode;
	}

	public GameMode getNewGameMode() {
		return newGameMode;
	}
}
