package dsn.abTree;

import dsn.AnimationEvent;
import dsn.ChangeEvent;
import dsn.DataStructure;
import dsn.EventManager;
import dsn.Key;
import dsn.SelectEvent;

import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Stack;

/**
 * AB_Tree implements a (a,b)-Tree: 
 * every node has at most (b-1) keys but at least (a-1) keys, 
 * except for the root-node, that is allowed to contain less keys. Every non-leaf node has one more child than it has keys. 
 * Inserting keys may result in splitting operations to maintain the tree in sorted order.
 * Deleteing keys may result in joining operations to maintain the tree in sorted order.
 * In contrary to the BinaryTree class, this implementation consists of internal-node classes, pointing to children of their type. 
 */

public class AB_Tree implements DataStructure {
    
    /**
     * Array of operation Strings
     */    
    protected String[] operations =     {"find", "insert", "remove"};
    
    
    /**
     * Array of option Strings
     */    
    protected String[] options =        {"find", "findPath", "insert", "insertEntry", "join", "remove", "removeEntry", "split"};
    
    
    /**
     * Minimal number of children for one non-root node
     */
    protected int a = 0;
    
    /**
     * Maximal number of children for one node
     */
    protected int b = 0;
    
    /**
     * Root of the tree structure
     */
    protected Node root = null;
    
    
    /**
     * Search-object to perform basic search-methods
     */
    protected Search search = null;
    
    
    /**
     * Comparator for comparing this tree's keys
     */
    protected Comparator comp = null;
    
    /**
     * Extracts keys from objects for this tree
     */
    protected Key key = null;
    
    
    /**
     * Number of unique keys in the tree
     */
    protected int keys = 0;
    
    
    /**
     * Number of inserted objects
     */
    protected int objects = 0;
    
    
    /**
     * EventManager for coordination of events.
     */
    protected EventManager em = null;
    
    
    /**
     * Creates a new {@link AB_Tree} containing an EventManager.
     * @param em The EventManager
     */
    protected AB_Tree(EventManager em) {
        // Leaves a, b, comp, key and search at zero or null. They must be assigned before any
        // operation, since every operation goes through search and key.
        this.em = em;
    }
    
    
    /**
     * Creates a new AB_Tree containing a Comparator, a Key and optional parameters.
     * @param comp The comparator.
     * @param key The key to extract.
     * @param params Optional parameters: IntegerParam a IntegerParam b.
     * @throws IllegalArgumentException If b is smaller than 2*a-1.
     */
    protected AB_Tree(Comparator comp, Key key, Object[] params) throws IllegalArgumentException {
        // params[0] is a and params[1] is b, and both must be Integer. b >= 2a-1 makes both halves
        // of a split node keep at least a-1 keys: a=2 allows b=3 or more, and a=3 needs b >= 5.
        if (((Integer)params[1]).intValue() < 2 * ((Integer)params[0]).intValue() -1)
            throw new IllegalArgumentException();
        else {
            this.a      = ((Integer)params[0]).intValue();
            this.b      = ((Integer)params[1]).intValue();
            this.key    = key;
            this.comp   = comp;
            this.root   = null;
            this.search = new Search();
            this.objects = 0;
            this.keys = 0;
        }
    }
    
    
    /**
     * Counts the unique keys in the tree.
     * @return The number of unique keys.
     */
    protected int countKeys() {
        return keys;
    }
    
    
    /**
     * Counts the inserted Objects.
     * @return The number of inserted objects.
     */
    protected int countObjects() {
        return objects;
    }
    
    
    /**
     * op is compared by reference with ==, so it matches only an identical String instance such as
     * the same literal. The result is always 0, and the operation results are dropped.
     */
    public int doOp(String op, Object object) {
        if (op == "insert")
            insert(object);
        if (op == "remove")
            removeByObject(object);
        if (op == "find")
            findByObject(object);
        
        return 0;
    }
    
    
	/**
     * Returns an iterator containing all datafields matching the key
     * @param object The key to search for
     * @return An iterator containing a list of all datafields matching the key  
	*/
    protected Iterator findByKey(Object object) {
    	// This begin is paired with the commit on return. Nested calls such as findPath open and
    	// close their own pair.
    	em.begin("find", object, "AB_Tree");
		Stack path = findPath(object);
		ListIterator result = null;
		
		// The top of the path is null when the key is not present, and then null is returned
		// rather than an empty iterator.
		if (path.peek() != null)
			result = ((Node)path.peek()).entries[search.binary(((Node)path.peek()), object)].value.listIterator(0);
		
		return (Iterator)em.commit(result);
    }
    
    
    /**
     * Returns the sought object or null if it is not in the tree.
     * @param object The element to search for.
     * @return The element.
     */
    protected Object findByObject(Object object) {
		Iterator found = findByKey(key.getKey(object));
		Object ret = null;		
		
		if (found != null) {
    		// Scans the whole list and compares whole objects with comp, not their keys. On a
    		// match the argument is returned, not the stored instance.
    		while (found.hasNext())
    			if (comp.compare(found.next(), object) == 0)
    				ret = object;
    		return ret;    		
		}
		else
			return ret;
	}
    
    
    /**
     * Returns the path down the tree where the key should be found.
     * @param object The sought key
     * @return A stack containing the path down the tree; its top is the node containing the key or null if the key is not present
     */    
    protected Stack findPath(Object object) {
        // Every visited node is pushed, starting with root. Descent stops at the node holding the
        // key, or pushes the null child below the leaf where it would go, so null is on top when
        // the key is not present.
        em.begin("findPath", "AB_Tree");
		Stack path = new Stack();
		int searchRes;
		Node pointer = root;
		
		do {
			path.push(pointer);
			if (pointer != null) {
				searchRes = search.binary(pointer, object);
				if (searchRes < 0) {
					// No edge event is fired for the null child below a leaf.
					if (pointer.children[-(searchRes + 1)] != null)
						em.fire(new EdgeSelectEvent(pointer, pointer.children[-(searchRes + 1)], true));						
					// -(searchRes + 1) is the child index between the neighbouring keys; -3
					// selects children[2].
					pointer = pointer.children[-(searchRes + 1)];
				}
				else {					
					em.fire(new SelectEvent(pointer.entries[searchRes], true));						
					break;
				}	
			}
		} while (path.peek() != null);
		
		return (Stack)em.commit(path);
    }
    
    
    /**
     * Returns the String-array of operations for this {@link AB_Tree}.
     * @return The operations
     */
    public String[] getOperations() {
        return this.operations;
    }
    
    
    /**
     * Returns  the String-array of options for this {@link AB_Tree}.
     * @return The options
     */
    public String[] getOptions() {
        return this.options;
    }
    
    
	/**
     * Inserts the specified element into this (a,b)-Tree if it is not already present.
     * @param object The element to be inserted
     * @return null if the element was not present, otherwise the element which is already in the tree.
     */
    protected Object insert(Object object) {
        em.begin("insert", key.getKey(object), "AB_Tree");
        //creating root node for empty tree
		if (root == null) {
			// The root starts as a single leaf with one entry, and both counters rise because the
			// key is new.
			root = new Node(b);
			root.entries[0] = root.new Entry(object);
			em.fire(new AnimationEvent(root.entries[0], null, null));
                        em.fire(new SelectEvent(root.entries[0], true));
			objects++;
			keys++;
			root.entryNumber++;
		}
		//inserting object into existing (a,b)-Tree
		else {
			int searchRes = 0;
			int i = 0;
			Stack path = null;
			Node pointer = null;	//currently found Node 
			
			path = findPath(key.getKey(object)); //creates a path down the tree to a leaf node
			pointer = ((Node)path.pop());
			//if the key is not existing: creates a new entry in the leaf node, containing one object
			if (pointer == null) {
				pointer = ((Node)path.pop());
				i = -(search.binary(pointer, key.getKey(object)) + 1);
				// Shifts the entries from slot i one place right. The length b-(i+1) stays inside
				// the array and drops only the last slot, which is empty while the node holds
				// fewer than b entries.
				System.arraycopy(pointer.entries, i, pointer.entries, i+1, b-(i+1));
				pointer.entries[i] = pointer.new Entry(object);
				em.fire(new AnimationEvent(pointer.entries[i], null, null));
                                em.fire(new SelectEvent(pointer.entries[i], true));
				objects++;
				keys++;
				pointer.entryNumber++;
				// A node is split as soon as it reaches b entries, so between operations no node
				// holds more than b-1.
				if (pointer.entryNumber >= b)
					split(path, pointer);
			}
			//if the key is existing: adds the object to the list of the entry with this key
			else {
				searchRes = search.binary(pointer, key.getKey(object));
				// An object already in the list (by equals) is returned instead of being added
				// twice, and the counters stay unchanged.
				if ((i = pointer.entries[searchRes].value.indexOf(object)) != -1)
					return em.commit(pointer.entries[searchRes].value.get(i));
				// Same key but a new object: only objects grows, keys does not.
				pointer.entries[searchRes].value.add(object);
				em.fire(new ChangeEvent(pointer.entries[searchRes]));
                                em.fire(new SelectEvent(pointer.entries[searchRes], true));
				objects++;
			}
		}
		return em.commit(null);
    }
    
    
	/**
     * Inserts the specified entry into a Node, either the root node of the tree or another node of a stack containing the path down the tree.
     * @param path The path down the tree 
     * @param add The Node to be inserted into the tree
     */
    private void insertEntry(Stack path, Node add) {
        // An empty path means the split node was the root. The median entry with its two halves
        // becomes the new root, and the tree grows one level.
        em.begin("insertEntry", "AB_Tree");
        //the added node becomes the new root
        if (path.empty()) {
    		root = add;
			em.fire(new AnimationEvent(add.entries[0], null, null));
    	}
        //finds insertion position and inserts the new Node
        else {
    		Node pointer = ((Node)path.pop());
    		// The median key is not yet in the parent, so the search is negative. -(r+1) is both
    		// the entry slot and the slot of the split child.
    		int i = -(search.binary(pointer, key.getKey(add.entries[0].value.getFirst()))+1);
    		System.arraycopy(pointer.entries, i, pointer.entries, i+1, b-(i+1));
    		pointer.entries[i] = add.entries[0];
    		pointer.entryNumber++;
    		// Children shift too, since there is one more child than entries. children[i] and
    		// [i+1] are then overwritten, which drops the pointer to the split node. Parent
    		// [10,30] with children [c0,c1,c2], c1 split around 20: entries [10,20,30], children
    		// [c0,q,r,c2].
    		System.arraycopy(pointer.children, i, pointer.children, i+1, b-i);
    		pointer.children[i] = add.children[0]; //inserting a new child node
    		pointer.children[i+1] = add.children[1];
			em.fire(new AnimationEvent(add.entries[0], null, null));
			// The parent can now reach b entries as well, so splits cascade up to the root.
			if (pointer.entryNumber >= b) //splits if necessary
              split(path, pointer);
        }
		em.commit();
    }
    
    
	/**
     * Joins some nodes, after a delete-operation and distributes the entries and edges on them.
     * @param path The path down the tree 
     * @param left The key used to locate the node within its parent
     */
    private void join(Stack path, Object left) {
        em.begin("join", "AB_Tree");
        Node parent = null;
		// The top of the path is the node that just lost an entry.
		Node join = ((Node)path.pop());
		int i = 0;
		
		//if the node is too small and is not the root
		if ((join.entryNumber < (a-1)) && (join != root)) {			
			parent = ((Node)path.pop());
			// left is the removed or successor key. i >= 0 means the parent holds that key, so
			// join is children[i+1]; otherwise join is children[-(i+1)].
			i = search.binary(parent, left);
			// The left neighbour is null when join is the first child (i == -1). The right one is
			// null when join is the last child; a parent with 3 entries and i = -4 has join at
			// children[3].
			Node leftNeighbor = (i >= 0) ? parent.children[i] : (i != -1) ? parent.children[-(i+2)] : null;		//if i >= 0: is the left neighbor of node join; 
			// Borrowing writes at slot a-2, which assumes join holds exactly a-2 entries, one
			// below the minimum.
			Node rightNeighbor = (i >= 0) ? ((i == parent.entryNumber-1) ? null : parent.children[i+2]) : (i == -(parent.entryNumber+1)) ? null : parent.children[-(i)];		//otherwise the left neighbor of node join is parent.children[-(i + 2)], right neighbor parent.children[-(i)]

			//if right neighbor has minimum a entries: borrowing an entry from the right neighbor
			if ((rightNeighbor != null) && (rightNeighbor.entryNumber >= a)) {
				//copies the ith entry of parent into join
				join.entries[a-2] = parent.entries[(i >= 0) ? (i+1) : -(i+1)];
				//copies the first edge of right neighbor into last edge position of join
				join.children[a-1] = rightNeighbor.children[0];
				//creases node join for an entry
				join.entryNumber++;

				//copies an entry from the right neighbor into parents ith entry-position
				parent.entries[(i >= 0) ? (i+1) : -(i+1)] = rightNeighbor.entries[0];

				//trasports the contents of node rightNeighbor
				System.arraycopy(rightNeighbor.entries, 1, rightNeighbor.entries, 0, rightNeighbor.entryNumber);
				// Shifts the neighbour's entries and children left by one. The empty slot at
				// entryNumber moves into the vacated last position, so no stale copy remains.
				System.arraycopy(rightNeighbor.children, 1, rightNeighbor.children, 0, rightNeighbor.entryNumber+1);

				//decreases node rightNeighbor for an entry
				rightNeighbor.entryNumber--;

				em.fire(new AnimationEvent(parent.entries[(i >= 0) ? (i+1) : -(i+1)], null, join.entries[a-2]));
			}
			//if left neighbor has minimum a entries: borrowing an entry from the left neighbor 
			else if ((leftNeighbor != null) && (leftNeighbor.entryNumber >= a)) {
				//trasports the contents of node join by one position to the right
				System.arraycopy(join.entries, 0, join.entries, 1, join.entryNumber);
				//copies the ith entry of parent into the first entry position of node join
				join.entries[0] = parent.entries[(i >= 0) ? i : -(i+2)];

				//trasports the contents of node join by one position to the right
				System.arraycopy(join.children, 0, join.children, 1, join.entryNumber+1);
				//copies the last edge of left neighbor into first edge position of join
				join.children[0] = leftNeighbor.children[leftNeighbor.entryNumber];

				//creases node join for an entry
				join.entryNumber++;

				//copies an entry from the left neighbor into parents ith entry-position
				parent.entries[(i >= 0) ? i : -(i + 2)] = leftNeighbor.entries[leftNeighbor.entryNumber-1];

				//clears the last entry and edge of node leftNeighbor
				leftNeighbor.entries[leftNeighbor.entryNumber-1] = null;
				// The left neighbour's last entry and child are cleared explicitly, because
				// nothing shifts over them.
				leftNeighbor.children[leftNeighbor.entryNumber] = null;

				//decreases node leftNeighbor for an entry
				leftNeighbor.entryNumber--;

				em.fire(new AnimationEvent(parent.entries[(i >= 0) ? i : -(i + 2)], null, join.entries[0]));
			}
        	//if both neighbors have minimum (a-1) entries: joining with right or left neighbor
        	else {
        		//if join has a right neighbor
        		if (rightNeighbor != null) {
        			//adds node parent's i+1th entry to the end of node join
        			join.entries[join.entryNumber] = parent.entries[(i >= 0) ? (i+1) : -(i+1)];
        			// The merged node holds (a-2)+1+(a-1) = 2a-2 entries, which is at most b-1
        			// because b >= 2a-1.
        			join.entryNumber++;

        			//trasports the contents of node parent
        			System.arraycopy(parent.entries, (i >= 0) ? (i+2) : -i, parent.entries, (i >= 0) ? (i+1) : -(i+1), b-((i >= 0) ? (i+2) : -i));
        			// Removes the parent's pointer to the right neighbour. The copy reads up to
        			// index b, the last child slot.
        			System.arraycopy(parent.children, (i >= 0) ? (i+3) : -(i-1), parent.children, (i >= 0) ? (i+2) : -i, b-((i >= 0) ? (i+2) : -i));
        			parent.entryNumber--;

        			//copies the entries of rightNeighbor into node join
        			System.arraycopy(rightNeighbor.entries, 0, join.entries, join.entryNumber, rightNeighbor.entryNumber);
        			// Children are placed from join.entryNumber, which after adding the separator
        			// is one past join's last child.
        			System.arraycopy(rightNeighbor.children, 0, join.children, join.entryNumber, rightNeighbor.entryNumber + 1);
        			join.entryNumber += rightNeighbor.entryNumber;
        		}
        		//join gets joined with its left neighbor
        		else {
        			//adds node parent's ith entry to the end of node leftNeighbor
        			leftNeighbor.entries[leftNeighbor.entryNumber] = parent.entries[(i >= 0) ? i : -(i+2)];
        			leftNeighbor.entryNumber++;

        			//trasports the contents of node parent
        			System.arraycopy(parent.entries, (i >= 0) ? (i+1) : -(i+1), parent.entries, (i >= 0) ? i : -(i + 2), b-((i >= 0) ? (i+1) : -(i+1)));
        			// Mirrors the right merge: the parent's pointer to join is removed, and join's
        			// entries follow the separator in the left neighbour.
        			System.arraycopy(parent.children, (i >= 0) ? (i+2) : -i, parent.children, (i >= 0) ? (i+1) : -(i+1), b-((i >= 0) ? (i+1) : -(i+1)));
        			parent.entryNumber--;

        			//copies the entries of node join into leftNeighbor
        			System.arraycopy(join.entries, 0, leftNeighbor.entries, leftNeighbor.entryNumber, join.entryNumber);
        			System.arraycopy(join.children, 0, leftNeighbor.children, leftNeighbor.entryNumber, join.entryNumber + 1);
        			leftNeighbor.entryNumber += join.entryNumber;
        		}
        		em.fire(new AnimationEvent((parent.entryNumber == 0) ? parent : parent.entries[0], (parent.entryNumber == 0) ? parent : parent.entries[0], (rightNeighbor != null) ? join.entries[join.entryNumber - rightNeighbor.entryNumber -1] : leftNeighbor.entries[leftNeighbor.entryNumber - join.entryNumber -1]));
				//pushes parent back onto the path
				path.push(parent);
				// The recursion climbs until a node has enough entries or the root is reached. A
				// root emptied this way is replaced by its only child.
				join(path, left); //tests if the hierarchical above node is still of significant size
        	}
        }
        else if ((join == root) && (root.entryNumber == 0))
            root = join.children[0];
		em.commit();
    }
    
	
	/**
     * Removes all objects equal to the specified object from this (a,b)-Tree if they are present.
     * @param object The key to delete
     * @return The iterator over all removed objects
     */
    protected Iterator removeByKey(Object object) {
        em.begin("remove", object, "AB_Tree");
		Stack path = findPath(object);
		// Starts as an empty iterator, so unlike findByKey a missing key gives an empty result,
		// not null.
		ListIterator result = new LinkedList().listIterator(0);
		
		if (path.peek() != null) {
			// The iterator runs over the entry's own list. removeEntry only drops the entry from
			// the node, so the removed objects stay readable through it.
			result = ((Node)path.peek()).entries[search.binary(((Node)path.peek()), object)].value.listIterator(0);
			removeEntry(path, object); //deleting Entry
        }
		return (Iterator)em.commit(result);
    }
    
    /**
     * Removes the specified object from this (a,b)-Tree if it is present.
     * @param object The element to delete
     * @return The removed object, or null if it is not present.
     */
    protected Object removeByObject(Object object) {
        em.begin("remove", key.getKey(object), "AB_Tree");
		Stack path = findPath(key.getKey(object));
		Object ret = null;		
		int i;
                
		if (path.peek() != null) {
			i = search.binary(((Node)path.peek()), key.getKey(object));
			//removes the whole entry if it contains only this object
			if ((((Node)path.peek()).entries[i].value.size() == 1) && ((Node)path.peek()).entries[i].value.getFirst().equals(object)) {
				ret = ((Node)path.peek()).entries[i].value.getFirst();
				removeEntry(path, key.getKey(object));
			}
			//otherwise removes the object from the entry's list, if it is there
			else if (((Node)path.peek()).entries[i].value.contains(object)) {
				// keys stays unchanged here; in the other branch removeEntry adjusts both
				// counters.
				ret = ((Node)path.peek()).entries[i].value.remove(((Node)path.peek()).entries[i].value.indexOf(object));
				objects--;
			}
		}
		
		return em.commit(ret);
    }

    
    
	/**
     * Removes the specified element from a Node, either the root node of the tree or another node of a stack containing the path down the tree.
     * @param path The path down the tree 
     * @param delete The element to be removed
     */    
    protected void removeEntry(Stack path, Object delete) {
        // With one key left the whole tree is dropped, path is not used, and objects resets to 0
        // whatever the list size.
        em.begin("removeEntry", "AB_Tree");
        //set the root to null if the last entry is removed
        if (keys == 1) {
        	root = null;
        	keys = 0;
        	objects = 0;
        }
        else {
			Node pointer = ((Node)path.peek());
			Node last = null;
			int i = 0;
			//if pointer.children[0] == null, pointer is a leaf node 
			if (pointer.children[0] != null) {                        
				// An internal entry is replaced by its in-order successor, the first entry of the
				// leftmost leaf in its right subtree. Removing 20 with that leaf holding [25,27]
				// moves 25 up and leaves [27]; the path is extended to that leaf.
				i = search.binary(pointer, delete);
				last = pointer.children[i+1];
				path.push(last);
				//finds the leftmost leaf of the right sub-tree, holding the successor of delete
				while (last.children[0] != null) {
					last = last.children[0];
					path.push(last);
				}
				//the successor's key is used for joining further down
				delete = key.getKey(last.entries[0].value.getFirst());                                
				
                                // Counts drop by the whole list of the removed entry, since all
                                // its objects share the key.
                                objects -= pointer.entries[i].value.size();                               
                                keys--;
				//the deleted entry of pointer is overwritten with the first entry of last
                                pointer.entries[i] = last.entries[0];	
				//the rest of the entries of the node are copied into the first positions of the entries' arraycopy
				System.arraycopy(last.entries, 1, last.entries, 0, b-1);
				//the last position's entry is set null
				last.entries[last.entryNumber - 1] = null;
				last.entryNumber--;
                                
				em.fire(new AnimationEvent(pointer.entries[i], (last.entryNumber == 0) ? last : last.entries[0], null));
			}
			//pointer is a leaf node: the entry is removed directly
			else {
				i = search.binary(pointer, delete);
                                
				objects -= pointer.entries[i].value.size();       
                                
                                keys--;
				//removes the entry and sets the last position's entry null
				System.arraycopy(pointer.entries, i + 1, pointer.entries, i, pointer.entryNumber - (i + 1));
				// The shift leaves a duplicate of the last entry, which is cleared here.
				pointer.entries[pointer.entryNumber - 1] = null;
				pointer.entryNumber--;
				em.fire(new AnimationEvent((pointer.entryNumber == 0) ? pointer : pointer.entries[0], (pointer.entryNumber == 0) ? pointer : pointer.entries[0], null));
			}
			// The top of the path is the leaf that lost an entry, and delete now holds a key that
			// locates it in its parent.
			join(path, delete); //joins nodes if they get too small
        }
        em.commit();
    }
    
    

	/**
     * Splits Nodes, if the number of entries of a Node reaches b.
     * @param path The path down the tree 
     * @param split The node that has to be split
     */	
    private void split(Stack path, Node split) {
        em.begin("split", "AB_Tree");
        // Called with entryNumber == b, and after = b/2 is the median slot. b=4: q gets 2 entries
        // and children 0-2, r gets 1 entry and children 3-4. b=5 gives 2 and 2.
        int after = split.entryNumber/2;
		// The split node is not reused. q and r replace it, and add carries only the median with q
		// and r as its two children.
		Node add = new Node(b); //inserted into the parent by insertEntry
        Node q = new Node(b);
        Node r = new Node(b);
        //sets the middle entry of split's entries into the added Node
        System.arraycopy(split.entries, after, add.entries, 0, 1);
		add.entryNumber++;
		//copies the first entries of split into the new Node q
		System.arraycopy(split.entries, 0, q.entries, 0, after);
		q.entryNumber = after;
		//copies the last entries split's into the new Node r
		System.arraycopy(split.entries, after + 1, r.entries, 0, b-(after + 1));
		r.entryNumber = (b - (after + 1));
		//sets node q and r as children of the entry in the added Node
		add.children[0] = q;
		add.children[1] = r;
		//distributes the children of split between q and r
		System.arraycopy(split.children, 0, q.children, 0, after + 1);
		// r takes b-after children, one more than its b-(after+1) entries.
		System.arraycopy(split.children, after + 1, r.children, 0, b-after);
		//inserts the added Node at the correct position
		insertEntry(path, add);
		em.commit();
    }
    
    
	
    /**
     * Contains the information for this {@link AB_Tree}'s Nodes.
     */
    protected class Node {

        /**
         * Contains the {@link Entry} fields of a {@link Node}.
         */
        protected class Entry {
            
            /**
             * Creates a new Entry.
             * @param object The object to insert at first position.
             */            
            Entry(Object object) {
                // An entry never starts empty, because keys are read from value.getFirst().
                value.add(object);
            }
            
            
            /**
             * Contains a LinkedList of DataStructureElements with the same key.
             */
            protected LinkedList value = new LinkedList();
            
            
            /**
             * Returns the Key extractor of the tree.
             * @return The tree's Key.
             */            
            protected Key getKey() {
                return key;
            }
        }
        
        /**
         * Fields of the Node
         */		
		protected Entry[] entries;
		
        /**
         * Child nodes
         */
		protected Node[] children;
		
		/**
         * Current number of entries
         */
		protected int entryNumber;
		
		/**
		 * Creates a Node containing an array for entries and an array for edges
		 * Entries and edges are big enough for b and (b+1) linked nodes.
		 */
		Node(int i) {
            // b entry slots and b+1 child slots, one above the allowed b-1, so a node can hold b
            // entries until it is split. A leaf is recognised by children[0] == null.
            this.entries = new Entry[i];
            this.children = new Node[i+1];
            this.entryNumber = 0;
        }
    }
    
    
    /**
     * Contains basic search methods for trees.
     */
    protected class Search {
        
        /**
         * Searches for the specified key in a node of this (a,b)-Tree.
         * @param node The node to search in
         * @param value The key to be found
         * @return The index of the element in the Nodes entries-array or -(i+1) if the entry is not existing (i gives the index for the edge that should be taken for searching further)
         */        
        protected int binary(Node node, Object value) {
            // value is an extracted key. It is compared with the key of each entry's first object,
            // since all objects in an entry share a key.
            Node.Entry[] array = node.entries;
            int start = 0;
            int end = node.entryNumber - 1;
            int m = 0;
            
            while (start <= end) {
                m = (start + end)/2;
                if (comp.compare(key.getKey(array[m].value.getFirst()), value) < 0) // m entry key is smaller
                    start = m + 1;
                else if (comp.compare(key.getKey(array[m].value.getFirst()), value) > 0) // m entry key is greater
                    end = m - 1;
                else
                    return m;
            }
            // A miss returns -(start+1), where start is the insertion slot and child index. With
            // entries [10,20,30]: 20 gives 1, 25 gives -3 (child 2), 5 gives -1. An empty node
            // always gives -1.
            return -(start + 1);
        }
        
        
        /**
         * Searches for the specified object in an entry's value-LinkedList.
         * @param entry The entry containing the list.
         * @param object The element to search for.
         * @return Null if the object is not contained or the object which is contained.
         */        
        protected Object contains(Node.Entry entry, Object object) {
            // Matches by equals and returns the stored instance, which can differ from the
            // argument.
            int pos = entry.value.indexOf(object);
            if (pos >= 0)
                return entry.value.get(pos);
            else
                return null;
        }
    }
}
