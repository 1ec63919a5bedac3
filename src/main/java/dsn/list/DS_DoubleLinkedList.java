/*
 * Builds a DoubleLinkedList keyed by integers when i is 0, otherwise by strings.
 */
package dsn.list;

import dsn.EventManager;
import dsn.IntegerComparator;
import dsn.IntegerKey;
import dsn.StringComparator;
import dsn.StringKey;

/** see {@link DoubleLinkedList} for details */
public class DS_DoubleLinkedList extends DoubleLinkedList {
   public DS_DoubleLinkedList(EventManager e, Integer i, Object o[]) {
      super(i == 0 ? new IntegerComparator() : new StringComparator(), i == 0 ? new IntegerKey() : new StringKey());
      // Replaces the EventManager the superclass constructor created with the caller's e.
      em = e;
   }
}
