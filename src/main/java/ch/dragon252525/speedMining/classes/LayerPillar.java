/*
 * Describes a column of blocks at x and z, from y1 up to y2, in a world given by name. The
 * column's live blocks set the layer pattern and depth that Game uses.
 */
package ch.dragon252525.speedMining.classes;

import ch.dragon252525.speedMining.SpeedMining;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.block.Block;

public class LayerPillar {

    private SpeedMining sm;

    private int x;
    private int z;
    private int y1;
    private int y2;

    private String world;

    public LayerPillar(int x, int z, int y1, int y2, String world,
            SpeedMining plugin) {
        sm = plugin;

        this.x = x;
        this.z = z;
        this.y1 = y1;
        this.y2 = y2;
        this.world = world;
    }

    /**
     * Reads the live world on every call, from y2 down to y1, so the top block comes first and
     * each entry has amount 1.
     */
    public List<BlockID> getBlocks() {
        List<BlockID> ids = new ArrayList<BlockID>();
        for (int y = y2; y >= y1; y--) {
            Block block = sm.getServer().getWorld(world)
                    .getBlockAt(x, y, z);
            BlockID id = new BlockID(block.getTypeId(), block.getData());
            ids.add(id);
        }
        return ids;
    }

    public int getX() {
        return x;
    }

    public int getZ() {
        return z;
    }

    public int getY1() {
        return y1;
    }

    public int getY2() {
        return y2;
    }

    public String getWorld() {
        return world;
    }

    /**
     * Equals y2 minus y1 plus 1 (for example y1 50 and y2 59 give 10), or 0 when y2 is below y1,
     * and it reads the world again on each call.
     */
    public int getHeight() {
        return getBlocks().size();
    }
}
