package ch.dragon252525.speedMining.classes;

import ch.dragon252525.speedMining.SpeedMining;

import org.bukkit.Location;
import org.bukkit.World;

/**
 * One arena field: the box from x1/z1 to x2/z2 (x1 <= x2, z1 <= z2) whose top layer is y, in a
 * named world.
 */
public class Field {

    private SpeedMining sm;

    private String world;
    private int x1;
    private int z1;
    private int x2;
    private int z2;
    private int y;

    public Field(String world, int x1, int z1, int x2, int z2, int y,
            SpeedMining plugin) {
        sm = plugin;

        this.world = world;
        this.x1 = x1;
        this.z1 = z1;
        this.x2 = x2;
        this.z2 = z2;
        this.y = y;
    }

    // The loaded world of that name, the same object the server hands out everywhere.
    public World getWorld() {
        return sm.getServer().getWorld(world);
    }

    public int getX1() {
        return x1;
    }

    public int getZ1() {
        return z1;
    }

    public int getX2() {
        return x2;
    }

    public int getZ2() {
        return z2;
    }

    public int getY() {
        return y;
    }

    /**
     * Centre of the middle block, standing on the top layer, so inside the 4 blocks above the
     * field that a player may move in.
     */
    public Location getSpawn() {
        return new Location(getWorld(), (x1 + x2) / 2 + 0.5, y + 1,
                (z1 + z2) / 2 + 0.5);
    }

    // The form GameManager.loadGames parses: "x1,z1,x2,z2,y,world".
    @Override
    public String toString() {
        return x1 + "," + z1 + "," + x2 + "," + z2 + "," + y + "," + world;
    }
}
