/*
 * Keeps a search tree height-balanced as an AVL tree and reports every step to the event manager
 * for animation. Insert and remove first run the base tree's operation, which returns a path of
 * nodes. rebalance then walks that path bottom-up, updating each ancestor's balance and calling
 * rotate where a balance reaches two. rotate fixes the balances and hands the pointer changes to
 * rotating, which also replaces the root when needed.
 */
package dsn.searchTree;

import dsn.AnimationEvent;
import dsn.Key;
import dsn.SelectEvent;

import java.util.Comparator;
import java.util.Stack;

public class AVLTree extends SearchTree
{
	protected String[] options = { "find", "findPath", "insert", "rebalance", "remove", "removeNode", "rotation", "symSuccessor" };

	public AVLTree(Comparator comp, Key key) { super(comp, key); }

	public String[] getOptions() { return options; }

	/**
	 * factory override so every node the base tree creates carries a balance field
	 */
	protected SearchTree.Node newNode(Object value) { return new AVLTree.Node(value); }

	public class Node extends SearchTree.Node
	{
		/**
		 * grows by one when the subtree on side 1 (greater keys) gets taller and shrinks by one
		 * for side 0; it is back in -1..1 once rebalance finishes
		 */
		protected int balance;

		public Node(Object value) { super(value); balance = 0; }
		
		protected Object clone() {
			AVLTree.Node clone = new AVLTree.Node(null);
			// shallow copy: the clone shares this node's value and children array
			clone.value = value; clone.children = children; clone.balance = balance;
			return clone;
		}
		
		protected Stack insert(Object value) {
			em.begin("insert", "AVLTree.Node");
			Stack path = super.insert(value);
			// copy the path so rebalance can pop from it while the caller still receives the whole
			// path
			if (path.peek() != null) {
				Stack newPath = (Stack)path.clone();
				Node node = (Node)newPath.pop();
				em.fire(new SelectEvent(node, false));
				rebalance(newPath, node, true); }
			return (Stack)em.commit(path); }

		protected SearchTree.Node modify(SearchTree.Node parent, SearchTree.Node node) { ((AVLTree.Node)parent).balance = ((AVLTree.Node)node).balance; return parent; }

		protected void rebalance(Stack path, AVLTree.Node node, boolean atInsert) {
			em.begin("rebalance", "AVLTree.Node");
			int sign;
			while (!path.empty()) {
				// side of node below the top of the path: 0 when node's key is smaller, 1 when it
				// is equal or larger
				if (comp.compare(key.getKey(node.value.firstElement()), key.getKey(((AVLTree.Node)path.peek()).value.firstElement())) == 0) sign = 1;
				else sign = (sgn(comp.compare(key.getKey(node.value.firstElement()), key.getKey(((AVLTree.Node)path.peek()).value.firstElement()))) + 1)/2;
				AVLTree.Node parent = (AVLTree.Node)path.pop();
				// map the side (0/1) to a balance change of -1/+1, inverted when removing
				sign = (atInsert?1:-1)*(2*sign - 1);
				int direction = ((sign + 1)/2);
				// stop once parent's height is unchanged: on insert when its balance returns to 0,
				// on remove when it moves from 0 to plus or minus one
				if (Math.abs(parent.balance += sign) <= 1) {
					em.fire(new SelectEvent(parent, false));
					if (((sign*parent.balance) <= 0) == atInsert) break; }
				else {
					// opposite signs mean a zigzag, so the child is rotated the other way first
					// and its returned change is added to parent's balance
					if (parent.balance*((AVLTree.Node)parent.children[direction]).balance < 0) parent.balance += sign*rotate(parent, (AVLTree.Node)parent.children[direction], 1 - direction);
					// grandparent from the path, or null so the rising child becomes the root
					rotate((path.empty()?null:(AVLTree.Node)path.peek()), parent, direction);
					em.fire(new SelectEvent(parent, false));
					if (sign*parent.balance != 1 == atInsert) break; } }
			em.commit(); }

		protected Stack remove(Stack path, Object value) {
			em.begin("remove", "AVLTree.Node");
			path = super.remove(path, value);
			if (path.pop() == null) rebalance(path, (AVLTree.Node)path.pop(), false);
			return (Stack)em.commit(path); }

		protected int rotate(AVLTree.Node parent, AVLTree.Node node, int direction) {
			int sign = 2*direction - 1;
			AVLTree.Node child = (AVLTree.Node)node.children[direction];
			int imbalance = Math.abs(node.balance) - Math.min(sign*child.balance, 0);
			em.begin("rotation", "AVLTree.Node");
			// example with direction 1, node +2 and child +1: node becomes 0, child becomes 0, and
			// the result is (0 + 0 - 2)/2 = -1
			node.balance -= sign*(Math.max(sign*child.balance + 1, 1));
			child.balance += sign*(Math.min(sign*node.balance - 1, -1));
			em.fire(new AnimationEvent(rotating(parent, node, direction), null, null));
			em.commit();
			return ((Math.abs(child.balance) + Math.max(sign*((AVLTree.Node)child.children[1 - direction]).balance, 0) - imbalance)/2); }

		protected AVLTree.Node rotating(AVLTree.Node parent, AVLTree.Node node, int direction) {
			AVLTree.Node child = (AVLTree.Node)node.children[direction];
			node.children[direction] = child.children[1 - direction];
			child.children[1 - direction] = node;
			if (parent == null)	AVLTree.this.root = child;
			else { int i = (sgn(comp.compare(key.getKey(node.value.firstElement()), key.getKey(parent.value.firstElement()))) + 1)/2;
				parent.children[i] = child; }
			return child; } }
}
