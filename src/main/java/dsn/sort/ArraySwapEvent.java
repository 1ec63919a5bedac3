/*
 * Animation event for exchanging two array positions: react passes the hidden value, the inherited
 * targetObject cast to Object[], and both indices to paintArraySwap. BubbleSort and
 * BiDirectionalBubbleSort fire it after they have exchanged the elements.
 */
package dsn.sort;

import dsn.ArrayAnimationEvent;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;

/**
 * subclass of ArrayAnimationEvent 
 * used for visualizing BubbleSort and BiDirectionalBubbleSort
 */
public class ArraySwapEvent extends ArrayAnimationEvent 
{
	protected int firstIndex=0;
	protected int secondIndex=0;
	
	/**
	 * i1 is stored as firstIndex and i2 as secondIndex; the callers shown pass adjacent indices.
	 */
	public ArraySwapEvent(Object array, int i1, int i2)
	{
		super(array, null, null);
		this.firstIndex = i1;
		this.secondIndex = i2;
	}
	
	/**
	 * reaction of ArraySwapEvent
	 * calls paintArraySwap
	 */
	public void react (DataStructureVisualizer s)
	{
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(true);
		((DSVis_Sort)s).paintArraySwap(s.getGraphics(),this.hidden,(Object[])targetObject,firstIndex,secondIndex);
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(false);
	}
}
