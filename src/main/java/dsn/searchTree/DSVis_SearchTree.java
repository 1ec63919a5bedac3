/*
 * Lays out a binary search tree on a panel and paints it, and animates the nodes sliding from
 * their old positions to new ones after an insertion or deletion. Each node's column is its
 * inorder rank and its row is its depth. paintComponent computes this layout and paints in one
 * pass through traverse. paintAnimation first computes target positions and edges with
 * fakeTraverse, then moves every node toward its target one frame at a time. Frames are drawn into
 * buffer, copied into screen and then drawn on the panel; VisNode and VisEdge draw straight into
 * screen whenever buffer is null.
 */
package dsn.searchTree;

import dsn.DataStructure;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;
import dsn.Queue;
import dsn.VisTools;
import dsn.VisualProperties;
import dsn.VisualTreeProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * Visualizer for the <code>searchTree.SearchTree</code> data structure.
 */
public class DSVis_SearchTree extends DataStructureVisualizer {

	/**
	 * Tree-specific layout properties replace the ones the superclass sets up; every later radius
	 * and distance lookup casts vp to VisualTreeProperties.
	 */
	public DSVis_SearchTree(DataStructure ds) {
		super(ds);
		vp = new VisualTreeProperties(12, 15, 40, 50, 50, 40, 500);
	}

	/**
	 * Visual object for the whole tree. It holds the animation state that paintAnimation sets, the
	 * animate methods read and reset clears.
	 */
	class VisTree extends VisDataStructure {
		
		// node currently being processed
		private VisNode vn = null;
		// node just inserted
		private SearchTree.Node insertedNode = null;
		// inserted node
		private VisNode vi = null;
		// node just deleted
		private SearchTree.Node removedNode = null;
		// removed node
		private VisNode vr = null;
		// most left node in right subtree
		private SearchTree.Node symSuccessorNode = null;
				
		/**
		 * Background taken from the navigator frame when painting starts, reused to clear each new
		 * frame buffer.
		 */
		protected Color bgColor;
		protected Graphics bg;
		/**
		 * While either flag is set, paintComponent only redraws the last finished image, so a
		 * repaint during drawing does not start a second layout.
		 */
		protected boolean paintAnimationIsRunning = false;
		protected boolean paintComponentIsRunning = false;
		/**
		 * False while screen is being replaced; paintComponent then shows buffer instead of the
		 * half-copied screen.
		 */
		protected boolean screenOK = true;
		/**
		 * Largest node coordinates found by fakeTraverse, grown by padding in correctJPanel to
		 * give the preferred size.
		 */
		protected int maxX, maxY;

		public VisTree(Object ds) {
			super(ds);
		}
		
		/**
		 * Moves every node from its current position to the newX/newY computed by fakeTraverse,
		 * drawing the new edges in every frame, and stops after a frame in which no coordinate
		 * took a partial step.
		 */
		protected void animateSmooth(Graphics g, SearchTree.Node n) {
			int ctr = 0;
			double distX, distY;

			Queue q = new Queue();

			// draw the tree, oldX and oldY store the start positions
			// of the animation
			q.insert(n);
			// A freshly inserted node has no previous place, so it starts at its target and does
			// not slide in from the origin.
			if (vi != null)
				vi.oldX = vi.x = vi.newX;
			if (vi != null)
				vi.oldY = vi.y = vi.newY;
			// Breadth-first pass that paints the start frame and records each node's start in
			// oldX/oldY and its running position in saveX/saveY.
			while (!q.empty()) {
				vn = (VisNode) getVisObject(q.peek());
				vn.paintComponent(bg);
				vn.saveX = vn.oldX = vn.x;
				vn.saveY = vn.oldY = vn.y;
				if (((SearchTree.Node) q.peek()).children[0] != null)
					q.insert(((SearchTree.Node) q.peek()).children[0]);
				if (((SearchTree.Node) q.peek()).children[1] != null)
					q.insert(((SearchTree.Node) q.peek()).children[1]);
				q.remove();
			}
			// Edges are drawn after the nodes and take their endpoints from the current node
			// coordinates.
			inorder(bg, n);
			screenOK = false;
			// The finished buffer is copied into a fresh screen image before it is shown, so
			// paintComponent can redraw the frame while the next one is built.
			screen = new BufferedImage(getWidth(), getHeight(),
					BufferedImage.TYPE_3BYTE_BGR);
			screen.getGraphics().create(0, 0, getWidth(), getHeight())
					.drawImage(buffer, 0, 0, null);
			screenOK = true;
			g.drawImage(screen, 0, 0, null);

			// A new cleared buffer is created for the next frame, since frames are drawn over the
			// background and not over the previous frame.
			buffer = new BufferedImage(getWidth(), getHeight(),
					BufferedImage.TYPE_3BYTE_BGR);
			bg = buffer.getGraphics().create(0, 0, getWidth(), getHeight());
			bg.setColor(bgColor);
			bg.fillRect(0, 0, getWidth(), getHeight());
			// ctr counts the coordinates that only took a partial step in this pass; the loop ends
			// after a pass in which all of them snapped to their targets.
			do {
				ctr = 0;

				q.insert(n);
				while (!q.empty()) {
					vn = (VisNode) getVisObject(q.peek());
					// The step size comes from the start and target positions and stays fixed for
					// the whole animation.
					distX = getDistance(vn.oldX, vn.newX);
					distY = getDistance(vn.oldY, vn.newY);
					// The direction test picks whether to add or subtract the step. When the step
					// would reach or pass the target, the coordinate snaps to it: with x 100,
					// target 130 and step 12, x becomes 112, then 124, then 130.
					if (vn.newX >= vn.x) {
						// The test uses x, while the update adds to saveX; the two are always
						// assigned together, so they hold the same value.
						if (((int) (vn.x + distX)) >= vn.newX)
							vn.x = vn.newX;
						else {
							vn.x = vn.saveX = (int) (vn.saveX + distX);
							ctr++;
						}
					} else {
						if (((int) (vn.x - distX)) <= vn.newX)
							vn.x = vn.newX;
						else {
							vn.x = vn.saveX = (int) (vn.saveX - distX);
							ctr++;
						}
					}
					if (vn.newY >= vn.y) {
						if (((int) (vn.y + distY)) >= vn.newY)
							vn.y = vn.newY;
						else {
							vn.y = vn.saveY = (int) (vn.saveY + distY);
							ctr++;
						}
					} else {
						if (((int) (vn.y - distY)) <= vn.newY)
							vn.y = vn.newY;
						else {
							vn.y = vn.saveY = (int) (vn.saveY - distY);
							ctr++;
						}
					}
					vn.paintComponent(bg);
					if (((SearchTree.Node) q.peek()).children[0] != null)
						q.insert(((SearchTree.Node) q.peek()).children[0]);
					if (((SearchTree.Node) q.peek()).children[1] != null)
						q.insert(((SearchTree.Node) q.peek()).children[1]);
					q.remove();
				}
				// Edges are drawn from newEdges, which fakeTraverse filled for every child;
				// correctEdges must not run before the animation finishes.
				inorder(bg, n);
				screenOK = false;
				screen = new BufferedImage(getWidth(), getHeight(),
						BufferedImage.TYPE_3BYTE_BGR);
				screen.getGraphics().create(0, 0, getWidth(), getHeight())
						.drawImage(buffer, 0, 0, null);
				screenOK = true;
				g.drawImage(screen, 0, 0, null);

				buffer = new BufferedImage(getWidth(), getHeight(),
						BufferedImage.TYPE_3BYTE_BGR);
				bg = buffer.getGraphics().create(0, 0, getWidth(), getHeight());
				bg.setColor(bgColor);
				bg.fillRect(0, 0, getWidth(), getHeight());
				// One frame delay per pass sets the speed of the slide.
				waitDelay();
			} while (ctr != 0);
		}

		/**
		 * Animation used when an inserted node already has a position. The first frame shows only
		 * the edges that stay, secondInorder then adds the changed edges one at a time, and after
		 * that the nodes slide as in animateSmooth.
		 */
		protected void animateTraverse(Graphics g, SearchTree.Node n) {
			int ctr = 0;
			double distX, distY;

			Queue q = new Queue();

			// draw the tree, oldX and oldY store the start positions
			// of the animation
			q.insert(n);
			while (!q.empty()) {
				vn = (VisNode) getVisObject(q.peek());
				vn.paintComponent(bg);
				vn.saveX = vn.oldX = vn.x;
				vn.saveY = vn.oldY = vn.y;
				if (((SearchTree.Node) q.peek()).children[0] != null)
					q.insert(((SearchTree.Node) q.peek()).children[0]);
				if (((SearchTree.Node) q.peek()).children[1] != null)
					q.insert(((SearchTree.Node) q.peek()).children[1]);
				q.remove();
			}
			// Unlike animateSmooth, the first frame draws only the edges that firstInorder keeps.
			firstInorder(bg, n);
			screenOK = false;
			screen = new BufferedImage(getWidth(), getHeight(),
					BufferedImage.TYPE_3BYTE_BGR);
			screen.getGraphics().create(0, 0, getWidth(), getHeight())
					.drawImage(buffer, 0, 0, null);
			screenOK = true;
			g.drawImage(screen, 0, 0, null);

			buffer = new BufferedImage(getWidth(), getHeight(),
					BufferedImage.TYPE_3BYTE_BGR);
			bg = buffer.getGraphics().create(0, 0, getWidth(), getHeight());
			bg.setColor(bgColor);
			bg.fillRect(0, 0, getWidth(), getHeight());
			// The changed edges are drawn onto screen at half the frame delay before any node
			// moves.
			secondInorder(g, n, vp.getDelay() / 2);
			// The movement loop is the same as in animateSmooth: it snaps a coordinate once the
			// next step would reach its target.
			do {
				ctr = 0;
				q.insert(n);
				while (!q.empty()) {
					vn = (VisNode) getVisObject(q.peek());
					distX = getDistance(vn.oldX, vn.newX);
					distY = getDistance(vn.oldY, vn.newY);
					if (vn.newX >= vn.x) {
						if (((int) (vn.x + distX)) >= vn.newX)
							vn.x = vn.newX;
						else {
							vn.x = vn.saveX = (int) (vn.saveX + distX);
							ctr++;
						}
					} else {
						if (((int) (vn.x - distX)) <= vn.newX)
							vn.x = vn.newX;
						else {
							vn.x = vn.saveX = (int) (vn.saveX - distX);
							ctr++;
						}
					}
					if (vn.newY >= vn.y) {
						if (((int) (vn.y + distY)) >= vn.newY)
							vn.y = vn.newY;
						else {
							vn.y = vn.saveY = (int) (vn.saveY + distY);
							ctr++;
						}
					} else {
						if (((int) (vn.y - distY)) <= vn.newY)
							vn.y = vn.newY;
						else {
							vn.y = vn.saveY = (int) (vn.saveY - distY);
							ctr++;
						}
					}
					vn.paintComponent(bg);
					if (((SearchTree.Node) q.peek()).children[0] != null)
						q.insert(((SearchTree.Node) q.peek()).children[0]);
					if (((SearchTree.Node) q.peek()).children[1] != null)
						q.insert(((SearchTree.Node) q.peek()).children[1]);
					q.remove();
				}
				inorder(bg, n);
				screenOK = false;
				screen = new BufferedImage(getWidth(), getHeight(),
						BufferedImage.TYPE_3BYTE_BGR);
				screen.getGraphics().create(0, 0, getWidth(), getHeight())
						.drawImage(buffer, 0, 0, null);
				screenOK = true;
				g.drawImage(screen, 0, 0, null);

				buffer = new BufferedImage(getWidth(), getHeight(),
						BufferedImage.TYPE_3BYTE_BGR);
				bg = buffer.getGraphics().create(0, 0, getWidth(), getHeight());
				bg.setColor(bgColor);
				bg.fillRect(0, 0, getWidth(), getHeight());
				waitDelay();
			} while (ctr != 0);
		}

		/**
		 * Called from reset. Replaces each node's edges with the newEdges computed for the
		 * animation and clears newEdges, recursing only into children that exist.
		 */
		private void correctEdges(SearchTree.Node n) {
			for (int i = 0; i < 2; i++) {
				if (n.children[i] != null) {
					vn = (VisNode) getVisObject(n);
					vn.edges[i] = vn.newEdges[i];
					vn.newEdges[i] = null;
					correctEdges(n.children[i]);
				}
			}
		}

		/**
		 * Recomputes target positions, then sets the preferred size to the furthest node plus a
		 * margin. An empty tree gets only the offsets. Returns a graphics context clipped to the
		 * current size.
		 */
		private Graphics correctJPanel(Graphics g) {
			maxY = 0;
			maxX = 0;
			// Both extents are reset first because fakeTraverse only raises them.
			fakeTraverse(((SearchTree) ref).root, 0, 0);
			maxX += (((SearchTree) ref).root == null ? 0 : 4 * ((VisualTreeProperties) vp).getRadius()
					+ ((VisualTreeProperties) vp).getXDistance()) + vp.xOffset;
			maxY += (((SearchTree) ref).root == null ? 0 : 4 * ((VisualTreeProperties) vp).getRadius()
					+ ((VisualTreeProperties) vp).getYDistance()) + vp.yOffset;
			setPreferredSize(new Dimension(maxX, maxY));
			revalidate();
			return g.create(0, 0, getWidth(), getHeight());
		}

		/**
		 * Same inorder layout as traverse, but it writes targets into newX/newY and newEdges and
		 * paints nothing. Returns ct plus the number of nodes in the subtree; in a root with only
		 * a left child, the child gets column 0 and the root column 1.
		 */
		protected int fakeTraverse(SearchTree.Node n, int level, int ct) {
			int res;
			VisNode vNode;
			if (n == null)
				return ct;
			vNode = (VisNode) getVisObject(n);
			for (int i = 0; i < 2; i++) {
				// During a deletion, some new edges are attached to the removed node's visual
				// object, so a line follows that node while it moves. Matching is by identity (==)
				// of the first stored values, not by node identity.
				if (vr != null)
					vNode.newEdges[i] = n.children[i] == null ? null : (symSuccessorNode == null ? (i == 1
							&& removedNode.children[0] != null && n.children[1].value
							.firstElement() == removedNode.children[0].value
							.firstElement() ? new VisEdge(n,
							removedNode.children[0]) : new VisEdge(n,
							n.children[i])) : (n.children[i].value.firstElement() == symSuccessorNode.value
							.firstElement() ? new VisEdge(n, removedNode)
							: (n.value.firstElement() == symSuccessorNode.value
									.firstElement() ? (new VisEdge(
									removedNode, removedNode.children[i]))
									: new VisEdge(n, n.children[i]))));
				else
					vNode.newEdges[i] = n.children[i] == null ? null : new VisEdge(
							n, n.children[i]);
			}
			// The row depends only on depth: row level sits at level times yDistance plus yOffset.
			vNode.newY = level * ((VisualTreeProperties) vp).getYDistance() + vp.yOffset;
			if (vNode.newY > maxY)
				maxY = vNode.newY;
			// The left subtree is laid out first, and its returned count is this node's column.
			res = fakeTraverse(n.children[0], level + 1, ct);
			vNode.newX = res * ((VisualTreeProperties) vp).getXDistance() + vp.xOffset;
			if (vNode.newX > maxX)
				maxX = vNode.newX;
			// The right subtree starts numbering one column to the right of this node.
			return fakeTraverse(n.children[1], level + 1, res + 1);
		}

		/**
		 * Draws the edges for the first frame of animateTraverse: an edge whose target value is
		 * unchanged, and during a deletion with a successor every changed edge except one whose
		 * old target was the successor.
		 */
		private void firstInorder(Graphics g, SearchTree.Node n) {
			for (int i = 0; i < 2; i++) {
				if (n.children[i] != null) {
					vn = (VisNode) getVisObject(n);
					// When an old or new edge is missing, the new edge is drawn only during a
					// deletion in which the removed node had an edge on that side.
					if (vn.newEdges[i] == null || vn.edges[i] == null) {
						if (vr != null && vr.edges[i] != null)
							vn.newEdges[i].paintComponent(g);
						// just stay with the old edge
					} else if (vn.newEdges[i].to.value.firstElement() == vn.edges[i].to.value
							.firstElement())
						vn.newEdges[i].paintComponent(g);
					else if (vr != null && symSuccessorNode != null) {
						// draw the edge directly from the parent of the
						// deleted node to the successor; otherwise don't draw
						// the original edge to the right successor
						if (symSuccessorNode.value.firstElement() != vn.edges[i].to.value
								.firstElement())
							vn.newEdges[i].paintComponent(g);
					}
					firstInorder(g, n.children[i]);
				}
			}
		}

		/**
		 * Paints every new edge in the subtree; it relies on newEdges being non-null for each
		 * existing child.
		 */
		private void inorder(Graphics g, SearchTree.Node n) {
			for (int i = 0; i < 2; i++) {
				if (n.children[i] != null) {
					vn = (VisNode) getVisObject(n);
					vn.newEdges[i].paintComponent(g);
					inorder(g, n.children[i]);
				}
			}
		}

		/**
		 * Entry point for an animated change, taking i as the inserted node, r as the removed node
		 * and sym as the symmetric successor. The removal data must be stored before
		 * correctJPanel, because fakeTraverse uses it to route the new edges.
		 */
		public void paintAnimation(Graphics g, Object i, Object r, Object sym) {
			paintAnimationIsRunning = true;
			if (r != null) {
				vr = (VisNode) getVisObject((SearchTree.Node) r);
				removedNode = (SearchTree.Node) r;
				symSuccessorNode = (SearchTree.Node) sym;
			}
			// Layout must run before the buffer is created, because revalidate can change getWidth
			// and getHeight.
			g = correctJPanel(g);
			buffer = new BufferedImage(getWidth(), getHeight(),
					BufferedImage.TYPE_3BYTE_BGR);
			bg = buffer.getGraphics().create(0, 0, getWidth(), getHeight());
			bg.setColor(bgColor = DataStructureNavigator.frame.getBackground());
			bg.fillRect(0, 0, getWidth(), getHeight());
			if (i != null) {
				vi = (VisNode) getVisObject((SearchTree.Node) i);
				// A column of 0 means the node has not been placed yet, so it takes the plain
				// slide with no edge-by-edge step.
				if (vi.x == 0)
					animateSmooth(g, ((SearchTree) ref).root);
				else
					animateTraverse(g, ((SearchTree) ref).root);
			} else
				animateSmooth(g, ((SearchTree) ref).root);
			// only a deletion

			reset();
		}

		/**
		 * Normal repaint: lays out and paints the tree in one pass, shows the result, then sets
		 * buffer to null so later node and edge paints go straight into screen.
		 */
		public void paintComponent(Graphics g) {
			// A nested call during painting shows screen if it is complete, otherwise buffer, and
			// does no layout.
			if (paintAnimationIsRunning || paintComponentIsRunning) {
				if (screen != null && screenOK)
					g.drawImage(screen, 0, 0, null);
				else if (buffer != null && !screenOK)
					g.drawImage(buffer, 0, 0, null);
				return;
			} else
				paintComponentIsRunning = true;
			g = correctJPanel(g);
			buffer = new BufferedImage(getWidth(), getHeight(),
					BufferedImage.TYPE_3BYTE_BGR);
			bg = buffer.getGraphics().create(0, 0, getWidth(), getHeight());
			bg.setColor(bgColor = DataStructureNavigator.frame.getBackground());
			bg.fillRect(0, 0, getWidth(), getHeight());
			traverse(bg, ((SearchTree) ref).root, 0, 0);
			screenOK = false;
			screen = new BufferedImage(getWidth(), getHeight(),
					BufferedImage.TYPE_3BYTE_BGR);
			screen.getGraphics().create(0, 0, getWidth(), getHeight())
					.drawImage(buffer, 0, 0, null);
			screenOK = true;
			g.drawImage(screen, 0, 0, null);

			// With buffer null, VisNode and VisEdge draw into screen from now on.
			buffer = null;
			paintComponentIsRunning = false;
		}

		/**
		 * Must end every animation. It clears the insert and removal state so fakeTraverse goes
		 * back to plain edges, and promotes newEdges to edges.
		 */
		private void reset() {
			insertedNode = null;
			vi = null;
			removedNode = null;
			vr = null;
			symSuccessorNode = null;
			correctEdges(((SearchTree) ref).root);
			buffer = null;
			paintAnimationIsRunning = false;
		}

		/**
		 * Draws onto screen, one at a time and with delay d before each, the edges that are new or
		 * point to a different value than before. It skips new edges on a side where a removed
		 * node had an edge.
		 */
		private void secondInorder(Graphics g, SearchTree.Node n, int d) {
			for (int i = 0; i < 2; i++) {
				if (n.children[i] != null) {
					vn = (VisNode) getVisObject(n);
					if (vn.newEdges[i] == null)
						;
					else if (vn.edges[i] == null) {
						if (vr == null || vr.edges[i] == null) {
							waitDelay(d);
							vn.newEdges[i]
									.paintComponent(screen.getGraphics()
											.create(0, 0, getWidth(),
													getHeight()));
							g.drawImage(screen, 0, 0, null);
						}
					} else if (vn.newEdges[i].to.value.firstElement() != vn.edges[i].to.value
							.firstElement()) {
						waitDelay(d);
						vn.newEdges[i].paintComponent(screen.getGraphics()
								.create(0, 0, getWidth(), getHeight()));
						g.drawImage(screen, 0, 0, null);
					}
					secondInorder(g, n.children[i], d);
				}
			}
		}

		/**
		 * Assigns each node its final x and y from its inorder rank and depth, rebuilds its edges,
		 * and paints it. It returns ct plus the subtree's size, like fakeTraverse.
		 */
		protected int traverse(Graphics g, SearchTree.Node n, int level, int ct) {
			VisNode vNode;
			int result;

			if (n == null)
				return ct;
			vNode = (VisNode) getVisObject(n);
			vNode.edges[0] = n.children[0] == null ? null : new VisEdge(n,
					n.children[0]);
			vNode.edges[1] = n.children[1] == null ? null : new VisEdge(n,
					n.children[1]);
			vNode.y = level * ((VisualTreeProperties) vp).getYDistance() + vp.yOffset;
			result = traverse(g, n.children[0], level + 1, ct);
			vNode.x = result * ((VisualTreeProperties) vp).getXDistance() + vp.xOffset;
			vNode.paintComponent(g);
			// Both edges are painted after the right subtree is placed, so both endpoint
			// coordinates are current.
			result = traverse(g, n.children[1], level + 1, result + 1);
			if (vNode.edges[0] != null)
				vNode.edges[0].paintComponent(g);
			if (vNode.edges[1] != null)
				vNode.edges[1].paintComponent(g);
			return result;
		}

	}

	/**
	 * Last completed frame, which nested paint calls redraw.
	 */
	protected BufferedImage screen;
	/**
	 * Off-screen frame being built; null outside animation and painting, which switches node and
	 * edge painting to screen.
	 */
	protected BufferedImage buffer = null;

	/**
	 * Creates the visual object for a tree node or a whole tree; any other object raises
	 * IllegalArgumentException.
	 */
	public VisObject newVisObject(Object o) {
		if (o instanceof SearchTree.Node)
			return new VisNode(o);
		else if (o instanceof SearchTree)
			return new VisTree(o);
		else
			throw new IllegalArgumentException();
	}

	/**
	 * Line between two tree nodes. Its endpoints are read from the nodes' current visual
	 * coordinates each time it is painted, so it follows moving nodes.
	 */
	public class VisEdge extends DataStructureVisualizer.VisEdge {

		protected SearchTree.Node from, to;

		public VisEdge(SearchTree.Node f, SearchTree.Node t) {
			super(null);
			from = f;
			to = t;
		}

		public void paintComponent(Graphics g) {
			VisNode vFrom = (VisNode) getVisObject(from);
			VisNode vTo = (VisNode) getVisObject(to);
			VisTools.setEdgeType(1);
			// With no buffer, the edge is drawn into screen and the whole screen is then drawn
			// onto g.
			if (buffer == null) {
				VisTools.drawEdge(screen.getGraphics().create(0, 0,
						getWidth(), getHeight()), vFrom.x, vFrom.y, vTo.x,
						vTo.y, ((VisualTreeProperties) vp).getRadius(),
						((VisualTreeProperties) vp).getRadius(), selected);
				g.drawImage(screen, 0, 0, null);
			} else
				VisTools.drawEdge(g, vFrom.x, vFrom.y, vTo.x, vTo.y,
						((VisualTreeProperties) vp).getRadius(),
						((VisualTreeProperties) vp).getRadius(), selected);
		}

	}

	// corresponds to the searchTree.SearchTree.Node
	public class VisNode extends DataStructureVisualizer.VisNode {

		/**
		 * The radius is read from the tree properties set in the outer constructor.
		 */
		public VisNode(Object o) {
			super(o);
			radius = ((VisualTreeProperties) vp).radius;
		}

		/**
		 * Draws the node circle labelled with the key of its first stored value, at the font size
		 * scaled by the zoom factor. The font size is restored afterwards so other drawing is not
		 * scaled.
		 */
		public void paintComponent(Graphics g) {
			int fontSize = VisTools.fontSize;
			VisTools
					.setFontSize((int) (fontSize * VisualProperties.zoom));
			// With no buffer, the node is drawn into screen and the whole screen is then drawn
			// onto g.
			if (buffer == null) {

				VisTools.drawNode(screen.getGraphics().create(0, 0,
						getWidth(), getHeight()), x, y, ((VisualTreeProperties) vp).getRadius(),
						(String) ((SearchTree.Node) ref).getKey().getKey(
								((SearchTree.Node) ref).value.firstElement()),
						selected);
				g.drawImage(screen, 0, 0, null);
			} else
				VisTools.drawNode(g, x, y, ((VisualTreeProperties) vp).getRadius(),
						(String) ((SearchTree.Node) ref).getKey().getKey(
								((SearchTree.Node) ref).value.firstElement()),
						selected);
			VisTools.setFontSize(fontSize);
		}

		/**
		 * Edges currently shown, indexed 0 for the left child and 1 for the right child.
		 */
		protected VisEdge[] edges = new VisEdge[2];

		/**
		 * Animation coordinates: newX/newY are the targets from fakeTraverse, oldX/oldY the start
		 * positions, and saveX/saveY the running position advanced by each step.
		 */
		protected int newX = 0, newY = 0, oldX = 0, oldY = 0, saveX = 0,
				saveY = 0;

		/**
		 * Edges to show after the change, built by fakeTraverse and moved into edges by
		 * correctEdges.
		 */
		protected VisEdge newEdges[] = new VisEdge[2];

	}

}
