/*
 * Builds a Queue1 with integer keys when i is 0, string keys otherwise.
 */
package dsn.list;

import dsn.EventManager;
import dsn.IntegerComparator;
import dsn.IntegerKey;
import dsn.StringComparator;
import dsn.StringKey;

/** see {@link Queue1} for details */
public class DS_Queue extends Queue1 {
   public DS_Queue(EventManager e, Integer i, Object o[]) {
      super(i == 0 ? new IntegerComparator() : new StringComparator(), i == 0 ? new IntegerKey() : new StringKey());
      // Later events go to e instead of the superclass's own manager.
      em = e;
   }
}
