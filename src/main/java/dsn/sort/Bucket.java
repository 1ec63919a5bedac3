package dsn.sort;

/**
 * This interface has to be implemented to provide necessary data
 * to use the BucketSort Array.
 * @see BucketSort
 */
public interface Bucket
{
	/**
	 * returns the number of buckets you want to use
	 */
	public int buckets();
	
	/**
	 * returns the number of digits of the objects in the Array to be sort
	 * @see BucketSort
	 */
	public int digits();
	
	/**
	 * returns the digit of obj on the position place
	 */
	public int digit(Object obj, int place);
	
	/**
	 * returns the digit of obj on the position place if it was a decimal number
	 */
	public int digitd(Object obj, int place);
	
	/**
	 * returns the digit of obj on the position place if it was a roman number
	 */
	public int digitR(Object obj, int place);
}
