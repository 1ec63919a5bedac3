/*
 * Animation event for a swap inside an array heap: react passes the hidden value, both indices and
 * the Heap to paintArrayHeapSwap on a DSVis_Sort.
 */
package dsn.sort;

import dsn.ArrayAnimationEvent;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;

public class ArrayHeapSwapEvent extends ArrayAnimationEvent
{
	protected int firstIndex=0;
	protected int secondIndex=0;
	protected Heap heap;
	
	/**
	 * i1 and i2 become firstIndex and secondIndex in that order; the array goes to the superclass
	 * with two nulls.
	 */
	public ArrayHeapSwapEvent(Object[] array, int i1, int i2, Heap heap)
	{
		super(array, null, null);
		this.firstIndex = i1;
		this.secondIndex = i2;
		this.heap = heap;
	}
	
	/**
	 * reaction of ArrayHeapSwapEvent
	 * calls paintArrayHeapSwap
	 */
	public void react (DataStructureVisualizer s)
	{
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(true);
		((DSVis_Sort)s).paintArrayHeapSwap(s.getGraphics(),this.hidden,this.firstIndex,this.secondIndex,heap);
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(false);
	}
}
