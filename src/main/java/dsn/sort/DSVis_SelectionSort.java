package dsn.sort;

import dsn.DataStructure;
import dsn.DataStructureVisualizer;
import dsn.VisTools;
import dsn.VisualProperties;
import dsn.VisualSortProperties;

import java.awt.Graphics;
import java.lang.reflect.Array;

/**
 * Visualization Class: SelectionSort
 * <br><br>
 * visualizes Data Structures which implement DS_Sort with a SelectionSort Algorithm.
 */
public class DSVis_SelectionSort extends DSVis_Sort {


	/**
	 * Constructor
	 */
	public DSVis_SelectionSort(DataStructure ref) {
		super(ref);
		((DS_Sort)ref).clearMarks();
		DataStructureVisualizer.clearMap();
		this.initialisation();
	}


	
	// =====================================================================
	//
	//  SubClasses:
	//
	// =====================================================================

	/**
	 *  Subclass for Visualization of DS Object.
	 */
	public class VisSort extends DSVis_Sort.VisSort {
		
		public VisSort(Object ref) {
			super(ref); 
		}
	}
		

	
	/**
	 *  Subclass for Visualization of VisSort Array Object.
	 */
	public class VisSortArray extends DSVis_Sort.VisSortArray {
		
		public VisSortArray(Object ref) {
			super(ref);
		}
	}
	
	
	/**
	 * Subclass for Visualization of an Array Bucket.
	 */
	class VisArrayBucket extends DSVis_Sort.VisArrayBucket {
		
		/**
		 * Constructor
		 */
		public VisArrayBucket(int index) {
			super(index);
		}

		/**
		 * repaint() - method.
		 */
		public void paintComponent(Graphics g) {
			//  call actual paint - method:
			VisTools.setFontSize((int)(size*VisualProperties.zoom));
			// A bucket without a value draws no box, but its edges are still drawn.
			if (ref != null) {
				// Bars share a baseline at yOffset plus the biggest scaled height: each top is
				// raised by the bucket's own scaled height, so larger values grow upward.
				VisTools.drawHashBucket(g, 
						x,
						DataStructureVisualizer.vp.getYOffset()+(int)(biggestBucketHeight*VisualProperties.zoom) - (int)(height*VisualProperties.zoom), 
						((VisualSortProperties)DataStructureVisualizer.vp).getWidth(),
						((VisualSortProperties)DataStructureVisualizer.vp).getHeight(),
						((VisualSortProperties)DataStructureVisualizer.vp).getWidth(),
						(int)(height*VisualProperties.zoom), 
						key.getKey(ref).toString(), 
						selected
				);
			}
			//  Connections:
			if (edge[0] != null) edge[0].paintComponent(g);
			if (edge[1] != null) edge[1].paintComponent(g);		
			// Restore the unscaled font size.
			VisTools.setFontSize(size);
		}
	}

	
	
	
	// =====================================================================
	//
	//  VisObject Finisher:
	//      can be used for any Class inheriting Meta Class DataStructure
	//          and every internal Class representing an Object.
	//
	// =====================================================================
	
	/**
	 * subclass - method.
	 *     takes the Object with special SortRefArr adaptation.
	 */
	public VisObject newVisObject(Object o) {
		if (o instanceof DS_Sort) return new VisSort(o);
		if (o instanceof Object[]) return new VisSortArray(o);
		if (o instanceof Integer) {
			// The ref is the array element at that index, read by reflection so primitive arrays
			// work too.
			VisObject my = new VisArrayBucket(((Integer)o).intValue());
	 		my.ref = Array.get(((DS_Sort)ds).arr, ((Integer)o).intValue());
			return my;
		}
		// Other object types get no visualizer.
		return null;
	}



	
}
