/*
 * Keeps a binary search tree self-adjusting: a found lookup, an insertion or a removal moves the
 * touched node to the root through splay rotations, and each step is reported to the animation
 * manager em. Each operation first gets a Stack path from the root down to the target, whose top
 * is the target or null when it is absent. It then hands that stack to splay, which pops nodes off
 * it while it rotates. The node fields p, gp and ggp are scratch state shared by splay and
 * getAncestors, refreshed after every rotation step. Removal splays the node to the root first, so
 * removeNode only has to deal with the root.
 */
package dsn.searchTree;

import dsn.AnimationEvent;
import dsn.Key;
import dsn.SelectEvent;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Stack;

/**
 * Implementation of SearchTree using a Splay Tree.
 * @see SearchTree
 */
public class SplayTree extends SearchTree {

    //ANIMATION
    protected String[] options = {"find", "findPath", "insert", "remove", "removeNode", "rotation", "splay", "symSuccessor"};
    /**
     * Returns the step labels that the methods below pass to em.begin, plus findPath and
     * symSuccessor.
     */
    public String[] getOptions() { return options; }

    /**
     * Instantiate a new Splay Tree with a given pair of Key and Comparator.
     * @param key An Key to be used.
     * @param c   A Comparator to be used.
     */
    public SplayTree(Comparator c, Key key) { super(c, key); }

    /**
     * The node definition.
     */
    protected class Node extends SearchTree.Node {
        /**
         * Filled by getAncestors from the path stack and read by splay to pick the rotation case;
         * they only mean something during a splay.
         */
        private Node p, gp, ggp; //gp = "grandparent".
        public Node(Object value) { super(value); }
        /**
         * Returns an iterator over every object stored under the key. em.commit hands its argument
         * back, so the iterator passes through the animation step as the result.
         */
        protected Iterator findByKey(Object key) {
            em.begin("find","SplayTree.Node");
            Stack stack = findPath(key);
            Iterator it;
            if (stack.peek() == null) it = new EmptyIterator(); //Case 1: key not found.
            else {                                              //Case 2: key found.
                it = new Enumerator(((Node)stack.peek()).value.elements());
                if (it.hasNext()) splay(stack, true); //Only a node with a nonempty container is splayed.
            }
            return (Iterator)em.commit(it);
        }
        /**
         * Scans the container of the key's node with comp. Each element equal to value is
         * remembered and triggers a splay, so the last match is returned, or null when the key or
         * an equal element is absent.
         */
        protected Object findByObject(Object value) {
            em.begin("find","SplayTree.Node");
            Stack stack = findPath(key.getKey(value));
            Object ob = null;
            if (stack.peek() != null)
                for(int i = 0; i < ((Node)stack.peek()).value.size(); i++)
                    if(comp.compare(value, ((Node)stack.peek()).value.get(i)) == 0) {
                        ob = ((Node)stack.peek()).value.get(i);
                        // After the first splay the stack holds only this node, so a later match
                        // in the same container pops it, finds no parent and rotates nothing.
                        splay(stack, true);
                    }
            return em.commit(ob);
        }
        /**
         * Pops the parent and grandparent but only peeks the great-grandparent, leaving it on the
         * stack. After a double rotation the splayed node takes the grandparent's place, so the
         * next call pops that great-grandparent as the new parent. Missing levels become null,
         * which tells splay whether a zig, a double step at the top or a deeper double step
         * applies.
         */
        protected void getAncestors(Stack stack) {
            if (stack.empty()) p = gp = ggp = null;
            else {
                p = (Node)stack.peek(); stack.pop();
                if (stack.empty()) gp = ggp = null;
                else {
                    gp = (Node)stack.peek(); stack.pop();
                    if (stack.empty()) ggp = null;
                    else               ggp = (Node)stack.peek();
                }
            }
        }
        /**
         * The inherited insert yields the path to the node holding the value; a null top skips the
         * splay.
         */
        protected Stack insert(Object value) {
            em.begin("insert","SplayTree.Node");
            Stack stack = super.insert(value);
            if (stack.peek() != null) splay(stack, true);
            return (Stack)em.commit(stack);
        }
        /**
         * Removes the whole node for the key and returns an iterator over its objects, built
         * before removal. The object count drops by the container size, and the node is splayed to
         * the root because removeNode works on root.
         */
        protected Iterator removeByKey(Object key) {
            em.begin("remove","SplayTree.Node");
            Stack stack = findPath(key);
            Iterator it;
            if (stack.peek() == null) it = new EmptyIterator(); //Case 1: key not found.
            else {                                              //Case 2: key found.
                it = new Enumerator(((Node)stack.peek()).value.elements());
                if (it.hasNext()) {
                    objects = objects - ((Node)stack.peek()).value.size();
                    splay(stack, true);
                    removeNode(stack);
                }
            }
            return (Iterator)em.commit(it);
        }
        /**
         * Removes one object equal to value. It is counted off, its node is splayed to the root,
         * and the inherited remove gets the stack that has that node on top again after the splay.
         */
        protected Object removeByObject(Object value) {
            em.begin("remove","SplayTree.Node");
            Stack stack = findPath(key.getKey(value));
            Object ob = null;
            if ( stack.peek() != null)
                for(int i = 0; i < ((Node)stack.peek()).value.size(); i++)
                    if(comp.compare(value, ((Node)stack.peek()).value.get(i)) == 0) {
                        ob = ((Node)stack.peek()).value.get(i);
                        // Only this one object is counted off here, and the node goes only with
                        // its last object.
                        objects--;
                        splay(stack, true);
                        remove(stack, ob);
                    }
            return em.commit(ob);
        }
        /**
         * Deletes the current root, which every caller here has just splayed there. The incoming
         * stack only serves as the start for symSuccessor, and an empty stack is returned.
         */
        protected Stack removeNode(Stack stack) {
            em.begin("removeNode","SplayTree.Node");
            Node old = (Node)root;
            if (root.children[1] == null)  //No right subtree: the left child becomes the root.
                if (root.children[0] == null) root = null;
                else em.fire(new AnimationEvent(root = root.children[0], old,null));
            else {                                 //Right subtree present: splay the successor up within it.
                // Keeps the old left subtree so it can be hung under the new root.
                Node b = (Node)root.children[0];
                    // Index 0 of a Stack is its bottom, so the next line drops the old root. The
                    // path then starts inside the right subtree, which is where splay(stack,
                    // false) does its rotations.
                    stack = symSuccessor(stack);
                    stack.remove(0);             //Drop the old root from the path.
                if (b == null) em.fire(new AnimationEvent(root = splay(stack, false), old, null));
                else {
                    // If the top of symSuccessor's path is the smallest node of the right subtree,
                    // it has no left child after being splayed to that subtree's top, so b fits
                    // into the empty slot.
                    root = splay(stack, false);
                    em.fire(new AnimationEvent(root.children[0] = b, old, null));
                }
            }
            // Callers get no path back from a removal.
            return (Stack)em.commit(new Stack());
        }
        /**
         * Each loop pass is one animation step labelled rotation: a single zig when only a parent
         * is left, otherwise two rotations that lift the node by two levels. Index 1 is passed to
         * rotation when the rising node is a left child (children[0]), index 0 when it is a right
         * child.
         */
        protected Node splay(Stack stack, boolean dir) { //"dir" true: splay to the root; false: splay to the root of the right subtree.
            em.begin("splay","SplayTree.Node");
            Node obt = (Node)stack.pop();
            // From here the stack holds only the ancestors above the grandparent, and p, gp and
            // ggp describe the node's current surroundings.
            getAncestors(stack);
            while (p != null) {
                em.begin("rotation","SplayTree.Node");
                // With no grandparent, p is the top of the splay area, so one rotation there makes
                // the node that top and ends the loop.
                if (gp == null) { //zig
                    if (p.children[0] == obt) em.fire( dir ? new AnimationEvent(root = root.rotation(1, root), null, null) : new AnimationEvent(root.children[1] = root.children[1].rotation(1, root.children[1]), null, null));
                    else                      em.fire( dir ? new AnimationEvent(root = root.rotation(0, root), null, null) : new AnimationEvent(root.children[1] = root.children[1].rotation(0, root.children[1]), null, null));
                                                 em.fire( new SelectEvent(p, false) );
                }
                else if (ggp == null) {
                    // Here gp is the top of the splay area. Zig-zig rotates at gp first, making p
                    // the top, then at the new top, making the node the top. For example, with dir
                    // false and a right subtree path R, A, S, the stack after popping S gives p =
                    // A and gp = R, and two rotations put S at root.children[1].
                    if(gp.children[0] == p   && p.children[0] == obt) { //zig-zig
                        em.fire( dir ? new AnimationEvent(root = root.rotation(1, gp), null, null) : new AnimationEvent(root.children[1] = root.children[1].rotation(1, gp), null, null));
                                                       em.fire( new SelectEvent(gp, false) );
                                                       em.fire( dir ? new AnimationEvent(root = root.rotation(1, root), null, null) : new AnimationEvent(root.children[1] = root.children[1].rotation(1, root.children[1]), null, null));
                                                       em.fire( new SelectEvent(p, false) );
                    }
                    if (gp.children[1] == p  && p.children[1] == obt) { //zig-zig
                                                       em.fire( dir ? new AnimationEvent(root = root.rotation(0, gp), null, null) : new AnimationEvent(root.children[1] = root.children[1].rotation(0, gp), null, null));
                                                       em.fire( new SelectEvent(gp, false) );
                                                       em.fire( dir ? new AnimationEvent(root = root.rotation(0, root), null, null) : new AnimationEvent(root.children[1] = root.children[1].rotation(0, root.children[1]), null, null));
                                                       em.fire( new SelectEvent(p, false) );
                    }
                    if (gp.children[0] == p  && p.children[1] == obt) { //zig-zag
                                                       // Zig-zag rotates at p first, putting the node in
                                                       // gp's left slot, then rotates at the top so the
                                                       // node replaces gp.
                                                       em.fire( dir ? new AnimationEvent(root.children[0] = root.rotation(0, p), null, null) : new AnimationEvent(root.children[1].children[0] = root.children[1].rotation(0, p), null, null));
                                                       em.fire( new SelectEvent(p, false) );
                                                       em.fire( dir ? new AnimationEvent(root = root.rotation(1, root), null, null) : new AnimationEvent(root.children[1] = root.children[1].rotation(1, root.children[1]), null, null));
                                                       em.fire( new SelectEvent(gp, false) );
                    }
                    if (gp.children[1] == p  && p.children[0] == obt) { //zig-zag
                                                       em.fire( dir ? new AnimationEvent(root.children[1] = root.rotation(1, p), null, null) : new AnimationEvent(root.children[1].children[1] = root.children[1].rotation(1, p), null, null));
                                                       em.fire( new SelectEvent(p, false) );
                                                       em.fire( dir ? new AnimationEvent(root = root.rotation(0, root), null, null) : new AnimationEvent(root.children[1] = root.children[1].rotation(0, root.children[1]), null, null));
                                                       em.fire( new SelectEvent(gp, false) );
                    }
                }
                else {
                    // With a great-grandparent present, the same two-rotation patterns apply, but
                    // each result is written into whichever child slot of ggp held gp. The node
                    // ends two levels higher, directly under ggp.
                    if (ggp.children[0] == gp && gp.children[0] == p && p.children[0] == obt) { //zig-zig below "ggp"
                                                       // After the first rotation this slot holds p, so the
                                                       // second call rotates at p and puts the node in the
                                                       // slot.
                                                       em.fire( new AnimationEvent(ggp.children[0] = (dir ? root : root.children[1]).rotation(1, gp), null, null) );
                                                       em.fire( new SelectEvent(gp, false) );
                                                       em.fire( new AnimationEvent(ggp.children[0] = (dir ? root : root.children[1]).rotation(1, ggp.children[0]), null, null) );
                                                       em.fire( new SelectEvent(p, false) );
                    }
                    if (ggp.children[1] == gp && gp.children[0] == p && p.children[0] == obt) {
                                                       em.fire( new AnimationEvent(ggp.children[1] = (dir ? root : root.children[1]).rotation(1, gp), null, null) );
                                                       em.fire( new SelectEvent(gp, false) );
                                                       em.fire( new AnimationEvent(ggp.children[1] = (dir ? root : root.children[1]).rotation(1, ggp.children[1]), null, null) );
                                                       em.fire( new SelectEvent(p, false) );
                    }
                    if (ggp.children[1] == gp && gp.children[1] == p && p.children[1] == obt) {
                                                       em.fire( new AnimationEvent(ggp.children[1] = (dir ? root : root.children[1]).rotation(0, gp), null, null) );
                                                       em.fire( new SelectEvent(gp, false) );
                                                       em.fire( new AnimationEvent(ggp.children[1] = (dir ? root : root.children[1]).rotation(0, ggp.children[1]), null, null) );
                                                       em.fire( new SelectEvent(p, false) );
                    }
                    if (ggp.children[0] == gp && gp.children[1] == p && p.children[1] == obt) {
                                                       em.fire( new AnimationEvent(ggp.children[0] = (dir ? root : root.children[1]).rotation(0, gp), null, null) );
                                                       em.fire( new SelectEvent(gp, false) );
                                                       em.fire( new AnimationEvent(ggp.children[0] = (dir ? root : root.children[1]).rotation(0, ggp.children[0]), null, null) );
                                                       em.fire( new SelectEvent(p, false) );
                    }
                    if (ggp.children[0] == gp && gp.children[0] == p && p.children[1] == obt) { //zig-zag below "ggp"
                                                       // The first rotation puts the node in gp's left
                                                       // slot; the second rotates at gp and stores the node
                                                       // in ggp's slot.
                                                       em.fire( new AnimationEvent(gp.children[0] = (dir ? root : root.children[1]).rotation(0, p), null, null) );
                                                       em.fire( new SelectEvent(p, false) );
                                                       em.fire( new AnimationEvent(ggp.children[0] = (dir ? root : root.children[1]).rotation(1, gp), null, null) );
                                                       em.fire( new SelectEvent(gp, false) );
                    }
                    if (ggp.children[1] == gp && gp.children[0] == p && p.children[1] == obt) {
                                                       em.fire( new AnimationEvent(gp.children[0] = (dir ? root : root.children[1]).rotation(0, p), null, null) );
                                                       em.fire( new SelectEvent(p, false) );
                                                       em.fire( new AnimationEvent(ggp.children[1] = (dir ? root : root.children[1]).rotation(1, gp), null, null) );
                                                       em.fire( new SelectEvent(gp, false) );
                    }
                    if (ggp.children[0] == gp && gp.children[1] == p && p.children[0] == obt) {
                                                       em.fire( new AnimationEvent(gp.children[1] = (dir ? root : root.children[1]).rotation(1, p), null, null) );
                                                       em.fire( new SelectEvent(p, false) );
                                                       em.fire( new AnimationEvent(ggp.children[0] = (dir ? root : root.children[1]).rotation(0, gp), null, null) );
                                                       em.fire( new SelectEvent(gp, false) );
                    }
                    if (ggp.children[1] == gp && gp.children[1] == p && p.children[0] == obt) {
                                                       em.fire( new AnimationEvent(gp.children[1] = (dir ? root : root.children[1]).rotation(1, p), null, null) );
                                                       em.fire( new SelectEvent(p, false) );
                                                       em.fire( new AnimationEvent(ggp.children[1] = (dir ? root : root.children[1]).rotation(0, gp), null, null) );
                                                       em.fire( new SelectEvent(gp, false) );
                    }
                }
                // After a zig the stack is empty and the loop ends; after a double step the old
                // ggp is popped as the new parent.
                getAncestors(stack);
                em.commit();
            }
            // Puts the node back so callers such as removeByObject find it on top, and returns the
            // top of the splay area, which is now the splayed node.
            stack.push(obt); return (Node)em.commit(dir ? root : root.children[1]);
        }
    }
    /**
     * Nodes created through newNode are SplayTree nodes, which carry the splay logic.
     */
    protected SearchTree.Node newNode(Object value) { return new Node(value); }
}
