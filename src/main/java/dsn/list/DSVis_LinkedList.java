package dsn.list;

import dsn.DataStructure;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;
import dsn.VisTools;
import dsn.VisualListProperties;
import dsn.VisualProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class DSVis_LinkedList extends DataStructureVisualizer {
	/**
	 * Last fully composed frame of the list. Element and edge paints draw into it whenever no
	 * buffer is active.
	 */
	protected BufferedImage screen;
	/**
	 * Buffer containing the image of the data structure.
	 */
	protected BufferedImage buffer=null;

	/**
	 * Constructor of the visualizer of the list data structure.
	 * Creates an object of DSVis_LinkedList, that becomes a sub-container of the graphical
	 * user interface. Calls the constructor of its superclass, and sets the visual
	 * properties.
	 * @param ds		the data structure to be visualized
	 */
	public DSVis_LinkedList(DataStructure ds) {
		super(ds);
		vp = new VisualListProperties(5, 35, 10, 20, 20, 100, 50, 40, 500);
	}

	@Override
	public VisObject newVisObject(Object obj) {
		// Only list elements and whole lists can be visualized; any other object is rejected with
		// an IllegalArgumentException.
		if (obj instanceof LinkedList1.ListElement)
			return new VisListElement(obj);
		else if (obj instanceof LinkedList1)
			return new VisList(obj);
		else
			throw new IllegalArgumentException();
	}

	/**
	 * Encapsulates a list element.
	 */
	public class VisListElement extends DataStructureVisualizer.VisHashBucket {
		/**
		 * Represents the edge from this element to the next element.
		 */
		protected VisEdge visNext;
		/**
		 * The list element is the first element of the list.
		 */
		private boolean first;
		/**
		 * Target first flag computed by fakeTraverse and copied into first by correctEdges.
		 */
		private boolean newFirst;
		/**
		 * New, old and saved coordinates of the top left corner of the element.
		 */
		protected int newX=0, newY=0, oldX=0, oldY=0, saveX=0, saveY=0;
		/**
		 * Target outgoing edge, null for the last element, committed into visNext by correctEdges.
		 */
		protected VisEdge newVisNext;

		/**
		 * Constructor of a visualizer of a list element (a node). 
		 * Creates an object of DSVis_LinkedList.VisListElement, that becomes a sub-container 
		 * of the graphical user interface. Calls the constructor of its superclass, and 
		 * sets its width and height.
		 * @param ref		the list element to be visualized
		 */
		public VisListElement(Object ref) {
			super(ref);
			this.width = ((VisualListProperties)vp).width;
			this.height = ((VisualListProperties)vp).height;
		}

		/**
		 * Draws the list element on the screen.
		 * Sets the properties of the font, calls VisTools.drawLinkedElement for drawing, 
		 * and restores the font.
		 * @param g		graphics used for drawing
		 */
		@Override
		public void paintComponent(Graphics g) {
			// VisTools.fontSize is shared, so it is restored after drawing, or each paint would
			// scale it again. Example: size 12 with zoom 1.5 draws at 18, then goes back to 12.
			int tmpFontSize = VisTools.fontSize;
			VisTools.setFontSize((int)(tmpFontSize*VisualProperties.zoom));
			// Without a buffer, the element is drawn into the shared screen image and that whole
			// image is copied out. This needs screen to exist already from a list paint.
			if(buffer==null){
				VisTools.drawLinkedElement(screen.getGraphics().create(0, 0, getWidth(), getHeight()), x, y, ((VisualListProperties)vp).getWidth(), ((VisualListProperties)vp).getSeparatedWidth(), ((VisualListProperties)vp).getHeight(), ((VisualListProperties)vp).getXDistance(), ((VisualListProperties)vp).getRadius(), (String)((LinkedList1.ListElement)ref).getKey().getKey(((LinkedList1.ListElement)ref).object), first, visNext == null, selected);
				g.drawImage(screen, 0, 0, null);
			}	
			else{
				VisTools.drawLinkedElement(g, x, y, ((VisualListProperties)vp).getWidth(), ((VisualListProperties)vp).getSeparatedWidth(), ((VisualListProperties)vp).getHeight(), ((VisualListProperties)vp).getXDistance(), ((VisualListProperties)vp).getRadius(), (String)((LinkedList1.ListElement)ref).getKey().getKey(((LinkedList1.ListElement)ref).object), first, visNext == null, selected);
			}			
			VisTools.setFontSize(tmpFontSize);
		}

		/**
		 * Draws the list element on the screen.
		 * Sets the properties of the font, calls VisTools.drawLinkedElement for drawing, 
		 * and restores the font.
		 * @param g			graphics used for drawing
		 * @param marked	whether the element is drawn as marked
		 * @param current	if true the current first flag is used, otherwise the new one
		 */
		public void paintComponent(Graphics g, boolean marked, boolean current) {
			int tmpFontSize = VisTools.fontSize;
			VisTools.setFontSize((int)(tmpFontSize*VisualProperties.zoom));
			if(buffer==null){
				// "current" chooses the old or the new first flag. The end-of-list mark always
				// comes from newVisNext.
				VisTools.drawLinkedElement(screen.getGraphics().create(0, 0, getWidth(), getHeight()), x, y, ((VisualListProperties)vp).getWidth(), ((VisualListProperties)vp).getSeparatedWidth(), ((VisualListProperties)vp).getHeight(), ((VisualListProperties)vp).getXDistance(), ((VisualListProperties)vp).getRadius(), (String)((LinkedList1.ListElement)ref).getKey().getKey(((LinkedList1.ListElement)ref).object), current&&first || !current&&newFirst, marked, newVisNext == null, selected);
					g.drawImage(screen, 0, 0, null);
			}
			else{
				VisTools.drawLinkedElement(g, x, y, ((VisualListProperties)vp).getWidth(), ((VisualListProperties)vp).getSeparatedWidth(), ((VisualListProperties)vp).getHeight(), ((VisualListProperties)vp).getXDistance(), ((VisualListProperties)vp).getRadius(), (String)((LinkedList1.ListElement)ref).getKey().getKey(((LinkedList1.ListElement)ref).object), current&&first || !current&&newFirst, marked, newVisNext == null, selected);
			}
			VisTools.setFontSize(tmpFontSize);
		}
	}

	/**
	 * Encapsulates an edge between two list elements.
	 */
	public class VisEdge extends dsn.DataStructureVisualizer.VisEdge {
		protected LinkedList1.ListElement from, to;

		/**
		 * Constructor of a visualizer of the edge from "from" to "to". 
		 * Creates an object of DSVis_LinkedList.VisEdge, that becomes a sub-container of the 
		 * graphical user interface. Calls the constructor of its superclass, and sets 
		 * the two end elements.
		 * @param from		list element to start from
		 * @param to		list element to point to
		 */
		public VisEdge(LinkedList1.ListElement from, LinkedList1.ListElement to) {
			// An edge has no data object of its own; it keeps the two list elements and looks up
			// their visual positions each time it is painted.
			super(null);
			this.from = from;
			this.to = to;
		}

		/**
		 * Draws the edge on the screen.
		 * Calls VisTools.drawEdge() for drawing.
		 * @param g		graphics used for drawing
		 */
		@Override
		public void paintComponent(Graphics g) {
			VisObject from = (VisListElement)getVisObject(this.from);
			VisObject to = (VisListElement)getVisObject(this.to);
			VisTools.setEdgeType(1);
			// The edge starts after the element box and its separated part, at half its height
			if(buffer==null){
				// Example: with from.x 5, width 40, separatedWidth 10 and height 20, the edge
				// starts at x 55 and ends at to.x. Both ends lie 10 below each box's top.
				VisTools.drawEdge(screen.getGraphics().create(0, 0, getWidth(), getHeight()), from.x+((VisualListProperties)vp).getWidth()+((VisualListProperties)vp).getSeparatedWidth(), from.y+(int)(0.5*((VisualListProperties)vp).getHeight()), to.x, to.y+(int)(0.5*((VisualListProperties)vp).getHeight()), selected);
					g.drawImage(screen, 0, 0, null);
			}	
			else{
				VisTools.drawEdge(g, from.x+((VisualListProperties)vp).getWidth()+((VisualListProperties)vp).getSeparatedWidth(), from.y+(int)(0.5*((VisualListProperties)vp).getHeight()), to.x, to.y+(int)(0.5*((VisualListProperties)vp).getHeight()), selected);
			}		}
	}

	/**
	 * Encapsulates an entire list.
	 */
	class VisList extends VisDataStructure {
		/**
		 * Indicates if the paintAnimation method is being executed.
		 */
		protected boolean paintAnimationIsRunning=false;
		/**
		 * Indicates if the paintComponent method is being executed.
		 */
		protected boolean paintComponentIsRunning=false;
		/**
		 * Indicates if the screen is ready.
		 */
		protected boolean screenOK=true;
		/**
		 * Dimension of the drawing screen.
		 */
		protected int maxX, maxY;
		/**
		 * Allows to paint the buffer.
		 */
		protected Graphics bg;
		/**
		 * Used as the background color.
		 */
		protected Color bgColor;

		/**
		 * Constructor for DSVis_LinkedList.VisList; 
		 * Creates an object of DSVis_LinkedList.VisList, that becomes a subcontainer of the
		 * visual list. Calls the constructor of its superclass.
		 * @param ref	the list to be visualized
		 */
		public VisList(Object ref) {
			super(ref);
		}

		/**
		 * Updates all the new visual edges, as well as the new first pointers of all elements.
		 * Called by paintAnimation.
		 */
		private void correctEdges() {
			// Only elements still reachable from first are updated; an element no longer in the
			// list keeps its old edge and flag.
			for(LinkedList1.ListElement el=((LinkedList1)ref).first; el!=null; el=el.next) {
				VisListElement visEl = (VisListElement)getVisObject(el);
				visEl.visNext = visEl.newVisNext;
				visEl.first = visEl.newFirst;
			}
		}

		/**
		 * Updates the dimensions of the drawing screen (so that scrollbars are shown, 
		 * when necessary) and creates an instance of the background.
		 * Called by paintComponent and paintAnimation.
		 * @param g		buffer used for drawing
		 */
		protected Graphics correctJPanel(Graphics g) {
			maxX = 0;
			maxY = 0;
			// fakeTraverse only raises maxX and maxY, so they must be reset first. Afterwards they
			// hold the largest newX and newY of any element.
			fakeTraverse();
			// Adds room after the last element's left edge for two boxes and one gap; an empty
			// list adds nothing. Example with width 40, separatedWidth 10, xDistance 20, xOffset 5
			// and three elements: the last newX is 5+2*70 = 145, so maxX = 145+120+5 = 270.
			maxX += (((LinkedList1)ref).first==null)?0:2*((VisualListProperties)vp).getWidth()+2*((VisualListProperties)vp).getSeparatedWidth()+((VisualListProperties)vp).getXDistance();
			maxX += vp.getXOffset();
			// All elements share one y, so the height is one box plus the y offset above and
			// below.
			maxY += (((LinkedList1)ref).first==null)?0:((VisualListProperties)vp).getHeight();
			maxY += vp.yOffset;
			// A new preferred size followed by revalidate lets an enclosing scroll pane show
			// scrollbars when the list outgrows the view.
			setPreferredSize(new Dimension(maxX, maxY));
			revalidate();
			// Returns a copy of the graphics clipped to the panel's current size.
			return g.create(0, 0, getWidth(), getHeight());
		}

		/**
		 * Traverses the data structure, similarly to the traverse method, but does not paint any 
		 * element or edge.
		 * It sets the newVisNext pointer in each element.
		 */
		protected void fakeTraverse() {
			// Computes target positions, edges and first flags into the new* fields without
			// changing x, y, visNext or first. The animation then moves from the current values
			// toward these.
			int x = vp.getXOffset();
			int y = vp.yOffset;
			for(LinkedList1.ListElement el=((LinkedList1)ref).first; el!=null; el=el.next) {
				VisListElement visEl = (VisListElement)getVisObject(el);
				visEl.newVisNext = el.next==null?null:new VisEdge(el, el.next);
				visEl.newFirst = el==((LinkedList1)ref).first;
				visEl.newX = x;
				if(visEl.newX>maxX)
					maxX = visEl.newX;
				// Each element starts width + separatedWidth + xDistance to the right of the
				// previous one. Example: with 40, 10 and 20, consecutive newX values are 5, 75,
				// 145.
				x += ((VisualListProperties)vp).getWidth()+((VisualListProperties)vp).getSeparatedWidth()+((VisualListProperties)vp).getXDistance();
				visEl.newY = y;
				if(visEl.newY>maxY)
					maxY = visEl.newY;
			}
		}

		@Override
		public void paintAnimation(Graphics g, Object from, Object to, Object position) {
			// Makes paintComponent of the list only show the prepared images until this method
			// ends. Otherwise a repaint could run traverse and overwrite the x, y, visNext and
			// first values being animated.
			paintAnimationIsRunning=true;
			double speedX=0, speedY=0;
			g = correctJPanel(g);
			// The frame is composed offscreen and then shown in one copy, so partly drawn frames
			// never appear.
			buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
			bg = buffer.getGraphics().create(0, 0, getWidth(), getHeight());
			bgColor=DataStructureNavigator.frame.getBackground();
			bg.setColor(bgColor);
			bg.fillRect(0, 0, getWidth(), getHeight());

			// A non-null "to" means the element "from" changes place. It is set straight to its
			// target and left out of the sliding. The other elements glide from their current x, y
			// to the new layout.
			if(to!=null) {
				((VisListElement)getVisObject(from)).x = ((VisListElement)getVisObject(from)).oldX = ((VisListElement)getVisObject(from)).newX;
				((VisListElement)getVisObject(from)).y = ((VisListElement)getVisObject(from)).oldY = ((VisListElement)getVisObject(from)).newY;

				//Visit nodes
				for(LinkedList1.ListElement el=((LinkedList1)ref).first; el!=null; el=el.next) {
					// Current coordinates become both the start point (old) and the running base
					// (save) for the per-frame steps.
					if(el!=from) {
						((VisListElement)getVisObject(el)).paintComponent(bg, true, true);
						((VisListElement)getVisObject(el)).oldX = ((VisListElement)getVisObject(el)).saveX = ((VisListElement)getVisObject(el)).x;
						((VisListElement)getVisObject(el)).oldY = ((VisListElement)getVisObject(el)).saveY = ((VisListElement)getVisObject(el)).y;
					}
				}

				//Visit edges
				for(LinkedList1.ListElement el=((LinkedList1)ref).first; el!=((LinkedList1)ref).last; el=el.next)
					if(el!=from) {
						// The predecessor of "from" keeps its previous edge while elements move.
						// Every other element already shows its new edge. Edges read the
						// endpoints' coordinates at paint time, so arrows follow the moving boxes.
						if(el.next!=from)
							((VisListElement)getVisObject(el)).newVisNext.paintComponent(bg);
						else if(((VisListElement)getVisObject(el)).visNext!=null)
							((VisListElement)getVisObject(el)).visNext.paintComponent(bg);
					}

				// While screen is replaced, screenOK is false so a concurrent list repaint draws
				// the buffer rather than a half-built screen.
				screenOK=false;
				screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);

				screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0,0, null);
				
				screenOK=true;
				g.drawImage(screen, 0, 0, null);

				// Each frame starts from a blank background image. TYPE_3BYTE_BGR has no alpha, so
				// the fill with the frame's background color is what clears it.
				buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
				bg = buffer.getGraphics().create(0, 0, getWidth(), getHeight());
				bg.setColor(bgColor);
				bg.fillRect(0, 0, getWidth(), getHeight());

				// Repeats frames until no element still needs another step in either axis.
				boolean again=true;
				while(again) {
					again = false;

					for(LinkedList1.ListElement el=((LinkedList1)ref).first; el!=null; el=el.next)
						if(el!=from) {
							// Step size per frame, derived from the start and target coordinate,
							// so it stays fixed during the animation.
							speedX = getDistance(((VisListElement)getVisObject(el)).oldX, ((VisListElement)getVisObject(el)).newX);
							speedY = getDistance(((VisListElement)getVisObject(el)).oldY, ((VisListElement)getVisObject(el)).newY);
							if(((VisListElement)getVisObject(el)).newX>=((VisListElement)getVisObject(el)).x) {
								// Steps from saveX while another step would still stay short of
								// the target; otherwise the element snaps to newX and lands
								// exactly. Example: x 100, newX 160, step 25 gives 125, 150, then
								// 175 would pass 160, so x becomes 160.
								if((int)(((VisListElement)getVisObject(el)).x+speedX)<((VisListElement)getVisObject(el)).newX) {
									again = true;				//No se ha llegado todavia
									((VisListElement)getVisObject(el)).x = (int)(((VisListElement)getVisObject(el)).saveX+speedX*(((VisListElement)getVisObject(el)).newX>=((VisListElement)getVisObject(el)).x?1:-1));
									((VisListElement)getVisObject(el)).saveX = (int)(((VisListElement)getVisObject(el)).saveX+speedX*(((VisListElement)getVisObject(el)).newX>=((VisListElement)getVisObject(el)).x?1:-1));
								}
								else
									((VisListElement)getVisObject(el)).x = ((VisListElement)getVisObject(el)).newX;
							}
							else {
								if((int)(((VisListElement)getVisObject(el)).x-speedX)>((VisListElement)getVisObject(el)).newX) {
									again = true;				//No se ha llegado todavia
									((VisListElement)getVisObject(el)).x = (int)(((VisListElement)getVisObject(el)).saveX+speedX*(((VisListElement)getVisObject(el)).newX>=((VisListElement)getVisObject(el)).x?1:-1));
									((VisListElement)getVisObject(el)).saveX = (int)(((VisListElement)getVisObject(el)).saveX+speedX*(((VisListElement)getVisObject(el)).newX>=((VisListElement)getVisObject(el)).x?1:-1));
								}
								else
								((VisListElement)getVisObject(el)).x = ((VisListElement)getVisObject(el)).newX;
							}

							if(((VisListElement)getVisObject(el)).newY>=((VisListElement)getVisObject(el)).y) {
								if((int)(((VisListElement)getVisObject(el)).y+speedY)<((VisListElement)getVisObject(el)).newY) {
									again = true;				//No se ha llegado todavia
									((VisListElement)getVisObject(el)).y = (int)(((VisListElement)getVisObject(el)).saveY+speedY*(((VisListElement)getVisObject(el)).newY>=((VisListElement)getVisObject(el)).y?1:-1));
									((VisListElement)getVisObject(el)).saveY = (int)(((VisListElement)getVisObject(el)).saveY+speedY*(((VisListElement)getVisObject(el)).newY>=((VisListElement)getVisObject(el)).y?1:-1));
								}
								else
									((VisListElement)getVisObject(el)).y = ((VisListElement)getVisObject(el)).newY;
							}
							else {
								if((int)(((VisListElement)getVisObject(el)).y-speedY)>((VisListElement)getVisObject(el)).newY) {
									again = true;				//No se ha llegado todavia
									((VisListElement)getVisObject(el)).y = (int)(((VisListElement)getVisObject(el)).saveY+speedY*(((VisListElement)getVisObject(el)).newY>=((VisListElement)getVisObject(el)).y?1:-1));
									((VisListElement)getVisObject(el)).saveY = (int)(((VisListElement)getVisObject(el)).saveY+speedY*(((VisListElement)getVisObject(el)).newY>=((VisListElement)getVisObject(el)).y?1:-1));
								}
								else
									((VisListElement)getVisObject(el)).y = ((VisListElement)getVisObject(el)).newY;
							}

							((VisListElement)getVisObject(el)).paintComponent(bg, true, true);
						}
					for(LinkedList1.ListElement el=((LinkedList1)ref).first; el!=((LinkedList1)ref).last; el=el.next)
						if(el!=from) {
							if(el.next!=from)
								((VisListElement)getVisObject(el)).newVisNext.paintComponent(bg);
							else if(((VisListElement)getVisObject(el)).visNext!=null)
								((VisListElement)getVisObject(el)).visNext.paintComponent(bg);
						}

					screenOK=false;
					screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
					screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0,0, null);
					
					screenOK=true;
					g.drawImage(screen, 0, 0, null);

					buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
					bg = buffer.getGraphics().create(0, 0, getWidth(), getHeight());
					bg.setColor(bgColor);
					bg.fillRect(0, 0, getWidth(), getHeight());
					
					// One delay per frame sets the speed of the slide.
					waitDelay();
				}

				// The final layout is drawn with no movement. "from" and its predecessor are
				// unmarked. Only "from" still uses its old first flag; the rest use the new one.
				for(LinkedList1.ListElement el=((LinkedList1)ref).first; el!=null; el=el.next)
					((VisListElement)getVisObject(el)).paintComponent(bg, (el!=from && el.next!=from), el==from);

				for(LinkedList1.ListElement el=((LinkedList1)ref).first; el!=((LinkedList1)ref).last; el=el.next)
					if(el!=from && el.next!=from)
						((VisListElement)getVisObject(el)).newVisNext.paintComponent(bg);

				screenOK=false;
				screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
				screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0,0, null);
				screenOK=true;
				g.drawImage(screen, 0, 0, null);
				
				// When "from" and "to" differ, "to" and its new edge appear first. Then, after
				// another half delay, "from" and its new edge. The buffer is not cleared between
				// these steps, so each one overlays the previous drawing.
				if(from!=to) {
					waitDelay(vp.getDelay()/2);
					((VisListElement)getVisObject(to)).paintComponent(bg, true, false);
					((VisListElement)getVisObject(to)).newVisNext.paintComponent(bg);
					screenOK=false;
					screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
					screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0,0, null);
					screenOK=true;
					g.drawImage(screen, 0, 0, null);
				}
				else if(from==((LinkedList1)ref).first) {
					waitDelay(vp.getDelay()/2);
					((VisListElement)getVisObject(from)).paintComponent(bg, false, false);
					screenOK=false;
					screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
					screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0,0, null);
					screenOK=true;
					g.drawImage(screen, 0, 0, null);
				}

				// "from" is marked last, with its new first flag and, if present, its new edge.
				waitDelay(vp.getDelay()/2);
				((VisListElement)getVisObject(from)).paintComponent(bg, true, false);
				if(((VisListElement)getVisObject(from)).newVisNext!=null)
					((VisListElement)getVisObject(from)).newVisNext.paintComponent(bg);
				screenOK=false;
				screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
				screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0,0, null);
				screenOK=true;
				g.drawImage(screen, 0, 0, null);
			}
			else {
				// With no "to", "position" is the highlighted element. It is drawn unmarked
				// together with its outgoing edge left out, and then revealed after half a delay.
				for(LinkedList1.ListElement el=((LinkedList1)ref).first; el!=null; el=el.next) {
					((VisListElement)getVisObject(el)).paintComponent(bg, el!=position, true);
					((VisListElement)getVisObject(el)).oldX = ((VisListElement)getVisObject(el)).saveX = ((VisListElement)getVisObject(el)).x;
					((VisListElement)getVisObject(el)).oldY = ((VisListElement)getVisObject(el)).saveY = ((VisListElement)getVisObject(el)).y;
				}
				for(LinkedList1.ListElement el=((LinkedList1)ref).first; el!=((LinkedList1)ref).last; el=el.next)
					if(el!=position)
						((VisListElement)getVisObject(el)).newVisNext.paintComponent(bg);

				screenOK=false;
				screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
				screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0,0, null);
				screenOK=true;
				g.drawImage(screen, 0, 0, null);

				// With no position, the first element is the one revealed, which requires a
				// non-empty list.
				if(position!=null) {
					waitDelay(vp.getDelay()/2);
					((VisListElement)getVisObject(position)).paintComponent(bg, true, false);
					if(((VisListElement)getVisObject(position)).newVisNext!=null)
						((VisListElement)getVisObject(position)).newVisNext.paintComponent(bg);
					screenOK=false;
					screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
					screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0,0, null);
					screenOK=true;
					g.drawImage(screen, 0, 0, null);

					// Clears the buffer before the sliding frames so they do not draw over the
					// reveal step.
					buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
					bg = buffer.getGraphics().create(0, 0, getWidth(), getHeight());
					bg.setColor(bgColor);
					bg.fillRect(0, 0, getWidth(), getHeight());
				}
				else {
					waitDelay(vp.getDelay()/2);
					((VisListElement)getVisObject(((LinkedList1)ref).first)).paintComponent(bg, true, false);
					if(((VisListElement)getVisObject(((LinkedList1)ref).first)).newVisNext!=null)
						((VisListElement)getVisObject(((LinkedList1)ref).first)).newVisNext.paintComponent(bg);
					screenOK=false;
					screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
					screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0,0, null);
					screenOK=true;
					g.drawImage(screen, 0, 0, null);

					buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
					bg = buffer.getGraphics().create(0, 0, getWidth(), getHeight());
					bg.setColor(bgColor);
					bg.fillRect(0, 0, getWidth(), getHeight());
				}
				boolean again=true;
				while(again) {
					again = false;

					// Here every element slides, including the revealed one, and all are drawn
					// with the new first flag.
					for(LinkedList1.ListElement el=((LinkedList1)ref).first; el!=null; el=el.next) {
						speedX = getDistance(((VisListElement)getVisObject(el)).oldX, ((VisListElement)getVisObject(el)).newX);
						speedY = getDistance(((VisListElement)getVisObject(el)).oldY, ((VisListElement)getVisObject(el)).newY);
						if(((VisListElement)getVisObject(el)).newX>=((VisListElement)getVisObject(el)).x) {
							if((int)(((VisListElement)getVisObject(el)).x+speedX)<((VisListElement)getVisObject(el)).newX) {
								again = true;				//No se ha llegado todavia
								((VisListElement)getVisObject(el)).x = (int)(((VisListElement)getVisObject(el)).saveX+speedX*(((VisListElement)getVisObject(el)).newX>=((VisListElement)getVisObject(el)).x?1:-1));
								((VisListElement)getVisObject(el)).saveX = (int)(((VisListElement)getVisObject(el)).saveX+speedX*(((VisListElement)getVisObject(el)).newX>=((VisListElement)getVisObject(el)).x?1:-1));
							}
							else
							((VisListElement)getVisObject(el)).x = ((VisListElement)getVisObject(el)).newX;
						}
						else {
							if((int)(((VisListElement)getVisObject(el)).x-speedX)>((VisListElement)getVisObject(el)).newX) {
								again = true;				//No se ha llegado todavia
								((VisListElement)getVisObject(el)).x = (int)(((VisListElement)getVisObject(el)).saveX+speedX*(((VisListElement)getVisObject(el)).newX>=((VisListElement)getVisObject(el)).x?1:-1));
								((VisListElement)getVisObject(el)).saveX = (int)(((VisListElement)getVisObject(el)).saveX+speedX*(((VisListElement)getVisObject(el)).newX>=((VisListElement)getVisObject(el)).x?1:-1));
							}
							else
							((VisListElement)getVisObject(el)).x = ((VisListElement)getVisObject(el)).newX;
						}

						if(((VisListElement)getVisObject(el)).newY>=((VisListElement)getVisObject(el)).y) {
							if((int)(((VisListElement)getVisObject(el)).y+speedY)<((VisListElement)getVisObject(el)).newY) {
								again = true;				//No se ha llegado todavia
								((VisListElement)getVisObject(el)).y = (int)(((VisListElement)getVisObject(el)).saveY+speedY*(((VisListElement)getVisObject(el)).newY>=((VisListElement)getVisObject(el)).y?1:-1));
								((VisListElement)getVisObject(el)).saveY = (int)(((VisListElement)getVisObject(el)).saveY+speedY*(((VisListElement)getVisObject(el)).newY>=((VisListElement)getVisObject(el)).y?1:-1));
							}
							else
								((VisListElement)getVisObject(el)).y = ((VisListElement)getVisObject(el)).newY;
						}
						else {
							if((int)(((VisListElement)getVisObject(el)).y-speedY)>((VisListElement)getVisObject(el)).newY) {
								again = true;				//No se ha llegado todavia
								((VisListElement)getVisObject(el)).y = (int)(((VisListElement)getVisObject(el)).saveY+speedY*(((VisListElement)getVisObject(el)).newY>=((VisListElement)getVisObject(el)).y?1:-1));
								((VisListElement)getVisObject(el)).saveY = (int)(((VisListElement)getVisObject(el)).saveY+speedY*(((VisListElement)getVisObject(el)).newY>=((VisListElement)getVisObject(el)).y?1:-1));
							}
							else
								((VisListElement)getVisObject(el)).y = ((VisListElement)getVisObject(el)).newY;
						}

						((VisListElement)getVisObject(el)).paintComponent(bg, true, false);
					}
					for(LinkedList1.ListElement el=((LinkedList1)ref).first; el!=((LinkedList1)ref).last; el=el.next)
						((VisListElement)getVisObject(el)).newVisNext.paintComponent(bg);
					screenOK=false;
					screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);				
					screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0,0, null);
					screenOK=true;
					g.drawImage(screen, 0, 0, null);
					
					buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
					bg = buffer.getGraphics().create(0, 0, getWidth(), getHeight());
					bg.setColor(bgColor);
					bg.fillRect(0, 0, getWidth(), getHeight());			
					
					waitDelay();
				}
			}

			// Commits newVisNext and newFirst so later single-element paints match the final
			// layout.
			correctEdges();			//Confirm all edges and firsts
			
			// Without a buffer, element paints go through the shared screen image instead of the
			// given graphics.
			buffer=null;
			paintAnimationIsRunning=false;			
		}
		
			/**
			 * Updates the drawing screen and paints the entire structure.
			 * If a new call to paintComponent is received when paintAnimation is active, 
			 * buffered images are painted directly.
			 * Calls correctJPanel for modifying the screen size, if necessary.
			 * @param g		buffer used for drawing
			 */
		@Override
		public void paintComponent(Graphics g) {
			// Re-entry guard. While an animation runs or a paint is already in progress, this only
			// copies the last finished frame. If the screen image is being replaced (screenOK
			// false), it copies the in-progress buffer instead. The structure is never re-laid out
			// mid-animation.
			if(!paintAnimationIsRunning && !paintComponentIsRunning) {
				paintComponentIsRunning=true;
				g = correctJPanel(g);
				buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
				bg = buffer.getGraphics().create(0, 0, getWidth(), getHeight());
				bgColor=DataStructureNavigator.frame.getBackground();
				bg.setColor(bgColor);
				bg.fillRect(0, 0, getWidth(), getHeight());
				// traverse recomputes x, y, visNext and first from the current list, replacing any
				// values left by an animation.
				traverse(bg);
				screenOK=false;
				screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
				screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0,0, null);
				screenOK=true;
				g.drawImage(screen, 0, 0, null);
				// Leaves buffered mode so later element paints route through screen.
				buffer = null;
				paintComponentIsRunning=false;
			}
			else if(screen!=null && screenOK)
				g.drawImage(screen, 0, 0, null);
			else if(buffer!=null && !screenOK)
				g.drawImage(buffer, 0, 0, null);
		}

		/**
		 * Traverses the data structure, similarly to the fakeTraverse method, but also paints nodes and edges.
		 * It uses the visNext pointer in each element.
		 * Calls the paintComponent method of each node for actually drawing them on the screen, and the 
		 * paintComponent method of each edge for actually drawing the arrows.
		 * @param g		buffer used for drawing
		 */
		protected void traverse(Graphics g) {
			int x = vp.getXOffset();
			int y = vp.yOffset;
			for(LinkedList1.ListElement el=((LinkedList1)ref).first; el!=null; el=el.next) {
				VisListElement visEl = (VisListElement)getVisObject(el);
				visEl.visNext = el.next==null?null:new VisEdge(el, el.next);
				visEl.first = el==((LinkedList1)ref).first;
				visEl.x = x;
				x += ((VisualListProperties)vp).getWidth()+((VisualListProperties)vp).getSeparatedWidth()+((VisualListProperties)vp).getXDistance();
				visEl.y = y;
				visEl.paintComponent(g);
			}
			// Edges are drawn in a second pass because an edge reads the target element's x. In
			// the first loop the next element has not been placed yet.
			for(LinkedList1.ListElement el=((LinkedList1)ref).first; el!=((LinkedList1)ref).last; el=el.next)
				((VisListElement)getVisObject(el)).visNext.paintComponent(g);
		}
	}
}
