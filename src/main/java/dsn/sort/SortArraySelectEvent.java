/*
 * Sets the selected flag of one element in the visual array that belongs to the DS_Sort target's
 * arr, then repaints the target's visual object. targetObject must be a DS_Sort.
 */
package dsn.sort;

import dsn.ArraySelectEvent;
import dsn.DataStructureVisualizer;

class SortArraySelectEvent extends ArraySelectEvent{

    public SortArraySelectEvent(Object targetObject, int i, boolean on){
	    super(targetObject, i, on);
	}

	public void react(DataStructureVisualizer vis){
	    DataStructureVisualizer.VisArray arr=
		    (DataStructureVisualizer.VisArray)
		        vis.getVisObject(((DS_Sort)targetObject).arr);
	    arr.visArr[targetIndex].selected=on;
	    vis.getVisObject(targetObject).paintComponent(vis.getGraphics());
	}

}
