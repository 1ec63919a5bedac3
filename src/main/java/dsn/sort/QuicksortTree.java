/*
 * Binary search tree of QuickSort's pivot values. insert walks down from the root by key
 * comparison and attaches the value as a new leaf. insertArrayNode stores a subarray snapshot in
 * one of a node's two child slots. When insert places a real child in a slot, it clears that
 * slot's snapshot, so each slot shows either the unsplit subarray or the pivot node that split it.
 */
package dsn.sort;

import dsn.Key;

import java.util.Comparator;
import java.util.Stack;

class QuicksortTree extends Tree{

    // Konstruktoren
    QuicksortTree(Key key, Comparator comp){
        super(key, comp);
    }

    QuicksortTree(Object val, Key key, Comparator comp){
        super(val, key, comp);
    }

    // Klasse für Arrayknoten
    class ArrayNode{

        Object arr[]=null;
        int index[]=null;

        /**
         * Copies a[l..r] together with each element's original index. For example, l=3, r=5 gives
         * index {3,4,5}, and r=l-1 gives empty arrays.
         */
        ArrayNode(Object a[], int l, int r){
            int n=r-l+1;
            arr=new Object[n];
            index=new int[n];
            for (int i=0; i<n; i++){
                arr[i]=a[l+i];
                index[i]=l+i;
            }
        }
    }

    class Node extends Tree.Node{

        /**
         * Declared here with this class's ArrayNode type. insert and insertArrayNode reach it
         * through QuicksortTree.Node references.
         */
        ArrayNode special[]=new ArrayNode[2];


        Node(Object val, Node child0, Node child1){

            // rufe Konstruktor von Tree.Node auf
            super(val, child0, child1);
        }

        Node(Object val, Node child0, Node child1, Node father){
            super(val, child0, child1, father);
        }
    }

    // Find-Methode
    private Stack find(Object val){
	    Stack stack=new Stack();
	    Node p=(Node) root;
	    stack.push(p);
	    int cmp;

	    while (p!=null){
	        cmp=comp.compare(val, key.getKey(p.value));
	        // sgn maps -1 to child 0 and 1 to child 1; an equal key goes to child 0.
	        p=(Node) p.children[(sgn(cmp)+1)/2];
		    stack.push(p);
	    }

	    return stack;
	}

    // Insert-Methode
	Tree.Node insert(Object val){
	    Node p;
	    Tree.Node q;

	    // Baum nicht leer
	    if (root!=null){

		    Stack stack=find(val);
		    stack.pop();
		    int cmp=comp.compare(val, key.getKey(((Node) stack.peek()).value));

		    p=(Node) stack.peek();
		    p.special[(sgn(cmp)+1)/2]=null;

	        q=p.children[(sgn(cmp)+1)/2]
		        = new Node(val, null, null, p);

	    // leerer Baum
	    }else{
	        q=root=new Node(val, null, null);
	    }

	    return q;
	}

	// Arrayknoten einfügen
	void insertArrayNode(Node p, Object a[], int l, int r, int i){

	    p.special[i]=new ArrayNode(a, l, r);
	}
}
