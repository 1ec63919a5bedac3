package dsn;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

// Example data structure: a complete binary tree of 63 nodes with test operations
class DS_Example implements DataStructure {
    
    EventManager em;
    /**
     * Only these names pass the check in doOp.
     */
    protected String[] operations = {"insert",  "remove", "sort"};
    protected String[] options = {"insert", "remove", "sort"};
    Node[] data;
    Node first;

    public DS_Example(EventManager em, Integer type, Object[] args) {
	this.em = em;
	// 63 nodes form a complete binary tree of depth 6; node i has children 2i+1 and 2i+2.
	data = new Node[63];
	for (int i=0;i<data.length;i++){
	    data[i] = new Node(new Integer(i).toString());
	}
	first = data[0];
	// Only indices 0 to 30 get children: 2*30+2 = 62 is the last index.
	for (int i=0;i<=30;i++){
	    data[i].left = data[i*2+1];
	    data[i].right = data[i*2+2];
	}
    }	// c'tor

    public int doOp(String op, Object obj) {
	// only public methods listed in operations can be called

	/*the following part checks if op is in fact
	 * a operation possible by this datastructure
	 */
	boolean iError = true;
	int i=0;		//marker on array
	while(i<operations.length){
	    // op must match an entry exactly; compareTo is case-sensitive.
	    if (operations[i].compareTo(op)==0){
		iError=false;
		break;		//break out of while loop
	    }
	    i++;
	}
	if (iError){
	    return -1;
	}
	//look up the method for the operation
	Class c = this.getClass();
	// Every operation takes one Object, whatever the argument's class; a null obj is passed on.
	Class[] opts = {Object.class};
	Method meth = null;
	try {
	    meth = c.getMethod(op, opts);
	} catch (NoSuchMethodException ex) {
	    System.err.println ("DSVis: doOp(): " + ex);
	    return -1;
	}
	Object[] args = {obj};
	// Any failure, including an exception thrown inside the operation, is logged and reported as
	// -1.
	try {
	    //execution of the by client chosen operation
	    meth.invoke(this, args);
	} catch (IllegalAccessException ex) {
	    System.err.println ("DSVis: doOp(): " + ex);
	    return -1;
	} catch (InvocationTargetException ex) {
	    System.err.println ("DSVis: doOp(): " + ex);
	    return -1;
	}

	return 0;
    }

    public String[] getOperations(){
	return operations;
    } 
    public String[] getOptions(){
	return options;
    }

    //test operations that only log their argument

    public void insert (Object obj){
	Debug.out.println ("insert " + obj);
    }

    public void remove (Object obj){
    	Debug.out.println ("remove " + obj);
    }

    public void sort (Object obj){
    	Debug.out.println ("sort " + obj);
    }
    
    public class Node{
	int value;
	String st;
	Node right;
	Node left;
	
	Node (String st){
	    this.st = st;
	    right = null;
	    left = null;
	}
    }
}  // class DS_Example
