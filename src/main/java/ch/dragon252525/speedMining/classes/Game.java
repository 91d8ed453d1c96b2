/*
 * Runs one mining match: players join up to the number of fields, vote to start, are sent to their
 * own field with a fixed kit, and are restored when the match ends. The lists inGamePlayers, invs,
 * armors and gameModes run in parallel, so position i in each belongs to the same player, and that
 * position also picks the player's field. start fills the saved-state lists, foundBlock counts
 * finds and calls stop on a win, and leaveGame, abort and stop restore players and shrink all the
 * lists together.
 */
package ch.dragon252525.speedMining.classes;

import ch.dragon252525.speedMining.SpeedMining;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Game {

    SpeedMining sm;

    private String name;                // Name
    private BlockID blockToFind;        // Getter Material to find

    private BlockID[] inv = null;       // Getter Item-Array mit den zu gebenden Items
    private BlockID[] armor = null;     // Getter
    private Location spawn;             // Getter Spawn wo Spieler hinteleportiert 
										// werden
    private List<GameMode> gameModes = new ArrayList<GameMode>(); // Liste mit 
    																// allen
    																// Gamemodes
    private List<ItemStack[]> invs = new ArrayList<ItemStack[]>(); // Liste mit 
    																// allen
    																// Inventaren
    private List<ItemStack[]> armors = new ArrayList<ItemStack[]>(); // Liste 
    																// mit
    																// allen
    																// Rüstungen
    private List<Field> fields = new ArrayList<Field>(); // Liste mit Feldern
    /**
     * Its height sets how deep below a field's top the field's area reaches in the location
     * checks.
     */
    private LayerPillar layerPillar;
    private ConfigAccessor file;
    /**
     * Counts votes since the last start or stop and is reset to 0 by both.
     */
    private int votes = 0; // vote

    private boolean isRunning = false; // Status
    /**
     * Order matters: a player's index here is also their index in invs, armors, gameModes and
     * fields.
     */
    private List<Player> inGamePlayers = new ArrayList<Player>(); // Getter

    // Liste mit gefundenen Blöcken
    private Map<Player, Integer> blocksFound = new HashMap<Player, Integer>();

    public Game(String name, BlockID blockToFind, SpeedMining plugin) {
        sm = plugin;

        // Diverse Grundsätze
        this.name = name;
        this.blockToFind = blockToFind;
        // The config path comes from the lowercased name, so "Arena" uses "games/arena.yml".
        file = new ConfigAccessor(sm, "games/" + name.toLowerCase() + ".yml");

    }

    // Speichert das alte Inventar und gibt das Spielinventar
    private void giveGameInventory(Player p) {
        // The saved game mode, contents and armor are appended, so they line up with inGamePlayers
        // only because start calls this in that list's order.
        gameModes.add(p.getGameMode());
        p.setGameMode(GameMode.SURVIVAL);
        p.setAllowFlight(false);
        p.setFlying(false);
        invs.add(p.getInventory().getContents());
        armors.add(p.getInventory().getArmorContents());
        p.getInventory().clear();
        // Needs inv to be set, and armor to hold at least four entries, in the order helmet,
        // chestplate, leggings, boots.
        for (BlockID id : inv) {
            p.getInventory().addItem(
                    new ItemStack(id.getId(), id.getAmount(), id.getDamage()));
        }
        p.getInventory().setHelmet(
                new ItemStack(armor[0].getId(), armor[0].getAmount(), armor[0]
                        .getDamage()));
        p.getInventory().setChestplate(
                new ItemStack(armor[1].getId(), armor[1].getAmount(), armor[1]
                        .getDamage()));
        p.getInventory().setLeggings(
                new ItemStack(armor[2].getId(), armor[2].getAmount(), armor[2]
                        .getDamage()));
        p.getInventory().setBoots(
                new ItemStack(armor[3].getId(), armor[3].getAmount(), armor[3]
                        .getDamage()));
        p.updateInventory();
    }

    /**
     * The index must be the player's position in inGamePlayers, which is also the position of
     * their saved state in the parallel lists.
     */
    private void loadOldInventory(int index) {
        Player p = inGamePlayers.get(index);
        p.getInventory().setContents(invs.get(index));
        p.getInventory().setArmorContents(armors.get(index));
        p.updateInventory();
        p.setGameMode(gameModes.get(index));
    }

    public List<Player> getInGamePlayers() {
        return inGamePlayers;
    }

    public int getPlayerAmount() {
        return inGamePlayers.size();
    }

    public void setSpawn(Location loc) {
        spawn = loc;
    }

    public Location getSpawn() {
        return spawn;
    }

    public boolean isGameRunning() {
        return isRunning;
    }

    public void setInventory(BlockID[] inventory, BlockID[] armorInv) {
        inv = inventory;
        armor = armorInv;
    }

    // Zählt Blöcke, falls gefunden
    public void foundBlock(Player p) {
        // The count starts at 0 for a player who has no entry yet, so a first find gives 1.
        int newAmount = getPlayersFoundBlocks(p) + 1;
        int toFind = getBlockToFind().getAmount();
        blocksFound.put(p, newAmount);

        // Für jeden Spieler
        for (Player pl : inGamePlayers) {

            // Spezial Nachricht für den Finder
            if (pl == p)
                if (newAmount == toFind)
                    sm.msg(pl, sm.lang.game_won.replace("{found}",
                            "" + newAmount).replace("{toFind}",
                            "" + toFind));
                // Allgemeine
                else
                    sm.msg(pl, sm.lang.game_foundBlock.replace("{found}",
                            "" + newAmount).replace("{toFind}",
                            "" + toFind));
            // Spezial Nachricht für die Loser ;-)
            else {
                // Others get the win message naming the finder, or the plain find message.
                if (newAmount == toFind)
                    sm.msg(pl, sm.lang.game_hasWon.replace("{found}",
                            "" + newAmount).replace("{toFind}",
                            "" + toFind).replace("{player}", p.getName()));
                // Allgemeine
                else
                    sm.msg(pl, sm.lang.game_hasFoundBlock.replace("{found}",
                            "" + newAmount).replace("{toFind}",
                            "" + toFind).replace("{player}", p.getName()));
            }

        }

        // Gewinnzustand checken
        if (newAmount == toFind) {
            // The win check uses exact equality with the target: with a target of 3, the third
            // find stops the game and restores every player.
            stop();
        }

    }

    public int getPlayersFoundBlocks(Player p) {
        if (blocksFound.containsKey(p))
            return blocksFound.get(p);
        return 0;
    }

    // Votefunktion
    public boolean vote() {
        if (getPlayerAmount() <= 1) // Nicht mit einem Spieler voten!
            return false;
        votes++;
        // Starts once votes reach the percentage share of players; with 4 players and
        // votePercentage 50, 4 / 100.0 * 50 is 2.0, so the second vote starts the game.
        if (getPlayerAmount() / 100.0 * sm.votePercentage <= votes)
            start();
        return true;
    }

    // Spiel starten
    public void start() {

        isRunning = true;
        // The vote count is reset so that votes from before the start do not carry over.
        votes = 0;

        // Fields and blocks are generated before anyone is moved, since teleportToField reads
        // fields by player index.
        generateFields();

        // Für jeden Spieler
        for (Player p : inGamePlayers) {
            teleportToField(p);
            giveGameInventory(p);

            sm.msg(p, sm.lang.game_started);
        }
    }

    // Spiel abortieren --> ohne Gewinner
    public void abort() {
        // Für jeden Spieler
        for (Player p : inGamePlayers) {
            sm.msg(p, sm.lang.game_aborted);
        }
        // stop ends the game with no winner, and returns each player's saved inventory and game
        // mode if the game is running.
        stop();
    }

    // Spiel stoppen
    public void stop() {
        // Iterates over a copy, because removing players from inGamePlayers while looping over it
        // would throw ConcurrentModificationException.
        List<Player> players = new ArrayList<Player>();
        for (Player p : inGamePlayers)
            players.add(p);

        // Spieler einzeln löschen
        for (Player p : players) {

            // Wenn Spiel noch am laufen
            if (isRunning) {
                // Removing the same index from all four lists keeps the remaining entries aligned
                // for the next player in the loop.
                int index = getIdFromPlayer(p);
                loadOldInventory(index);
                inGamePlayers.remove(index);
                invs.remove(index);
                armors.remove(index);
                gameModes.remove(index);
                p.teleport(spawn);
            } else
                inGamePlayers.remove(p);
        }
        // The clears also drop any saved state that was left unmatched, and the found counts are
        // reset for the next round.
        inGamePlayers.clear();
        invs.clear();
        armors.clear();
        gameModes.clear();
        blocksFound.clear();

        isRunning = false;
        votes = 0;
    }

    // Spiel verlassen
    public boolean leaveGame(Player p) {
        if (inGamePlayers.contains(p)) {
            if (isRunning) {
                // During a running game the player's saved state is restored first, then their
                // entry is removed at the same index from every parallel list, and they are sent
                // back to the lobby spawn.
                int index = getIdFromPlayer(p);
                loadOldInventory(index);
                inGamePlayers.remove(index);
                invs.remove(index);
                armors.remove(index);
                gameModes.remove(index);
                p.teleport(spawn);
            } else
                inGamePlayers.remove(p);

            // Für jeden Spieler
            for (Player pl : inGamePlayers) {
                sm.msg(pl, sm.lang.game_hasLeft.replace("{player}",
                        p.getName()));
            }

            // With one or no players left the game is aborted, which also restores the last player
            // if the game is running.
            if (inGamePlayers.size() <= 1)
                abort();
            return true;
        }
        return false;
    }

    // Teleportiert Spieler zum Feld
    public boolean teleportToField(final Player p) {
        // The player at position i uses field i; joinGame never lets the number of players exceed
        // the number of fields.
        return p.teleport(fields.get(getIdFromPlayer(p)).getSpawn());
    }

    // Beitreten
    public boolean joinGame(Player p) {
        if (inGamePlayers.contains(p))
            return false;
        // Joining stops once every field has a player.
        if (inGamePlayers.size() == fields.size())
            return false;
        // Current players are told before the joiner is added, so the joiner gets no message about
        // themselves.
        for (Player pl : inGamePlayers) {
            sm.msg(pl, sm.lang.game_hasJoined.replace("{player}",
                    p.getName()));
        }
        p.teleport(spawn);
        inGamePlayers.add(p);
        return true;
    }

    // Felder und Blöcke generieren
    public void generateFields() {
        // Fields are generated before the random blocks.
        sm.generator.genFields(this);
        sm.generator.genRandomBlocks(this);
    }

    // Wenn Player im Spiel
    public boolean isPlayerInGame(Player p) {
        if (inGamePlayers.contains(p))
            return true;
        return false;
    }

    public String getName() {
        return name;
    }

    public BlockID getBlockToFind() {
        return blockToFind;
    }

    public Field getField(int index) {
        // Returns null for any index outside 0 to size minus 1.
        if (fields.size() > index && index >= 0)
            return fields.get(index);
        return null;
    }

    public void addField(Field field) {
        fields.add(field);
    }

    public List<Field> getFields() {
        return fields;
    }

    public List<String> getFieldStrings() {
        List<String> fieldStrings = new ArrayList<String>();

        for (Field field : fields) {
            fieldStrings.add(field.toString());
        }

        return fieldStrings;
    }
    
    public BlockID[] getInv() {
    	return inv;
    }
    public BlockID[] getArmorInv() {
    	return armor;
    }
    
    public ConfigAccessor file(){
    	return file;
    }
    
    /**
     * True if the location lies inside any field's box, checked in field order.
     */
    public boolean isLocationInGame(Location loc) {
    	for(int i = 0; i < fields.size(); i++){
    		if(isLocationInField(loc, i))
    			return true;
    	}
    	return false;
    }
    public boolean isLocationInGameIgnoreHeight(Location loc) {
    	for(int i = 0; i < fields.size(); i++){
    		if(isLocationInFieldIgnoreHeight(loc, i))
    			return true;
    	}
    	return false;
    }
    
    public boolean isLocationInField(Location loc, int index) {
    	if(index < fields.size() && index >= 0){
    		Field field = fields.get(index);
    		if(loc.getWorld() == field.getWorld()){
    			// The vertical range runs from the field's top down through the pillar's height;
    			// with a field y of 64 and a pillar height of 10, block y 55 to 64 counts.
    			if(loc.getBlockY() >= field.getY() - layerPillar.getHeight() + 1){
    				if(loc.getBlockY() <= field.getY()){
    					if(loc.getBlockX() >= field.getX1()){
    						if(loc.getBlockX() <= field.getX2()){
    							if(loc.getBlockZ() >= field.getZ1()){
    								if(loc.getBlockZ() <= field.getZ2()){
    									return true;
    								}
    							}
    						}
    					}
    				}
					
    			}
    		}
    	}
		return false;
    }
    
    public boolean isLocationInFieldIgnoreHeight(Location loc, int index) {
    	if(index < fields.size() && index >= 0){
    		Field field = fields.get(index);
    		if(loc.getWorld() == field.getWorld()){
    			if(loc.getBlockY() >= field.getY() - layerPillar.getHeight() + 1){
    				// Same box as isLocationInField, but the top is raised by 4 blocks, so with y
    				// 64 and height 10 the range is 55 to 68.
    				if(loc.getBlockY() <= field.getY() + 4){
    					if(loc.getBlockX() >= field.getX1()){
    						if(loc.getBlockX() <= field.getX2()){
    							if(loc.getBlockZ() >= field.getZ1()){
    								if(loc.getBlockZ() <= field.getZ2()){
    									return true;
    								}
    							}
    						}
    					}
    				}
					
    			}
    		}
    	}
		return false;
    }
	public int getIdFromPlayer(Player p) {
		// Returns -1 for a player who is not in the game.
		return inGamePlayers.indexOf(p);
	}

	public void setLayerPillar(LayerPillar pillar) {
		layerPillar = pillar;
	}
	public LayerPillar getLayerPillar() {
		return layerPillar;
	}
	
	public boolean isReadyToPlay(){
		boolean allDone = true;
		// A game needs at least two fields, a spawn, a layer pillar and an inventory before it
		// counts as ready.
		if(getFields().size() <= 1)
			allDone = false;
		if(getSpawn() == null)
			allDone = false;
		if(getLayerPillar() == null)
			allDone = false;
		if(getInv() == null)
			allDone = false;
		return allDone;
	}

}
