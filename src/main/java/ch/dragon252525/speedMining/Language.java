/*
 * Holds the plugin's message texts as public string fields and fills them from one of three
 * sources: built-in German text, built-in English text, or the values stored in language.yml. The
 * constructor first seeds language.yml with the English texts for any keys it lacks. It then lets
 * updateLang pick the set named by the plugin's language setting, so the file has been written
 * before a custom language reads from it. The msg overloads either send a text to a player behind
 * the plugin prefix or print it to standard output. Before that, deConvert turns ASCII placeholder
 * tokens into German special letters.
 */
package ch.dragon252525.speedMining;

import ch.dragon252525.speedMining.classes.ConfigAccessor;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Language
{

	/**
	 * Owning plugin; msg reads its prefix, updateLang reads its language string, and it is passed
	 * to every ConfigAccessor created for language.yml.
	 */
	SpeedMining sm;

	/*
	 * MESSAGES FOR EVERYONE
	 */

	//Setup
	public String setup_created;
	/**
	 * Like setup_created above, each message field in this class is assigned by all three setLang
	 * methods and has a key of exactly the same name in language.yml. Renaming a field without
	 * renaming its key in setLang_custom and loadLangFile breaks the custom language for that
	 * message.
	 */
	public String setup_removed;
	public String setup_todo_1;
	public String setup_todo_2;
	public String setup_todo_3;
	public String setup_todo_4;
	public String setup_todo_5;
	public String setup_todo_nothing;
	public String setup_corner_selected;
	public String setup_corner_select;
	public String setup_field_saved;
	public String setup_field_more;
	public String setup_field_more_optional;
	public String setup_layers_saved;
	public String setup_spawn_saved;
	public String setup_inv_saved;

	//Select
	public String select_selected;
	public String select_notSelected;

	//Game
	public String game_joined;
	/**
	 * The game texts carry {player}, {game}, {found} and {toFind} placeholders and &-style colour
	 * codes; no method in this class substitutes them, so they reach msg as written.
	 */
	public String game_voted;
	public String game_hasVoted;
	public String game_hasJoined;
	public String game_left;
	public String game_hasLeft;
	public String game_started;
	public String game_aborted;
	public String game_stopped;
	public String game_foundBlock;
	public String game_hasFoundBlock;
	public String game_won;
	public String game_hasWon;

	//Commands
	public String list;
	public String reloaded;
	public String langChanged;

	//Errors
	public String error_doesntExist;
	/**
	 * Errors are plain text except error_doesntExist, which takes {game}, and
	 * error_command_cantUse, which names the /sm leave command in both built-in languages.
	 */
	public String error_alreadyInGame;
	public String error_notReady;
	public String error_noPermission;
	public String error_notInAGame;
	public String error_alreadyRunning;
	public String error_notEnoughPlayers;
	public String error_isFull;
	public String error_block_cantDestroy;
	public String error_block_cantPlace;
	public String error_command_cantUse;

	/*
	 * MESSAGES FOR HELP SYSTEM
	 */
	public String help1;
	/**
	 * The help texts are bare descriptions numbered 1 to 14 with no command names inside them; the
	 * numbering is the same in the German, English and custom sets.
	 */
	public String help2;
	public String help3;
	public String help4;
	public String help5;
	public String help6;
	public String help7;
	public String help8;
	public String help9;
	public String help10;
	public String help11;
	public String help12;
	public String help13;
	public String help14;

	/**
	 * Order matters: loadLangFile leaves every field in English after writing the defaults, and
	 * updateLang then overwrites them for the configured language. Swapping the two calls would
	 * end in English whatever the setting says.
	 */
	public Language(final SpeedMining plugin)
	{
		this.sm = plugin;
		loadLangFile();
		updateLang();
	}

	/**
	 * Overwrites every message field with built-in German text. Umlauts and ß are written directly
	 * here rather than as %a%-style tokens, so deConvert finds nothing to replace in these
	 * strings.
	 */
	public void setLang_DE()
	{
		this.setup_created = "Du hast &3{game}&e erstellt. Mache &3/sm todo&e um zu sehen was du noch tun musst.";
		this.setup_removed = "Du hast &3{game}&e gelöscht.";
		this.setup_todo_1 = "Wähle mit einer Holzschaufel zwei Punke aus und mache &3/sm addfield&e um ein Feld zu speichern.";
		this.setup_todo_2 = "Erstelle mindestens zwei Felder.";
		this.setup_todo_3 = "Setze den LobbySpawn mit &3/sm setspawn&e.";
		this.setup_todo_4 = "Baue eine Säule, wähle sie mit der Holzschaufel aus und mache &3/sm setlayers&e um die Ebenen der Felder festzulegen.";
		this.setup_todo_5 = "Mache &3/sm setinv&e um den Inhalt deines Inventars für die Arena zu speichern.";
		this.setup_todo_nothing = "Nichts mehr zu tun.";
		this.setup_corner_selected = "Du hast Ecke &3{corner}&e ausgewählt.";
		this.setup_corner_select = "Bitte wähle erst Ecke &3{corner}&e aus.";
		this.setup_field_saved = "Du hast Feld gespeichert.";
		this.setup_field_more = "Erstelle noch mindestens ein Feld.";
		this.setup_field_more_optional = "Wenn du willst, kannst du jetzt noch mehr Felder erstellen.";
		this.setup_layers_saved = "Du hast die Ebenen-Säule gespeichert.";
		this.setup_spawn_saved = "Du hast den LobbySpawn gespeichert.";
		this.setup_inv_saved = "Du hast den Inventar gespeichert.";

		this.select_selected = "Du hast &3{game}&e ausgewählt.";
		this.select_notSelected = "Du musst erst eine Arena auswählen!";

		this.game_joined = "Du hast &3{game}&e betreten.";
		this.game_voted = "Du hast gevoted.";
		this.game_hasVoted = "&3{player}&e hat gevoted.";
		this.game_hasJoined = "&3{player}&e hat das Spiel betreten.";
		this.game_left = "Du hast das Spiel verlassen.";
		this.game_hasLeft = "&3{player}&e hat das Spiel verlassen.";
		this.game_started = "Das Spiel hat begonnen. Viel Glück!";
		this.game_aborted = "Das Spiel wurde abgebrochen.";
		this.game_stopped = "Du hast das Spiel abgebrochen.";
		this.game_foundBlock = "Du hast einen Block gefunden! &3{found}&e/&3{toFind}&e";
		this.game_hasFoundBlock = "&3{player}&e hat einen Block gefunden! &3{found}&e/&3{toFind}&e";
		this.game_won = "Du hast alle gesuchten Blöcke gefunden! &3{found}&e/&3{toFind}&e";
		this.game_hasWon = "&3{player}&e hat alle gesuchten Blöcke gefunden! &3{found}&e/&3{toFind}&e";

		this.list = "Verfügbare Arenen: &3{list}";
		this.reloaded = "Game Dateien neu geladen.";
		this.langChanged = "Sprache zu Deutsch geändert.";

		this.error_doesntExist = "Die Arena &3{game}&e existiert nicht!";
		this.error_alreadyInGame = "Du bist bereits in einer Arena!";
		this.error_notReady = "Diese Arena ist noch nicht Spielbar.";
		this.error_noPermission = "Du bist nicht berechtigt das zu tun!";
		this.error_notInAGame = "Du bist nicht in einem Spiel!";
		this.error_alreadyRunning = "Dieses Spiel läuft bereits!";
		this.error_notEnoughPlayers = "Um das Spiel zu starten werden mindestens zwei Spieler benötigt!";
		this.error_isFull = "Dieses Spiel ist voll!";
		this.error_block_cantDestroy = "Du kannst diesen Block nicht zerstören!";
		this.error_block_cantPlace = "Du kannst diesen Block nicht platzieren!";
		this.error_command_cantUse = "Du kannst keine Kommandos benutzen! Mache &3/sm leave&e um das Spiel zu velassen.";

		this.help1 = "Betrete ein Spiel.";
		this.help2 = "Verlasse ein Spiel.";
		this.help3 = "Vote für den Start eines Spiels.";
		this.help4 = "Sieh dir eine Liste aller Arenen an.";
		this.help5 = "Erstelle eine neue Arena.";
		this.help6 = "Wähle eine Arena aus.";
		this.help7 = "Füge ein Feld zu einer Arena hinzu.";
		this.help8 = "Setze den LobbySpawn für eine Arena.";
		this.help9 = "Speichere dein Inventar als Ausrüstung für eine Arena.";
		this.help10 = "Speichere die Ebenen-Säule.";
		this.help11 = "Sieh dir an was du noch tun musst um eine Arena spielbar zu machen.";
		this.help12 = "Lösche eine Arena.";
		this.help13 = "Lade die Game Dateien neu.";
		this.help14 = "Ändere die Sprache.";
	}

	/**
	 * Overwrites every message field with built-in English text. loadLangFile also calls this to
	 * obtain the defaults it registers for language.yml. Editing a string here therefore changes
	 * what gets written for keys missing from that file, but not keys the file already holds.
	 */
	public void setLang_EN()
	{
		this.setup_created = "You've created &3{game}&e. Type &3/sm todo&e to see what you've to do now.";
		this.setup_removed = "You've deleted &3{game}&e.";
		this.setup_todo_1 = "Take a wooden shovel an select two points, than do &3/sm addfield&e to save a field.";
		this.setup_todo_2 = "Create at least two fields.";
		this.setup_todo_3 = "Set the lobbyspawn with &3/sm setspawn&e.";
		this.setup_todo_4 = "Build a pillar, select it with the wooden shovel and do &3/sm setlayers&e to set the layers for the fields.";
		this.setup_todo_5 = "Type &3/sm setinv&e to save your current inventory to the arena.";
		this.setup_todo_nothing = "Nothing left to do.";
		this.setup_corner_selected = "You've selected &3{corner}&e.";
		this.setup_corner_select = "Please select corner &3{corner}&e first.";
		this.setup_field_saved = "You've saved the field.";
		this.setup_field_more = "Create at least one more field.";
		this.setup_field_more_optional = "If you want, you can add some more fields.";
		this.setup_layers_saved = "You've saved the layer-pillar.";
		this.setup_spawn_saved = "You've saved the lobbyspawn.";
		this.setup_inv_saved = "You've saved the inventory.";

		this.select_selected = "You've selected &3{game}&e.";
		this.select_notSelected = "You've to select an arena first!";

		this.game_joined = "You've joined &3{game}&e.";
		this.game_voted = "You've voted.";
		this.game_hasVoted = "&3{player}&e has voted.";
		this.game_hasJoined = "&3{player}&e has joined the game.";
		this.game_left = "You've left the game.";
		this.game_hasLeft = "&3{player}&e has left the game.";
		this.game_started = "The game started! Good luck";
		this.game_aborted = "The game was aborted.";
		this.game_stopped = "You've aborted the game.";
		this.game_foundBlock = "You've found a block! &3{found}&e/&3{toFind}&e";
		this.game_hasFoundBlock = "&3{player}&e has found a block! &3{found}&e/&3{toFind}&e";
		this.game_won = "You've found all blocks! &3{found}&e/&3{toFind}&e";
		this.game_hasWon = "&3{player}&e has found all blocks! &3{found}&e/&3{toFind}&e";

		this.list = "Available arenas: &3{list}";
		this.reloaded = "Reloaded game files.";
		this.langChanged = "Changed language to English.";

		this.error_doesntExist = "The arena &3{game}&e doesn't exist!";
		this.error_alreadyInGame = "You are already in an arena!";
		this.error_notReady = "This arena isn't playable yet.";
		this.error_noPermission = "You're not permitted to do that!";
		this.error_notInAGame = "You're not in a game!";
		this.error_alreadyRunning = "This game's already running!";
		this.error_notEnoughPlayers = "There have to be at least two players to start the game!";
		this.error_isFull = "This game is full!";
		this.error_block_cantDestroy = "You can't destroy this block!";
		this.error_block_cantPlace = "You can't place this block!";
		this.error_command_cantUse = "You can't use any commandos! Do &3/sm leave&e to leave the game.";

		this.help1 = "Join a game.";
		this.help2 = "Leave a game.";
		this.help3 = "Vote to start a game.";
		this.help4 = "Get a list of all arenas.";
		this.help5 = "Create a new arena.";
		this.help6 = "Select an arena.";
		this.help7 = "Add a field to an arena.";
		this.help8 = "Set the lobbyspawn for an arena.";
		this.help9 = "Save your inventory as equipment for an arena.";
		this.help10 = "Save the layer-pillar.";
		this.help11 = "Get a list of things you have to do to make an arena playable.";
		this.help12 = "Delete an arena.";
		this.help13 = "Reload the game files.";
		this.help14 = "Change the language.";
	}

	/**
	 * Fills every message field from language.yml, using each field's name as the key. Texts read
	 * here may contain %a%, %O%, %ss% and similar tokens, which msg converts through deConvert
	 * just before output. The constructor runs loadLangFile first, so the keys it saved are
	 * present unless someone has removed them from the file.
	 */
	public void setLang_custom()
	{
		// Each call builds its own accessor for language.yml; the class keeps no reference to the
		// configuration between calls.
		final ConfigAccessor cfg = new ConfigAccessor(this.sm, "language.yml");
		this.setup_created = cfg.getConfig().getString("setup_created");
		this.setup_removed = cfg.getConfig().getString("setup_removed");
		this.setup_todo_1 = cfg.getConfig().getString("setup_todo_1");
		this.setup_todo_2 = cfg.getConfig().getString("setup_todo_2");
		this.setup_todo_3 = cfg.getConfig().getString("setup_todo_3");
		this.setup_todo_4 = cfg.getConfig().getString("setup_todo_4");
		this.setup_todo_5 = cfg.getConfig().getString("setup_todo_5");
		this.setup_todo_nothing = cfg.getConfig().getString("setup_todo_nothing");
		this.setup_corner_selected = cfg.getConfig().getString("setup_corner_selected");
		this.setup_corner_select = cfg.getConfig().getString("setup_corner_select");
		this.setup_field_saved = cfg.getConfig().getString("setup_field_saved");
		this.setup_field_more = cfg.getConfig().getString("setup_field_more");
		this.setup_field_more_optional = cfg.getConfig().getString("setup_field_more_optional");
		this.setup_layers_saved = cfg.getConfig().getString("setup_layers_saved");
		this.setup_spawn_saved = cfg.getConfig().getString("setup_spawn_saved");
		this.setup_inv_saved = cfg.getConfig().getString("setup_inv_saved");

		this.select_selected = cfg.getConfig().getString("select_selected");
		this.select_notSelected = cfg.getConfig().getString("select_notSelected");

		this.game_joined = cfg.getConfig().getString("game_joined");
		this.game_voted = cfg.getConfig().getString("game_voted");
		this.game_hasVoted = cfg.getConfig().getString("game_hasVoted");
		this.game_hasJoined = cfg.getConfig().getString("game_hasJoined");
		this.game_left = cfg.getConfig().getString("game_left");
		this.game_hasLeft = cfg.getConfig().getString("game_hasLeft");
		this.game_started = cfg.getConfig().getString("game_started");
		this.game_aborted = cfg.getConfig().getString("game_aborted");
		this.game_stopped = cfg.getConfig().getString("game_stopped");
		this.game_foundBlock = cfg.getConfig().getString("game_foundBlock");
		this.game_hasFoundBlock = cfg.getConfig().getString("game_hasFoundBlock");
		this.game_won = cfg.getConfig().getString("game_won");
		this.game_hasWon = cfg.getConfig().getString("game_hasWon");

		this.list = cfg.getConfig().getString("list");
		this.reloaded = cfg.getConfig().getString("reloaded");
		this.langChanged = cfg.getConfig().getString("langChanged");

		this.error_doesntExist = cfg.getConfig().getString("error_doesntExist");
		this.error_alreadyInGame = cfg.getConfig().getString("error_alreadyInGame");
		this.error_notReady = cfg.getConfig().getString("error_notReady");
		this.error_noPermission = cfg.getConfig().getString("error_noPermission");
		this.error_notInAGame = cfg.getConfig().getString("error_notInAGame");
		this.error_alreadyRunning = cfg.getConfig().getString("error_alreadyRunning");
		this.error_notEnoughPlayers = cfg.getConfig().getString("error_notEnoughPlayers");
		this.error_isFull = cfg.getConfig().getString("error_isFull");
		this.error_block_cantDestroy = cfg.getConfig().getString("error_block_cantDestroy");
		this.error_block_cantPlace = cfg.getConfig().getString("error_block_cantPlace");
		this.error_command_cantUse = cfg.getConfig().getString("error_command_cantUse");

		this.help1 = cfg.getConfig().getString("help1");
		this.help2 = cfg.getConfig().getString("help2");
		this.help3 = cfg.getConfig().getString("help3");
		this.help4 = cfg.getConfig().getString("help4");
		this.help5 = cfg.getConfig().getString("help5");
		this.help6 = cfg.getConfig().getString("help6");
		this.help7 = cfg.getConfig().getString("help7");
		this.help8 = cfg.getConfig().getString("help8");
		this.help9 = cfg.getConfig().getString("help9");
		this.help10 = cfg.getConfig().getString("help10");
		this.help11 = cfg.getConfig().getString("help11");
		this.help12 = cfg.getConfig().getString("help12");
		this.help13 = cfg.getConfig().getString("help13");
		this.help14 = cfg.getConfig().getString("help14");
	}

	/**
	 * Makes sure language.yml holds every message key, using the current English text as the
	 * default value for each one.
	 */
	public void loadLangFile()
	{
		// English is loaded first because every addDefault call below reads the current field
		// value. As a side effect the fields stay English until updateLang runs.
		setLang_EN();
		final ConfigAccessor cfg = new ConfigAccessor(this.sm, "language.yml");
		// addDefault only registers a fallback for the path; a value already present in the loaded
		// file keeps precedence, so customised texts survive this method.
		cfg.getConfig().addDefault("setup_created", this.setup_created);
		cfg.getConfig().addDefault("setup_removed", this.setup_removed);
		cfg.getConfig().addDefault("setup_todo_1", this.setup_todo_1);
		cfg.getConfig().addDefault("setup_todo_2", this.setup_todo_2);
		cfg.getConfig().addDefault("setup_todo_3", this.setup_todo_3);
		cfg.getConfig().addDefault("setup_todo_4", this.setup_todo_4);
		cfg.getConfig().addDefault("setup_todo_5", this.setup_todo_5);
		cfg.getConfig().addDefault("setup_todo_nothing", this.setup_todo_nothing);
		cfg.getConfig().addDefault("setup_corner_selected", this.setup_corner_selected);
		cfg.getConfig().addDefault("setup_corner_select", this.setup_corner_select);
		cfg.getConfig().addDefault("setup_field_saved", this.setup_field_saved);
		cfg.getConfig().addDefault("setup_field_more", this.setup_field_more);
		cfg.getConfig().addDefault("setup_field_more_optional", this.setup_field_more_optional);
		cfg.getConfig().addDefault("setup_layers_saved", this.setup_layers_saved);
		cfg.getConfig().addDefault("setup_spawn_saved", this.setup_spawn_saved);
		cfg.getConfig().addDefault("setup_inv_saved", this.setup_inv_saved);

		cfg.getConfig().addDefault("select_selected", this.select_selected);
		cfg.getConfig().addDefault("select_notSelected", this.select_notSelected);

		cfg.getConfig().addDefault("game_joined", this.game_joined);
		cfg.getConfig().addDefault("game_voted", this.game_voted);
		cfg.getConfig().addDefault("game_hasVoted", this.game_hasVoted);
		cfg.getConfig().addDefault("game_hasJoined", this.game_hasJoined);
		cfg.getConfig().addDefault("game_left", this.game_left);
		cfg.getConfig().addDefault("game_hasLeft", this.game_hasLeft);
		cfg.getConfig().addDefault("game_started", this.game_started);
		cfg.getConfig().addDefault("game_aborted", this.game_aborted);
		cfg.getConfig().addDefault("game_stopped", this.game_stopped);
		cfg.getConfig().addDefault("game_foundBlock", this.game_foundBlock);
		cfg.getConfig().addDefault("game_hasFoundBlock", this.game_hasFoundBlock);
		cfg.getConfig().addDefault("game_won", this.game_won);
		cfg.getConfig().addDefault("game_hasWon", this.game_hasWon);

		cfg.getConfig().addDefault("list", this.list);
		cfg.getConfig().addDefault("reloaded", this.reloaded);
		cfg.getConfig().addDefault("langChanged", this.langChanged);

		cfg.getConfig().addDefault("error_doesntExist", this.error_doesntExist);
		cfg.getConfig().addDefault("error_alreadyInGame", this.error_alreadyInGame);
		cfg.getConfig().addDefault("error_notReady", this.error_notReady);
		cfg.getConfig().addDefault("error_noPermission", this.error_noPermission);
		cfg.getConfig().addDefault("error_notInAGame", this.error_notInAGame);
		cfg.getConfig().addDefault("error_alreadyRunning", this.error_alreadyRunning);
		cfg.getConfig().addDefault("error_notEnoughPlayers", this.error_notEnoughPlayers);
		cfg.getConfig().addDefault("error_isFull", this.error_isFull);
		cfg.getConfig().addDefault("error_block_cantDestroy", this.error_block_cantDestroy);
		cfg.getConfig().addDefault("error_block_cantPlace", this.error_block_cantPlace);
		cfg.getConfig().addDefault("error_command_cantUse", this.error_command_cantUse);

		cfg.getConfig().addDefault("help1", this.help1);
		cfg.getConfig().addDefault("help2", this.help2);
		cfg.getConfig().addDefault("help3", this.help3);
		cfg.getConfig().addDefault("help4", this.help4);
		cfg.getConfig().addDefault("help5", this.help5);
		cfg.getConfig().addDefault("help6", this.help6);
		cfg.getConfig().addDefault("help7", this.help7);
		cfg.getConfig().addDefault("help8", this.help8);
		cfg.getConfig().addDefault("help9", this.help9);
		cfg.getConfig().addDefault("help10", this.help10);
		cfg.getConfig().addDefault("help11", this.help11);
		cfg.getConfig().addDefault("help12", this.help12);
		cfg.getConfig().addDefault("help13", this.help13);
		cfg.getConfig().addDefault("help14", this.help14);
		// With copyDefaults enabled, defaults for paths absent from the loaded file are copied
		// into it, and saveConfig then writes the result out. For example, a file holding only a
		// custom setup_created keeps that text and gains the other keys with their English text.
		cfg.getConfig().options().copyDefaults(true);
		cfg.saveConfig();
	}

	/**
	 * Converts umlaut tokens first and then prepends the plugin's prefix; the prefix itself is not
	 * passed through deConvert.
	 */
	public void msg(final Player p, String s)
	{

		s = deConvert(s);
		p.sendMessage(this.sm.prefix + s);
	}

	/**
	 * Routes by sender type. A Player gets the prefixed chat message through the overload above,
	 * and any other sender, such as the console, gets a line on standard output.
	 */
	public void msg(final CommandSender cs, String s)
	{
		if (cs instanceof Player)
		{
			msg((Player) cs, s);
		}
		else
		{
			// The non-player branch uses the fixed tag [SpeedMining] in place of the plugin
			// prefix, so console lines look the same whatever prefix is configured.
			s = deConvert(s);
			System.out.println("[SpeedMining] " + s);
		}
	}

	public void msg(final String cs, String s)
	{
		// Same output as the non-player branch of the CommandSender overload: tokens converted,
		// then printed to standard output behind the [SpeedMining] tag.
		s = deConvert(s);
		System.out.println("[SpeedMining] " + s);

	}

	/**
	 * Replaces ASCII tokens with German special letters, so texts in language.yml can spell them
	 * without umlauts. Matching is case-sensitive: %a% gives ä while %A% gives Ä. For example,
	 * "Gr%o%%ss%e" becomes "Größe", and "%U%ber" becomes "Über".
	 */
	public String deConvert(String text)
	{
		// A null text is handed back unchanged instead of raising an exception on the replace
		// calls.
		if (text == null)
		{
			return text;
		}
		// String.replace substitutes every occurrence, not only the first, so a message may use
		// the same token several times.
		text = text.replace("%a%", "ä");
		text = text.replace("%A%", "Ä");

		text = text.replace("%o%", "ö");
		text = text.replace("%O%", "Ö");

		text = text.replace("%u%", "ü");
		text = text.replace("%U%", "Ü");

		// The two-letter ß token is replaced after the vowels; none of the vowel tokens contains
		// %ss%, so the order of these steps does not change the result.
		text = text.replace("%ss%", "ß");
		return text;
	}

	public void updateLang()
	{
		// Compares the plugin's language string ignoring case, so "de", "De" and "DE" all select
		// German.
		if (this.sm.language.equalsIgnoreCase("DE"))
		{
			setLang_DE();
		}
		else if (this.sm.language.equalsIgnoreCase("custom"))
		{
			// "custom" in any letter case reads the texts from language.yml instead of the
			// built-in sets.
			setLang_custom();
		}
		else
		{
			// Every other value, including "EN" or an unknown code such as "FR", falls back to
			// English.
			setLang_EN();
		}
	}
}
