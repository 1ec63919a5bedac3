/*
 * Animation event carrying one array index: react calls paintArrayWalkDown with the hidden value
 * and that index on a visualizer that must be a DSVis_Sort.
 */
package dsn.sort;

import dsn.ArrayAnimationEvent;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;

public class ArrayWalkDownEvent extends ArrayAnimationEvent
{

	protected int index = 0;
	
	public ArrayWalkDownEvent(Object[] array, int index)
	{
		super(array, null, null);
		this.index = index;
	}
	
	/**
	 * reaction of ArrayWalkDownEvent
	 * calls paintArrayWalkDown
	 */
	public void react (DataStructureVisualizer s)
	{
		// The toolbar check runs before and after the paint only when autoVis is off.
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(true);
		((DSVis_Sort)s).paintArrayWalkDown(s.getGraphics(), this.hidden, index);
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(false);
	}
}
