/*
 * Animation event carrying a source and a destination index: react passes both, after the hidden
 * value, to paintArrayShiftUp on a visualizer cast to DSVis_Sort.
 */
package dsn.sort;

import dsn.ArrayAnimationEvent;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;

/**
 * subclass of ArrayAnimationEvent
 */
public class ArrayShiftUpEvent extends ArrayAnimationEvent 
{
	protected int sourceIndex=0;
	protected int destinationIndex=0;
	
	/**
	 * Only the two indices are kept here, with no range check; the array goes to the superclass
	 * with two null arguments.
	 */
	public ArrayShiftUpEvent(Object[] array, int sourceIndex, int destinationIndex)
	{
		super(array, null, null);
		this.sourceIndex=sourceIndex;
		this.destinationIndex=destinationIndex;
	}

	/**
	 * reaction of ArrayShiftUpEvent
	 * calls paintArrayShiftUp
	 */
	public void react (DataStructureVisualizer s)
	{
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(true);
		((DSVis_Sort)s).paintArrayShiftUp(s.getGraphics(),this.hidden,this.sourceIndex,this.destinationIndex);
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(false);
	}
}
