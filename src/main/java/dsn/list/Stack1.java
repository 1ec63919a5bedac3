package dsn.list;

import dsn.AnimationEvent;
import dsn.Key;
import dsn.SelectEvent;

import java.util.Comparator;

/**
   This class is a simple implementation of a last-in first-out
   (LIFO) data structure that uses a linked list.
   <p>

   see {@link LinkedList1} for details
*/
public class Stack1 extends LinkedList1 {
   protected String operations[] = { "peek", "pop", "push" };
   protected String options[] = { "insert", "peek", "pop", "push" };
   protected Stack1(Comparator c, Key k) { super(c,k); };
   /** Applies the operation indicated by <B>opcode</B>
       using <B>obj</B>.
   **/
   public int doOp(String opcode, Object obj) {
      // Opcodes are matched with ==, as in LinkedList1.doOp; an unknown one does nothing.
      if (opcode == "peek") { peek(); };
      if (opcode == "pop") { pop(); };
      if (opcode == "push") { push(obj); };
      return 0;
   }
   protected boolean empty() {
      return (first == null);
   }
   public String[] getOperations() { return operations; }
   public String[] getOptions() { return options; }
   /**
    * The top is first, because the inherited insert adds at the head; peek and pop read there.
    */
   protected Object peek() {
      em.begin("peek", "Stack1");
      return em.commit(first == null ? null 
            : em.fire(first.object, new SelectEvent(first, true)));
  }
   protected Object pop() {
      /** A value wrapper for removing the head of the list
         and returning it to the user.
      **/
      em.begin("pop", "Stack1");
      Object result = null;
      if (first != null) {
         result = em.fire(first.object, new SelectEvent(first, true));
         // A single element means first and last are cleared together.
         if (first == last) 
            first = last = null;
         else
            em.fire(new AnimationEvent(first = first.next, null, null));
         objects--;
      }
      return em.commit(result);
   }
   protected Object push(Object obj) {
      em.begin("push", key.getKey(obj), "Stack1");
      // insert begins and commits its own event inside this push event.
      insert(obj);
      return em.commit(obj);
   }
}
