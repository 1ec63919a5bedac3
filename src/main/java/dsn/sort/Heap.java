package dsn.sort;

import dsn.Key;

import java.lang.reflect.Array;
import java.util.Comparator;
import java.util.LinkedList;

/**
 * Der Heap implementiert den min oder max Heap. Je nach gesetztem Comparator kann der
 * Heap als min oder max Heap eingesetzt werden.
 *
 */
class Heap extends Tree {
    // field last points to the last node addet to the heap
    protected Node last = null;
    /**
     * nextInsert is the node whose children receive the next inserted values.
     */
    protected Node nextInsert = null;
    protected int count=0;
    // field linkedList implements a LinkedList to save te nodes in
    // a linked order
    private LinkedList linkedList;
    // field nextInsertCounter is needed to switch over from one brother
    // to another while inserting. Always when nextInsert is filled
    // (meaning both children are there) nextInsert is changed to the
    // next sibbling of this node
    private int nextInsertCounter=0;

    Heap(Comparator comp, Key key) {
	super(key, comp);
	last = null;
	nextInsert = null;
	count = 0;
	linkedList = new LinkedList();
	nextInsertCounter = 0;
    }

    private boolean even(int n) {
	return (n % 2 == 0);
    }

    protected LinkedList getLinkedList() {
	return linkedList;
    }

    /**
     * Append the given value at the next free position of the complete tree.
     * The heap order is not restored here.
     */
    Tree.Node insert(Object val) {
	// Nodes are placed in array heap order: node k gets children 2k+1 and 2k+2, so a linkedList
	// index equals the position in arr. Example: node 1 goes left of 0 and node 2 right of 0, then
	// nextInsert moves to node 1 for nodes 3 and 4.
	if ( root == null ) {
	    root = new Heap.Node(val,count,(Heap.Node)null);
	    last = (Heap.Node)root;
	    nextInsert = (Heap.Node)root;
	    linkedList.add(count,root);
	    count++;
	} else {
	    // An even count means the new node is a right child, which fills nextInsert, so nextInsert
	    // advances to the next node in list order.
	    if ( even(count) ) {
		nextInsert.children[1] = new Heap.Node(val,count,nextInsert);
		last = (Heap.Node)nextInsert.children[1];
		linkedList.add(count,last);
		nextInsert = (Heap.Node)linkedList.get(++nextInsertCounter);
		count++;
	    } else {
		nextInsert.children[0] = new Heap.Node(val,count,nextInsert);
		linkedList.add(count,nextInsert.children[0]);
		last = (Heap.Node)nextInsert.children[0];
		count++;
	    }
	}
	// Always returns null; the new node is reachable through last.
	return null;
    }

    /**
     * Add Elements of array to tree guaranty no heap-properties
     */
    protected void insert(Object [] arr) {
	for (int i=0; i<arr.length ; i++) {
	    insert(Array.get(arr, i));
	}
    }
    /**
     * Take the root of the heap out, after that the last element of the heap is the new root
     * of it. So the heap properties must be restored.
     */
    protected Heap.Node removeRoot() {
	// Needs at least two nodes: with one, the list ends up empty and get(-1) throws.
	Heap.Node oldRoot = (Heap.Node)root;
	// Remove last from Heap. To do so is easy but messy ;-)
	if ( last.father != null ) {
	    // last is detached from its father before the old root's children are copied. Otherwise a
	    // last that was a child of the root would become its own child.
	    if ( (last.father.children[0] != null) &&
		 last.father.children[0].equals(last)) {
		last.father.children[0] = null;
	    }
	    if ( (last.father.children[1] != null) &&
		 last.father.children[1].equals(last)) {
		last.father.children[1] = null;
	    }
	}
	last.father = null;

	// replace Root with last Element of the heap array
	root = last;
	((Heap.Node)root).index = 0;

	// replace root-children
	root.children[0] = oldRoot.children[0];
	root.children[1] = oldRoot.children[1];
	// add new root as father to children!
	if ( root.children[0] != null )
	    root.children[0].father = root;
	if ( root.children[1] != null )
	    root.children[1].father = root;

	// reset the linked list
	linkedList.set(0,root);
	// Dropping the tail entry matches moving last into position 0.
	linkedList.remove(linkedList.size()-1);
	last = (Heap.Node)linkedList.get(linkedList.size()-1);
	last.index = linkedList.size()-1;

	return oldRoot;
    }

    // this method only works under the provision that it is only called in
    // the following manner swap(parent,child) which means that the node
    // on index parent is the parent of the node on index child!
    protected void swap(int parentIndex, int childIndex) {
	// Any node with a child always has a left child in this complete tree, so children[0] is
	// non-null in the equals tests below.
	Heap.Node parent = (Heap.Node)linkedList.get(parentIndex);
	Heap.Node child = (Heap.Node)linkedList.get(childIndex);

	if ( parent.children[0].equals(child) ) {
	    // if child is on the left side of the parent we inherit the children
	    // from parent so we don't have to touch the parents-links
	    child.father = parent.father;
	    if ( child.father != null ) {
		if ( child.father.children[0].equals(parent) )
		    child.father.children[0] = child;
		else
		    child.father.children[1] = child;
	    }
	    parent.father = child; 
	
	    // switch children (left)
	    parent.children[0] = child.children[0];
	    if ( parent.children[0] != null )
		parent.children[0].father = parent;
	    child.children[0] = parent;

	    // switch children (right)
	    if ( child.children[1] != null ) {
		Tree.Node tmp = (Heap.Node)child.children[1];
		child.children[1] = parent.children[1];
		if ( child.children[1] != null )
		    child.children[1].father = child;
		tmp.father = parent;
		parent.children[1] = tmp;
	    } else {
		child.children[1] = parent.children[1];
		if ( child.children[1] != null )
		    child.children[1].father = child;
		parent.children[1] = null;
	    }

	} else {
	    // if child is on the right side of the parent we also inherit the children
	    // but the structure of the switching of the brothers is different
	    child.father = parent.father;
	    if ( child.father != null ) {
		if ( child.father.children[0].equals(parent) )
		    child.father.children[0] = child;
		else
		    child.father.children[1] = child;
	    }
	    parent.father = child; 
	
	    // switch children (right)
	    parent.children[1] = child.children[1];
	    if ( parent.children[1] != null )
		parent.children[1].father = parent;
	    child.children[1] = parent;

	    // switch children (left)
	    if ( child.children[0] != null ) {
		Tree.Node tmp = (Heap.Node)child.children[0];
		child.children[0] = parent.children[0];
		if ( parent.children[0] != null )
		    parent.children[0].father = child;
		parent.children[0] = tmp;
		if ( parent.children[0] != null )
		    parent.children[0].father = parent;
		child.children[0].father = child;
	    } else {
		child.children[0] = parent.children[0];
		// child was a right child, so its left sibling exists and children[0] is non-null here.
		child.children[0].father = child;
		parent.children[0] = null;
	    }
	}
	// When parent was the root, child now has no father and becomes the root.
	if ( child.father == null )
	    root = child;

	// Indices and list slots are exchanged so that list position, index and array position stay
	// equal.
	parent.index = childIndex;
	child.index = parentIndex;
	
	linkedList.set(parentIndex,child);
	linkedList.set(childIndex,parent);
	// last and nextInsert name positions, so they move to whichever node now occupies that
	// position.
	if ( parent.equals(last) )
	    last = child;
	else if ( child.equals(last) )
	    last = parent;

	// if we swap a node on the fly we have to take care on
	// the nextInsert-node, too
	if ( parent.equals(nextInsert) )
	    nextInsert = child;
	else if ( child.equals(nextInsert) )
	    nextInsert = parent;
    }

    /**
     * Node class for the heap.
     */
    class Node extends Tree.Node {
	/**
	 * Position of the node in linkedList and in the sorted array.
	 */
	protected int index;
	
	Node(Object obj, int i) {
	    super(obj,null,null,null);
	    index = i;
	}
	
	Node(Object obj, int i, Heap.Node father) {
	    super(obj,null,null,father);
	    index = i;
	}
    }
}
