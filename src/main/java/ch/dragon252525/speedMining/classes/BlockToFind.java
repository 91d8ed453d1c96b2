/*
 * Holds a block type id, a sub-id and how many of that block must be found.
 */
package ch.dragon252525.speedMining.classes;

public class BlockToFind {
	private int amount;
	private int id;
	private int subId;
	
	public BlockToFind(int id, int subId, int amount){
		this.amount = amount;
		this.id = id;
		this.subId = subId;
	}
	
	public int getAmount(){
		return amount;
	}
	
	public int getId(){
		return id;
	}
	
	public int getSubId(){
		return subId;
	}

}
