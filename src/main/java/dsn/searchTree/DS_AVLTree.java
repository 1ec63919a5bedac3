/*
 * Creates an AVL tree whose key type 0 selects integer keys and comparison and any other value
 * selects strings, then attaches the event manager.
 */
package dsn.searchTree;

import dsn.EventManager;
import dsn.IntegerComparator;
import dsn.IntegerKey;
import dsn.StringComparator;
import dsn.StringKey;

public class DS_AVLTree extends AVLTree
{
	public DS_AVLTree(EventManager em, Integer keyType, Object[] params) { super((keyType.intValue() == 0)?new IntegerComparator():new StringComparator(), (keyType.intValue() == 0)?new IntegerKey():new StringKey()); this.em = em; }
}
