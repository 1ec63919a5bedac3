/*
 * Doubly linked list whose elements also keep a prev pointer, letting a removal relink both
 * neighbours without a predecessor search. Each operation is bracketed by em.begin and em.commit,
 * with select and animation events fired as elements are visited and relinked; inserts go at the
 * head.
 */
package dsn.list;

import dsn.AnimationEvent;
import dsn.Key;
import dsn.SelectEvent;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

/**
   <p>
   This class is a simple implementation of a linked list data
   structure with backpointers.  

   see {@link LinkedList1} for details ***/
public class DoubleLinkedList extends LinkedList1 {
   /**
      <p>
      This ListElement is substituted for the ListElement 
      nested in LinkedList1.  It maintains backpointers
      via "prev".
      <p> ***/
   protected class ListElement extends LinkedList1.ListElement {
      /** points to the element before this one in the list ***/
      protected ListElement prev;

      /**
         These constructors set the contained object and the
         pointers to the neighbouring elements.***/
      ListElement() {
         // next is typed as the superclass element, so code here casts it back to reach prev.
         super();
         object = null;
         prev = null;
         next = null;
      }
      ListElement(Object o, ListElement p, ListElement n) {
         super();
         object = o;
         prev = p;
         next = n;
      }
   }

   protected String options[] = { "find", "findElement", "insert", "remove" };
   protected DoubleLinkedList(Comparator c, Key k) {
      super(c,k);
   }
   /**
    * The outer begin/commit groups the superclass search, with its own nested events, under this
    * class's name.
    */
   protected Iterator findByKey(Object key) {
      em.begin("find", key, "DoubleLinkedList");
      return (Iterator) em.commit(super.findByKey(key));
   }
   protected Object findByObject(Object o) {
      em.begin("find", this.key.getKey(o), "DoubleLinkedList");
      return em.commit(super.findByObject(o));
   }
   public String[] getOptions() { return options; }
   protected void insert(Object o) {
      /** insert the new element at the head of the list ***/ 
      em.begin("insert", this.key.getKey(o), "DoubleLinkedList");
      ListElement toInsert;
      // Empty list: last is null only when first is, so the one new element becomes both ends.
      if (last == null) {
         toInsert = new ListElement(o, null, null);
         last = toInsert;
         first = toInsert;
         em.fire(new AnimationEvent(toInsert, first, null));
      }
      else {
         // New head points forward to the old head; the old head then points back to it, keeping
         // prev and next symmetric.
         toInsert = (ListElement) (first = new ListElement(o, null, (ListElement) first));
         ((ListElement) first.next).prev = toInsert;
         em.fire(new AnimationEvent(toInsert, first, null));
      }
      em.fire(new SelectEvent(toInsert, true));
      objects++;
      em.commit();
   }
   protected Iterator removeByKey(Object key) {
      em.begin("remove", key, "DoubleLinkedList");
      LinkedList l = new LinkedList(); 
      ListElement e;
      // Each pass finds the next match from e, rechecks equality since a findElement override may
      // stop at a larger key, unlinks it, then resumes from its unchanged next. Keys 1,2,1
      // removing 1: head goes, then tail, both returned.
      if (first != null)
         for (e = (ListElement) first; 
              ((e =(ListElement)findElement(e, key, true)) != null)
                 && (comp.compare(this.key.getKey(e.object), key) == 0); 
              e = (ListElement) e.next) {
            l.add(em.fire(e.object, new SelectEvent(e, true)));
            // Single element: clearing both ends empties the list; e.next is null, so the loop
            // ends.
            if (first == last) {
               last = null;
               first = null;
            }
            else if (e == first) {
               first = first.next;
               ((ListElement) first).prev = null;
               em.fire(new AnimationEvent(first, null, null));
            }
            else if (e == last) {
               last = ((ListElement) last).prev;
               last.next = null;
               em.fire(new AnimationEvent(null, null, last));
            }
            else {
               // Middle element: both neighbours exist, so they are linked to each other, skipping
               // e.
               e.prev.next = e.next;
               ((ListElement) e.next).prev = e.prev;
               em.fire(new AnimationEvent(e.next, null, e.prev));
            }
            objects--;
     }
      return (Iterator) em.commit(l.listIterator());
   }
   /**
    * Removes only the first element comparing equal to o as a whole object, returning it, or null
    * when none matches or the list is empty.
    */
   protected Object removeByObject(Object o) {
      em.begin("remove", this.key.getKey(o), "DoubleLinkedList");
      Object result = null;
      if (first != null) {
         ListElement e;
         e = (ListElement)findElement((ListElement)first, o, false);
         // findElement may return a non-equal element in sorted subclasses, so equality is checked
         // before unlinking.
         if ((e != null) && (comp.compare(e.object, o) == 0)) {
            result = em.fire(e.object, new SelectEvent(e, true));
            if (first == last) {
               last = null;
               first = null;
            }
            else if (e == first) {
               first = first.next;
               ((ListElement) first).prev = null;
               em.fire(new AnimationEvent(first, null, null));
            }
            else if (e == last) {
               last = ((ListElement) last).prev;
               last.next = null;
               em.fire(new AnimationEvent(null, null, last));
            }
            else {
               e.prev.next = e.next;
               ((ListElement) e.next).prev = e.prev;
               em.fire(new AnimationEvent(e.next, null, e.prev));
            }
            objects--;
         }
      }
      return em.commit(result);
  }
}
