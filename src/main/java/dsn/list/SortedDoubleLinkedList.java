package dsn.list;

import dsn.AnimationEvent;
import dsn.Key;
import dsn.SelectEvent;

import java.util.Comparator;

/**
   <p>
   This class is a simple implementation of a doubly linked list
   data structure that keeps its elements in sorted order.
   <p>

   see {@link LinkedList1} for details ***/
public class SortedDoubleLinkedList extends DoubleLinkedList {
   protected SortedDoubleLinkedList(Comparator c, Key k) {
      super(c,k);
   }
   protected LinkedList1.ListElement findElement(
         LinkedList1.ListElement e, Object key, boolean flag) {
      /** returns a reference to the first ListElement from <B>e</B>
          on that is not less than <B>key</B>, or null if there is
          none ***/
      em.begin("findElement", "SortedDoubleLinkedList");
      // The list ascends under comp, so the walk stops at the first element not less than key;
      // callers recheck equality.
      while ((e != null)
            && (comp.compare(flag ? this.key.getKey(e.object) : e.object, key) < 0))
        e = (DoubleLinkedList.ListElement) em.fire(e.next, new SelectEvent(e, true));
      return (LinkedList1.ListElement)em.commit(e);
   }
   protected void insert(Object o) {
      /** 
         <p>
         Insert an object in the list.
         <p>
  
         @param o object to insert.
      ***/
      DoubleLinkedList.ListElement toInsert;
      em.begin("insert", key.getKey(o), "SortedDoubleLinkedList");
      if (first == null) {
         em.fire(new AnimationEvent(last = first =
              toInsert = new DoubleLinkedList.ListElement(o, null, null),
                 first, null));
         em.fire(new SelectEvent(first, true));
      }
      else {
         // The new element goes before the first element not less than o, so it precedes equal
         // ones; null means every element is smaller.
         toInsert = (DoubleLinkedList.ListElement)findElement(first, o, false);
         if (toInsert == first) {
            // The old head is taken as the target of prev before the right side runs, so the new
            // element's next and the old head's prev link the pair.
            em.fire(new AnimationEvent(first = ((DoubleLinkedList.ListElement) first).prev = new
                 DoubleLinkedList.ListElement(o, null, (DoubleLinkedList.ListElement) first),
                 first, null));
            em.fire(new SelectEvent(first, true));
         }
         else if (toInsert == null) {
           em.fire(new AnimationEvent(last = last.next = new 
                 DoubleLinkedList.ListElement(o, (DoubleLinkedList.ListElement) last, null),
                 ((DoubleLinkedList.ListElement) last).prev, null));
           em.fire(new SelectEvent(last, true));
         }
         else {
            // toInsert.prev is read as the old predecessor P before it is overwritten, so P.next
            // gets the new element, whose prev is P.
            em.fire(new AnimationEvent(toInsert.prev.next = toInsert.prev = new
                 DoubleLinkedList.ListElement(o,
                 toInsert.prev, toInsert),
                 toInsert.prev.prev, null));
            em.fire(new SelectEvent(toInsert.prev, true));
         }
      }
      objects++;
      em.commit();
   }
}
