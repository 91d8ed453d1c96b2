/*
 * Plays whole games through ConsoleTest's console lines and checks what the plug-in prints, where
 * each player stands, their game mode, inventory and the block ids in the two fields. arena and
 * started build the fields at x 0..2 and x 10..12 with the lobby spawn at 5 70 5, so every
 * expected position below follows from those numbers. The rules of joining, voting, finding and
 * leaving are checked against the exact texts that reach each player.
 */
package ch.dragon252525.speedMining;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import org.junit.jupiter.api.Test;

/** Joining, voting and playing a game, and the rules that hold players in it. */
class GameTest extends ConsoleTest {
	/**
	 * Matches the console's "where" output, "name: location, mode", for a player on the lobby
	 * spawn that arena sets with /sm setspawn at 5 70 5.
	 */
	static final String AT_SPAWN = ": world 5.0 70.0 5.0, ";
	/**
	 * Matches the console's "inv" output: the first slot holds one item 269 with data 0 and the
	 * next slot is empty; the shovel is what the helpers put in Alice's hand.
	 */
	static final String SHOVEL = ": 269:0x1 - ";
	/**
	 * Item 278 is the kit that arena stores with /sm setinv, so a player holding it has been given
	 * the arena inventory.
	 */
	static final String PICKAXE = ": 278:0x1 - ";

	@Test
	void stopAbortsARunningGameAndGivesEverythingBack() {
		started();
		// Only onDisable runs; the console and its players stay, so the following lines can show
		// that Alice got her creative mode and shovel back.
		console.stop();
		assertHas(run("Alice where", "Alice inv", "Bob where"), "Alice" + AT_SPAWN + "CREATIVE", "Alice" + SHOVEL,
				"Bob" + AT_SPAWN + "SURVIVAL");
	}

	@Test
	void joinRefusals() {
		arena("ready", 1);
		// A game with no fields or spawn; the reload lets join find it, so the refusal comes from
		// its state rather than its absence.
		run("Alice /sm create unready 1 1", "Alice /sm reload", "join Carol", "perm Carol sm.play");
		assertHas(run("Carol /sm join nope"), "The arena nope doesn't exist!");
		assertHas(run("Carol /sm join unready"), "This arena isn't playable yet.");
		assertHas(run("Carol /sm join"), "/sm join <arena>");
		String joined = run("Alice /sm join ready", "Alice where", "Bob /sm join ready");
		assertHas(joined, "[Alice] [SpeedMining] You've joined ready.", "Alice" + AT_SPAWN,
				"[Alice] [SpeedMining] Bob has joined the game.");
		assertHas(run("Alice /sm join nope"), "You are already in an arena!");
		// The arena has two fields, so a third player finds it full.
		assertHas(run("Carol /sm join ready"), "This game is full!");
		run("Alice /sm vote", "Bob /sm vote");
		assertHas(run("Carol /sm join ready"), "This game's already running!");
	}

	@Test
	void votesStartTheGame() {
		arena("arena", 2);
		assertHas(run("Alice /sm vote"), "You're not in a game!");
		// A vote from a lone player is refused before it counts.
		assertHas(run("Alice /sm join arena", "Alice /sm vote"), "There have to be at least two players to start the game!");
		String first = run("join Carol", "perm Carol sm.play", "Bob /sm join arena", "Bob /sm vote");
		assertHas(first, "[Bob] [SpeedMining] You've voted.", "[Alice] [SpeedMining] Bob has voted.");
		// One vote out of two players is 50%, below the default votePercentage of 60, so the game
		// must not start yet.
		assertFalse(first.contains("started"), first);
		String second = run("Alice /sm vote", "Alice where", "Bob where", "Bob inv");
		// Each spawn is Field.getSpawn: for field 0, x (0+2)/2+0.5 = 1.5, y 64+1 = 65, z 1.5; for
		// field 1, x (10+12)/2+0.5 = 11.5.
		assertHas(second, "[Alice] [SpeedMining] The game started! Good luck", "[Bob] [SpeedMining] The game started!",
				"Alice: world 1.5 65.0 1.5, SURVIVAL", "Bob: world 11.5 65.0 1.5, SURVIVAL", "Bob" + PICKAXE);
		assertHas(run("Alice /sm vote"), "This game's already running!");
		for (int x0 : new int[] {0, 10}) {
			assertEquals(2, hidden(x0).size());
			for (int x = x0; x <= x0 + 2; x++) {
				for (int z = 0; z <= 2; z++) {
					int top = block(x, 64, z).getTypeId();
					int below = block(x, 63, z).getTypeId();
					// The fields are rebuilt from the layer pillar, stone (1) on top over dirt
					// (3), and a cell may instead hold the block to find (56).
					assertEquals(true, (top == 1 || top == 56) && (below == 3 || below == 56), x + " " + z);
				}
			}
		}
	}

	@Test
	void hiddenBlocksFillTheWholeFieldUpToItsLastColumnRowAndTopLayer() {
		arena("full", 18);
		run("Alice /sm join full", "Bob /sm join full", "Alice /sm vote", "Bob /sm vote");
		// 18 is 3x3x2, every cell of a field, so placement must reach x2, z2 and the top layer y
		// or the count falls short.
		assertEquals(18, hidden(0).size());
		assertEquals(18, hidden(10).size());
	}

	@Test
	void miningCountsInTheOwnFieldAndTheLastFindWins() {
		started();
		List<String> blocks = hidden(0);
		String first = run("Alice break " + blocks.get(0));
		assertHas(first, "[Alice] [SpeedMining] You've found a block! 1/2", "[Bob] [SpeedMining] Alice has found a block! 1/2");
		// The found block is gone: id 0, data 0.
		assertHas(run("block " + blocks.get(0)), "0:0");
		String won = run("Alice break " + blocks.get(1), "Alice where", "Alice inv", "Bob where", "Bob /sm leave");
		assertHas(won, "[Alice] [SpeedMining] You've found all blocks! 2/2", "[Bob] [SpeedMining] Alice has found all blocks! 2/2",
				"Alice" + AT_SPAWN + "CREATIVE", "Alice" + SHOVEL, "Bob" + AT_SPAWN, "You're not in a game!");
	}

	@Test
	void breakingIsRefusedOutsideTheOwnRunningField() {
		arena("arena", 2);
		// The stone fill gives field 0 a block to break before the game runs; Carol is online but
		// never joins.
		run("fill 0 64 0 2 64 2 1", "join Carol", "Alice /sm join arena", "Bob /sm join arena");
		assertHas(run("Alice break 0 64 0"), "You can't destroy this block!", "BlockBreakEvent cancelled");
		run("Alice /sm vote", "Bob /sm vote");
		// Bob's field, the layer under the two field layers, and a spot outside every field.
		for (String place : new String[] {"11 64 1", "1 62 1", "30 64 30"}) {
			assertHas(run("Alice break " + place), "You can't destroy this block!");
		}
		String own = run("Alice break " + plainCell());
		assertFalse(own.contains("found") || own.contains("cancelled"), own);
		assertHas(run("Carol break 2 63 2"), "You can't destroy this block!");
		// An outsider breaking outside the fields sees nothing at all, not even a cancelled event.
		assertEquals("", run("Carol break 30 64 30"));
	}

	@Test
	void placingIsRefusedOutsideTheOwnRunningFieldAndForTheBlockToFind() {
		arena("arena", 2);
		run("join Carol", "Alice /sm join arena", "Bob /sm join arena");
		assertHas(run("Alice place 1 65 1 1"), "You can't place this block!", "BlockPlaceEvent cancelled");
		run("Alice /sm vote", "Bob /sm vote");
		String cell = plainCell();
		run("Alice break " + cell);
		for (String refused : new String[] {"Alice place 1 65 1 1", "Alice place 11 64 1 1", "Alice place " + cell + " 56",
				"Carol place " + cell + " 1"}) {
			assertHas(run(refused), "You can't place this block!");
		}
		// The refused placement above the field was undone by the console, so the cell is still
		// air.
		assertEquals(0, block(1, 65, 1).getTypeId());
		assertEquals("", run("Alice place " + cell + " 4", "Carol place 30 64 30 1"));
		assertHas(run("block " + cell), "4:0");
	}

	@Test
	void movingIsHeldToTheFields() {
		arena("arena", 2);
		run("join Carol", "Alice /sm join arena", "Bob /sm join arena");
		// Before the game starts a waiting player may not enter a field, and the cancelled move
		// leaves her on the spawn.
		assertHas(run("Alice move 11 65 1", "Alice where"), "PlayerMoveEvent cancelled", "Alice" + AT_SPAWN);
		assertHas(run("Alice move 1 66 1", "Alice move 30 70 30", "Alice where"), "Alice: world 30.0 70.0 30.0");
		run("Alice move 5 70 5", "Alice /sm vote", "Bob /sm vote");
		for (String way : new String[] {"move", "tp", "portal"}) {
			String out = run("Alice " + way + " 30 70 30", "Alice where");
			// The way out of a running field is blocked for walking, teleporting and portals
			// alike.
			assertHas(out, " cancelled", "Alice: world 1.5 65.0 1.5");
			// Y 68 is four blocks above field 1's top layer, inside the space a field holds, so an
			// outsider arriving there by any of the three ways goes back to the lobby spawn.
			assertHas(run("Carol tp 30 70 30", "Carol " + way + " 12 68 2", "Carol where"), "Carol" + AT_SPAWN);
		}
		// Sent back, she stands on the spawn itself; walking in from there sends her back again.
		assertHas(run("Carol move 12 68 2", "Carol where"), "Carol" + AT_SPAWN);
		// 68 is the highest layer of that space, and inside her own field Alice may stand there.
		assertHas(run("Alice move 2 68 2", "Alice where"), "Alice: world 2.0 68.0 2.0");
		// A spawn inside a field: the teleport there must not set off another one.
		run("Alice /sm select arena", "Alice move 1 66 1", "Alice /sm setspawn");
		for (String way : new String[] {"move", "tp", "portal"}) {
			String out = run("Carol move 30 70 30", "Carol " + way + " 2 67 2", "Carol where");
			// The stored spawn is the block position 1 66 1, and the exact match proves the return
			// prints no cancelled event and no second teleport.
			assertEquals("Carol: world 1.0 66.0 1.0, SURVIVAL\n", out);
		}
	}

	@Test
	void inAGameThereIsNoHungerDamageOtherCommandOrGameMode() {
		arena("arena", 2);
		assertHas(run("Alice hunger", "Alice damage"), "* Alice gets hungry", "* Alice takes damage");
		run("Alice /sm join arena");
		String out = run("Alice hunger", "Alice damage", "Alice gamemode creative", "Alice gamemode survival",
				"Alice /spawn", "Alice /sm", "Alice /login secret", "Alice /sm list", "Alice where");
		assertHas(out, "FoodLevelChangeEvent cancelled", "EntityDamageEvent cancelled", "PlayerGameModeChangeEvent cancelled",
				"Unknown command.", "Available arenas: arena", "Alice" + AT_SPAWN + "SURVIVAL");
		// Splitting with limit -1 keeps trailing pieces, so pieces minus one is the exact number
		// of refusals.
		assertEquals(2, out.split("You can't use any commandos!", -1).length - 1, out);
	}

	@Test
	void leavingQuittingAndDyingLeaveTheGame() {
		started();
		String left = run("Alice /sm leave", "Alice where", "Alice inv");
		assertHas(left, "[Alice] [SpeedMining] You've left the game.", "[Bob] [SpeedMining] Alice has left the game.",
				"[Bob] [SpeedMining] The game was aborted.", "Alice" + AT_SPAWN + "CREATIVE", "Alice" + SHOVEL);
		// Alice's leave ended the game for Bob too, and he is free of its rules again.
		assertHas(run("Bob /sm leave", "Bob hunger"), "You're not in a game!", "* Bob gets hungry");
		for (String end : new String[] {"quit", "die"}) {
			// "quit" removes Bob from the console, so he must join again, with his node, each
			// round.
			run("join Bob", "perm Bob sm.play", "Alice /sm join arena", "Bob /sm join arena");
			assertHas(run("Bob " + end), "[Alice] [SpeedMining] Bob has left the game.", "[Alice] [SpeedMining] The game was aborted.");
			// Bob's end aborted the game, so Alice was taken out of it as well.
			assertHas(run("Alice /sm leave"), "You're not in a game!");
		}
	}
}
