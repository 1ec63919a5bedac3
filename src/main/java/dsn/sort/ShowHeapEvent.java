/*
 * Event that passes the hidden array and a Heap to DSVis_Sort.paintShowHeap, with
 * checkToolbar(true) and checkToolbar(false) around the painting when
 * DataStructureNavigator.autoVis is off.
 */
package dsn.sort;

import dsn.ArrayAnimationEvent;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;

public class ShowHeapEvent extends ArrayAnimationEvent{

    protected Heap heap;

    public ShowHeapEvent(Object a[], Heap heap){
	    super(a, null, null);
	    this.heap=heap;
	}

	public void react(DataStructureVisualizer vis){
        if (!DataStructureNavigator.autoVis){
            DataStructureNavigator.checkToolbar(true);
        }
        ((DSVis_Sort)vis).paintShowHeap(vis.getGraphics(), hidden, heap);
        if (!DataStructureNavigator.autoVis){
	        DataStructureNavigator.checkToolbar(false);
	    }
	}

}
