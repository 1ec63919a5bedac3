package dsn.sort;

import dsn.ArrayAnimationEvent;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;

/**
 * subclass of ArrayAnimationEvent
 * used for visualizing MergeSort
 */
public class ArrayMergeEvent extends ArrayAnimationEvent
{
	protected int start=0;
	protected int end=0;
	protected int from=0;
	protected int to=0;
	
	/**
	 * @param array the array to manipulate
	 * @param start start index of merged array range
	 * @param end end index of merged array range
	 * @param from beginning of merged collection
	 * @param to end of the merged collection
	 */
	public ArrayMergeEvent(Object array, int start, int end, int from, int to)
	{
		// The array is taken as a plain Object and never cast in react, so any array type passes
		// through.
		super(array, null, null);
		this.start = start;
		this.end = end;
		this.from = from;
		this.to = to;
	}

	/**
	 * reaction of ArrayMergeEvent
	 * calls paintArrayMerge
	 */
	public void react (DataStructureVisualizer s)
	{
		// start and end name the merged range. from and to name the collection, all forwarded
		// unchanged.
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(true);
		((DSVis_Sort)s).paintArrayMerge(s.getGraphics(),this.hidden, this.start, this.end, this.from, this.to);
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(false);
	}
}
