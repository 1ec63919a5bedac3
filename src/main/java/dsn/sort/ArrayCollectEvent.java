/*
 * Animation event for the collect step of an array sort: react hands the inherited hidden value to
 * paintArrayCollect, casting the visualizer to DSVis_Sort.
 */
package dsn.sort;

import dsn.ArrayAnimationEvent;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;

/**
 * subclass of ArrayAnimationEvent
 */
public class ArrayCollectEvent extends ArrayAnimationEvent
{
	
	public ArrayCollectEvent(Object[] array)
	{
		super(array, null, null);
	}

	/**
	 * reaction of ArrayCollectEvent
	 * calls paintArrayCollect
	 */
	public void react (DataStructureVisualizer s)
	{
		// The toolbar check brackets the paint, true before and false after, only when autoVis is
		// off.
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(true);
		((DSVis_Sort)s).paintArrayCollect(s.getGraphics(),this.hidden);
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(false);
	}
}
