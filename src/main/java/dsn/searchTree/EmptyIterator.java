/*
 * Gives the raw Iterator contract for a sequence with no elements: hasNext is false, and next and
 * remove throw at once.
 */
package dsn.searchTree;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An Iterator over nothing. Removal is always unsupported.
 */
class EmptyIterator implements Iterator
{
	public boolean hasNext() { return false; }

	public Object next() throws NoSuchElementException { throw new NoSuchElementException(); }

	public void remove() throws UnsupportedOperationException { throw new UnsupportedOperationException(); } }
