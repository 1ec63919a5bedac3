/*
 * Builds a LinkedList1 using integer comparator and key when i is 0, string ones otherwise.
 */
package dsn.list;

import dsn.EventManager;
import dsn.IntegerComparator;
import dsn.IntegerKey;
import dsn.StringComparator;
import dsn.StringKey;

/** see {@link LinkedList1} for details */
public class DS_LinkedList extends LinkedList1 {
   /**
    * A null i throws NullPointerException when unboxed.
    */
   public DS_LinkedList(EventManager e, Integer i, Object o[]) {
      super(i == 0 ? new IntegerComparator() : new StringComparator(), i == 0 ? new IntegerKey() : new StringKey());
      em = e;
   }
}
