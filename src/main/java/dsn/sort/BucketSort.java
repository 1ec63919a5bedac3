/*
 * Abstract base for sorts driven by a Bucket rather than a Comparator; the Bucket is kept in buck
 * for subclasses.
 */
package dsn.sort;

import dsn.EventManager;
import dsn.Key;

public abstract class BucketSort extends Sort
{

	protected Bucket buck;
	
	BucketSort (DS_Sort d, EventManager e, Object[] a, Key key, Bucket buck)
	{
		super (d,e,a,key);
		this.buck = buck;
	}
}
