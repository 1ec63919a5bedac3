/*
 * Keeps a binary search tree whose nodes also carry a random priority, and uses rotations reported
 * to em to keep every parent's priority at least its children's. Insertion lets the superclass
 * place the node, then restorePriorityUp rotates it upward while it outranks its parent. Removal
 * first rotates the node down with bubbleNodeDown until it has at most one child, then removeNode
 * unlinks it. Each method works on a path Stack from the root with the node of interest on top.
 */
package dsn.searchTree;

import dsn.AnimationEvent;
import dsn.ChangeEvent;
import dsn.Key;
import dsn.SelectEvent;

import java.util.Comparator;
import java.util.Stack;

/**
 * Implementation of SearchTree using a Treap, sometimes referred to as a "Cartesian Tree".
 * <p> basically, a BST with heap-priority ordering
 * @see SearchTree
 */
public class Treap extends SearchTree {

    //ANIMATION
    protected String[] options = {"bubbleNodeDown", "find", "findPath", "insert", "remove", "removeNode", "restorePriorityUp", "rotation", "symSuccessor"};
    public String[] getOptions() { return options; }

    /**
     * Initiate a new Treap with a given pair of Key and Comparator.
     * @param key An Key to be used.
     * @param c   A Comparator to be used.
     */
    public Treap(Comparator c, Key key) { super(c, key); }

    /**
     * The node definition.
     */
    public class Node extends SearchTree.Node {
        protected int priority;
        /**
         * Math.random() is below 1, so the cast gives 0 to 99, and ties are possible.
         */
        public Node(Object value) { super(value); priority = (int)(Math.random() * 100); }
        /**
         * While the node has two children, the child with the higher priority is rotated above it,
         * with ties going to the right child. The rotated-up child is pushed, so the stack stays a
         * path to the node's parent, and the node is pushed back on top at the end.
         */
        protected Stack bubbleNodeDown(Stack stack) {
            em.begin("bubbleNodeDown","Treap.Node");
            Node obt = (Node)stack.pop();
            //Rotate the child with the higher priority up until the node has at most one child.
            while (obt.children[0] != null && obt.children[1] != null) {
                int child = (((Node)obt.children[0]).priority > ((Node)obt.children[1]).priority) ? 0 : 1;
                em.begin("rotation","Treap.Node");
                                                    if (stack.empty()) {
                                                        em.fire( new AnimationEvent((root = (Node)rotation(1 - child, obt)), null, null) );
                                                        em.commit();
                                                        em.fire( new SelectEvent(stack.push(root), true) ); }
                                                    else {
                                                        // The parent's slot comes from comparing keys: with
                                                        // sgn giving the sign, (sgn + 1) / 2 maps a smaller
                                                        // key to slot 0 and a larger one to slot 1.
                                                        em.fire( new AnimationEvent(((Node)stack.peek()).children[(sgn(comp.compare(key.getKey(obt.value.firstElement()), key.getKey(((Node)stack.peek()).value.firstElement()))) + 1)/2] = (Node)(rotation(1 - child, obt)), null, null) );
                                                        em.commit();
                                                        // peek runs before push, so the child just rotated
                                                        // into the parent's slot is what gets pushed.
                                                        em.fire( new SelectEvent(stack.push(                          ((Node)stack.peek()).children[ (sgn(comp.compare(key.getKey(obt.value.firstElement()), key.getKey(((Node)stack.peek()).value.firstElement()))) + 1)/2 ]     ), true) ); }
            }
            stack.push(obt);
            return (Stack)em.commit(stack); }
        protected Stack insert(Object value) {
            em.begin("insert","Treap.Node");
            Stack stack = super.insert(value);       //Restore heap order by rotating the new node up.
                if (stack.peek() != null) restorePriorityUp(stack);
            return (Stack)em.commit(stack); }
        protected Stack removeNode(Stack stack) {
            em.begin("removeNode","Treap.Node");
            // The node now has at most one child, and the stack below it is the path to its
            // parent.
            stack = bubbleNodeDown(stack);
            Node obt = (Node)stack.pop();
                if (stack.empty()) {
                                                       // With at most one child, equal children can only
                                                       // both be null, so removing a childless root empties
                                                       // the tree.
                                                       if (obt.children[0] == obt.children[1])  {
                                                            root = null; }
                                                       else {
                                                            Node old = (Node)root;
                                                            if (obt.children[0] == null)
                                                                 em.fire( new AnimationEvent(root = obt.children[1], old, null));
                                                            else em.fire( new AnimationEvent(root = obt.children[0], old, null)); //Implies "obt.children[1] == null".
                                                       } }
                else if (obt.children[0] == obt.children[1]) { //"obt" is a leaf.
                    ((Node)stack.peek()).children[(sgn(comp.compare(key.getKey(obt.value.firstElement()), key.getKey(((Node)stack.peek()).value.firstElement()))) + 1)/2 ] = null;
                    em.fire( new ChangeEvent(root) ); }
                else if (obt.children[0] == null)  em.fire( new AnimationEvent(((Node)stack.peek()).children[(sgn(comp.compare(key.getKey(obt.value.firstElement()), key.getKey(((Node)stack.peek()).value.firstElement()))) + 1)/2 ] = obt.children[1], obt, null));
                else                               em.fire( new AnimationEvent(((Node)stack.peek()).children[(sgn(comp.compare(key.getKey(obt.value.firstElement()), key.getKey(((Node)stack.peek()).value.firstElement()))) + 1)/2 ] = obt.children[0], obt, null));
            // The key count drops once per removed node, and the returned stack ends at the former
            // parent.
            em.commit(); keys--;
            return stack; }
        protected void restorePriorityUp(Stack stack) {
            em.begin("restorePriorityUp","Treap.Node");
            Node obt = (Node)stack.pop();
                // The comparison is strict, so equal priorities stop the climb, as does reaching
                // the root.
                while (!stack.empty() && obt.priority > ((Node)stack.peek()).priority) {
                    int side = comp.compare(key.getKey(obt.value.firstElement()), key.getKey(((Node)stack.peek()).value.firstElement()));
                    Node old = (Node)stack.pop();
                    em.begin("rotation","Treap.Node");
                    // A left child (negative side, slot 0) gets rotation index 1, a right child
                    // gets 0. For example, priority 80 as right child of priority 40 gives
                    // rotation(0, old), with old becoming the node's left child. obt takes the
                    // result, the new top of that subtree, for the next comparison.
                    if (stack.empty())   em.fire( new AnimationEvent((root = obt = (Node)rotation(1 - (sgn(side) + 1)/2, old)), null, null));
                    else                 em.fire( new AnimationEvent(((Node)stack.peek()).children[(sgn(comp.compare(key.getKey(old.value.firstElement()), key.getKey(((Node)stack.peek()).value.firstElement()))) + 1)/2 ] = obt = (Node)rotation(1 - (sgn(side) + 1)/2, old), null, null));
                    em.commit();
                        // The opposite slot now holds the demoted old parent, which is the node
                        // selected.
                        em.fire( new SelectEvent(obt.children[1 - (sgn(side) + 1)/2], false) );
                }
            em.commit();
            // The stack again has the node on top, above its remaining ancestors.
            stack.push(obt); }
    }
    protected SearchTree.Node newNode(Object value) { return new Node(value); }
}
