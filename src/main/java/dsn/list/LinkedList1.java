package dsn.list;

import dsn.AnimationEvent;
import dsn.DataStructure;
import dsn.EventManager;
import dsn.Key;
import dsn.SelectEvent;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;

/**
   <p>
   This class is a simple implementation of a linked list data
   structure.
   <p>
   
   @param first pointer to the first element in the list 
   @param last pointer to the last element in the list 
         (note that "last" is null iff "first" is null, so
         if the list is empty, they both are; furthermore if
         the list has one element, "first" and "last" point
         to the same element)
   @param comp used to order the objects in the list 
   @param key used to extract keys from objects for use in 
         orienting the list
   @param objects keeps a count of the number of objects
         in the list.   
   @param em used to implement the <B>EventManager</B> design
         pattern.
   @param operations a list of the basic operations that
         this data structure supports.
   @param options a list of all the operations that the
         data structure will actually accept from the user.
         (options differs from operations in that it includes
         any method that is accessible to the user, whereas 
         operations only includes the basic API).
   @param ListElement a nested class that represents a single 
         element in the list.***/
public class LinkedList1 extends EventManager implements DataStructure {

   /** <p>
       This class represents a single element in the list.
       <p> ***/ 
   protected class ListElement {
      /** points to the element after this one in the list ***/
      protected ListElement next;
      /** a reference to the object this element contains ***/
      protected Object object;

      /**
         <p>
         Creates an empty list element <CODE>(next == null,
         object == null)</CODE>.
         <p> ***/
      ListElement() {
        next = null;
        object = null;
      }

      /**
         <p>
         Creates a list element containing object <CODE>o</CODE>
         which points to the element after it <CODE>n</CODE>.
         <p> 
   
         @param o the object the new element will refer to
         @param n the element after the new object in
          the new list.
      ***/
      ListElement(Object o, ListElement n) {
        object = o;
        next = n;
      }
      /**
       * The key extractor of the enclosing list; elements hold none of their own.
       */
      protected Key getKey() { return LinkedList1.this.key; }
   }

   protected String operations[] = { "find", "insert", "remove" };
   protected String options[] = { "find", "findElement",
         "findPredecessor", "insert", "remove" };
   protected ListElement first;
   protected ListElement last;
   protected Comparator comp;
   protected Key key;
   protected int objects; 
   protected EventManager em;

   /**
    * Leaves comp, key and em null; they must be set before any operation runs.
    */
   protected LinkedList1() { }
   protected LinkedList1(EventManager e) {
      em = e;
   }
   /**
    * This reads LinkedList1's own options array: subclass fields hiding it do not change it, and
    * their initialisers have not run yet.
    */
   protected LinkedList1(Comparator c, Key k) {
      last = null;
      first = null;
      comp = c;
      key = k;
      objects = 0;
      em = new EventManager();
      em.registerCompoundEvents(options);
   }
   protected int countObjects() { return objects; }
   /**
    * Names are matched with ==, so s must be the same instance as the literal; an unknown name
    * does nothing. Always returns 0.
    */
   public int doOp(String s, Object o) {
      /** runs the method corresponding to <B>s</B> 
          using <B>o</B> ***/
      if (s == "insert") { insert(o);};
      if (s == "remove") { removeByObject(o);};
      if (s == "find") { findByObject(o); };
      return 0;
   }
   protected Iterator enumerateObjects() {
      /** 
         <p>
         Returns an Iterator over all the objects in
         the structure in the order in which they are encountered
         in the list.
         <p>
  
         @return the Iterator 
      ***/
      LinkedList l = new LinkedList(); 
      // A snapshot in list order, built without events; later changes to the list do not alter the
      // iterator.
      for (ListElement e = first; e != null; e = e.next)
         l.add(e.object);
      return l.listIterator();
   }
   protected Iterator findByKey(Object key) {
      /** returns an Iterator of the objects that match <B>key</B>.***/
      em.begin("find", key, "LinkedList1");
      LinkedList l = new LinkedList(); 
      // The parameter hides the key field, hence this.key. The equality check ends the walk when
      // an overriding findElement stops at a larger key.
      for (ListElement e = first; 
           (e = findElement(e, key, true)) != null 
             && comp.compare(this.key.getKey(e.object), key) == 0; 
           e = e.next)
         l.add(em.fire(e.object, new SelectEvent(e, true)));
      return (Iterator) em.commit(l.listIterator(0));
   }
   protected Object findByObject(Object o) {
      em.begin("find", this.key.getKey(o), "LinkedList1");
      // Whole objects are compared, so only the first equal object is returned, or null if there
      // is none.
      ListElement e = findElement(first, o, false);
      return em.commit((e != null) && (comp.compare(e.object, o) == 0)
         ? em.fire(e.object, new SelectEvent(e, true)) : null);
   }
   protected ListElement findElement(ListElement e, Object key, boolean flag) {
      /** return a reference to the first list element from <B>e</B>
          on that matches <B>key</B>, or null if there is none.
          <p>
          
          @param e element from which to start search.
       *@param key key to search for.
          @param flag indicates whether to search by key or by
          object.
          @return the matching element, or null.
      ***/
      em.begin("findElement", "LinkedList1");
      // comp receives extracted keys when flag is true and whole objects otherwise, so it must
      // handle both. A null start returns null.
      while ((e != null) && (comp.compare(flag ? this.key.getKey(e.object)
            : e.object, key) != 0))
         e = (ListElement) em.fire(e.next, new SelectEvent(e, true));
      return (ListElement) em.commit (e);
   }
   protected ListElement findPredecessor(ListElement e, Object key,
         boolean flag) {
      /**
         <p>
         Returns a ListElement immediately preceding an element
         with the correct key.  Useful for remove and insert
         routines which need a reference to the data structure
         to modify the pointers.
         <p>

         @param e element from which to start search.
         @param key key to search for.
         @param flag if true, search by key, else search by object.
      ***/
      em.begin("findPredecessor", "LinkedList1");
      // Only successors are compared, never e itself, so e must be non-null. Returns last when
      // nothing matches: in A,B,C, key C gives B and key D gives C.
      while ((e != last) && (comp.compare(flag ? this.key.getKey(e.next.object)
            : e.next.object, key) != 0))
         e = (ListElement) em.fire(e.next, new SelectEvent(e, true));
      return (ListElement) em.commit(em.fire(e, new SelectEvent(e, true)));
   }
   public String[] getOperations() { return operations; }
   public String[] getOptions() { return options; }
   protected void insert(Object o) {
      /**
         <p>
         Insert an object in the list.
         <p>
   
         @param o object to insert.
      ***/
      em.begin("insert", this.key.getKey(o), "LinkedList1");
      // Empty list: first and last both take the new element, keeping last null exactly when first
      // is.
      if (last == null)
         em.fire(new AnimationEvent(last = first = new ListElement(o, null),
                 first, null));
      else
         em.fire(new AnimationEvent(first = new ListElement(o, first), 
                 first, null));
      em.fire(new SelectEvent(first, true));
      objects++;
      em.commit();
   }
   protected Iterator removeByKey(Object key) {
      /**
         Remove all objects associated with <B>key</B>
         from the list.
      ***/
      em.begin("remove", key, "LinkedList1");
      LinkedList l = new LinkedList(); 
      ListElement e;

      // Matches at the head are removed here because findPredecessor never tests its start
      // element.
      while ((first != null) 
            && (comp.compare(this.key.getKey(first.object), key) == 0)) {
         l.add(em.fire(first.object, new SelectEvent(first, true)));
         objects--;
         if (first == last) {
            first = last = null;
         }
         else 
            em.fire(new AnimationEvent(first = first.next, null, null));
      }
      // e stays put after a removal, since its new successor may match too. Removing 5 from
      // 5,3,5,5,7: the head loop leaves 3,5,5,7, then two removals after 3, and the walk ends at
      // last, 7.
      for (e = first; 
           (e = findPredecessor(e, key, true)) != last;) 
         if ((e != last) && (comp.compare(this.key.getKey(e.next.object), 
               key) == 0)) {
            l.add(em.fire(e.next.object, new SelectEvent(e.next, true)));
            // Removing the tail moves last back to the predecessor.
            if (e.next == last)
               last = e;
            em.fire(new AnimationEvent(e.next = e.next.next, null, e));
            objects--;
         }
      return (Iterator) em.commit(l.listIterator());
   }
   protected Object removeByObject(Object o) {
      /**
        Remove object from the list.
      ***/

      em.begin("remove", this.key.getKey(o), "LinkedList1");
      Object result = null;
      ListElement e;
      if (first != null) {
         // The head is tested separately because findPredecessor skips its start element. Only the
         // first equal object is removed.
         if ((comp.compare(first.object, o) == 0)) {
            result = em.fire(first.object, new SelectEvent(first, true));
            if (first == last) 
               first = last = null;
            else 
               em.fire(new AnimationEvent(first = first.next, null, null));
            objects--;
         }
         else if ((e = findPredecessor(first, o, false)) != last
             && (comp.compare(e.next.object, o) == 0)) {
            result = em.fire(e.next.object, new SelectEvent(e.next, true));
            if (e.next == last)
               last = e;
            em.fire(new AnimationEvent(e.next = e.next.next, null, e));
            objects--;
         }
      }
      return em.commit(result);
   }
}
