package ch.dragon252525.speedMining.classes;

/**
 * Holds an id, sub id and amount, all fixed at construction.
 */
public class BlockToFind {
	private int amount;
	private int Id;
	private int subId;
	
	public BlockToFind(int id, int subid, int am){
		amount = am;
		Id = id;
		subId = subid;
	}
	
	public int getAmount(){
		return amount;
	}
	
	public int getId(){
		return Id;
	}
	
	public int getSubId(){
		return subId;
	}

}
