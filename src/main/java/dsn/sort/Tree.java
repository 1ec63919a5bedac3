package dsn.sort;

import dsn.Key;
import dsn.Queue;

import java.util.Comparator;
import java.util.Stack;

/**
 * Binary search tree on keys taken with key.getKey and ordered by comp. children[0] holds smaller
 * keys, children[1] larger ones.
 */
class Tree{

    // Klasse für Knotendefinition
    class Node{

	    Object value;
	    Node children[], father;
	    ArrayNode special[]=new ArrayNode[2];

	    Node(Object val, Node child0, Node child1){
	        this.value=val;
	        children=new Node[2];
	        children[0]=child0;
	        children[1]=child1;
	        father=null;
	    }

	    Node(Object val, Node child0, Node child1, Node father){
	        this.value=val;
	        children=new Node[2];
	        children[0]=child0;
	        children[1]=child1;
	        this.father=father;
	    }

	    protected Key getKey(){
	        return key;
	    }
	}

	// Klasse für Arrayknoten
	class ArrayNode{

	    Object arr[]=null;
	    int index[]=null;

	    /**
	     * Copies a[l..r] and records each element's original index. l=3, r=5 gives n=3 and index
	     * {3, 4, 5}; r = l-1 gives empty arrays.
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


	Node root=null;
	Key key=null;
	Comparator comp=null;

    // Konstruktoren
    Tree(Key key, Comparator comp){
        this.key=key;
        this.comp=comp;
    }

    Tree(Object val, Key key, Comparator comp){
        root=new Node(val, null, null);
        this.key=key;
        this.comp=comp;
    }

    // Find-Methode
    private Stack find(Object val){
        // Returns the search path from the root. The last entry is the null child where the key
        // would go.
        Stack stack=new Stack();
        Node p=root;
        stack.push(root);
        int cmp;

        while(p!=null){
	        cmp=comp.compare(val, key.getKey(p.value));
	        // (sgn(cmp)+1)/2 maps -1 to child 0 and 1 to child 1; an equal key goes to child 0.
	        p=p.children[(sgn(cmp)+1)/2];
	        stack.push(p);
        }

        return stack;
    }

    // Insert-Methode
    Node insert(Object val){
        Node p, q;

        // Baum nicht leer
        if (root!=null){

	        Stack stack=find(val);
	        // Popping the trailing null leaves the future parent on top.
	        stack.pop();
	        int cmp=comp.compare(val, key.getKey(((Node) stack.peek()).value));

	        p=(Node) stack.peek();
	        // The snapshot on the side that receives the new child is dropped.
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

    // sgn-Funktion
    protected int sgn(int i){
        return ((i==0) ? 0 : ((i<0) ? -1 : 1));
    }

    // Methode, um bei einer Positionsänderung von 2 Elementen die Bäume zu aktualisieren
    void update(int i, int j){

        // Baum leer
        if (root==null){
            return;
        }

        // Hilfsvariablen
        Queue queue=new Queue();
        int x=0;
        int index1=0, index2=0;

        // ebenenweiser Durchlauf
        queue.insert(root);
        while (!queue.empty()){

            // entnehme vordersten Knoten
            Node p=(Node) queue.remove();
            // Knoten hat Arrayknoten
            for (int k=0; k<2; k++){

                if (p.special[k]!=null){
                    x=p.special[k].index.length;
		            // 1. Element muss kleiner gleich dem zu aktualisierenden Index sein
		            // Biggest muss kleiner gleich j sein
                    if (p.special[k].index[0]<=i && p.special[k].index[x-1]<=j){

	                boolean b=false;
	                index2=-1;
	                // suche Position von vert. El. i in Arrayknoten
	                for (int ii=0; ii<x; ii++){
	                    if (p.special[k].index[ii]==i){
	                        index1=ii;
	                        b=true;
	                    }
	                    if (p.special[k].index[ii]==j){
	                        index2=ii;
	                    }
	                }

	                // Indices change only when i and j were both found in this node, and the method
	                // ends there.
	                if (b && index2!=-1){
	                    p.special[k].index[index1]=j;
	                    p.special[k].index[index2]=i;
	                    return;
	                }
	            }
                }

                // Knoten hat Nachfolger k
                if (p.children[k]!=null){
                    queue.insert(p.children[k]);
                }

            }//for

        }//while
    }

}
