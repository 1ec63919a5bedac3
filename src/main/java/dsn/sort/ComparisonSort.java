/*
 * Abstract base for sorts that order elements with a Comparator, kept in comp for subclasses; the
 * other arguments go to Sort.
 */
package dsn.sort;

import dsn.EventManager;
import dsn.Key;

import java.util.Comparator;

public abstract class ComparisonSort extends Sort 
{
	protected Comparator comp;
	
	ComparisonSort (DS_Sort d, EventManager e, Object[] a, Comparator comp, Key key)
	{
		super(d,e,a,key);
		this.comp = comp;
	}
}
