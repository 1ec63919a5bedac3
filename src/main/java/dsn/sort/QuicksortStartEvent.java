/*
 * Event fired at the start of QuickSort.sort. react paints the hidden array through
 * DSVis_Sort.paintQuicksortStart, wrapped in checkToolbar calls when autoVis is off.
 */
package dsn.sort;

import dsn.ArrayAnimationEvent;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;

public class QuicksortStartEvent extends ArrayAnimationEvent{

    public QuicksortStartEvent(Object a[]){
	    super(a, null, null);
	}

	public void react(DataStructureVisualizer vis){
	    if (!DataStructureNavigator.autoVis){
	        DataStructureNavigator.checkToolbar(true);
	    }
        ((DSVis_Sort)vis).paintQuicksortStart(vis.getGraphics(), hidden);
        if (!DataStructureNavigator.autoVis){
	        DataStructureNavigator.checkToolbar(false);
	    }
	}

}
