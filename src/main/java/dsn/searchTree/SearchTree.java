/*
 * Keeps objects in a binary search tree ordered by a key that a Key extracts, and each node holds
 * a list of all stored objects whose keys compare equal. So keys counts nodes and objects counts
 * list entries. Tree-level operations delegate to the root Node, whose methods work on and return
 * a Stack holding the path from the root. Each operation is bracketed by begin and commit on the
 * EventManager em, and select, change and animation events are fired along the way. In-order
 * traversal is done by NodeIterator over such a path stack, and KeyIterator and ObjectIterator
 * wrap it.
 */
package dsn.searchTree;

import dsn.AnimationEvent;
import dsn.ChangeEvent;
import dsn.DataStructure;
import dsn.EventManager;
import dsn.Key;
import dsn.SelectEvent;

import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Stack;

import javax.swing.DefaultListModel;

public class SearchTree extends EventManager implements DataStructure {
	protected String [] operations = { "find", "insert", "remove" };
	protected String [] options = { "find", "findPath", "insert", "remove", "removeNode", "symSuccessor" };
	protected Node root;
	/**
	 * comp compares two keys and also a candidate object with a stored object; zero means equal in
	 * both uses.
	 */
	protected Comparator comp;
	protected Key key;
	protected int keys;
	protected int objects;
	protected EventManager em;

	protected SearchTree() {}

	protected SearchTree(EventManager em) { this.em = em; }

	/**
	 * Only this constructor creates em and registers options as compound events; the other
	 * constructors leave comp and key unset.
	 */
	protected SearchTree(Comparator comp, Key key) {
		root = null;
		this.comp = comp;
		this.key = key;
		keys = 0;
		objects = 0;
		em = new EventManager();
		em.registerCompoundEvents(options);
	}
	
	protected int countKeys() { return keys; }
	
	protected int countObjects() { return objects; }
	
	/**
	 * Dispatches an operation name to insert, removeByObject or findByObject, dropping their
	 * results; it always returns 0.
	 */
	public int doOp(String o, Object a) {
		if (o == "insert") insert(a);
		if (o == "remove") removeByObject(a);
		if (o == "find") findByObject(a);
		return 0;
	}
	
	protected Iterator enumerateKeys() {
		if (root != null) return root.enumerateKeys();
		return new EmptyIterator();
	}
	
	protected Iterator enumerateObjects() {
		if (root != null) return root.enumerate();
		return new EmptyIterator();
	}
	
	protected Iterator findByKey(Object k) {
		em.begin("find", k, "SearchTree");
		Iterator s = new EmptyIterator();
		if (root != null) s =  root.findByKey(k);
		return (Iterator)em.commit(s);
	}
	
	protected Object findByObject(Object o) {
		em.begin("find", key.getKey(o), "SearchTree");
		Object s = null;
		if (root != null) s =  root.findByObject(o);
		return em.commit(s);
	}
	
	public String[] getOperations() { return operations; }
	
	public String[] getOptions() { return options; }
	
	protected Object insert(Object o) {
		em.begin("insert", key.getKey(o), "SearchTree");
		Stack s = null;
		if (root != null) s =  root.insert(o);
		else {
			em.fire(new AnimationEvent(root = newNode(o), null, null));
			em.fire(new SelectEvent(root, true));
			++keys;
			++objects;
		}
		// Node.insert leaves null on top when an equal object was already stored, so the pop
		// removes that marker and peek returns the node holding it. After a fresh insert the pop
		// removes the new node and null is returned, as it is when the tree was empty.
		return em.commit(s == null || s.pop() != null? null: s.peek());
	}
	
	protected Node newNode(Object o) { return new Node(o); }
	
	protected Iterator removeByKey(Object k) {
		em.begin("remove", k, "SearchTree");
		Iterator s = new EmptyIterator();
		if (root != null) {
			s = root.removeByKey(k);
			// Removal may empty the tree; a ChangeEvent for the whole structure is then fired.
			if (root == null) em.fire(new ChangeEvent(this));
		}
		return (Iterator)em.commit(s);
	}
	
	protected Object removeByObject(Object o) {
		em.begin("remove", key.getKey(o), "SearchTree");
		Object s = null;
		if (root != null) {
			s = root.removeByObject(o);
			if (root == null) em.fire(new ChangeEvent(this));
		}
		return em.commit(s);
	}
	
	/**
	 * Yields nodes in key order. The given stack must be the path from the root to the first node;
	 * first makes the first next return that node without moving.
	 */
	protected class NodeIterator implements Iterator {
		Stack path;
		boolean first;

		protected NodeIterator(Stack p) {
			path = p;
			first = true;
		}
		
		public boolean hasNext() {
			if (first) return true;
			// Repeats next's logic on a copy so the real path is left untouched.
			Stack t = (Stack)path.clone();
			if (!t.empty() && ((Node)t.peek()).children[1] != null) return true;
			Node child = (Node)t.pop();
			// Climbs until the node just left has a smaller key than its parent, meaning it came
			// up out of a left subtree and that parent is next; coming up from a right subtree
			// keeps climbing.
			while (!t.empty()) {
				if (comp.compare(key.getKey(child.value.firstElement()), 
					key.getKey(((Node)t.peek()).value.firstElement())) < 0) return true;
				child = (Node)t.pop();
			}
			return false;
		}
		
		public Object next() throws NoSuchElementException {
			if (first) {
				first = false;
				return path.peek();
			}
			// With a right subtree, the successor is its leftmost node; symSuccessor extends path
			// to it in place and fires select events.
			if (!path.empty() && ((Node)path.peek()).children[1] != null) 
				return root.symSuccessor(path).peek();
			Node child = (Node)path.pop();
			while (!path.empty()) {
				if (comp.compare(key.getKey(child.value.firstElement()), 
					key.getKey(((Node)path.peek()).value.firstElement())) < 0) 
					return path.peek();
				child = (Node)path.pop();
			}
			throw new NoSuchElementException();
		}
		
		public void remove() throws UnsupportedOperationException {
			throw new UnsupportedOperationException();
		}
	}
	
	protected class KeyIterator implements Iterator {
		NodeIterator source;
		
		KeyIterator(NodeIterator s) { source = s; }
		
		public boolean hasNext() { return source.hasNext(); }
		
		public Object next() throws NoSuchElementException {
			return key.getKey(((Node)source.next()).value.firstElement());
		}
		
		public void remove() throws UnsupportedOperationException {
			throw new UnsupportedOperationException();
		}
	}
	
	protected class ObjectIterator implements Iterator {
		NodeIterator nodes;
		DefaultListModel list;
		int index;
		
		ObjectIterator(NodeIterator n) {
			nodes = n;
			list = nodes.hasNext() 
				? ((Node)nodes.next()).value: null;
			index = 0;
		}
		
		public boolean hasNext() {
			// list holds the current node's objects and index the next position in it; when it is
			// used up, the next node's list is loaded.
			return index < list.size()? true: nodes.hasNext();
		}
		
		public Object next() throws NoSuchElementException {
			if (index < list.size()) {
				return list.get(index++);
			}
			if (nodes.hasNext()) {
				list = ((Node)nodes.next()).value;
				index = 0;
				return list.get(index++);
			}
			throw new NoSuchElementException();
		}
		
		public void remove() throws UnsupportedOperationException {
			throw new UnsupportedOperationException();
		}
	}
	
	/**
	 * value holds the objects with equal keys in insertion order; children[0] leads to smaller
	 * keys and children[1] to larger ones.
	 */
	protected class Node {
		protected DefaultListModel value = new DefaultListModel();
		protected Node [] children;

		Node(Object o) {
			value.addElement(o);
			children = new Node[2];
			children[1] = children[0] = null;
		}
		
		/**
		 * Shallow copy: the new node shares this node's value list and children array.
		 */
		protected Object clone() {
			Node n = new Node(null);
			n.value = value;
			n.children = children;
			return n;
		}
		
		protected Iterator enumerate() { // Collection of objects
			return new ObjectIterator(enumerateNodes());
		}
		
		protected Iterator enumerateKeys() {
			return new KeyIterator(enumerateNodes());
		}
	
		/**
		 * Pushes this node and its chain of left children, so the top is the smallest key in this
		 * subtree and the stack is the path to it.
		 */
		protected NodeIterator enumerateNodes() {
			Stack s = new Stack();
			Node n = this;
			s.push(n);
			while ((n = n.children[0]) != null) s.push(n);
			return new NodeIterator(s);
		}
	
		protected Iterator findByKey(Object k) {
			em.begin("find", "SearchTree.Node");
			Stack s = findPath(k);
			return (Iterator)em.commit(s.peek() == null 
				? new EmptyIterator(): new Enumerator(((Node)s.peek()).value.elements()));
		}
		
		protected Object findByObject(Object o) {
			Iterator i = findByKey(key.getKey(o));
			while (i.hasNext()) {
				Object t = i.next();
				if (comp.compare(t, o) == 0) return t;
			}
			return null;
		}
	
		/**
		 * Returns the path from the root toward key k. If no node has that key, the last entry is
		 * the null child slot where k would go, so peek returning null means absent and the entry
		 * below it is the would-be parent.
		 */
		protected Stack findPath(Object k) {
			em.begin("findPath", "SearchTree.Node");
			Stack s = new Stack();
			Node n = root;
			em.fire(new SelectEvent(n, true));
			int c;
			s.push(n);
			while (n != null && (c = comp.compare(k, key.getKey(n.value.firstElement()))) != 0) {
				// (sgn(c)+1)/2 maps a negative comparison to 0 and a positive one to 1; for
				// example c = -7 gives (-1+1)/2 = 0, the left child.
				s.push(n = n.children[(sgn(c)+1)/2]);
				if (n != null) em.fire(new SelectEvent(n, true));
			}
			return (Stack)em.commit(s);
		}
		
		protected Key getKey() { return key; }
		
		protected Stack insert(Object o) {
			em.begin("insert", "SearchTree.Node");
			Stack s = findPath(key.getKey(o));
			// A duplicate is an object that comp judges equal to one already in the list; then
			// null is pushed as a marker and nothing changes.
			if (s.peek() != null) for (int i = 0; i < ((Node)s.peek()).value.size(); ++i) 
				if (comp.compare(o, ((Node)s.peek()).value.get(i)) == 0) {
					s.push(null);
					return (Stack)em.commit(s);
				}
			if (s.peek() != null) {
				((Node)s.peek()).value.addElement(o);
				em.fire(new ChangeEvent(s.peek()));
			} else {
				// Drops the null slot so the parent is on top, then hangs the new node on the side
				// its key picks relative to the parent's key.
				s.pop();
				em.fire(new AnimationEvent(
					(((Node)s.peek()).children[(sgn(comp.compare(key.getKey(o),
					key.getKey(((Node)s.peek()).value.firstElement())))+1)/2] = newNode(o)), 
					null, null));
				s.push(((Node)s.peek()).children[(sgn(comp.compare(key.getKey(o), 
					key.getKey(((Node)s.peek()).value.firstElement())))+1)/2]); // Extend path to new node
				++keys;
			}
			++objects;
			em.fire(new SelectEvent(s.peek(), true));
			return (Stack)em.commit(s);
		}
		
		/**
		 * Hook for adjusting the node t that takes p's place during removal; here t is returned
		 * unchanged.
		 */
		protected Node modify(Node q, Node p) { return q; }

		/**
		 * With a non-null o and more than one object in the node, only o leaves the list;
		 * otherwise the whole node is unlinked and null is pushed to mark that.
		 */
		protected Stack remove(Stack s, Object o) {
			if (o != null && ((Node)s.peek()).value.size() != 1) {
				((Node)s.peek()).value.removeElement(o);
				em.fire(new ChangeEvent(s.peek()));
			}
			else {
				s = removeNode(s);
				s.push(null);
			}
			return s;
		}
		
		protected Iterator removeByKey(Object k) {
			em.begin("remove", "SearchTree.Node");
			Stack s = findPath(k);
			Iterator r = new EmptyIterator();
			if (s.peek() != null) {
				r = new Enumerator(((Node)s.peek()).value.elements());
				// objects drops by the node's full list size before the node is removed.
				objects -= ((Node)s.peek()).value.size();
				s = remove(s, null);
			}
			return (Iterator)em.commit(r);
		}
		
		protected Object removeByObject(Object o) {
			em.begin("remove", "SearchTree.Node");
			Stack s = findPath(key.getKey(o));
			Object t = null;
			if (s.peek() != null) {
				// If several objects compare equal to o, the last one found is the one removed.
				for (int i = 0; i < ((Node)s.peek()).value.size(); ++i)
					if (comp.compare(o, ((Node)s.peek()).value.get(i)) == 0)
						t = ((Node)s.peek()).value.get(i);
				if (t != null) {
					s = remove(s, t);
					--objects;
				}
			}
			return em.commit(t);
		}
	
		protected Stack removeNode(Stack s) {
			em.begin("removeNode", "SearchTree.Node");
			// Without a right child, the node is replaced in its parent by its left subtree or by
			// nothing; the parent's slot is found by comparing the removed node's key with the
			// parent's.
			if (((Node)s.peek()).children[1] == null) {
				Node u = (Node)s.pop();
				if (s.empty()) {
					if (u.children[0] == null) root = null;
					else em.fire(new AnimationEvent(root = u.children[0], u, null));
				} else {
					if (u.children[0] == null) em.fire(new AnimationEvent(
						((Node)s.peek()).children[(sgn(comp.compare(key.getKey(u.value.firstElement()),
						key.getKey(((Node)s.peek()).value.firstElement())))+1)/2] = null, null, null)); // Remove link
					else em.fire(new AnimationEvent(
						((Node)s.peek()).children[(sgn(comp.compare(key.getKey(u.value.firstElement()),
						key.getKey(((Node)s.peek()).value.firstElement())))+1)/2] = u.children[0], u, null));
					}
				s.push(u);
			} else {
				Node t, u;
				// With a right child, u is replaced by its in-order successor t, found on a copy
				// of the path so s still ends at u.
				Stack p = symSuccessor((Stack)s.clone());
				t = (Node)p.pop();
				((Node)p.peek()).children[(sgn(comp.compare(key.getKey(t.value.firstElement()),
					key.getKey(((Node)p.peek()).value.firstElement())))+1)/2] = t.children[1]; // Remove link
				u = ((Node)s.pop());
				// The clone keeps t's old children array because it is pushed before t takes over
				// u's children.
				p.push(t.clone());
				t.children = u.children;
				if (s.empty()) em.fire(new AnimationEvent(root = modify(t, root), u, t));
				else em.fire(new AnimationEvent(
					((Node)s.peek()).children[(sgn(comp.compare(key.getKey(u.value.firstElement()),
					key.getKey(((Node)s.peek()).value.firstElement())))+1)/2] = 
					modify(t, ((Node)s.peek()).children[(sgn(comp.compare(key.getKey(u.value.firstElement()),
					key.getKey(((Node)s.peek()).value.firstElement())))+1)/2]), u, t));
				// After u was popped, s.size() equals u's index in the path, so t goes where u was
				// in the successor path, and that path becomes the result.
				p.set(s.size(), t);
				s = p;
			}
			// Each call removes exactly one node, so keys drops by one.
			--keys;
			return (Stack)em.commit(s);
		}
	
		/**
		 * Lifts n's child on side 1-d into n's place and makes n its child on side d; for example
		 * d = 0 raises n's right child. The caller must link the returned node into n's parent.
		 */
		protected Node rotation(int d, Node n) {
			Node t = n.children[1-d];
			n.children[1-d] = t.children[d];
			t.children[d] = n;
			return t;
		}

		protected int sgn(int n) { return n == 0? 0: n < 0? -1: 1; }
	
		/**
		 * Extends s down to the largest node in the left subtree of its top, leaving s as it is
		 * when there is no left child; symSuccessor mirrors this on the right.
		 */
		protected Stack symPredecessor(Stack s) {
			em.begin("symPredecessor", "SearchTree.Node");
			Node	n;
			if ((n = ((Node)s.peek()).children[0]) != null) {
				em.fire(new SelectEvent(s.push(n), true));
				while ((n = n.children[1]) != null) em.fire(new SelectEvent(s.push(n), true));
			}
			return (Stack)em.commit(s);
		}
		
		protected Stack symSuccessor(Stack s) {
			em.begin("symSuccessor", "SearchTree.Node");
			Node n;
			if ((n = ((Node)s.peek()).children[1]) != null) {
				em.fire(new SelectEvent(s.push(n), true));
				while ((n = n.children[0]) != null) em.fire(new SelectEvent(s.push(n), true));
			}
			return (Stack)em.commit(s);
		}

	} // end class Node
}
