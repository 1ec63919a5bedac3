/*
 * Event fired by QuickSort after each partition. It carries the array, the outer range (Left,
 * Right), the partition boundaries (right is j, left is i), and the pivot's tree node and array
 * index. react hands these to DSVis_Sort.paintQuicksortDivide. When DataStructureNavigator.autoVis
 * is off, react wraps the painting in checkToolbar(true) and checkToolbar(false).
 */
package dsn.sort;

import dsn.ArrayAnimationEvent;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;

public class QuicksortDivideEvent extends ArrayAnimationEvent{

    protected int Left=0;
    protected int right=0;
    protected int left=0;
    protected int Right=0;
    protected QuicksortTree tree=null;
    protected QuicksortTree.Node pivotNode=null;
    protected int pivotIndex=0;

    public QuicksortDivideEvent(Object a[], int Left, int right, int left, int Right, QuicksortTree tree, QuicksortTree.Node pivotNode, int pivotIndex){
	    super(a, null, null);
	    this.Left=Left;
	    this.right=right;
	    this.left=left;
	    this.Right=Right;
	    this.tree=tree;
	    this.pivotNode=pivotNode;
	    this.pivotIndex=pivotIndex;
	}

	public void react(DataStructureVisualizer vis){
	    if (!DataStructureNavigator.autoVis){
	        DataStructureNavigator.checkToolbar(true);
	    }
	    ((DSVis_Sort)vis).paintQuicksortDivide(vis.getGraphics(), hidden, Left, right, left, Right, tree, pivotNode, pivotIndex);
	    if (!DataStructureNavigator.autoVis){
	        DataStructureNavigator.checkToolbar(false);
	    }
	}

}
