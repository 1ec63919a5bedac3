package dsn.abTree;

import dsn.EventManager;
import dsn.IntegerComparator;
import dsn.IntegerKey;
import dsn.StringComparator;
import dsn.StringKey;

/**
* DS_AB_Tree is a class of data structure type AB_Tree.
*/

public class DS_AB_Tree extends AB_Tree {
	
	/**
     * Creates new DS_AB_Tree
     * @param em The EventManager
     * @param keyType 0 for Integer keys, otherwise String keys
     * @param params Integer-Parameters a and b
     */
    public DS_AB_Tree(EventManager em, Integer keyType, Object[] params)
    	throws IllegalArgumentException {
            // keyType 0 selects the Integer comparator and key, and any other value selects
            // String. A null keyType throws when unboxed.
            super(((keyType.intValue() == 0) ? new IntegerComparator() : new StringComparator()),
                ((keyType.intValue() == 0) ? new IntegerKey() : new StringKey()),
                params);
            // em is assigned after super because that constructor leaves it null.
            this.em = em;
        }
}
