package dsn.sort;

import dsn.DataStructure;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;
import dsn.VisTools;
import dsn.VisualProperties;
import dsn.VisualSortProperties;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.lang.reflect.Array;
import java.util.Stack;

/**
 * Visualization Class: MergeSort
 * <br><br>
 * visualizes Data Structures which implement DS_Sort with a MergeSort Algorithm.
 */
public class DSVis_MergeSort extends DSVis_Sort {

	/**
	 * First index is the array position, second the drawing level. Levels 0..s.size()-1 hold the
	 * divide steps from the whole list down to length 1, and s.size()-1..2*s.size()-2 hold the
	 * merge steps back up. Stays null until the first divide is painted, and a null cell is a step
	 * not reached yet.
	 */
	private DSVis_MergeSort.VisArrayBucket[][] vabMatrix = null;


	/**
	 * Constructor
	 */
	public DSVis_MergeSort(DataStructure ref) {
		super(ref);
		//  clear entire Visualizer
		DataStructureVisualizer.clearMap();
	}

	
	// =====================================================================
	//
	//  Basic Framework:
	//
	// =====================================================================

	/**
	 * react-method, recalculates the coordinates and repaints
	 */
	public void react() {
		if (vsa != null) {
			if (vabMatrix != null) {
				for (int i=0; i<vabMatrix.length; i++) {
					// Re-place level 0 from the current properties, then replay the recorded steps
					// with the new offsets and sizes. As in the divide, the left half takes
					// floor(n/2) elements.
					vabMatrix[i][0].x = DataStructureVisualizer.vp.xOffset + (int)((0.5*vabMatrix.length+i-0.5) * ((VisualSortProperties)DataStructureVisualizer.vp).getWidth());
					vabMatrix[i][0].y = DataStructureVisualizer.vp.getYOffset();
				}
				DSVis_MergeSort.VisSort vs = (DSVis_MergeSort.VisSort)getVisObject(ds);
				int length = (int)(0.5 * vabMatrix.length);
				if (vs.fakeDivide(0, length-1, vabMatrix.length))
					if (vs.fakeDivide(length, vabMatrix.length-1, vabMatrix.length))
						vs.fakeMerge(0, vabMatrix.length-1);
			}
			else
				// Visualisation Method for Array:
				vsa.assignCoordinates();
		}
		//  call repaint() - method
		repaint();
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

		/**
		 * Holds the distinct sublist lengths in descending order, with the whole length at the
		 * bottom. Stack.search counts 1-based from the top, so s.size()-search gives a divide
		 * level (whole list = 0) and s.size()+search-2 gives the mirrored merge level.
		 */
		private Stack s;
			
		/**
		 * Constructor
		 */
		public VisSort(Object ref) {
			super(ref);
			clear();
		}


		/**
		 * resets the internal Matrix
		 */
		public void clear() {
			vabMatrix = null;
		}
		
		
		/**
		 * corrects the JPanel-measures to fit the Matrix
		 */
		protected Graphics correctJPanel(Graphics g) {
			if (vabMatrix == null) 
				return super.correctJPanel(g);			// default correction

			// calculate PanelSize corresponding to Matrix!!  and set it!!:	
			maxXScreenSize = 2 * DataStructureVisualizer.vp.xOffset + (2*vabMatrix.length-1) * ((VisualSortProperties)DataStructureVisualizer.vp).getWidth();
			// The width above allows for leaves at 2k widths, so n buckets span 2n-1 widths plus a
			// margin on each side. Here the last of c levels starts at 2(c-1) heights and is one
			// height tall, so c levels need 2c-1 heights.
			maxYScreenSize = DataStructureVisualizer.vp.getYOffset() + DataStructureVisualizer.vp.yOffset + (2*vabMatrix[0].length-1) * ((VisualSortProperties)DataStructureVisualizer.vp).getHeight();
			setPreferredSize( new Dimension(Math.max(maxXScreenSize,standardXScreenSize), 
		    		  				        Math.max(maxYScreenSize,standardYScreenSize)));

			// Lets the layout pick up the new preferred size.
			revalidate();
			return g.create(0, 0,	Math.max(maxXScreenSize,standardXScreenSize), 
									Math.max(maxYScreenSize,standardYScreenSize));
		}

		
		/**
		 * fake version of divide
		 */
		private boolean fakeDivide(int start, int stop, int length) {
			// Divide level of this sublist's length.
			int i = s.size() - s.search(new Integer(stop-start+1));
			int k, l;
			boolean done = true;		// cleared when a bucket is missing
			for (k=start; k<=stop; k++) {
				if (vabMatrix[k][i] != null) {
					// Shifts the sublist by (start+stop)/2 widths so the halves drift apart, and a
					// leaf at index k lands at 2k widths. For length 4, the part 0..1 starts at
					// 0.5 widths against 1.5 on level 0, and the part 2..3 starts at 4.5 against
					// 3.5.
					vabMatrix[k][i].x = DataStructureVisualizer.vp.xOffset + (int)((0.5*start + 0.5*stop + k) * ((VisualSortProperties)DataStructureVisualizer.vp).getWidth());
					// Levels are two bucket heights apart; the gap holds the edges.
					vabMatrix[k][i].y = DataStructureVisualizer.vp.getYOffset() + 2*i * ((VisualSortProperties)DataStructureVisualizer.vp).getHeight();
				} else  {
					// This step is not painted yet, so no edge or deeper level is laid out.
					done = false;
				}
			}
			if (done) {
				// draw Divide-Line for other Sublist:
				l = s.size() - s.search(new Integer(length));
				// The edge runs from the parent level, centred over the part of the parent this
				// sublist covers, to the top centre of this sublist. Slot 0 is used if the sublist
				// lies left of that parent bucket, slot 1 otherwise.
				vabMatrix[start][l].edge[(vabMatrix[start][i].x < vabMatrix[start][l].x)? 0:1] =
	            		new DSVis_MergeSort.VisBucketEdge(vabMatrix[start][l].x + (int)(0.5*(stop-start+1)*((VisualSortProperties)DataStructureVisualizer.vp).getWidth()), 
	            							  			vabMatrix[start][l].y + ((VisualSortProperties)DataStructureVisualizer.vp).getHeight(),
	            							             vabMatrix[start][i].x + (int)(0.5*(stop-start+1)*((VisualSortProperties)DataStructureVisualizer.vp).getWidth()),
	            							             vabMatrix[start][i].y);
				//draw recursive divide:
				int mid = (int)(0.5*(start+stop+1));
				// Replays the left divide, then the right divide, then the merge, and stops at the
				// first one not yet recorded. The left part has floor(n/2) elements, so 0..4
				// splits into 0..1 and 2..4. A single element counts as done.
				if (start<stop && fakeDivide(start, mid-1, stop-start+1))
					done = fakeDivide(mid, stop, stop-start+1) ? fakeMerge(start, stop) : false;
				else done = (start>=stop);
			}
			return done;
			}

		
		/**
		 * fake version of merge
		 */
		private boolean fakeMerge(int start, int stop) {
			// Merge levels for this length (i), for its left part of floor(n/2) (l) and for its
			// right part of ceil(n/2) (m).
			int i = s.size() + s.search(new Integer(stop-start+1)) - 2;		// delta for right base pointer!!!
			int l = s.size() + s.search(new Integer((int)(0.5*(stop-start+1)))) - 2;
			int m = s.size() + s.search(new Integer((int)(0.5*(stop-start+1)+0.5))) - 2;
			boolean done = true;		// cleared when a bucket is missing
			for (int n = start; n <= stop; n++) {
				if (vabMatrix[n][i] != null) {
					// 2*s.size()-i-2 is the divide level of the same length, so the merged list
					// sits in the columns it was split from.
					vabMatrix[n][i].x = vabMatrix[n][2*s.size()-i-2].x;			// take bucket's x from matching X
					vabMatrix[n][i].y = DataStructureVisualizer.vp.getYOffset() + 2*i * ((VisualSortProperties)DataStructureVisualizer.vp).getHeight();
				} else  {
					done = false;
				}
			}
			if (done) {
				// draw 2 sublist-merge-lines:
				vabMatrix[start][l].edge[0] = 
	            		new DSVis_MergeSort.VisBucketEdge(vabMatrix[start][l].x + (int)(0.5*((int)(0.5*(stop-start+1)))*((VisualSortProperties)DataStructureVisualizer.vp).getWidth()), 
	            							  			vabMatrix[start][l].y + ((VisualSortProperties)DataStructureVisualizer.vp).getHeight(),
	            							             vabMatrix[start][i].x + (int)(0.5*(stop-start+1)*((VisualSortProperties)DataStructureVisualizer.vp).getWidth()),
	            							             vabMatrix[start][i].y);
				// The second edge starts at the first bucket of the right part.
				vabMatrix[start+(int)(0.5*(stop-start+1))][m].edge[0] = 
	            		new DSVis_MergeSort.VisBucketEdge(vabMatrix[start+(int)(0.5*(stop-start+1))][m].x + (int)(0.5*((int)(0.5*(stop-start+1)+0.5))*((VisualSortProperties)DataStructureVisualizer.vp).getWidth()), 
        							  						vabMatrix[start+(int)(0.5*(stop-start+1))][m].y + ((VisualSortProperties)DataStructureVisualizer.vp).getHeight(),
        							  						vabMatrix[start][i].x + (int)(0.5*(stop-start+1)*((VisualSortProperties)DataStructureVisualizer.vp).getWidth()),
        							  						vabMatrix[start][i].y);
			}
			return done;
			}



		/**
		 * paints a divide Action of the Visualized Array Object into a internal Matrix.
		 * 		A temporary Selected Element will be visualized as well!
		 *
		 * @param g				the Graphical Class where the Array should be drawn to
		 * @param deferPaint	the repaint() boolean switch
		 * @param start			the start index of the current sublist
		 * @param stop			the stop index of the current sublist
		 * @param length		the length of the enclosing list
		 */
		public void paintArrayDivide(Graphics g, boolean deferPaint, int start, int stop, int length) {
			// Save Array State to Matrix for Re-Print:
			if ((int)(0.5*vsa.visArr.length)-1 == stop && start == 0) {
				// The first divide of the whole list (0..n/2-1) starts a new run: drop the old
				// matrix and reload the bucket refs from the current array.
				clear();
				for (int i=0; i<vsa.visArr.length; i++)
					vsa.visArr[i].ref = Array.get(((DS_Sort)ds).arr, i);
			}
			int i, k, h, l;
			if (vabMatrix == null) {
				h=0;
				s = new Stack();
				s.push(new Integer(length));
				// collect all occurring sublist lengths:
				while ((0.5*((Integer)s.get(h)).intValue()) != 0.5) {
					if ((0.5*((Integer)s.get(h)).intValue()) - (int)(0.5*((Integer)s.get(h)).intValue()) == 0.0) {
						if (((Integer)s.peek()).intValue() != ((int)(0.5*((Integer)s.get(h)).intValue()))) 
							s.push(new Integer((int)(0.5*((Integer)s.get(h)).intValue())));
					} else {
						if (((Integer)s.peek()).intValue() != ((int)(0.5*((Integer)s.get(h)).intValue()+0.5))) 
							s.push(new Integer((int)(0.5*((Integer)s.get(h)).intValue()+0.5)));
						if (((Integer)s.peek()).intValue() != ((int)(0.5*((Integer)s.get(h)).intValue()-0.5))) 
							s.push(new Integer((int)(0.5*((Integer)s.get(h)).intValue()-0.5)));						
					}
					h++;
				}
				
				// 2*s.size()-1 levels, because the divide and merge sides share the length-1
				// level.
				vabMatrix = new DSVis_MergeSort.VisArrayBucket[((DS_Sort)ref).arr.length][2*s.size()-1];
				for (i=0; i<((DS_Sort)ref).arr.length; i++) {
					// Level 0 holds copies of the whole array, placed like
					// VisSortArray.assignCoordinates.
					vabMatrix[i][0] = ((DSVis_MergeSort.VisArrayBucket)vsa.visArr[i]).clone(i);
					vabMatrix[i][0].x = DataStructureVisualizer.vp.xOffset + (int)((0.5*length+i-0.5) * ((VisualSortProperties)DataStructureVisualizer.vp).getWidth());
					vabMatrix[i][0].y = DataStructureVisualizer.vp.getYOffset();
				}
			}
			
			// Copy the sublist's current buckets into its divide level.
			h = s.size() - s.search(new Integer(stop-start+1));
			for (k=start; k<=stop; k++) {
				vabMatrix[k][h] = ((DSVis_MergeSort.VisArrayBucket)vsa.visArr[k]).clone(k);
				vabMatrix[k][h].x = DataStructureVisualizer.vp.xOffset + (int)((0.5*start + 0.5*stop + k) * ((VisualSortProperties)DataStructureVisualizer.vp).getWidth());
				vabMatrix[k][h].y = DataStructureVisualizer.vp.getYOffset() + 2*h * ((VisualSortProperties)DataStructureVisualizer.vp).getHeight();
			}
			// Level of the enclosing list, where the edge to this sublist starts.
			l = s.size() - s.search(new Integer(length));
			vabMatrix[start][l].edge[(vabMatrix[start][h].x < vabMatrix[start][l].x)? 0:1] =
            		new DSVis_MergeSort.VisBucketEdge(vabMatrix[start][l].x + (int)(0.5*(stop-start+1)*((VisualSortProperties)DataStructureVisualizer.vp).getWidth()), 
            										vabMatrix[start][l].y + ((VisualSortProperties)DataStructureVisualizer.vp).getHeight(),
            										 vabMatrix[start][h].x + (int)(0.5*(stop-start+1)*((VisualSortProperties)DataStructureVisualizer.vp).getWidth()),
            										 vabMatrix[start][h].y);

			if (!deferPaint) paintComponent(g);
		}


		/**
		 * paints a merge Action of the Visualized Array Object into a internal Matrix.
		 * 		A temporary Selected Element will be visualized as well!
		 *
		 * @param g			the Graphical Class where the Array should be drawn to
		 * @param deferPaint	The repaint() boolean switch
		 * @param start		the start index of the current sublist
		 * @param stop		the stop index of the current sublist
		 * @param middle	index of the element taken from the sublists
		 * @param index		offset of the recently moved element within the merged sublist
		 */
		public void paintArrayMerge(Graphics g, boolean deferPaint, int start, int stop, int middle, int index) {
			int i = s.size() + s.search(new Integer(stop-start+1)) - 2;		// delta for right base pointer!!!
			int l = s.size() + s.search(new Integer((int)(0.5*(stop-start+1)))) - 2;
			int m = s.size() + s.search(new Integer((int)(0.5*(stop-start+1)+0.5))) - 2;
			
			// The moved element is copied from the left part's merge level if middle is at or
			// before the last left index start+floor(n/2)-1, otherwise from the right part's
			// level.
			vabMatrix[start+index][i] = vabMatrix[middle][middle<=(int)(0.5*(start+stop-1))? l : m].clone(middle);
			vabMatrix[start+index][i].x = vabMatrix[start+index][2*s.size()-i-2].x;			// take bucket's x from matching X
			vabMatrix[start+index][i].y = DataStructureVisualizer.vp.getYOffset() + 2*i * ((VisualSortProperties)DataStructureVisualizer.vp).getHeight();

			// Edges are added only once the last element has landed.
			if ((start+index) == stop) {		// if merge finished:
				vabMatrix[start][l].edge[0] = 
	            		new DSVis_MergeSort.VisBucketEdge(vabMatrix[start][l].x + (int)(0.5*((int)(0.5*(stop-start+1)))*((VisualSortProperties)DataStructureVisualizer.vp).getWidth()), 
            							  			vabMatrix[start][l].y + ((VisualSortProperties)DataStructureVisualizer.vp).getHeight(),
            					                vabMatrix[start][i].x + (int)(0.5*(stop-start+1)*((VisualSortProperties)DataStructureVisualizer.vp).getWidth()),
            							        vabMatrix[start][i].y);
				vabMatrix[start+(int)(0.5*(stop-start+1))][m].edge[0] = 
	            		new DSVis_MergeSort.VisBucketEdge(vabMatrix[start+(int)(0.5*(stop-start+1))][m].x + (int)(0.5*((int)(0.5*(stop-start+1)+0.5))*((VisualSortProperties)DataStructureVisualizer.vp).getWidth()), 
        							  						vabMatrix[start+(int)(0.5*(stop-start+1))][m].y + ((VisualSortProperties)DataStructureVisualizer.vp).getHeight(),
        							  						vabMatrix[start][i].x + (int)(0.5*(stop-start+1)*((VisualSortProperties)DataStructureVisualizer.vp).getWidth()),
        							  						vabMatrix[start][i].y);
			}
			if (!deferPaint) paintComponent(g);
		}

		
		/**
		 * select/deselect objects at the current merge for visualization
		 * @param g				the Graphical Class where the Array should be drawn to
		 * @param deferPaint	The repaint() boolean switch
		 * @param length		length of the sublist
		 * @param i				index of element in sorted sublist
		 * @param select		if selecting "true", if deselecting "false"
		 * @param correct		if "true", the previous element gets deselected
		 */
		public void paintArrayMergesortSelect(Graphics g, boolean deferPaint, int length, int i, boolean select, boolean correct) {
			// Merge level for this length; i is an array index.
			int l = s.size() + s.search(new Integer(length)) - 2;
			vabMatrix[i][l].selected = select;
			if (correct) vabMatrix[i-1][l].selected = false;
			if (!deferPaint) paintComponent(g);
		}
		
		
		/**
		 * repaint() - method.
		 */
		public void paintComponent(Graphics gr) {
			if (vabMatrix != null) {
				// call correctJPanel() - method:
			    gr = correctJPanel( gr );

				dim = DSVis_MergeSort.this.getSize();
				// A new buffer the size of the panel is filled each paint and drawn in one
				// drawImage at the end.
				buffer = new BufferedImage(dim.width, dim.height, BufferedImage.TYPE_3BYTE_BGR);
				bg  = buffer.createGraphics();
				bgColor = DataStructureNavigator.frame.getBackground();
				bg.setColor(bgColor);
				bg.fillRect(0, 0, dim.width, dim.height);

				//  call actual paint - method:
				VisTools.setFontSize((int)(size * VisualProperties.zoom));
				if (((DS_Sort)ref).s1 != null) {
					VisTools.drawTextBox(bg, ((VisualSortProperties)DataStructureVisualizer.vp).getMessageX(), 
								((VisualSortProperties)DataStructureVisualizer.vp).getFstMessageY(), ((DS_Sort)ref).s1);
				}
				if (((DS_Sort)ref).s2 != null) {
					VisTools.drawTextBox(bg, ((VisualSortProperties)DataStructureVisualizer.vp).getMessageX(), 
								((VisualSortProperties)DataStructureVisualizer.vp).getSndMessageY(), ((DS_Sort)ref).s2);
				}

			    // iterate through all matrix objects:
				for (int i=0; i<vabMatrix.length; i++) 
					for (int k=0; k<vabMatrix[i].length; k++) 
						if (vabMatrix[i][k] != null) 
							vabMatrix[i][k].paintComponent(bg);

				gr.drawImage(buffer, 0, 0, null);
				// The font was scaled by zoom above; restore the unscaled size.
				VisTools.setFontSize(size);
			}
			else super.paintComponent( gr );
		}


	}
	
	
	
	
	/**
	 *  Subclass for Visualization of VisSort Array Object.
	 *     sets new  coordinates .
	 */
	public class VisSortArray extends DSVis_Sort.VisSortArray {
		
		/**
		 * Constructor
		 */
		public VisSortArray(Object ref) {
			super(ref);
			// The constructor uses the inherited layout; the centred one below applies on later
			// calls.
			super.assignCoordinates();
		}
		
		public void assignCoordinates() {
			int length = visArr.length;
			for (int i=0; i<length; i++) {
				// Centres the array over the leaves. For n=4 the buckets sit at 1.5..4.5 widths
				// with midpoint 3.5, the same as leaves at 0, 2, 4, 6 spanning 0..7.
				visArr[i].x = DataStructureVisualizer.vp.xOffset + (int)((0.5*length+i-0.5) * ((VisualSortProperties)DataStructureVisualizer.vp).getWidth());
				visArr[i].y = DataStructureVisualizer.vp.getYOffset();
			}
		}
	}



	/**
	 * Subclass for Visualization of an Edge between Buckets.
	 */
	public class VisBucketEdge extends DataStructureVisualizer.VisBucketEdge {
		
		private int fromX = 0, fromY = 0, toX = 0, toY = 0;
		
		protected DataStructureVisualizer.VisHashBucket from;
		protected DataStructureVisualizer.VisHashBucket to;
		
		
		/**
		 * Constructor (with coordinates)
		 */
		public VisBucketEdge(int fX, int fY, int tX, int tY) {
			super(null);
			fromX = fX;
			fromY = fY;
			toX = tX;
			toY = tY;
		}
		
		
		/**
		 * Constructor (with buckets)
		 */
		public VisBucketEdge(DataStructureVisualizer.VisHashBucket from, DataStructureVisualizer.VisHashBucket to) {
			super(null);
			this.from = from;
			this.to = to;
		}

		/**
		 * repaint() - method.
		 */
		public void paintComponent(Graphics g) {
			//  call actual paint - method:
			VisTools.setEdgeType(0);
			// Edges given by coordinates are drawn unscaled, while edges from a bucket scale its
			// position by zoom. An edge with a to-bucket draws nothing.
			if (from == null && to == null) {
				// edge given by coordinates only
				VisTools.drawBucketEdge(g, fromX, fromY, toX, toY, 0, selected, false);
			}
			else if (to == null){
				// edge starting at the from-bucket
				VisTools.drawBucketEdge(g, 
						(int)(from.x*VisualProperties.zoom + 0.5*((VisualSortProperties)DataStructureVisualizer.vp).getWidth()), 
						(int)(from.y*VisualProperties.zoom), 
						toX, toY, 
						((VisualSortProperties)DataStructureVisualizer.vp).getHeight(),
						selected, true);
			}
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
	 * @param o			Object can be another Data Structure
	 * @return			the visualizer Object
	 */
	public VisObject newVisObject(Object o) {
		if (o instanceof DS_Sort) return new VisSort(o);
		if (o instanceof Object[]) return new VisSortArray(o);
		if (o instanceof Integer) {
			VisObject my = new VisArrayBucket(((Integer)o).intValue());
	 		// Array.get reads any component type, wrapping primitives.
	 		my.ref = Array.get(((DS_Sort)ds).arr, ((Integer)o).intValue());
	 		return my;
		}
		// Other object types get no visualizer.
		return null;
	}
	

}
