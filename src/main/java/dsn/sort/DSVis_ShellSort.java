/*
 * Visualizes a shell sort by supplying the views that the inherited sort visualizer builds:
 * newVisObject maps the sort structure, its backing array and each integer index to a view class.
 * The constructor clears the structure's marks and the shared visualizer map before
 * initialisation, so views start fresh.
 */
package dsn.sort;

import dsn.DataStructure;
import dsn.DataStructureVisualizer;
import dsn.VisTools;
import dsn.VisualProperties;
import dsn.VisualSortProperties;

import java.awt.Graphics;
import java.lang.reflect.Array;

public class DSVis_ShellSort extends DSVis_Sort{
	public class VisSort extends DSVis_Sort.VisSort{
		public VisSort(Object ref){
			super(ref);
		}				
	}
	
	public class VisSortArray extends DSVis_Sort.VisSortArray{
		public VisSortArray(Object ref){
			super(ref);
		}		
	}	
	
	class VisArrayBucket extends DSVis_Sort.VisArrayBucket{
		public VisArrayBucket(int i){
			super(i);
		}	
		
		public void paintComponent(Graphics g){
			// The font is scaled by zoom only while this bucket paints, and is restored to the
			// unzoomed size at the end.
			VisTools.setFontSize((int)(DSVis_ShellSort.this.size*VisualProperties.zoom));
			// buckets are bottom-aligned to the tallest bucket
			if(ref != null)
			  VisTools.drawHashBucket(g, x, DataStructureVisualizer.vp.getYOffset() + (int)(DSVis_ShellSort.this.biggestBucketHeight*VisualProperties.zoom)-(int)(height*VisualProperties.zoom), ((VisualSortProperties) DataStructureVisualizer.vp).getWidth(), ((VisualSortProperties) DataStructureVisualizer.vp).getHeight(), ((VisualSortProperties) DataStructureVisualizer.vp).getWidth(), (int)(height*VisualProperties.zoom),DSVis_ShellSort.this.key.getKey(ref).toString(),selected);
			// Edges are painted after the bucket, so they draw on top of it.
			if(edge[0] != null)
				edge[0].paintComponent(g);
			if(edge[1] != null)
				edge[1].paintComponent(g);
			
			VisTools.setFontSize(DSVis_ShellSort.this.size);
		  }
		}	
	
	public DSVis_ShellSort(DataStructure ds){
		super(ds);
		((DS_Sort) ds).clearMarks();
		DataStructureVisualizer.clearMap();
		initialisation();
	}	
	
	public VisObject newVisObject(Object obj){
		if(obj instanceof DS_Sort) return new VisSort(obj);
		if(obj instanceof Object[]) return new VisSortArray(obj);
		if(obj instanceof Integer){
			// An integer is treated as an array index: the bucket takes the element at that
			// position as its ref, which the painter labels with its key.
			VisObject newObject = new VisArrayBucket((Integer)obj);
			newObject.ref = Array.get(((DS_Sort) ds).arr,(Integer)obj) ;
			return newObject;
		}
		
		return null;
	}

}
