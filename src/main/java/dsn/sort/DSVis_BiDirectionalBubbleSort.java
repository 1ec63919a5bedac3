/*
 * Visualizer for the bidirectional bubble sort. The constructor clears the sort's marks and the
 * shared map before initialisation, and newVisObject maps each data object to a drawing object,
 * with array elements drawn as bottom-aligned buckets plus their edges.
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
 * Visual Component for Bi Directional Bubble sort algorithm
 */
public class DSVis_BiDirectionalBubbleSort extends DSVis_Sort
{
	public DSVis_BiDirectionalBubbleSort(DataStructure ds)
	{
		super(ds);
		((DS_Sort)ds).clearMarks();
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
			VisTools.setFontSize((int) (size*VisualProperties.zoom));
			// The top is the baseline minus the zoomed height, so buckets share a bottom edge;
			// with biggestBucketHeight 100, height 40 and zoom 1 it is the y offset plus 60.
			if (ref!=null)
				VisTools.drawHashBucket (g,
					                 x, vp.getYOffset() + (int)(biggestBucketHeight*VisualProperties.zoom)-(int)(height*VisualProperties.zoom),
					                 ((VisualSortProperties) vp).getWidth(), ((VisualSortProperties) vp).getHeight(),
					                 ((VisualSortProperties) vp).getWidth(), (int)(height*VisualProperties.zoom),
					                 key.getKey(ref).toString(), selected);
			
			// Edges are painted after the bucket, so they appear over it; then the font returns to
			// the unzoomed size.
			if (edge[0]!=null) edge[0].paintComponent(g);
			if (edge[1]!=null) edge[1].paintComponent(g);
			VisTools.setFontSize(size);
		}
	}
	
	public VisObject newVisObject(Object o)
	{
		if (o instanceof DS_Sort)
			return new DSVis_BiDirectionalBubbleSort.VisSort(o);
		else if (o instanceof Object[])
			return new DSVis_BiDirectionalBubbleSort.VisSortArray(o);
		else if (o instanceof Integer)
		{
			// The bucket's ref is read from arr at that index through reflection, which throws for
			// an index outside the array; an unmatched type gives null.
			VisObject vo = new DSVis_BiDirectionalBubbleSort.VisArrayBucket(((Integer) o).intValue());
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
