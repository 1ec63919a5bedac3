package dsn.sort;

/**
 * Implementation of an own bucket
 *
 */
public class MyBucket implements Bucket{
	protected int faecher;
	protected int stelligkeit;
	
	MyBucket(int f, int s){
		faecher = f;
		stelligkeit = s;
	}
	
	public int buckets(){
		return faecher;
	}
	public int digit(Object o, int w){
		return w;
	}
	public int digitR(Object o, int w){
		// Requires an Integer and returns bit w of it.
		return ( (  ((Integer)o).intValue() & (1 << w) ) == 0 ? 0 : 1);
	}
	/**
	 * Parses a decimal string and returns (n / 10^dezw) % 10. For "47" and dezw 1 that is 4.
	 * Positions above digits() return -1.
	 */
	public int digitd(Object o, int dezw){
		//die Integer-Zahl aus einem String ermittel
		Integer inte = new Integer((String)o);

		int potenz10 = 1;
		
		if (dezw > digits())
			return -1;
		//	(x div 10^n ) mod 10
		
		for (int i=1; i < dezw+1; ++i)
			potenz10 *= 10;
		
		return (inte.intValue() / potenz10) % 10;
	}
	
	public int digits(){
		return stelligkeit;
	}
}
