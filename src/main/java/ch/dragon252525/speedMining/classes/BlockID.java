/*
 * Holds a block type id, an 8-bit damage value and a stack amount, used to describe items and
 * block layers.
 */
package ch.dragon252525.speedMining.classes;

public class BlockID {

    private int id;
    private byte damage;
    private int amount;

    // Konstruktoren
    public BlockID(int id, int damage) {
        this.id = id;
        // The cast keeps only the low 8 bits of the damage value, so 300 is stored as 44 and 255
        // is read back as -1.
        this.damage = (byte) damage;

        // The two-argument form always means a single item.
        amount = 1;
    }

    public BlockID(int id, int damage, int amount) {
        this.id = id;
        this.damage = (byte)damage;
        
        this.amount = amount;
    }

    // Getter
    public int getId() {
        return id;
    }

    public byte getDamage() {
        return damage;
    }
    
    public int getAmount() {
        return amount;
    }

}
