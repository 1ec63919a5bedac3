package dsn.list;

import dsn.AnimationEvent;
import dsn.Key;
import dsn.SelectEvent;

import java.util.Comparator;

/**
   <p>
   This class is a simple implementation of a first-in 
   first-out (FIFO) data structure that uses a doubly linked
   list.  A "first-in first-out" data structure 
   FIFO structure is one in which objects are removed from
   the head of the queue and appended to the end of the
   queue.
   <p>

   see {@link LinkedList1} for details
**/
public class Queue1 extends DoubleLinkedList {
   protected String operations[] = { "dequeue", "enqueue", "peek" };
   /**
    * Hides the inherited arrays; getOperations and getOptions here return these.
    */
   protected String options[] = { "dequeue", "enqueue", "insert", "peek" };
   protected Queue1(Comparator c, Key k) { super(c,k); };
   /**
    * insert adds at first, so the oldest element is last; dequeue and peek both take from that
    * end.
    */
   protected Object dequeue() {
      /** removes the head of the queue. ***/
      em.begin("dequeue", "Queue1");
      Object result = null;
      if (last != null) {
         result = em.fire(last.object, new SelectEvent(last, true));
         if (first == last) 
            first = last = null;
         else {
            ((ListElement) last).prev.next = null;
            // The next link was cleared through the old last's prev just above; last moves back
            // only now, since both steps read the old last.
            last = ((ListElement) last).prev;
            em.fire(new AnimationEvent(null, null, last));
         }
         objects--;
      }
      return em.commit(result);
   }
   public int doOp(String s, Object o) {
      /** applies the operation indicated by <B>s</B>***/
      if (s == "dequeue") { dequeue(); };
      if (s == "enqueue") { enqueue(o); };
      if (s == "peek") { peek(); };
      return 0;
   }
   protected boolean empty() {
      /** returns true iff the queue is empty ***/
      return (first == null);
   }
   protected Object enqueue(Object o) {
      /** a value wrapper for insert ***/
      em.begin("enqueue", key.getKey(o), "Queue1");
      // insert begins and commits its own event inside this enqueue event.
      insert(o);
      return em.commit(o);
   }
   public String[] getOperations() { return operations; }
   public String[] getOptions() { return options; }
   protected Object peek() {
      /** returns the head of the queue. ***/
      em.begin("peek", "Queue1");
      // Returns the oldest element without removing it, or null when empty.
      return em.commit(last == null ? null 
            : em.fire(last.object, new SelectEvent(last, true)));
  }
}
