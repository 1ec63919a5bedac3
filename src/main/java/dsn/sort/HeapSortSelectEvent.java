/*
 * Records one array index, the heap tree and a selected flag. When replayed, it has the sort
 * visualizer paint that index highlighted or plain.
 */
package dsn.sort;

import dsn.ArrayAnimationEvent;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;

public class HeapSortSelectEvent
		extends ArrayAnimationEvent {
	
	protected int index = 0;
        protected Heap  heap;
        protected boolean selected;

	public HeapSortSelectEvent(Object[] arr, int index, Heap h, boolean b) {
		super(arr, null, null);
		this.index = index;
                this.heap = h;
                this.selected = b;
	}

	/**
	 * vis must be a DSVis_Sort, otherwise the cast throws ClassCastException.
	 */
	public void react(DataStructureVisualizer vis) {
                // Unless autoVis is set, the toolbar check is switched on for the painting and
                // switched off again afterwards.
                if (!DataStructureNavigator.autoVis)
                    DataStructureNavigator.checkToolbar(true);
		((DSVis_Sort)vis).paintHeapSortSelect(vis.getGraphics(), index, heap, selected);
		if (!DataStructureNavigator.autoVis)
                    DataStructureNavigator.checkToolbar(false);
	}
}
