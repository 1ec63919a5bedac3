package dsn.sort;

import dsn.ArrayAnimationEvent;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;

/**
 * subclass of ArrayAnimationEvent
 * used for visualizing MergeSort
 */
public class ArrayMergesortSelectEvent extends ArrayAnimationEvent
{
	protected int length=0;
	protected int index=0;
	/**
	 * When select is false, the same length elements from index are deselected instead.
	 * deselectPrev is only forwarded to the painter.
	 */
	protected boolean select=false;
	protected boolean deselectPrev=false;
	
	/**
	 * Select length array elements starting with the index.
	 * If select is false, deselect length array elements 
	 * starting with the index.
	 * @param length the number of elements to select
	 * @param index the index to start selecting with
	 */
	public ArrayMergesortSelectEvent(Object array, int length, int index, boolean select, boolean deselectPrev)
	{
		super(array, null, null);
		this.length = length;
		this.index = index;
		this.select = select;
		this.deselectPrev = deselectPrev;
	}

	/**
	 * Paints the selection or deselection. s must be a DSVis_Sort, and the toolbar is toggled only
	 * outside auto visualisation.
	 */
	public void react(DataStructureVisualizer s)
	{
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(true);
		((DSVis_Sort)s).paintArrayMergesortSelect(s.getGraphics(), this.hidden, this.length, this.index, this.select, this.deselectPrev);
		if (!DataStructureNavigator.autoVis)
			DataStructureNavigator.checkToolbar(false);
	}
}
