/*
 * Draws an AB_Tree as rows of cell boxes joined by edges, and animates insert, split, join and
 * remove steps by sliding entry cells from their current spots to newly planned ones. VisTree lays
 * the tree out in two ways: fakeTraverse plans newX, newY and newEdges without drawing, while
 * traverse places and paints at once for a static view. Each animation first paints the current
 * state into buffer and copies it to screen. It then repeats frames that step every entry toward
 * its planned spot until all have arrived, waiting between frames. The buffer field is shared by
 * all painters: when it is null, entries, outlines and edges draw onto screen and blit it;
 * otherwise they draw onto the graphics they are given. paintAnimation stores the target, removed
 * and joined objects and runs one animation, after which reset clears them and promotes the
 * planned edges.
 */
package dsn.abTree;

import dsn.DataStructure;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;
import dsn.Queue;
import dsn.VisTools;
import dsn.VisualArrayProperties;
import dsn.VisualProperties;
import dsn.abTree.AB_Tree.Node;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.Stack;

public class DSVis_AB_Tree extends DataStructureVisualizer {
	/**
	 * Last finished frame; paintComponent shows it whenever screenOK is true.
	 */
	protected BufferedImage screen;
	/**
	 * Frame under construction. Null makes every painter in this file draw straight onto screen;
	 * paintAnimation and each animation frame create it, and reset and the static repaint set it
	 * back to null.
	 */
	protected BufferedImage buffer = null; 
	
	public DSVis_AB_Tree(DataStructure ref) {
		super(ref);
		// The layout numbers are passed to VisualArrayProperties as they stand; the width, height,
		// x and y distances, offsets, detail and delay used below are all read back from vp.
		vp = new VisualArrayProperties(22, 20, 22, 40, 50, 50, 40, 500);
	}

	/**
	 * Counts live entries by stopping at the first null slot, so entries must be packed at the
	 * front. For entries {k1, k2, null} it returns 2; a full array returns its length. Child loops
	 * below run up to and including this value.
	 */
	private int countEntries(Node node) {
		for(int i = 0; i < node.entries.length; i++) {
			if(node.entries[i] == null)
				return i;
		}
		
		return node.entries.length;
	}
	
	/**
	 * Maps each model object to its drawing: the tree itself, a node, or a single entry. Any other
	 * type is rejected with IllegalArgumentException.
	 */
	public VisObject newVisObject(Object ref) {
		if(ref instanceof AB_Tree)
			return new VisTree(ref);
		if(ref instanceof Node)
			return new VisNode(ref);
		if(ref instanceof Node.Entry)
			return new VisEntry(ref);
		
		throw new IllegalArgumentException();
	}

	/**
	 * Holds the layout, the four animations and the double-buffered painting for the whole tree;
	 * per-step state lives in its fields between paintAnimation and reset.
	 */
	class VisTree extends VisDataStructure {
		/**
		 * Scratch variable shared by the animation loops and correctEdges; fakeTraverse and
		 * traverse declare their own local of the same name.
		 */
		private VisNode visNode = null;

		/**
		 * Objects of the current animation step, set by paintAnimation and cleared by reset. Their
		 * Vis counterparts are looked up once so the loops can compare them with equals.
		 */
		private Object targetObject = null;
		private VisEntry visTargetObject = null;
		/**
		 * Index of the target inside its node, recorded by animateSplit and used by the two edge
		 * passes to hold back the edges on both sides of it; -1 when unset.
		 */
		private int visTargetPosition = -1;
		private Object removedObject = null;
		private VisEntry visRemovedObject = null;
		private Object joinedObject = null;
		private VisEntry visJoinedObject = null;

  		/**
  		 * Background colour read from the navigator frame on each full repaint or animation, and
  		 * reused to clear every new buffer.
  		 */
  		protected Color bgColor;
  		protected Graphics bg;
  		
  		/**
  		 * While either flag is set, paintComponent only blits the existing image instead of laying
  		 * the tree out again.
  		 */
  		protected boolean paintAnimationIsRunning = false;
  		protected boolean paintComponentIsRunning = false;
  		/**
  		 * False only while screen is being replaced, so a paint arriving meanwhile falls back to
  		 * buffer.
  		 */
  		protected boolean screenOK = true;
  		
  		/**
  		 * Largest planned coordinates found by fakeTraverse, later padded into the panel's
  		 * preferred size.
  		 */
  		protected int maxX, maxY;
  		
  		protected VisTree(Object ref) {
  			super(ref);
  		}
  		
  		/**
  		 * Animates a fresh insertion. The new entry is placed at its planned spot at once but left
  		 * out of the moving frames; the other entries slide into place; the new entry, outlines
  		 * and edges are painted once all have arrived.
  		 */
  		protected void animateInsert(Graphics graphics, Node root) {
  			double deltaX = 0;
  			double deltaY = 0;
  			boolean finished;
  			VisEntry visObject;
  			Queue queue;
  			Node temp;
  			
  			// Put the target straight at its final position; it is skipped in every frame below
  			// and painted only after the loop.
  			visTargetObject.x = visTargetObject.oldX = visTargetObject.newX;
  			visTargetObject.y = visTargetObject.oldY = visTargetObject.newY;
  			
  			// Breadth-first pass: paint the current state of all other entries, and record each
  			// entry's and node's current position as both start (old) and running (save) position
  			// for the stepping below.
  			queue = new Queue();
  			queue.insert(root);
  			while(!queue.empty()) {
  	  			temp = (Node) queue.remove();
  				if(temp.children[0] != null)
  	  				queue.insert(temp.children[0]);
  				
  				for(int i = 0; i < countEntries(temp); i++) {
  					visObject = (VisEntry) DSVis_AB_Tree.this.getVisObject(temp.entries[i]);
  					
  					if(!visObject.equals(visTargetObject))
  						visObject.paintComponent(bg);
  					
  					visObject.saveX = visObject.oldX = visObject.x;
  					visObject.saveY = visObject.oldY = visObject.y;
  					
  					// Child i + 1 sits right of entry i, so children are queued left to right,
  					// level by level.
  					if(temp.children[i + 1] != null)
  		  	  			queue.insert(temp.children[i + 1]);
  	  			}
  				
  				visNode = (VisNode) getVisObject(temp);			
   				visNode.saveX = visNode.oldX = visNode.x;
   				visNode.saveY = visNode.oldY = visNode.y;
  	  		}
  			
  	  		// Outlines and planned edges are drawn over the entries.
  	  		inorder(bg, root);

  			// put buffer into screen
			screenOK = false;
			screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
			screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0, 0, null);
			screenOK = true;

			graphics.drawImage(screen, 0, 0, null);
  			
  			buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
  		    bg = buffer.getGraphics().create(0, 0, DSVis_AB_Tree.this.getWidth(), DSVis_AB_Tree.this.getHeight());
  		    
  		    bg.setColor(bgColor);
  	  		bg.fillRect(0, 0, getWidth(), getHeight());
  			
  			// move to new positions
  	  		finished = false;
  	  		// Frame loop: each pass steps every entry once, and the loop repeats while any entry
  	  		// has not yet reached its planned position.
  	  		while(!finished) {
  	  			finished = true;
  	  			
  	  			// The queue is empty after the previous pass, so it is reused.
  	  			queue.insert(root);
  	  			while(!queue.empty()) {
  	  	  			temp = (Node) queue.remove();
  	  				visNode = (VisNode) DSVis_AB_Tree.this.getVisObject(temp);
  	  				if(temp.children[0] != null)
  	  	  				queue.insert(temp.children[0]);
  	  				
  	  				for(int i = 0; i < countEntries(temp); i++) {
  	  					visObject = (VisEntry) DSVis_AB_Tree.this.getVisObject(temp.entries[i]);
  	  					// Step size comes from getDistance of the recorded start and the planned
  	  					// position, so it stays the same through the whole move.
  	  					deltaX = DSVis_AB_Tree.this.getDistance(visObject.oldX, visObject.newX);
  	  					deltaY = DSVis_AB_Tree.this.getDistance(visObject.oldY, visObject.newY);
  	  					
  	  					// Snap when one more step would reach or pass the target in the direction
  	  					// of travel; otherwise advance. Example: x at 100, newX 130, step 12:
  	  					// frames give 112 and 124, then 124 + 12 >= 130 snaps x to 130.
  	  					if((visObject.newX >= visObject.x && (int) (visObject.x + deltaX) >= visObject.newX) ||
  	  					   (visObject.newX < visObject.x && (int) (visObject.x - deltaX) <= visObject.newX)) {
  							visObject.x = visObject.newX;
  	  						// The node outline is pinned to its first entry, so the box moves with
  	  						// its cells.
  	  						if(i == 0)
  	  							visNode.x = visObject.x;
  	  					} else {
  	  						finished = false;
  	  						// Both x and saveX take the stepped value; the sign follows which side
  	  						// of x the planned position lies on.
  	  						visObject.x = visObject.saveX = (int) (visObject.saveX + deltaX * ((visObject.newX >= visObject.x) ? 1 : -1));
  	  	  					if(i == 0)
  	  	  						visNode.x = visObject.x;
  	  					}
  	  					
  	  					if((visObject.newY >= visObject.y && (int) (visObject.y + deltaY) >= visObject.newY) ||
  	  					   (visObject.newY < visObject.y && (int) (visObject.y - deltaY) <= visObject.newY)) {
  							visObject.y = visObject.newY;
  	  						if(i == 0)
  	  							visNode.y = visObject.y;
  	  					} else {
  	  						finished = false;
  	  						visObject.y = visObject.saveY = (int) (visObject.saveY + deltaY * ((visObject.newY >= visObject.y) ? 1 : -1));
  	  						if(i == 0)
  	  							visNode.y = visObject.y;
  	  					}
  						if(!visObject.equals(visTargetObject))
  	  						visObject.paintComponent(bg);
    	  				
  	  					if(temp.children[i + 1] != null)
  	  		  	  			queue.insert(temp.children[i + 1]);
  	  	  			}
  	  			}
  	  			
  	  			inorder(bg, root);

  	  			// put buffer into screen
  	  			screenOK = false;
  	  			screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
  	  			screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0, 0, null);
  	  			screenOK = true;
  	  			 
  	  			graphics.drawImage(screen, 0, 0, null);
  	  			
  	  			buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
  	  		    bg = buffer.getGraphics().create(0, 0, DSVis_AB_Tree.this.getWidth(), DSVis_AB_Tree.this.getHeight());
  	  		    
  	  		    bg.setColor(bgColor);
  	  	  		bg.fillRect(0, 0, getWidth(), getHeight());
  	  	  		
  	  	  		waitDelay(); 			  	  			
  	  		}

  	  		// After the last frame, draw the target, then the outlines and edges, straight onto
  	  		// screen and show it.
  	  		visTargetObject.paintComponent(screen.getGraphics().create(0, 0, getWidth(), getHeight()));
  	  		
  	  		inorder(screen.getGraphics().create(0, 0, getWidth(), getHeight()), root);
  	  			
  	  		graphics.drawImage(screen, 0, 0, null);
  		}

  		/**
  		 * Join animation. Node outlines are pinned or shifted around the target and
  		 * joinedObject so that merged entries slide into place.
  		 */
  		protected void animateJoin(Graphics graphics, Node root) {
			// Locals mirror animateInsert; the first pass below also pushes every node on a stack
			// for the selection update.
			double deltaX = 0;
  			double deltaY = 0;
			boolean finished;
  			VisEntry visObject;
  			Queue queue;
  			Stack stack;
  			Node temp;
  			
  			// First pass, breadth first: paint every entry including the target, record start
  			// positions, and decide where each node outline starts.
  			queue = new Queue();
  			stack = new Stack();
  			queue.insert(root);
  			while(!queue.empty()) {
  	  			temp = (Node) queue.remove();
  	  			// Nodes are pushed in breadth-first order, so popping later visits children before
  	  			// their parents.
  	  			stack.push(temp);
  				if(temp.children[0] != null)
  	  				queue.insert(temp.children[0]);
  				
  				visNode = (VisNode) getVisObject(temp);
  				
  				for(int i = 0; i < countEntries(temp); i++) {
  					visObject = (VisEntry) DSVis_AB_Tree.this.getVisObject(temp.entries[i]);
  					
  	  				// The node outline follows its first entry only when the node holds neither
  	  				// the target nor joinedObject.
  	  				if(removedObject == null && i == 0 && !nodeContains(temp, visTargetObject) && !nodeContains(temp, visJoinedObject)) {
  	  					visNode.x = visObject.x;
  	  					visNode.y = visObject.y;
  	  				}
  	  				
  	  				visObject.paintComponent(bg);
  					
  					visObject.saveX = visObject.oldX = visObject.x;
  					visObject.saveY = visObject.oldY = visObject.y;
  					
  					if(temp.children[i + 1] != null)
  		  	  			queue.insert(temp.children[i + 1]);
  					
  	  			}
  				
  				// When removedObject is null, a node with a - 1 entries whose first entry is
  				// joinedObject shifts one cell left if the target ends up left of it.
  				if(removedObject == null && countEntries(temp) == ((AB_Tree) ref).a - 1 && visJoinedObject.equals(DSVis_AB_Tree.this.getVisObject(temp.entries[0])) && visTargetObject.newX < visJoinedObject.newX)
  	  				visNode.x -= visJoinedObject.width;
  				// When removedObject is set, an empty node, the node holding the target, and
  				// an inner node holding joinedObject shift right by half a cell.
  				if(removedObject != null && (countEntries(temp) == 0 || nodeContains(temp, visTargetObject) || (temp.children[0] != null && nodeContains(temp, visJoinedObject))))
					visNode.x += (int) (visTargetObject.width * 0.5);
  			}
  			
    		// Recompute node selection bottom up. checkSelection reads the selected flags of child
    		// nodes, and these are already updated because children pop before their parent.
    		while(!stack.empty()) {
    			visNode = (VisNode) getVisObject(stack.pop());
   				visNode.checkSelection();
    		}
  			
  		    // Draw outlines and planned edges over the first frame, then publish it as in
  		    // animateInsert.
  		    inorder(bg, root);

  		    // put buffer into screen
  			screenOK = false;
  			screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
  			screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0, 0, null);
  			screenOK = true;

  			graphics.drawImage(screen, 0, 0, null);
  			
  			buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
  		    bg = buffer.getGraphics().create(0, 0, DSVis_AB_Tree.this.getWidth(), DSVis_AB_Tree.this.getHeight());
  		    
  		    bg.setColor(bgColor);
  	  		bg.fillRect(0, 0, getWidth(), getHeight());
  			
  			// move to new positions
  	  		finished = false;
  	  		// Frame loop as in animateInsert, with node outlines held back while they contain the
  	  		// target or joinedObject.
  	  		while(!finished) {
  	  			finished = true;
  	  			
  	  			queue.insert(root);
  	  			while(!queue.empty()) {
  	  	  			temp = (Node) queue.remove();
  	  				visNode = (VisNode) DSVis_AB_Tree.this.getVisObject(temp);
  	  				if(temp.children[0] != null)
  	  	  				queue.insert(temp.children[0]);
  	  				
  	  				for(int i = 0; i < countEntries(temp); i++) {
  	  					visObject = (VisEntry) DSVis_AB_Tree.this.getVisObject(temp.entries[i]);
  	  					deltaX = DSVis_AB_Tree.this.getDistance(visObject.oldX, visObject.newX);
  	  					deltaY = DSVis_AB_Tree.this.getDistance(visObject.oldY, visObject.newY);
  	  					
  	  					if((visObject.newX >= visObject.x && (int) (visObject.x + deltaX) >= visObject.newX) ||
  	  					   (visObject.newX < visObject.x && (int) (visObject.x - deltaX) <= visObject.newX)) {
  	  						visObject.x = visObject.newX;
  	  						// x follows entry 0 unless that entry is the target or
  	  						// joinedObject.
  	  						if(i == 0 && !visObject.equals(visTargetObject) && !visObject.equals(visJoinedObject))
  	  							visNode.x = visObject.x;
  	  					} else {
  	  						finished = false;
  	  						visObject.x = visObject.saveX = (int) (visObject.saveX + deltaX * ((visObject.newX >= visObject.x) ? 1 : -1));
  	  	  					if(i == 0 && !visObject.equals(visTargetObject) && !visObject.equals(visJoinedObject))
  	  	  						visNode.x = visObject.x;
  	  					}
  	  					
  	  					if((visObject.newY >= visObject.y && (int) (visObject.y + deltaY) >= visObject.newY) ||
  	  					   (visObject.newY < visObject.y && (int) (visObject.y - deltaY) <= visObject.newY)) {
  	  						visObject.y = visObject.newY;
  	  						// For y the test is whether the node holds either entry at all, not
  	  						// only whether entry 0 is one of them.
  	  						if(i == 0 && !nodeContains(temp, visTargetObject) && !nodeContains(temp, visJoinedObject))
  	  							visNode.y = visObject.y;
  	  					} else {
  	  						finished = false;
  	  						visObject.y = visObject.saveY = (int) (visObject.saveY + deltaY * ((visObject.newY >= visObject.y) ? 1 : -1));
		    				if(i == 0 && !nodeContains(temp, visTargetObject) && !nodeContains(temp, visJoinedObject))
  	  	  						visNode.y = visObject.y;
  	  					}
						visObject.paintComponent(bg);
    	  				
  	  					if(temp.children[i + 1] != null)
	  	  	  	  			queue.insert(temp.children[i + 1]);
  	  	  			}
   	  	  			
  	  				// An inner node whose first entry is joinedObject moves toward its own
  	  				// planned position, independent of its entries.
  	  				if(removedObject != null && temp.children[0] != null && visJoinedObject.equals(DSVis_AB_Tree.this.getVisObject(temp.entries[0]))) {
	  	  				// The outline is stepped as a separate object using its own old, save and
	  	  				// planned coordinates. In this block only a pending vertical step clears
	  	  				// finished.
	  	  				deltaX = getDistance(visNode.oldX, visNode.newX);
		  	  			deltaY = getDistance(visNode.oldY, visNode.newY);
		  	  			
	  	  				if((visNode.newX >= visNode.x && (int) (visNode.x + deltaX) >= visNode.newX) ||
  	  					   (visNode.newX < visNode.x && (int) (visNode.x - deltaX) <= visNode.newX)) {
	  	  					visNode.x = visNode.newX;
  						} else {
  	  	  					visNode.x = visNode.saveX = (int) (visNode.saveX + deltaX * ((visNode.newX >= visNode.x) ? 1 : -1));
  	  	  				}

  	  					if((visNode.newY >= visNode.y && (int) (visNode.y + deltaY) >= visNode.newY) ||
  	  					   (visNode.newY < visNode.y && (int) (visNode.y - deltaY) <= visNode.newY)) {
  							visNode.y = visNode.newY;
  						} else {
  	  						finished = false;
  	  	  					visNode.y = visNode.saveY = (int) (visNode.saveY + deltaY * ((visNode.newY >= visNode.y) ? 1 : -1));
  	  	  				}
	  	  	  		}
  	  			}

  	  			inorder(bg, root);

  	  			// put buffer into screen
  	  			screenOK = false;
  	  			screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
  	  			screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0, 0, null);
  	  			screenOK = true;
  	  			 
  	  			graphics.drawImage(screen, 0, 0, null);
  	  			
  	  			buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
  	  		    bg = buffer.getGraphics().create(0, 0, DSVis_AB_Tree.this.getWidth(), DSVis_AB_Tree.this.getHeight());
  	  		    
  	  		    bg.setColor(bgColor);
  	  	  		bg.fillRect(0, 0, getWidth(), getHeight());
  	  	  		
  	  	  		waitDelay(); 			  	  			
  			}  	  		
  		}
  		
  		/**
  		 * Animates a removal. The remaining entries slide to their planned positions, while an
  		 * inner node whose first entry is the target keeps its outline apart and moves it on its
  		 * own.
  		 */
  		protected void animateRemove(Graphics graphics, Node root) {
  			double deltaX = 0;
  			double deltaY = 0;
  			boolean finished;
  			VisEntry visObject;
  			Queue queue;
  			Node temp;
  			
  			queue = new Queue();
  			queue.insert(root);
  			while(!queue.empty()) {
  	  			temp = (Node) queue.remove();
  				if(temp.children[0] != null)
  	  				queue.insert(temp.children[0]);
  				
  				for(int i = 0; i < countEntries(temp); i++) {
  					visObject = (VisEntry) DSVis_AB_Tree.this.getVisObject(temp.entries[i]);
  					
  					// For an inner node that starts with the target, record the outline's own
  					// start so it can be stepped separately; otherwise the outline snaps to entry
  					// 0.
  					if(i == 0) {
  						visNode = (VisNode) getVisObject(temp);
  	  					if(temp.children[0] != null && visObject.equals(visTargetObject)) {
							visNode.saveX = visNode.oldX = visNode.x;
							visNode.saveY = visNode.oldY = visNode.y;
  	  					} else {
  	  						visNode.x = visObject.x;
  	  						visNode.y = visObject.y;
  	  					}
  	  				}
  	  				
  	  				visObject.paintComponent(bg);
  					
  					visObject.saveX = visObject.oldX = visObject.x;
  					visObject.saveY = visObject.oldY = visObject.y;
  					
  					if(temp.children[i + 1] != null)
  		  	  			queue.insert(temp.children[i + 1]);
  	  			}
  				
  			}
  			
  	  		inorder(bg, root);

  			// put buffer into screen
			screenOK = false;
			screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
			screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0, 0, null);
			screenOK = true;

			graphics.drawImage(screen, 0, 0, null);
  			
  			buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
  		    bg = buffer.getGraphics().create(0, 0, DSVis_AB_Tree.this.getWidth(), DSVis_AB_Tree.this.getHeight());
  		    
  		    bg.setColor(bgColor);
  	  		bg.fillRect(0, 0, getWidth(), getHeight());
  			
  			// move to new positions
  	  		finished = false;
  	  		while(!finished) {
  	  			finished = true;
  	  			
  	  			queue.insert(root);
  	  			while(!queue.empty()) {
  	  	  			temp = (Node) queue.remove();
  	  				visNode = (VisNode) DSVis_AB_Tree.this.getVisObject(temp);
  	  				if(temp.children[0] != null)
  	  	  				queue.insert(temp.children[0]);
  	  				
  	  				for(int i = 0; i < countEntries(temp); i++) {
  	  					visObject = (VisEntry) DSVis_AB_Tree.this.getVisObject(temp.entries[i]);
  	  					deltaX = DSVis_AB_Tree.this.getDistance(visObject.oldX, visObject.newX);
  	  					deltaY = DSVis_AB_Tree.this.getDistance(visObject.oldY, visObject.newY);
  	  					
  	  					if((visObject.newX >= visObject.x && (int) (visObject.x + deltaX) >= visObject.newX) ||
  	  					   (visObject.newX < visObject.x && (int) (visObject.x - deltaX) <= visObject.newX)) {
  	  						visObject.x = visObject.newX;
	    					// The outline follows entry 0 in a leaf always, and in an inner node
	    					// unless entry 0 is the target.
	    					if(i == 0 && (temp.children[0] == null || !visTargetObject.equals(visObject)))
  	  							visNode.x = visObject.x;
  	  					} else {
  	  						finished = false;
  	  						visObject.x = visObject.saveX = (int) (visObject.saveX + deltaX * ((visObject.newX >= visObject.x) ? 1 : -1));
  	    					if(i == 0 && (temp.children[0] == null || !visTargetObject.equals(visObject)))
  	  	  						visNode.x = visObject.x;
	  	  				}
  	  					
  	  					if((visObject.newY >= visObject.y && (int) (visObject.y + deltaY) >= visObject.newY) ||
  	  					   (visObject.newY < visObject.y && (int) (visObject.y - deltaY) <= visObject.newY)) {
  	  						visObject.y = visObject.newY;
	    					if(i == 0  && (temp.children[0] == null || !visTargetObject.equals(visObject)))
  	  							visNode.y = visObject.y;
  	  					} else {
  	  						finished = false;
  	  						visObject.y = visObject.saveY = (int) (visObject.saveY + deltaY * ((visObject.newY >= visObject.y) ? 1 : -1));
	    					if(i == 0  && (temp.children[0] == null || !visTargetObject.equals(visObject)))
  	  	  						visNode.y = visObject.y;
	  	  				}
  						visObject.paintComponent(bg);
    	  				
  	  					if(temp.children[i + 1] != null)
  	  		  	  			queue.insert(temp.children[i + 1]);
  	  	  			}
  	  				
  	  				// The outline of an inner node that starts with the target is stepped by its
  	  				// own gap divided by vp.getDetail().
  	  				if(temp.children[0] != null && visTargetObject.equals(DSVis_AB_Tree.this.getVisObject(temp.entries[0]))) {
	  	  				deltaX = (double) Math.abs(visNode.oldX - visNode.newX) / vp.getDetail();
	  	  				deltaY = (double) Math.abs(visNode.oldY - visNode.newY) / vp.getDetail();
	  	  				
	  	  				// A gap shorter than the detail gives a step below one pixel, which
	  	  				// truncation would turn into no movement, so it is raised to one. Example:
	  	  				// a gap of 6 with a detail of 12 gives 0.5, raised to 1.
	  	  				if(deltaX < 1 && deltaX > 0)
	  	  					deltaX = 1;
	  	  				if(deltaY < 1 && deltaY > 0)
	  	  					deltaY = 1;
  	  					
	  	  				if((visNode.newX >= visNode.x && (int) (visNode.x + deltaX) >= visNode.newX) ||
  	  					   (visNode.newX < visNode.x && (int) (visNode.x - deltaX) <= visNode.newX)) {
	  	  					visNode.x = visNode.newX;
  						} else {
  	  	  					// As in the join case, only the y branch clears finished.
  	  	  					visNode.x = visNode.saveX = (int) (visNode.saveX + deltaX * ((visNode.newX >= visNode.x) ? 1 : -1));
  	  	  				}

  	  					if((visNode.newY >= visNode.y && (int) (visNode.y + deltaY) >= visNode.newY) ||
  	  					   (visNode.newY < visNode.y && (int) (visNode.y - deltaY) <= visNode.newY)) {
  							visNode.y = visNode.newY;
  						} else {
  	  						finished = false;
  	  	  					visNode.y = visNode.saveY = (int) (visNode.saveY + deltaY * ((visNode.newY >= visNode.y) ? 1 : -1));
  	  	  				}
	  	  	  		}
  	  			}
  	  			
  	  			inorder(bg, root);

  	  			// put buffer into screen
  	  			screenOK = false;
  	  			screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
  	  			screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0, 0, null);
  	  			screenOK = true;
  	  			 
  	  			graphics.drawImage(screen, 0, 0, null);
  	  			
  	  			buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
  	  		    bg = buffer.getGraphics().create(0, 0, DSVis_AB_Tree.this.getWidth(), DSVis_AB_Tree.this.getHeight());
  	  		    
  	  		    bg.setColor(bgColor);
  	  	  		bg.fillRect(0, 0, getWidth(), getHeight());
  	  	  		
  	  	  		waitDelay(); 			  	  			
  	  		}
  		}
  		
  		/**
  		 * Animates a split in three stages. The first frame holds back the edges next to the
  		 * target, or those touching joinedObject. These are then drawn one at a time with half the
  		 * delay. Finally entries slide into their planned nodes.
  		 */
  		protected void animateSplit(Graphics graphics, Node root) {
  			double deltaX = 0;
  			double deltaY = 0;
  			boolean finished;
  			VisEntry visObject, nextEntry;
  			Queue queue;
  			Node temp;
  			Stack stack;

  			queue = new Queue();
  			stack = new Stack();
  			queue.insert(root);
  			while(!queue.empty()) {
  	  			temp = (Node) queue.remove();
  	  			stack.push(temp);
  				visNode = (VisNode) getVisObject(temp);
  				if(temp.children[0] != null)
  	  				queue.insert(temp.children[0]);
  				
  				for(int i = 0; i < countEntries(temp); i++) {
  					visObject = (VisEntry) DSVis_AB_Tree.this.getVisObject(temp.entries[i]);
  					
  					// Remember the target's slot for the edge passes; if several nodes held it,
  					// the last in breadth-first order would win.
  					if(visObject.equals(visTargetObject))
  						visTargetPosition = i;
  					
  					if(i == 0) {
  						// When the target leads a node with more entries, the outline starts one
  						// cell left of the second entry rather than at the target's own x.
  						if(visObject.equals(visTargetObject) && countEntries(temp) > 1) {
  							nextEntry = (VisEntry) DSVis_AB_Tree.this.getVisObject(temp.entries[i + 1]);
   							visNode.x = nextEntry.x - nextEntry.width;
   							visNode.y = nextEntry.y;
  						} else {
   							visNode.x = visObject.x;
   							// With joinedObject set, the outline is placed on its planned row at
   							// once.
   							visNode.y = (visJoinedObject != null) ? visNode.newY : visObject.y;
  						}
  					}
  					visObject.paintComponent(bg);
  					
  					visObject.saveX = visObject.oldX = visObject.x;
  					visObject.saveY = visObject.oldY = visObject.y;
  					
  					if(temp.children[i + 1] != null)
  		  	  			queue.insert(temp.children[i + 1]);
  	  			}
  			}
  			
    		// Bottom-up selection refresh, as in animateJoin.
    		while(!stack.empty()) {
    			visNode = (VisNode) getVisObject(stack.pop());
   				visNode.checkSelection();
    		}
  			
  			// First stage: outlines and all edges except the held-back ones.
  			inorderWithCheck(bg, root);
  			
  			// put buffer into screen
  			screenOK = false;
  			screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
  			screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0, 0, null);
  			screenOK = true;

  			graphics.drawImage(screen, 0, 0, null);
  			
  			buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
  		    bg = buffer.getGraphics().create(0, 0, DSVis_AB_Tree.this.getWidth(), DSVis_AB_Tree.this.getHeight());
  		    
  		    bg.setColor(bgColor);
  	  		bg.fillRect(0, 0, getWidth(), getHeight());
  	  		
  			// Second stage: the held-back edges appear one by one on screen, with a pause of half
  			// the configured delay before each.
  			secondInorder(graphics, root, vp.getDelay() / 2);

  			// move to new positions
  	  		finished = false;
  	  		while(!finished) {
  	  			finished = true;
  	  			
  	  			queue.insert(root);
  	  			while(!queue.empty()) {
  	  	  			temp = (Node) queue.remove();
  	  				visNode = (VisNode) DSVis_AB_Tree.this.getVisObject(temp);
  	  				if(temp.children[0] != null)
  	  	  				queue.insert(temp.children[0]);
  	  				
  	  				for(int i = 0; i < countEntries(temp); i++) {
  	  					visObject = (VisEntry) DSVis_AB_Tree.this.getVisObject(temp.entries[i]);
  	  					deltaX = DSVis_AB_Tree.this.getDistance(visObject.oldX, visObject.newX);
  	  					deltaY = DSVis_AB_Tree.this.getDistance(visObject.oldY, visObject.newY);
  	  					
  	  					if((visObject.newX >= visObject.x && (int) (visObject.x + deltaX) >= visObject.newX) ||
  	  					   (visObject.newX < visObject.x && (int) (visObject.x - deltaX) <= visObject.newX)) {
  	  						visObject.x = visObject.newX;
	    					if(i == 0) {
	  	  						// Same outline rule as the first pass, applied again each frame
	  	  						// because the second entry is moving too.
	  	  						if(visObject.equals(visTargetObject) && countEntries(temp) > 1) {
	      	  						nextEntry = (VisEntry) DSVis_AB_Tree.this.getVisObject(temp.entries[i + 1]);
	    	   						visNode.x = nextEntry.x - nextEntry.width;
	     						} else {
		  	  						visNode.x = visObject.x;
	      						}
	    					}
		  	  			} else {
	  	  					finished = false;
	  	  					visObject.x = visObject.saveX = (int) (visObject.saveX + deltaX * ((visObject.newX >= visObject.x) ? 1 : -1));
	    					if(i == 0) {
	  	  						if(visObject.equals(visTargetObject) && countEntries(temp) > 1) {
	      	  						nextEntry = (VisEntry) DSVis_AB_Tree.this.getVisObject(temp.entries[i + 1]);
	    	   						visNode.x = nextEntry.x - nextEntry.width;
	     						} else {
		  	  						visNode.x = visObject.x;
	      						}
	    					}
		  	  			}
  	  					
  	  					if((visObject.newY >= visObject.y && (int) (visObject.y + deltaY) >= visObject.newY) ||
  	  					   (visObject.newY < visObject.y && (int) (visObject.y - deltaY) <= visObject.newY)) {
  	  						visObject.y = visObject.newY;
	    					// The outline's y follows when the node has a single entry, or when
	    					// entry 0 leads a node that does not hold the target.
	    					if(countEntries(temp) == 1 || (i == 0 && !nodeContains(temp, visTargetObject)))
  	  							visNode.y = visObject.y;
  	  					} else {
  	  						finished = false;
  	  						visObject.y = visObject.saveY = (int) (visObject.saveY + deltaY * ((visObject.newY >= visObject.y) ? 1 : -1));
	    					if(countEntries(temp) == 1 || (i == 0 && !nodeContains(temp, visTargetObject)))
  	  	  						visNode.y = visObject.y;
  	  					}
						visObject.paintComponent(bg);
    	  				
  	  					if(temp.children[i + 1] != null)
	  	  	  	  			queue.insert(temp.children[i + 1]);
  	  	  			}
  		  		}
  	  			
  	  			inorder(bg, root);

  	  			// put buffer into screen
  	  			screenOK = false;
  	  			screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
  	  			screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0, 0, null);
  	  			screenOK = true;
  	  			 
  	  			graphics.drawImage(screen, 0, 0, null);
  	  			
  	  			buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
  	  		    bg = buffer.getGraphics().create(0, 0, DSVis_AB_Tree.this.getWidth(), DSVis_AB_Tree.this.getHeight());
  	  		    
  	  		    bg.setColor(bgColor);
  	  	  		bg.fillRect(0, 0, getWidth(), getHeight());
  	  	  		
  	  	  		waitDelay(); 			  	  			
  	  		}  	
  		}

  		/**
  		 * Moves the planned edges from newEdges into edges for child slots 0 to count, clears
  		 * those slots, and recurses into those children.
  		 */
  		private void correctEdges(Node root) {
  			// Runs over slots 0 to count inclusive, which includes the child slot right of the
  			// last entry; empty slots are skipped and keep their current edge.
  			for(int i = 0; i <= countEntries(root); i++) {
  				if(root.children[i] != null) {
  	   				visNode = (VisNode) getVisObject(root);
  	   				visNode.edges[i] = visNode.newEdges[i];
  	  				visNode.newEdges[i] = null;

  	  				correctEdges(root.children[i]);
  	  			}
  			}
  		}
  		
  		/**
  		 * Plans the new layout, resizes the panel to fit it, and returns a graphics clipped to the
  		 * current panel size.
  		 */
  		private Graphics correctJPanel(Graphics graphics) {
  			// Reset the extents before fakeTraverse raises them to the largest planned
  			// coordinates.
  			maxY = 0;
  			maxX = 0;
  			fakeTraverse(((AB_Tree) ref).root, 0, 0);
  			
  			// correct sizes
			maxX += ((((AB_Tree) ref).root == null || ((AB_Tree) ref).root.entries[0] == null) ? 0 : 2 * ((VisualArrayProperties) vp).getWidth() + ((VisualArrayProperties) vp).getXDistance()) + vp.xOffset;  
  			maxY += ((((AB_Tree) ref).root == null || ((AB_Tree) ref).root.entries[0] == null) ? 0 : 2 * ((VisualArrayProperties) vp).getHeight() + ((VisualArrayProperties) vp).getYDistance()) + vp.yOffset;
  			DSVis_AB_Tree.this.setPreferredSize(new Dimension(maxX, maxY));

  			// revalidate asks Swing to lay the panel out again with the new preferred size.
  			DSVis_AB_Tree.this.revalidate();
  			
  			// getWidth and getHeight report the size at this moment, before any layout that
  			// revalidate triggers.
  			return graphics.create(0, 0, DSVis_AB_Tree.this.getWidth(), DSVis_AB_Tree.this.getHeight());
  		}

  		/**
  		 * Recursive layout that writes only planned positions and edges and returns the right
  		 * boundary of the subtree. Children are laid out left to right starting at left, and a
  		 * leaf's boundary works out to left plus count times the x distance. Example with x
  		 * distance 30 and cell width 20: a leaf with two entries at left 0 gets right 60 and newX
  		 * (0 + 60 - 40) / 2 = 10, plus xOffset.
  		 */
  		protected int fakeTraverse(Node root, int y, int left) {
  			// An absent child adds no width; the caller still adds one x distance for its slot.
  			if(root == null)
  				return left;

  			VisNode visNode = (VisNode) DSVis_AB_Tree.this.getVisObject(root);
  			
  			// Plan a fresh edge for each occupied child slot; empty slots get null so earlier
  			// plans do not linger.
  			for(int i = 0; i <= countEntries(root); i++)
  				visNode.newEdges[i] = (root.children[i] == null) ? null : new VisEdge(root, root.children[i]);

  			int right = left;
  			for(int i = 0; i <= countEntries(root); i++)
  				right = fakeTraverse(root.children[i], y + ((VisualArrayProperties) vp).getYDistance(), right) + ((VisualArrayProperties) vp).getXDistance();	  				
  			// Remove the spacing added after the last child.
  			right -= ((VisualArrayProperties) vp).getXDistance();
  			// Centre the row of cells between left and right. xOffset is added here only, never to
  			// left, so it does not pile up with depth.
  			visNode.newX = (int) ((left + right - countEntries(root) * ((VisualArrayProperties) vp).getWidth()) * 0.5) + vp.xOffset;
			if(visNode.newX > maxX)
				maxX = visNode.newX;
  			visNode.newY = y + vp.yOffset;
			if(visNode.newY > maxY)
				maxY = visNode.newY;

  			// Entries sit side by side from the node's planned x, one cell width apart, on the
  			// node's row.
  			for(int i = 0; i < countEntries(root); i++) {
  				VisEntry visEntry = (VisEntry) DSVis_AB_Tree.this.getVisObject(root.entries[i]);
  				visEntry.newX = visNode.newX + i * ((VisualArrayProperties) vp).getWidth();
  				if(visEntry.newX > maxX)
  					maxX = visEntry.newX;
  				visEntry.newY = visNode.newY;
  				if(visEntry.newY > maxY)
  					maxY = visEntry.newY;
  			}

  			return right;
  		}
  		
  		// paint edges in first round
  	    private void inorder(Graphics graphics, Node root) {
  	    	// Walks depth first, drawing each node's outline once (at slot 0) and the planned edge
  	    	// of each occupied slot from the left border of cell i, then recursing into that
  	    	// child.
  	    	for(int i = 0; i <= countEntries(root); i++) {
 	    		VisNode visNode = (VisNode) DSVis_AB_Tree.this.getVisObject(root);
 	    		
	    		if(i == 0) {
	    			// A node never positioned still has x 0, so its outline is placed at the
	    			// offsets instead of the corner.
	    			if(visNode.x == 0) {
	    				visNode.x = vp.xOffset;
	    				visNode.y = vp.yOffset;
	    			}
		    		visNode.paintNode(graphics);
 	    		}
 	  			
 	  			if(root.children[i] != null) {
 	  				// Recursion continues into the child even when no planned edge exists for that
 	  				// slot.
 	  				if(visNode.newEdges[i] != null)
		  				visNode.newEdges[i].paintComponent(graphics, visNode.x + i * ((VisualArrayProperties) vp).getWidth());
  	  				inorder(graphics, root.children[i]);
 	  			}
 			}
  	    }

  	    // paint edges in first phase of split animation
  	    private void inorderWithCheck(Graphics graphics, Node root) {
 			VisNode visNode;
 			
  	  		// Edges drawn here are exactly the complement of those secondInorder draws, so each
  	  		// edge appears once across the two stages. Example: a target at slot 1 of a
  	  		// three-entry node holds back the edges at slots 1 and 2, while slots 0 and 3 are
  	  		// drawn now.
  	  		for(int i = 0; i <= countEntries(root); i++) {
  	    		visNode = (VisNode) DSVis_AB_Tree.this.getVisObject(root);
 	    		
	    		if(i == 0)
		    		visNode.paintNode(graphics);
 	  			
 	  			if(root.children[i] != null) {
 	  				if(visJoinedObject != null) {
 	 	  				// With joinedObject set, skip edges whose parent or child holds it.
 	 	  				if(!nodeContains(root, visJoinedObject) && !nodeContains(root.children[i], visJoinedObject))
 	 	  	 				visNode.newEdges[i].paintComponent(graphics, visNode.x + i * ((VisualArrayProperties) vp).getWidth());
 	  				} else {
 	  					boolean containsTarget = nodeContains(root, visTargetObject);
 	  					if((containsTarget && i != visTargetPosition && i - 1 != visTargetPosition) ||
 	  					   countEntries(root) == 1 || !containsTarget)
 	  	 	 				visNode.newEdges[i].paintComponent(graphics, visNode.x + i * ((VisualArrayProperties) vp).getWidth());
 	  				}

 	  				inorderWithCheck(graphics, root.children[i]);
 	  			}
 			}
 		}

 	    /**
 	     * Linear scan over live entries comparing drawings with equals; an empty node yields
 	     * false.
 	     */
 	    private boolean nodeContains(Node root, VisEntry visEntry) {
 	    	VisEntry pivot;
 	    	
 	    	for(int i = 0; i < countEntries(root); i++) {
 	    		pivot = (VisEntry) DSVis_AB_Tree.this.getVisObject(root.entries[i]);
 	    		if(visEntry.equals(pivot))
 	    			return true;
 	    	}
 	    	
 	    	return false;
 	    }

  		/**
  		 * Runs one animation step. It stores the three objects and their drawings, plans the
  		 * layout, prepares a cleared buffer, chooses an animation and resets. The checks run in
  		 * order: joinedObject takes precedence over removedObject, and a target whose x is still 0
  		 * (never laid out) is treated as an insertion; any other case is a split.
  		 */
  		public void paintAnimation(Graphics graphics, Object targetObject, Object removedObject, Object joinedObject) {
  	  		paintAnimationIsRunning = true;
  			this.targetObject = targetObject;
  			visTargetObject = (targetObject == null) ? null : (VisEntry) getVisObject(targetObject);
  			this.removedObject = removedObject;
  			visRemovedObject = (removedObject == null) ? null : (VisEntry) getVisObject(removedObject);
  			this.joinedObject = joinedObject;
  			visJoinedObject = (joinedObject == null) ? null : (VisEntry) getVisObject(joinedObject);
  			
  			// Planning must come first, because every animation reads newX, newY and newEdges.
  			graphics = correctJPanel(graphics);
  			
  			buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
  		    bg = buffer.getGraphics().create(0, 0, DSVis_AB_Tree.this.getWidth(), DSVis_AB_Tree.this.getHeight());
  		    bg.setColor(bgColor = DataStructureNavigator.frame.getBackground());
  	  		bg.fillRect(0, 0, getWidth(), getHeight());
  			
  	  		if(joinedObject != null) 
  	  			animateJoin(graphics, ((AB_Tree) ref).root);
  	  		else if(removedObject != null)
  	  			animateRemove(graphics, ((AB_Tree) ref).root);
  	  		else if(visTargetObject.x == 0)
  	  			animateInsert(graphics, ((AB_Tree) ref).root);
  	  		else
  	  			animateSplit(graphics, ((AB_Tree) ref).root);
  	  		
  	  		// reset clears the per-step objects, promotes planned edges and nulls buffer, ending
  	  		// the animation state.
  	  		reset();
  		}
  		
  		/**
  		 * Swing repaint hook. During an animation it only shows the latest image; otherwise it
  		 * lays out and paints the whole tree again.
  		 */
  		public void paintComponent(Graphics graphics) {
  			if(paintAnimationIsRunning || paintComponentIsRunning) {
  				// during any animation
  	  			if(screen != null && screenOK)
  	  				graphics.drawImage(screen, 0, 0, null);
  	  			else if(buffer != null && !screenOK)
  	  				graphics.drawImage(buffer, 0, 0, null);
  			} else {
  				// update drawing image when not in any animation
  				paintComponentIsRunning = true;
  				
  				graphics = correctJPanel(graphics);

  				buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
  				bg = buffer.getGraphics().create(0, 0, DSVis_AB_Tree.this.getWidth(), DSVis_AB_Tree.this.getHeight());
    		    bg.setColor(bgColor = DataStructureNavigator.frame.getBackground());
    	  		bg.fillRect(0, 0, getWidth(), getHeight());

  				// traverse assigns final x and y directly, so the static view needs no stepping.
  				traverse(bg, ((AB_Tree) ref).root, 0, 0);
  				
  				// put buffer to screen
  				screenOK = false;
  				screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
  				screen.getGraphics().create(0, 0, DSVis_AB_Tree.this.getWidth(), DSVis_AB_Tree.this.getHeight()).drawImage(buffer, 0, 0, null);
  				screenOK = true;
  				
  				// draw finished image!
    			graphics.drawImage(screen, 0, 0, null);
    			// With buffer null, later direct paints of entries, outlines and edges go to
    			// screen.
    			buffer = null;
    			
    			paintComponentIsRunning = false;
  			}
  		}
  		
  		private void reset() {
  			targetObject = null;
  			visTargetObject = null;
  			visTargetPosition = -1;
  			removedObject = null;
  			visRemovedObject = null;
  			joinedObject = null;
  			visJoinedObject = null;
  			// Planned edges become the current ones before the next layout overwrites newEdges.
  			correctEdges(((AB_Tree) ref).root);
  			buffer = null;
  	  		paintAnimationIsRunning = false;
  		}
  		
  	    // paint edges in second phase of split animation
  	    private void secondInorder(Graphics graphics, Node root, int delay) {
 			VisNode visNode;

 			// Mirrors inorderWithCheck but draws only the edges it held back: each is drawn onto
 			// screen after waitDelay(delay), then screen is blitted to graphics. screen is also
 			// blitted at every slot visited.
 			for(int i = 0; i <= countEntries(root); i++) {
 	    		visNode = (VisNode) DSVis_AB_Tree.this.getVisObject(root);
 	    		
	    		if(i == 0)
		    		visNode.paintNode(graphics);

	  			graphics.drawImage(screen, 0, 0, null);
	  			
 	  			if(root.children[i] != null) {
 	  				if(visJoinedObject != null) {
 	  					if(nodeContains(root, visJoinedObject) || nodeContains(root.children[i], visJoinedObject)) { 
 	  						waitDelay(delay);
 	  	 	 				visNode.newEdges[i].paintComponent(screen.getGraphics().create(0, 0, DSVis_AB_Tree.this.getWidth(), DSVis_AB_Tree.this.getHeight()), visNode.x + i * ((VisualArrayProperties) vp).getWidth());
 	  	 		  			graphics.drawImage(screen, 0, 0, null);
 	  					}
 	  				} else {
 	  					if(nodeContains(root, visTargetObject) && countEntries(root) != 1 && (i == visTargetPosition || i - 1 == visTargetPosition)) {
 	  						waitDelay(delay);
	 	  	 				visNode.newEdges[i].paintComponent(screen.getGraphics().create(0, 0, DSVis_AB_Tree.this.getWidth(), DSVis_AB_Tree.this.getHeight()), visNode.x + i * ((VisualArrayProperties) vp).getWidth());
 	  	 		  			graphics.drawImage(screen, 0, 0, null);
 	  					}
 	  				}
 	  				secondInorder(graphics, root.children[i], delay);
 	  			}
 			}
 		}

  		// paint edges
  		protected int traverse(Graphics graphics, Node root, int y, int left) {
  			// Same arithmetic as fakeTraverse, but it writes x, y and the current edges, and
  			// paints each node after its subtree, so parents are drawn after their children.
  			if(root == null)
  				return left;

  			VisNode visNode = (VisNode) DSVis_AB_Tree.this.getVisObject(root);
  			
  			for(int i = 0; i <= countEntries(root); i++)
  				visNode.edges[i] = (root.children[i] == null) ? null : new VisEdge(root, root.children[i]);

  			int right = left;
  			for(int i = 0; i <= countEntries(root); i++)
  				right = traverse(graphics, root.children[i], y + ((VisualArrayProperties) vp).getYDistance(), right) + ((VisualArrayProperties) vp).getXDistance();	  				
  			right -= ((VisualArrayProperties) vp).getXDistance();
  			visNode.x = (int) ((left + right - countEntries(root) * ((VisualArrayProperties) vp).getWidth()) * 0.5) + vp.xOffset;
  			visNode.y = y + vp.yOffset;
  			
  			for(int i = 0; i < countEntries(root); i++) {
  				VisEntry visEntry = (VisEntry) DSVis_AB_Tree.this.getVisObject(root.entries[i]);
  				visEntry.x = visNode.x + i * ((VisualArrayProperties) vp).getWidth();
  				visEntry.y = visNode.y;
  			}
  				  			
  			// Only the entry cells are drawn here, since VisNode.paintComponent paints entries and
  			// not the outline.
  			visNode.paintComponent(graphics);
  			
  			for(int i = 0; i <= countEntries(root); i++)
  				if(visNode.edges[i] != null)
  	  				visNode.edges[i].paintComponent(graphics, visNode.x + i * ((VisualArrayProperties) vp).getWidth());

  			return right;
  		}
  	}

	/**
	 * Drawing of a node. Its x and y are the outline's top-left corner, and it keeps current and
	 * planned edges per child slot.
	 */
	class VisNode extends VisEntry {
		protected VisEdge[] edges;  
		protected VisEdge[] newEdges;

		public VisNode(Object ref) {
			super(ref);
			// One edge slot per child slot, for both the shown and the planned set.
			edges = new VisEdge[((Node) this.ref).children.length];
			newEdges = new VisEdge[edges.length];
		}

		/**
		 * A node counts as selected when any child node or any of its live entries is selected;
		 * children must be refreshed first for this to reflect the whole subtree.
		 */
		protected void checkSelection() {
			int count = countEntries((Node) ref);
			for(int i = 0; i <= count; i++) {
				if((((Node) ref).children[i] != null && ((VisNode) getVisObject(((Node) ref).children[i])).selected) ||
				   (i < count && ((VisEntry) getVisObject(((Node) ref).entries[i])).selected)) {
					selected = true;
					return;
				}
			}
			selected = false;
		}
		
		public void paintComponent(Graphics graphics) {
			for(int i = 0; i < countEntries((Node) ref); i++)
				getVisObject(((Node) ref).entries[i]).paintComponent(graphics);
		}
	
		/**
		 * The outline spans one cell width per live entry, so an empty node gets a zero-width
		 * rectangle.
		 */
		public void paintNode(Graphics graphics) {
			if(buffer == null) {
	    		VisTools.drawRectangle(screen.getGraphics().create(0, 0, DSVis_AB_Tree.this.getWidth(), DSVis_AB_Tree.this.getHeight()), x, y, ((VisualArrayProperties) vp).getWidth() * countEntries((Node) ref), ((VisualArrayProperties) vp).getHeight());    			
	  	  		graphics.drawImage(screen, 0, 0, null);
			} else {
	    		VisTools.drawRectangle(graphics, x, y, ((VisualArrayProperties) vp).getWidth() * countEntries((Node) ref), ((VisualArrayProperties) vp).getHeight());
			}
		}
	}
	
	/**
	 * Drawing of one entry cell, carrying three coordinate pairs besides the current x and y for
	 * use in animations.
	 */
	class VisEntry extends VisHashBucket {
  		/**
  		 * Planned position, written by fakeTraverse.
  		 */
  		protected int newX = 0;
  		protected int newY = 0;
  		/**
  		 * Position at the start of a move, used only to size each step.
  		 */
  		protected int oldX = 0;
  		protected int oldY = 0;
  		/**
  		 * Running position advanced each frame; kept equal to x while stepping.
  		 */
  		protected int saveX = 0;
  		protected int saveY = 0;
  		
		public VisEntry(Object ref) {
			super(ref);
			width = ((VisualArrayProperties) vp).width;
			height = ((VisualArrayProperties) vp).height;
		}
		
		public void paintComponent(Graphics graphics) {
			// Scale the static VisTools font size by the zoom for this cell only, and restore it
			// afterwards so other drawings are unaffected.
			int temp = VisTools.fontSize;
			VisTools.setFontSize((int) (temp * VisualProperties.zoom));
			if(buffer == null) {
		    	// The label is the String returned by the entry key's getKey applied to the first
		    	// element of the entry's value.
		    	VisTools.drawHashBucket(screen.getGraphics().create(0, 0, DSVis_AB_Tree.this.getWidth(), DSVis_AB_Tree.this.getHeight()), x, y, ((VisualArrayProperties) vp).getWidth(), ((VisualArrayProperties) vp).getHeight(), (String) ((Node.Entry) ref).getKey().getKey(((Node.Entry) ref).value.getFirst()), selected);
		  	  	graphics.drawImage(screen, 0, 0, null);
			} else {
		    	VisTools.drawHashBucket(graphics, x, y, ((VisualArrayProperties) vp).getWidth(), ((VisualArrayProperties) vp).getHeight(), (String) ((Node.Entry) ref).getKey().getKey(((Node.Entry) ref).value.getFirst()), selected);
			}
			VisTools.setFontSize(temp);
		}
	}

  	// Edge from a node to one of its child nodes
  	class VisEdge extends DataStructureVisualizer.VisEdge {
		/**
		 * Parent and child node. Their drawings are looked up on each paint, so the edge follows
		 * them as they move.
		 */
		protected Node from, to;
		
		public VisEdge(Node from, Node to) {
			super(null);
			this.from = from;
			this.to = to;
		}

		/**
		 * Runs from the given x at the bottom of the parent row to the top centre of the child's
		 * cells. The centre is the child's x plus half of count times the cell width, so a
		 * two-entry child with 20-pixel cells ends 20 pixels right of its x. The selected flag
		 * passed on is true only when both ends are selected.
		 */
		public void paintComponent(Graphics graphics, int newX) {
			VisNode visObjectFrom, visObjectTo;
			
			visObjectFrom = (VisNode) getVisObject(from);
			visObjectTo = (VisNode) getVisObject(to);

			// Edge type is shared VisTools state, so it is set before each draw.
			VisTools.setEdgeType(1);
			if(buffer == null) {
				VisTools.drawEdge(screen.getGraphics().create(0, 0, DSVis_AB_Tree.this.getWidth(), DSVis_AB_Tree.this.getHeight()), newX,
								visObjectFrom.y + ((VisualArrayProperties) vp).getHeight(), 	
								visObjectTo.x + (int) (0.5 * countEntries(to) * ((VisualArrayProperties) vp).getWidth()), visObjectTo.y,
								((VisNode) getVisObject(from)).selected && ((VisNode) getVisObject(to)).selected);
	  			graphics.drawImage(screen, 0, 0, null);
			} else {
				VisTools.drawEdge(graphics, newX, visObjectFrom.y + ((VisualArrayProperties) vp).getHeight(), 
						visObjectTo.x + (int) (0.5 * countEntries(to) * ((VisualArrayProperties) vp).getWidth()), visObjectTo.y,
						((VisNode) getVisObject(from)).selected && ((VisNode) getVisObject(to)).selected);
			}
		}
		
		/**
		 * Variant with an explicit start point; the start y is moved down by one cell height.
		 */
		public void paintComponent(Graphics graphics, int startX, int startY) {
			VisNode visObject;
			
			visObject = (VisNode) getVisObject(to);

			VisTools.setEdgeType(1);
			if(buffer == null) {
				VisTools.drawEdge(screen.getGraphics().create(0, 0, DSVis_AB_Tree.this.getWidth(), DSVis_AB_Tree.this.getHeight()), startX, startY + ((VisualArrayProperties) vp).getHeight(), 	
								visObject.x + (int) (0.5 * countEntries(to) * ((VisualArrayProperties) vp).getWidth()), visObject.y,
								((VisNode) getVisObject(from)).selected && ((VisNode) getVisObject(to)).selected);
	  			graphics.drawImage(screen, 0, 0, null);
			} else {
				VisTools.drawEdge(graphics, startX, startY + ((VisualArrayProperties) vp).getHeight(), 
						visObject.x + (int) (0.5 * countEntries(to) * ((VisualArrayProperties) vp).getWidth()), visObject.y,
						((VisNode) getVisObject(from)).selected && ((VisNode) getVisObject(to)).selected);
			}
		}
		
		/**
		 * Draws a straight edge between raw coordinates, with the same selection flag as the other
		 * variants.
		 */
		public void paintEdge(Graphics graphics, int startX, int startY, int endX, int endY) {
			VisTools.setEdgeType(1);
			if(buffer == null) {
				VisTools.drawEdge(screen.getGraphics().create(0, 0, DSVis_AB_Tree.this.getWidth(), DSVis_AB_Tree.this.getHeight()), startX, startY, endX, endY, ((VisNode) getVisObject(from)).selected && ((VisNode) getVisObject(to)).selected);
	  			graphics.drawImage(screen, 0, 0, null);
			} else {
				VisTools.drawEdge(graphics, startX, startY, endX, endY, ((VisNode) getVisObject(from)).selected && ((VisNode) getVisObject(to)).selected);
			}
		}
  	}
}
