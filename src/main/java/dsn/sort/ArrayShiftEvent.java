/*
 * Animation event for a shift at one array index: react calls paintArrayShift with the hidden
 * value and that index, and it needs a DSVis_Sort visualizer.
 */
package dsn.sort;

import dsn.ArrayAnimationEvent;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;

/**
 * subclass of ArrayAnimationEvent
 */
public class ArrayShiftEvent extends ArrayAnimationEvent 
{
	protected int index=0;
	
	public ArrayShiftEvent(Object[] array, int index)
	{
		super(array, null, null);
		this.index=index;
	}

	/**
	 * reaction of ArrayShiftEvent
	 * calls paintArrayShift
	 */
	public void react (DataStructureVisualizer s)
	{
		// When autoVis is off, the toolbar check wraps the paint with true, then false.
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(true);
		((DSVis_Sort)s).paintArrayShift(s.getGraphics(),this.hidden,this.index);
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(false);
	}
}
