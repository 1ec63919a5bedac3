/*
 * Adapts an Enumeration to the Iterator interface, passing each call through and refusing removal.
 */
package dsn.searchTree;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.NoSuchElementException;

class Enumerator implements Iterator
{
	protected Enumeration enumeration;

	/**
	 * init must be called before hasNext or next, or they fail on a null enumeration
	 */
	public Enumerator() {}

	public Enumerator(Enumeration enumeration) { init(enumeration); }

	public boolean hasNext() { return enumeration.hasMoreElements(); }

	public Enumerator init(Enumeration enumeration) { this.enumeration = enumeration; return this; }

	public Object next() throws NoSuchElementException { return enumeration.nextElement(); }

	public void remove() throws UnsupportedOperationException { throw new UnsupportedOperationException(); } }
