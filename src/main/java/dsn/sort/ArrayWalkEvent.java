/*
 * Animation event with an index, a value and a flag, all ints, which react hands in that order
 * after the hidden value to paintArrayWalk on a DSVis_Sort.
 */
package dsn.sort;

import dsn.ArrayAnimationEvent;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;

public class ArrayWalkEvent extends ArrayAnimationEvent
{

	protected int index = 0;
	protected int value = 0;
	protected int flag = 0;
	
	/**
	 * Stored unchanged; the array goes to the superclass with two nulls.
	 */
	public ArrayWalkEvent(Object[] array, int index, int value, int flag)
	{
		super(array, null, null);
		this.index = index;
		this.value = value;
		this.flag = flag;
	}
	
	/**
	 * reaction of ArrayWalkEvent
	 * calls paintArrayWalk
	 */
	public void react (DataStructureVisualizer s)
	{
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(true);
		((DSVis_Sort)s).paintArrayWalk(s.getGraphics(), this.hidden, index, value, flag);
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(false);
	}
}
