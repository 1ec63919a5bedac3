/*
 * Animation event for removing the root of an array heap: it keeps an index, the Heap and the old
 * root node, and react hands all three, after the hidden value, to paintArrayHeapRemoveRoot.
 */
package dsn.sort;

import dsn.ArrayAnimationEvent;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;

public class ArrayHeapRemoveRootEvent extends ArrayAnimationEvent
{
	protected int index;
	protected Heap heap;
	/**
	 * Kept as the reference passed in; this class makes no copy of it.
	 */
	protected Heap.Node oldRoot;
	
	public ArrayHeapRemoveRootEvent(Object[] array, int index, Heap heap, Heap.Node oldRoot)
	{
		super(array, null, null);
		this.index = index;
		this.heap = heap;
		this.oldRoot = oldRoot;
	}
	
	/**
	 * reaction of ArrayHeapRemoveRootEvent
	 * calls paintArrayHeapRemoveRoot
	 */
	public void react (DataStructureVisualizer s)
	{
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(true);
		((DSVis_Sort)s).paintArrayHeapRemoveRoot(s.getGraphics(),this.hidden, index, heap, oldRoot);
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(false);
	}
}
