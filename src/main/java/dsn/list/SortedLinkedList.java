package dsn.list;

import dsn.AnimationEvent;
import dsn.Key;
import dsn.SelectEvent;

import java.util.Comparator;

/**
   <p>
   This class is a simple implementation of a linked list data
   structure that keeps its elements in sorted order.
   <p>

   see {@link LinkedList1} for details ***/
public class SortedLinkedList extends LinkedList1 {
   protected SortedLinkedList(Comparator c, Key k) { 
      super(c,k);
   };
   /** 
      <p>
      returns the first <CODE>LinkedList</CODE> element from <B>e</B>
      on that is not less than <B>key</B>,
      or null if there is none.
      <p>

      @param e element from which to start search.
      @param key key to search for.
      @param flag if true, search by key, else search by object.
   **/
   protected ListElement findElement(ListElement e, Object key, boolean flag) {
      em.begin("findElement", "SortedLinkedList");
      while ((e != null) 
            && (comp.compare(flag ? this.key.getKey(e.object) : e.object, key) < 0))
         e = (LinkedList1.ListElement) em.fire(e.next, new SelectEvent(e, true));
      return (ListElement) em.commit(e);
   }
   /** 
      <p>
      return the element immediately before the first element
      with the correct key.
      <p>

      @param e element from which to start search.
      @param key key to search for.
      @param flag if true, search by key, else search by object.
   **/
   protected ListElement findPredecessor(ListElement e, Object key,
         boolean flag) {
      em.begin("findPredecessor", "SortedLinkedList");
      // If the start element is already not less than key, it is returned unchanged.
      if ((comp.compare(flag ? this.key.getKey(e.object) : e.object, key)
            >= 0))
         return (ListElement) em.commit(e);
      // Stops on the element whose successor is not less than key, or on last.
      while ((e != last) && (comp.compare(flag ? this.key.getKey(e.next.object)
            : e.next.object, key) < 0))
         e = (ListElement) em.fire(e.next, new SelectEvent(e, true));
      return (ListElement) em.commit(em.fire(e, new SelectEvent(e, true)));
   }
   protected void insert(Object o) {
      /**
         <p>
         Insert an object in the list.
         <p>
  
         @param o object to insert.
      ***/
      em.begin("insert", key.getKey(o), "SortedLinkedList");
      if (first == null) {
         em.fire(new AnimationEvent(last = first =
               new ListElement(o, null), first, null));
         em.fire(new SelectEvent(first, true));
      }
      else if (comp.compare(first.object, o) >= 0) {
         em.fire(new AnimationEvent(first = new ListElement(o, first), 
            first, null));
         em.fire(new SelectEvent(first, true));
      }
      else {
        // For 2,5,8 and o = 6, the walk stops at 5 because 8 is not less, and 6 goes between them.
        ListElement toInsert = findPredecessor(first, o, false);
        // Appending after last must also move last.
        if (toInsert == last)
           em.fire(new AnimationEvent(last = toInsert.next = 
                 new ListElement(o, null), toInsert, null));
        else
           em.fire(new AnimationEvent(toInsert.next = new ListElement(o,
                   toInsert.next), toInsert, null));
        em.fire(new SelectEvent(toInsert.next, true));
      }
      objects++;
      em.commit();
   }
}
