/*
 * Visualizer for bubble sort: the constructor clears the shared map before initialisation, and
 * newVisObject turns the sort, its array and each index into drawing objects, with elements drawn
 * as buckets aligned on a common bottom edge.
 */
package dsn.sort;

import dsn.DataStructure;
import dsn.DataStructureVisualizer;
import dsn.VisTools;
import dsn.VisualProperties;
import dsn.VisualSortProperties;

import java.awt.Graphics;
import java.lang.reflect.Array;

/**
 * Visual Component for Bubble sort algorithm
 */
public class DSVis_BubbleSort extends DSVis_Sort
{
	public DSVis_BubbleSort(DataStructure ds)
	{
		super(ds);
		DataStructureVisualizer.clearMap();
		initialisation();
	}
	
	class VisArrayBucket extends DSVis_Sort.VisArrayBucket 
	{
		public VisArrayBucket(int index){super(index);}
		
		/**
		 * draws the array element as a bucket, according to its state
		 */
		public void paintComponent(Graphics g)
		{
			// The font is zoomed for the label and put back to size afterwards; nothing is drawn
			// for a null ref.
			VisTools.setFontSize((int) (size*VisualProperties.zoom));
			if (ref!=null)
				VisTools.drawHashBucket (g,
					                 x, vp.getYOffset() + (int)(biggestBucketHeight*VisualProperties.zoom)-(int)(height*VisualProperties.zoom),
					                 ((VisualSortProperties) vp).getWidth(), ((VisualSortProperties) vp).getHeight(),
					                 ((VisualSortProperties) vp).getWidth(), (int)(height*VisualProperties.zoom),
					                 key.getKey(ref).toString(), selected);
			VisTools.setFontSize(size);
		}
	}
	
	public VisObject newVisObject(Object o)
	{
		if (o instanceof DS_Sort)
			return new DSVis_BubbleSort.VisSort(o);
		else if (o instanceof Object[])
			return new DSVis_BubbleSort.VisSortArray(o);
		else if (o instanceof Integer)
		{
			// The bucket's ref is the array element at that index, fetched through reflection,
			// which throws for an index outside the array; other object types yield null.
			VisObject vo = new DSVis_BubbleSort.VisArrayBucket(((Integer) o).intValue());
			vo.ref = Array.get(((DS_Sort)ds).arr,((Integer) o).intValue());
			return vo;
		}
		return null;
	}
	
	public class VisSortArray extends DSVis_Sort.VisSortArray 
	{
		public VisSortArray(Object dataStructure)
		{
			super(dataStructure);
		}
	}

	public class VisSort extends DSVis_Sort.VisSort 
	{
		public VisSort(Object dataStructure)
		{
			super(dataStructure);
		}
	}

}
