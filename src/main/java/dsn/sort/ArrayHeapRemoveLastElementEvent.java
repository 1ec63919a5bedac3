/*
 * Animation event for removing the last element of an array heap: react passes the hidden value
 * and the stored Heap to paintArrayHeapRemoveLastElement, casting the visualizer to DSVis_Sort.
 */
package dsn.sort;

import dsn.ArrayAnimationEvent;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;

public class ArrayHeapRemoveLastElementEvent extends ArrayAnimationEvent
{
	protected Heap heap;
	
	public ArrayHeapRemoveLastElementEvent(Object[] array, Heap heap)
	{
		super(array, null, null);
		this.heap = heap;
	}

	/**
	 * reaction of ArrayHeapRemoveLastElement
	 * calls paintArrayHeapRemoveLastElement
	 */
	public void react (DataStructureVisualizer s)
	{
		// Without autoVis, the toolbar check runs with true before painting and false after.
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(true);
		((DSVis_Sort)s).paintArrayHeapRemoveLastElement(s.getGraphics(),this.hidden, heap);
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(false);
	}
}
