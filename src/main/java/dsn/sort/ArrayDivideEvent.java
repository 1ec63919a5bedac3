/*
 * Animation event for a divide step: it records three ints, and react passes them after the
 * inherited hidden value to paintArrayDivide on a visualizer that must be a DSVis_Sort.
 */
package dsn.sort;

import dsn.ArrayAnimationEvent;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;

/**
 * subclass of ArrayAnimationEvent
 */
public class ArrayDivideEvent extends ArrayAnimationEvent
{
	protected int start=0;
	protected int end=0;
	protected int lengthBeforeSplit=0;
	
	/**
	 * The array goes to the superclass with two null arguments; start, end and lengthBeforeSplit
	 * are kept unchanged for the paint call.
	 */
	public ArrayDivideEvent(Object array, int start, int end, int lengthBeforeSplit)
	{
		super(array, null, null);
		this.start = start;
		this.end = end;
		this.lengthBeforeSplit = lengthBeforeSplit;
	}
	
	/**
	 * reaction of ArrayDivideEvent
	 * calls paintArrayDivide
	 */
	public void react (DataStructureVisualizer s)
	{
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(true);
		((DSVis_Sort)s).paintArrayDivide(s.getGraphics(),this.hidden,this.start,this.end, this.lengthBeforeSplit);
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(false);
	}
}
