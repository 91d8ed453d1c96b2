package ch.dragon252525.speedMining;

import ch.dragon252525.speedMining.classes.BlockID;
import ch.dragon252525.speedMining.classes.Field;
import ch.dragon252525.speedMining.classes.Game;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

public class Generator {

	// generates random placed blocks in all fields
	public void genRandomBlocks(Game game) {
		for (Field field : game.getFields()) {
			World world = field.getWorld();

			int x1 = field.getX1();
			int z1 = field.getZ1();
			int x2 = field.getX2();
			int z2 = field.getZ2();
			int y2 = field.getY();
			// The vertical range spans the pillar's height, ending at the field's top. Example:
			// y=64 and height 5 give 60..64.
			int y1 = y2 - game.getLayerPillar().getHeight() + 1;

			List<String> locs = new ArrayList<String>();
			Location loc;

			// Duplicates are tracked per field, so each field receives the full amount.
			for (int i = 1; i <= game.getBlockToFind().getAmount(); i++) {
				loc = freeLocation(locs, world, x1, x2, y1, y2, z1, z2);
				String locString = loc.getBlockX() + ":" + loc.getBlockY() + ":" + loc.getBlockZ();
				locs.add(locString);

				Block blockToChange = world.getBlockAt(loc);
				blockToChange.setTypeId(game.getBlockToFind().getId());
				blockToChange.setData(game.getBlockToFind().getDamage());
			}
		}
	}

	// picks a random location that isn't in locs yet
	private Location freeLocation(List<String> locs, World world, int x1, int x2, int y1, int y2, int z1, int z2) {
		// Each coordinate comes from its own random location. That is no different from taking all
		// three from one.
		int xR = randomLocation(world, x1, x2, y1, y2, z1, z2).getBlockX();
		int yR = randomLocation(world, x1, x2, y1, y2, z1, z2).getBlockY();
		int zR = randomLocation(world, x1, x2, y1, y2, z1, z2).getBlockZ();
		String locString = xR + ":" + yR + ":" + zR;

		Location loc = new Location(world, xR, yR, zR);
		// Retries recursively until it finds a free spot. The amount must not exceed the number of
		// cells that can be picked, or this never ends.
		if (locs.contains(locString)) {
			loc = freeLocation(locs, world, x1, x2, y1, y2, z1, z2);
		}
		return loc;
	}

	// generates all block-layers in all fields based on the layer pillar
	public void genFields(Game game) {
		for (Field field : game.getFields()) {
			int i = 0;
			for (BlockID blockId : game.getLayerPillar().getBlocks()) {
				int x1 = field.getX1();
				int z1 = field.getZ1();
				int x2 = field.getX2();
				int z2 = field.getZ2();
				// The pillar's first block goes on the field's top layer, and each later block one
				// layer lower.
				int y = field.getY() - i;

				int id = blockId.getId();
				byte damage = blockId.getDamage();
				genLayer(field.getWorld(), x1, z1, x2, z2, y, id, damage);
				i++;
			}
		}
	}

	// fills one layer of a field with the given block
	private void genLayer(World world, int x1, int z1, int x2, int z2, int y, int id, byte damage) {
		Block blockToChange;
		// Both bounds are inclusive, so x1 and z1 must not exceed x2 and z2, or nothing is filled.
		for (int x = x1; x <= x2; x++) {
			for (int z = z1; z <= z2; z++) {
				blockToChange = world.getBlockAt(x, y, z);
				blockToChange.setTypeId(id);
				blockToChange.setData(damage);
			}
		}
	}

	private Location randomLocation(World world, int x1, int x2, int y1, int y2, int z1, int z2) {
		// Both bounds are inclusive: x runs over x1..x2 and likewise for y and z. nextInt throws
		// if x1>x2, y1>y2 or z1>z2.
		int xR = new Random().nextInt(x2 - x1 + 1) + x1;
		int yR = new Random().nextInt(y2 - y1 + 1) + y1;
		int zR = new Random().nextInt(z2 - z1 + 1) + z1;
		return new Location(world, xR, yR, zR);
	}
}
