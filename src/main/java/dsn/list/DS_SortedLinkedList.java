/*
 * Builds a SortedLinkedList comparing integer keys when i is 0, string keys otherwise.
 */
package dsn.list;

import dsn.EventManager;
import dsn.IntegerComparator;
import dsn.IntegerKey;
import dsn.StringComparator;
import dsn.StringKey;

/** see {@link SortedLinkedList} for details */
public class DS_SortedLinkedList extends SortedLinkedList {
   /**
    * Runs after super, overriding the em it set.
    */
   public DS_SortedLinkedList(EventManager e, Integer i, Object o[]) {
      super(i == 0 ? new IntegerComparator() : new StringComparator(), i == 0 ? new IntegerKey() : new StringKey());
      em = e;
   }
}
