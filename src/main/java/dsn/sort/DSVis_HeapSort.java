/*
 * Animates heap sort by drawing the value array as a row of buckets and the heap as a binary tree
 * below it, on one double-buffered panel. newVisObject builds a visual object for each kind of
 * reference, and VisSort holds the animation methods. Each animation sets target coordinates
 * (newX/newY) on buckets and tree nodes, then steps them toward those targets in loops that
 * repaint and wait between frames. The outer heapRoot field decides which tree is painted, while
 * vnOldRoot and animateDeleting let a removed root be drawn apart from the tree as it shrinks.
 * paintNewEdges makes the tree draw each node's newEdges, whose flag picks current or target
 * endpoints; resetHeapAfterSwap later rebuilds the regular edges from the tree links.
 */
package dsn.sort;

import dsn.DataStructure;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;
import dsn.Queue;
import dsn.VisTools;
import dsn.VisualProperties;
import dsn.VisualSortProperties;
import dsn.VisualTreeProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.lang.reflect.Array;
import java.util.LinkedList;

/**
 * 
 * This class represents the visual representation of a Heap Sort.
 * 
 */
public class DSVis_HeapSort extends DSVis_Sort
{
/**
 * Panel for the whole sort; its paint methods are called by the sort steps, and each one ends by
 * repainting.
 */
public class VisSort extends DSVis_Sort.VisSort
{
	/**
	 * When true, paintHeap draws each node's newEdges instead of its edges; it is set during swaps
	 * and root removal and cleared when they finish.
	 */
	private boolean paintNewEdges = false;
	/**
	 * Visual of the root being removed; while non-null it is painted apart from the heap and
	 * counted in the panel size.
	 */
	private VisNode vnOldRoot;
	/**
	 * When true, paintComponent draws vnOldRoot in grey at its own shrinking radius, because
	 * VisNode.paintComponent always uses the fixed tree radius.
	 */
	private boolean animateDeleting = false;

	public VisSort(Object ob)
	{
		super(ob);
	}

	/**
	 * Rebuilds newEdges from the current child links for the whole subtree; the new edges start
	 * with flag 0, so they draw at current positions until a caller sets their flags.
	 */
	private void assignNewEdges(Heap.Node nodeS)
	{
		if (nodeS.children[0] != null)
		{
			((VisNode) getVisObject(nodeS)).newEdges[0] = new VisEdge(nodeS, nodeS.children[0]);
			assignNewEdges((Heap.Node) nodeS.children[0]);
		}
		if (nodeS.children[1] != null)
		{
			((VisNode) getVisObject(nodeS)).newEdges[1] = new VisEdge(nodeS, nodeS.children[1]);
			assignNewEdges((Heap.Node) nodeS.children[1]);
		}
	}

	/**
	 * Only drops the tree from painting; the visual objects themselves are left as they are.
	 */
	public void clear()
	{
		heapRoot = null;
	}

	/**
	 * Measures the right and bottom extent of the buckets, the heap nodes and the old root, and
	 * sets the preferred size with a 30 pixel margin so an enclosing scroll pane follows it. The
	 * maxima start at 0 on each call, so the panel can shrink again.
	 */
	protected Graphics correctJPanel(Graphics g)
	{
		maxYScreenSize = 0;
		maxXScreenSize = 0;

		for (int i = 0; i < ((DS_Sort) ref).arr.length; i++)
		{
			VisArrayBucket visArrayB = (VisArrayBucket) vsa.visArr[i];
			if ((visArrayB.x + ((VisualSortProperties) vp).getWidth() + vp.xOffset) > maxXScreenSize)
				maxXScreenSize = visArrayB.x + ((VisualSortProperties) vp).getWidth() + vp.xOffset;
			if ((visArrayB.y + (visArrayB.height * VisualProperties.zoom) + vp.yOffset) > maxYScreenSize)
				maxYScreenSize = (int) (visArrayB.y + (visArrayB.height * VisualProperties.zoom) + vp.yOffset);
		}

		getMaxXYFromHeap(heapRoot);

		if (vnOldRoot != null)
		{
			// Node extent is the left edge plus the zoomed diameter plus 3; for radius 12 at zoom
			// 1 that is x + 27.
			if ((vnOldRoot.x + (2 * vnOldRoot.radius * VisualProperties.zoom) + 3.0) > maxXScreenSize)
				maxXScreenSize = (int) (vnOldRoot.x + (2 * vnOldRoot.radius * VisualProperties.zoom) + 3.0);
			if ((vnOldRoot.y + (2 * vnOldRoot.radius * VisualProperties.zoom) + 3.0) > maxYScreenSize)
				maxYScreenSize = (int) (vnOldRoot.y + (2 * vnOldRoot.radius * VisualProperties.zoom) + 3.0);
		}

		setPreferredSize(new Dimension(maxXScreenSize + 30, maxYScreenSize + 30));
		revalidate();

		return g.create(0, 0, maxXScreenSize + 30, maxYScreenSize + 30);
	}

	/**
	 * Uses the same in-order layout as traverse but writes only newX/newY and newEdges, so nodes
	 * can be moved to the new layout over several frames. It returns the next free column; for a
	 * root with two leaves the left leaf gets column 0, the root 1 and the right leaf 2.
	 */
	protected int fakeTraverse(Tree.Node f, int y, int x)
	{
		if (f == null)
			return x;

		VisNode vis = (VisNode) getVisObject(f);

		vis.newEdges[0] = f.children[0] == null ? null : new VisEdge(f, f.children[0]);
		vis.newEdges[1] = f.children[1] == null ? null : new VisEdge(f, f.children[1]);

		// Row depth y is placed below the array: yOffset plus bucket height plus 20, then one
		// yDistance per level.
		vis.newY = y * vtp.getYDistance() + vp.getYOffset()
				+ ((VisualSortProperties) vp).getHeight() + 20;

		x = fakeTraverse(f.children[0], y + 1, x);

		vis.newX = x * vtp.getXDistance() + vtp.getXOffset();

		// The right subtree starts one column later because this node occupies column x.
		x = fakeTraverse(f.children[1], y + 1, x + 1);

		return x;
	}

	/**
	 * This method determs the max x and y dimension to choose the proper size of the content panel.
	 *  
	 * @param f
	 */
	private void getMaxXYFromHeap(Tree.Node f)
	{
		// Pre-order walk that only raises maxXScreenSize and maxYScreenSize; a null root leaves
		// them unchanged.
		if (f != null)
		{
			VisNode vis = (VisNode) getVisObject(f);
			if ((vis.x + (2 * vis.radius * VisualProperties.zoom) + 3.0) > maxXScreenSize)
				maxXScreenSize = (int) (vis.x + (2 * vis.radius * VisualProperties.zoom) + 3.0);
			if ((vis.y + (2 * vis.radius * VisualProperties.zoom) + 3.0) > maxYScreenSize)
				maxYScreenSize = (int) (vis.y + (2 * vis.radius * VisualProperties.zoom) + 3.0);
			if (f.children[0] != null)
				getMaxXYFromHeap(f.children[0]);
			if (f.children[1] != null)
				getMaxXYFromHeap(f.children[1]);
		}
		else
			return;
	}

	public void paintArrayHeapRemoveLastElement(Graphics g, boolean noAnimation, Heap heap)
	{
		// heapRoot is cleared so only the shrinking old root is drawn. Each repaint takes one unit
		// off the radius, with the usual delay between frames.
		vnOldRoot = (VisNode) getVisObject((Heap.Node) heap.root);

		animateDeleting = true;
		heapRoot = null;

		if (!noAnimation)
			while (vnOldRoot.radius > 0)
			{
				vnOldRoot.radius--;
				paintComponent(g);
				waitDelay();
			}
		animateDeleting = false;
		// Hidden so VisNode.paintComponent skips it if it is still reachable from a painted tree.
		// With noAnimation the loop is skipped and the panel is painted once, without the node.
		vnOldRoot.show = false;
		vnOldRoot = null;
		if (noAnimation)
			paintComponent(g);

	}

	/**
	 * 
	 * position of element left border x
	 * (x=width:=dx)
	 * -------------
	 * | |     | | |y
	 * -------------
	 * size : size*width(=height) => dx=size*width*num * (x2-x1)
	 * 
	 * @param g
	 * @param noAnimation
	 * @param index
	 * @param heap
	 * @param oldRoot
	 */
	public void paintArrayHeapRemoveRoot(Graphics g, boolean noAnimation, int index, Heap heap, Heap.Node oldRoot)
	{
		// Runs in three phases. First, bucket 0 drops while bucket index rises, the old root
		// glides to the new root's current spot and the tree glides to the fakeTraverse layout.
		// Second, the two buckets swap x while the old root shrinks. Third, the buckets return to
		// their rows. heapRoot is taken as element 0 of the heap's list, so the tree must already
		// be rebuilt.
		fakeTraverse(heap.root, 0, 0);
		Heap.Node first = (Heap.Node) heap.getLinkedList().get(0);
		heapRoot = first;
		VisNode visC = (VisNode) getVisObject(first);

		vnOldRoot = (VisNode) getVisObject(oldRoot);

		VisArrayBucket firstN = (VisArrayBucket) vsa.visArr[0];
		VisArrayBucket last = (VisArrayBucket) vsa.visArr[index];
		firstN.oldX = firstN.x;
		last.oldX = last.x;

		// Original rows are kept for phase three, because the bucket y values are changed in
		// place.
		int oy1 = firstN.y, oy2 = last.y;

		firstN.newX = last.x;
		firstN.newY = firstN.y + ((VisualSortProperties) vp).getHeight();
		last.newX = firstN.x;
		last.newY = last.y - last.height;

		/*
		 * we have to redirect the edges first, because we use two different procedures to move Nodes
		 * at the end the edges keeps the old values (they are redirected after the nodes)
		 */
		if (visC.newEdges[0] != null)
			visC.newEdges[0].flag = 1;
		if (visC.newEdges[1] != null)
			visC.newEdges[1].flag = 1;

		paintNewEdges = true;

		// One step size serves both buckets: bucket 0 moves down by it and the last bucket up by
		// it, so they move in lockstep.
		double distArr = getDistance(firstN.y, firstN.newY);

		/* move the old root to the current position of the new root */
		double dayR = getDistance(vnOldRoot.y, vnOldRoot.newY = visC.y);
		double daxR = getDistance(vnOldRoot.x, vnOldRoot.newX = visC.x);
		boolean done = true;
		Queue queue = new Queue();

		// Each pass clears done, and any object not yet at its target sets it again, so the loop
		// ends after the first pass in which everything has reached its target.
		while (done)
		{
			done = false;

			// The int cast on the stepped value lets a step that reaches or passes the target snap
			// exactly onto it instead of overshooting.
			if ((int) (firstN.y + distArr) >= firstN.newY)
				firstN.y = firstN.newY;
			else
			{
				firstN.y = (int) (firstN.y + distArr);
				done = true;
			}
			if ((int) (last.y - distArr) <= last.newY)
				last.y = last.newY;
			else
			{
				last.y = (int) (last.y - distArr);
				done = true;
			}
			if ((vnOldRoot.newY >= vnOldRoot.y) ? ((int) (vnOldRoot.y + dayR) >= vnOldRoot.newY)
					: ((int) (vnOldRoot.y - dayR) <= vnOldRoot.newY))
			{
				vnOldRoot.y = vnOldRoot.newY;
			}
			else
			{
				// Subtracting a negative step moves toward a larger target: with y 100, target 140
				// and step 10, y becomes 110.
				vnOldRoot.y -= (vnOldRoot.newY >= vnOldRoot.y) ? -dayR : dayR;
				done = true;
			}
			if ((vnOldRoot.newX >= vnOldRoot.x) ? ((int) (vnOldRoot.x + daxR) >= vnOldRoot.newX)
					: ((int) (vnOldRoot.x - daxR) <= vnOldRoot.newX))
			{
				vnOldRoot.x = vnOldRoot.newX;
			}
			else
			{
				vnOldRoot.x -= (vnOldRoot.newX >= vnOldRoot.x) ? -daxR : daxR;
				done = true;
			}
			/* move the heap nodes towards their new positions */
			queue.insert(heapRoot);
			while (!queue.empty())
			{
				VisNode vis = (VisNode) getVisObject(queue.peek());
				/* these values are calculated by the actual position */
				double dx = getDistance(vis.x, vis.newX);
				double dy = getDistance(vis.y, vis.newY);

				if ((vis.newX >= vis.x) ? ((int) (vis.x + dx) >= vis.newX) : ((int) (vis.x - dx) <= vis.newX))
				{
					vis.x = vis.newX;
				}
				else
				{
					vis.x -= (vis.newX >= vis.x) ? -dx : dx;
					done = true;
				}
				if ((vis.newY >= vis.y) ? ((int) (vis.y + dy) >= vis.newY) : ((int) (vis.y - dy) <= vis.newY))
				{
					vis.y = vis.newY;
				}
				else
				{
					vis.y -= (vis.newY >= vis.y) ? -dy : dy;
					done = true;
				}

				// Children are queued while the node is still at the head, so peek still refers to
				// it until the remove below.
				if (((Heap.Node) queue.peek()).children[0] != null)
					queue.insert(((Heap.Node) queue.peek()).children[0]);
				if (((Heap.Node) queue.peek()).children[1] != null)
					queue.insert(((Heap.Node) queue.peek()).children[1]);
				queue.remove();
			}
			// With noAnimation the loop still runs until everything converges, only without
			// painting or waiting.
			if (!noAnimation)
			{
				paintComponent(g);
				waitDelay();
			}
		}

		// Phase one changed only y, so these targets equal the swapped x values set before it.
		firstN.newX = last.x;
		last.newX = firstN.x;

		/* move x-coordinates */
		double length = getDistance(firstN.x, firstN.newX);
		getDistance(visC.y, visC.newY);
		getDistance(visC.x, visC.newX);
		// From here the old root is drawn as the shrinking grey node.
		animateDeleting = true;
		done = true;
		while (done)
		{
			done = false;
			// The direction is taken from where the target lies; both buckets use the same length,
			// so they cross at equal speed.
			if (firstN.newX <= firstN.x)
				if ((int) (firstN.x - length) <= firstN.newX)
					firstN.x = firstN.newX;
				else
				{
					firstN.x -= length;
					done = true;
				}
			else if ((int) (firstN.x + length) >= firstN.newX)
				firstN.x = firstN.newX;
			else
			{
				firstN.x += length;
				done = true;
			}
			if (last.newX >= last.x)
				if ((int) (last.x + length) >= last.newX)
					last.x = last.newX;
				else
				{
					last.x += length;
					done = true;
				}
			else if ((int) (last.x - length) <= last.newX)
				last.x = last.newX;
			else
			{
				last.x -= length;
				done = true;
			}
			// The old root loses one radius unit per frame in phases two and three and never goes
			// below 0.
			if (vnOldRoot.radius > 0)
				vnOldRoot.radius--;
			if (!noAnimation)
			{
				paintComponent(g);
				waitDelay();
			}
		}
		/* move y-coordinates */
		firstN.newY = oy1;
		last.newY = oy2;
		double lengthR = getDistance(firstN.y, firstN.newY);
		done = true;
		while (done)
		{
			done = false;
			if ((int) (firstN.y - lengthR) <= firstN.newY)
				firstN.y = firstN.newY;
			else
			{
				firstN.y -= lengthR;
				done = true;
			}
			if ((int) (last.y + lengthR) >= last.newY)
				last.y = last.newY;
			else
			{
				last.y += lengthR;
				done = true;
			}
			if (vnOldRoot.radius > 0)
				vnOldRoot.radius--;
			if (!noAnimation)
			{
				paintComponent(g);
				waitDelay();
			}
		}
		/* restore data */
		firstN.x = firstN.oldX;
		last.x = last.oldX;

		reset(ds);
		// Regular edges are rebuilt from the current links, so once paintNewEdges is cleared they
		// match the new tree.
		resetHeapAfterSwap(heapRoot);

		paintNewEdges = false;
		animateDeleting = false;
		// Hidden and dropped so later paints and size computations ignore it.
		vnOldRoot.show = false;
		vnOldRoot = null;
		if (noAnimation)
			paintComponent(g);
	}

	/**
	 * This method animates the swap of two elements, both in the array and in the tree
	 * representation of the heap.
	 * 
	 * position of element left border x
	 * (x=width:=dx)
	 * -------------
	 * | |     | | |y
	 * -------------
	 * size : size*width(=height) => dx=size*width*num * (x2-x1)
	 * 
	 * @param g
	 * @param noAnimation
	 * @param i1
	 * @param i2
	 * @param heap
	 */
	public void paintArrayHeapSwap(Graphics g, boolean noAnimation, int i1, int i2, Heap heap)
	{
		// Animates nodes at list positions i1 and i2 exchanging places in the tree while buckets
		// i1 and i2 trade columns, and draws the edges in their final shape from the start.
		heapRoot = (Heap.Node) heap.root;
		LinkedList list = heap.getLinkedList();
		Tree.Node n1 = (Heap.Node) list.get(i1);
		Tree.Node n2 = (Heap.Node) list.get(i2);

		VisNode v1 = (VisNode) getVisObject(n1);
		VisNode v2 = (VisNode) getVisObject(n2);

		v1.newX = v2.x;
		v1.newY = v2.y;
		v2.newX = v1.x;
		v2.newY = v1.y;

		// Fresh newEdges are needed before any flag is set, because the flags below are written
		// onto them.
		assignNewEdges(heapRoot);

		paintNewEdges = true;

		// The edge from n1's parent is drawn to the target point of n1, that is, where n2 now
		// stands.
		if (n1.father != null && n1.father.children[0] != null && n1.father.children[0].equals(n1))
		{
			((VisNode) getVisObject(n1.father)).newEdges[0].flag = 3;
		}
		if (n1.father != null && n1.father.children[1] != null && n1.father.children[1].equals(n1))
		{
			((VisNode) getVisObject(n1.father)).newEdges[1].flag = 3;
		}

		// An edge from n1 to n2 uses both targets (flag 1); n1's other child edges start at n1's
		// target (flag 2).
		if (n1.children[0] != null)
		{
			if (n1.children[0].equals(n2))
				v1.newEdges[0].flag = 1;
			else
				v1.newEdges[0].flag = 2;
		}
		if (n1.children[1] != null)
		{
			if (n1.children[1].equals(n2))
				v1.newEdges[1].flag = 1;
			else
				v1.newEdges[1].flag = 2;
		}

		// Edges from n2 start at n2's target, which is n1's current spot.
		if (n2.children[0] != null)
			v2.newEdges[0].flag = 2;
		if (n2.children[1] != null)
			v2.newEdges[1].flag = 2;

		VisArrayBucket AB1 = (VisArrayBucket) vsa.visArr[i1];
		VisArrayBucket AB2 = (VisArrayBucket) vsa.visArr[i2];

		/* save old positions */
		AB1.oldX = AB1.x;
		AB2.oldX = AB2.x;

		int oy1 = AB1.y, oy2 = AB2.y;

		// Bucket i1 drops one bucket height and bucket i2 rises one, so they can pass each other.
		AB1.newX = AB2.x;
		AB1.newY = AB1.y + ((VisualSortProperties) vp).getHeight();
		AB2.newX = AB1.x;
		AB2.newY = AB2.y - ((VisualSortProperties) vp).getHeight();

		if (!noAnimation)
		{

			double dayAB = getDistance(AB1.y, AB1.newY);
			double dayV = getDistance(v1.y, v1.newY);

			// In this loop v2 is stepped down and v1 up; a node whose target lies the other way
			// snaps to it on the first pass, because its comparison already holds.
			boolean done = true;

			/* move y-coordinates */
			while (done)
			{
				done = false;
				if ((int) (AB1.y + dayAB) >= AB1.newY)
					AB1.y = AB1.newY;
				else
				{
					AB1.y = (int) (AB1.y + dayAB);
					done = true;
				}
				if ((int) (AB2.y - dayAB) <= AB2.newY)
					AB2.y = AB2.newY;
				else
				{
					AB2.y = (int) (AB2.y - dayAB);
					done = true;
				}
				if ((int) (v2.y + dayV) >= v2.newY)
					v2.y = v2.newY;
				else
				{
					v2.y = (int) (v2.y + dayV);
					done = true;
				}
				if ((int) (v1.y - dayV) <= v1.newY)
					v1.y = v1.newY;
				else
				{
					v1.y = (int) (v1.y - dayV);
					done = true;
				}

				paintComponent(g);
				waitDelay();
			}
		}
		else
		{
			AB1.y = AB1.newY;
			AB2.y = AB2.newY;
			v1.y = v1.newY;
			v2.y = v2.newY;
		}
		// Phase one changed only y, so these are the same x targets as before.
		v1.newX = v2.x;
		v2.newX = v1.x;
		/* move x-coordinates */
		if (!noAnimation)
		{
			double daxAB = getDistance(AB1.x, AB1.newX);
			// Both nodes use one step over the horizontal gap between them, so they cross at equal
			// speed.
			double daxV = getDistance(v1.x, v2.x);

			boolean done = true;
			while (done)
			{
				done = false;
				if (AB1.newX <= AB1.x)
					if ((int) (AB1.x - daxAB) <= AB1.newX)
						AB1.x = AB1.newX;
					else
					{
						AB1.x = (int) (AB1.x - daxAB);
						done = true;
					}
				else if ((int) (AB1.x + daxAB) >= AB1.newX)
					AB1.x = AB1.newX;
				else
				{
					AB1.x = (int) (AB1.x + daxAB);
					done = true;
				}
				if (AB2.newX >= AB2.x)
					if ((int) (AB2.x + daxAB) >= AB2.newX)
						AB2.x = AB2.newX;
					else
					{
						AB2.x = (int) (AB2.x + daxAB);
						done = true;
					}
				else if ((int) (AB2.x - daxAB) <= AB2.newX)
					AB2.x = AB2.newX;
				else
				{
					AB2.x = (int) (AB2.x - daxAB);
					done = true;
				}

				if ((v1.newX >= v1.x) ? ((int) (v1.x + daxV) >= v1.newX) : ((int) (v1.x - daxV) <= v1.newX))
				{
					v1.x = v1.newX;
				}
				else
				{
					v1.x -= (v1.newX >= v1.x) ? -daxV : daxV;
					done = true;
				}
				if ((v2.newX >= v2.x) ? ((int) (v2.x + daxV) >= v2.newX) : ((int) (v2.x - daxV) <= v2.newX))
				{
					v2.x = v2.newX;
				}
				else
				{
					v2.x -= (v2.newX >= v2.x) ? -daxV : daxV;
					done = true;
				}
				paintComponent(g);
				waitDelay();
			}
		}
		else
		{
			AB1.x = AB1.newX;
			AB2.x = AB2.newX;
			v1.x = v1.newX;
			v2.x = v2.newX;
		}
		// The x targets are refreshed to the swapped positions before the edges are rebuilt from
		// the links.
		v1.newX = v2.x;
		v2.newX = v1.x;
		resetHeapAfterSwap(heapRoot);

		// Back to regular edges (flag 0), which now draw at the nodes' new positions.
		paintNewEdges = false;
		/* move y-coordinates */
		AB1.newY = oy1;
		AB2.newY = oy2;
		double dayH = getDistance(AB1.y, AB1.newY);

		if (!noAnimation)
		{
			boolean done = true;
			while (done)
			{
				done = false;
				if ((int) (AB1.y - dayH) <= AB1.newY)
					AB1.y = AB1.newY;
				else
				{
					AB1.y = (int) (AB1.y - dayH);
					done = true;
				}
				if ((int) (AB2.y + dayH) >= AB2.newY)
					AB2.y = AB2.newY;
				else
				{
					AB2.y = (int) (AB2.y + dayH);
					done = true;
				}
				paintComponent(g);
				waitDelay();
			}
		}
		else
		{
			AB1.y = AB1.newY;
			AB2.y = AB2.newY;
		}
		AB1.x = AB1.oldX;
		AB2.x = AB2.oldX;

		reset(ds);
		if (noAnimation)
			paintComponent(g);

	}

	/*
	 * painting methods
	 */
	public void paintComponent(Graphics g)
	{
		// Each call allocates a fresh back buffer the size of the panel and fills it with the
		// frame's background. It draws the marker bar, tree, old root, array and messages, then
		// copies the buffer to the clipped graphics.
		Graphics d = correctJPanel(g);

		dim = getSize();
		buffer = new BufferedImage(dim.width, dim.height, BufferedImage.TYPE_3BYTE_BGR);
		bg = buffer.createGraphics();
		bgColor = DataStructureNavigator.frame.getBackground();
		bg.setColor(bgColor);
		bg.fillRect(0, 0, dim.width, dim.height);
		// Green bar 8 pixels high, 13 above the array, over indices start1 to end1; for start1 2
		// and end1 4 it starts two bucket widths in and is three widths wide.
		if (((DS_Sort) ref).markArrayPart1)
		{
			bg.setColor(new Color(0, 1f, 0));
			bg.fillRect(vp.xOffset
					+ ((DS_Sort) ref).start1 * ((VisualSortProperties) vp).getWidth(),
					vp.getYOffset() - 13,
					(((DS_Sort) ref).end1 + 1 - ((DS_Sort) ref).start1)
							* ((VisualSortProperties) vp).getWidth(),
					8);
		}
		if (heapRoot != null)
			paintHeap(bg, heapRoot);
		if (animateDeleting)
		{
			VisTools.setFontSize((int) (size * VisualProperties.zoom));
			// The zoomed radius is truncated to int, and 0 is raised to 1 so a node still appears
			// on the last shrink frames.
			VisTools.drawNode(bg, vnOldRoot.x, vnOldRoot.y,
					(int) (vnOldRoot.radius * VisualProperties.zoom) == 0 ? 1
							: (int) (vnOldRoot.radius * VisualProperties.zoom),
					((Tree.Node) vnOldRoot.ref).getKey().getKey(((Tree.Node) vnOldRoot.ref).value).toString(),
					false, new Color(150, 150, 150), new Color(120, 120, 120));
		}
		else
		if (vnOldRoot != null)
			vnOldRoot.paintComponent(bg);
		vsa.paintComponent(bg);
		VisTools.setFontSize((int) (size * VisualProperties.zoom));
		if (((DS_Sort) ref).s1 != null)
			VisTools.drawTextBox(bg, ((VisualSortProperties) vp).getMessageX(),
					((VisualSortProperties) vp).getFstMessageY(), ((DS_Sort) ref).s1);
		if (((DS_Sort) ref).s2 != null)
			VisTools.drawTextBox(bg, ((VisualSortProperties) vp).getMessageX(),
					((VisualSortProperties) vp).getSndMessageY(), ((DS_Sort) ref).s2);
		d.drawImage(buffer, 0, 0, null);
		// The unzoomed font size is restored so other painters are not affected by the zoom.
		VisTools.setFontSize(size);
	}

	/**
	 * Breadth-first paint into the shared back buffer bg; each node is drawn, then its two edges
	 * from whichever edge set paintNewEdges selects.
	 */
	private void paintHeap(Graphics g, Heap.Node r)
	{
		Queue queue = new Queue();
		queue.insert(r);
		while (!queue.empty())
		{
			Heap.Node nc = (Heap.Node) queue.remove();
			VisNode vc = (VisNode) getVisObject(nc);

			if (nc.children[0] != null)
				queue.insert(nc.children[0]);
			if (nc.children[1] != null)
				queue.insert(nc.children[1]);

			vc.paintComponent(bg);
			if (paintNewEdges)
			{
				if (nc.children[0] != null)
					vc.newEdges[0].paintComponent(bg);
				if (nc.children[1] != null)
					vc.newEdges[1].paintComponent(bg);
			}
			else
			{
				if (nc.children[0] != null)
					vc.edges[0].paintComponent(bg);
				if (nc.children[1] != null)
					vc.edges[1].paintComponent(bg);
			}
		}
	}

	/**
	 * Indices at or past the heap list's size have no tree node, so only the bucket is marked.
	 */
	public void paintHeapSortSelect(Graphics g, int i1, Heap heap, boolean select)
	{
		((VisArray) getVisObject(((DS_Sort) ref).arr)).visArr[i1].selected = select;
		if (i1 < heap.getLinkedList().size())
		{
			Heap.Node node = (Heap.Node) heap.getLinkedList().get(i1);
			getVisObject(node).selected = select;
		}
		paintComponent(g);
	}

	public void paintShowHeap(Graphics g, boolean noAnimation, Heap heap)
	{
		heapRoot = (Heap.Node) heap.root;
		// traverse lays out and draws straight onto g; paintComponent then repaints the whole
		// panel through the buffer.
		traverse(g, (Heap.Node) heap.root, 0, 0);
		paintComponent(g);
	}

	/**
	 * Slots without a child keep their old edge, but paintHeap never draws a slot whose child is
	 * null. f must be non-null, because its visual is read before the checks.
	 */
	private void resetHeapAfterSwap(Heap.Node f)
	{
		VisNode vis = (VisNode) getVisObject(f);
		if (f.children[0] != null)
		{
			vis.edges[0] = new VisEdge(f, f.children[0]);
			resetHeapAfterSwap((Heap.Node) f.children[0]);
		}
		if (f.children[1] != null)
		{
			vis.edges[1] = new VisEdge(f, f.children[1]);
			resetHeapAfterSwap((Heap.Node) f.children[1]);
		}
	}

	/**
	 * In-order layout that sets x and y directly and paints as it goes; column numbering works as
	 * in fakeTraverse.
	 */
	protected int traverse(Graphics g, Heap.Node f, int y, int x)
	{
		if (f == null)
			return x;

		VisNode vis = (VisNode) getVisObject(f);

		vis.edges[0] = f.children[0] == null ? null : new VisEdge(f, f.children[0]);
		vis.edges[1] = f.children[1] == null ? null : new VisEdge(f, f.children[1]);

		vis.y = y * vtp.getYDistance() + vp.getYOffset()
				+ ((VisualSortProperties) vp).getHeight() + 20;

		x = traverse(g, (Heap.Node) f.children[0], y + 1, x);

		vis.x = x * vtp.getXDistance() + vtp.getXOffset();

		vis.paintComponent(g);

		x = traverse(g, (Heap.Node) f.children[1], y + 1, x + 1);

		// Edges are painted only after both subtrees are placed, so the child end uses the child's
		// new coordinates.
		if (vis.edges[0] != null)
			vis.edges[0].paintComponent(g);
		if (vis.edges[1] != null)
			vis.edges[1].paintComponent(g);

		return x;
	}
}

public class VisSortArray extends DSVis_Sort.VisSortArray
{
	public VisSortArray(Object ob)
	{
		super(ob);
		assignCoordinates();
	}

	/**
	 * Bucket i sits i widths right of xOffset on the yOffset row; for a width of 30, bucket 3 is
	 * at xOffset + 90.
	 */
	public void assignCoordinates()
	{
		for (int i = 0; i < visArr.length; i++)
		{
			visArr[i].x = vp.xOffset + i * ((VisualSortProperties) vp).getWidth();
			visArr[i].y = vp.getYOffset();
		}
		if (heapRoot != null)
			assignHeapCoordinates(heapRoot, 0, 0);
	}
}

/**
 * Tree node whose newEdges hold a second edge set that is used only while a swap or root removal
 * is animated.
 */
public class VisNode extends DSVis_Sort.VisNode
{
	/* only needed for heap visualization */
	protected VisEdge newEdges[] = new VisEdge[2];

	public VisNode(Object ref)
	{
		super(ref);
		show = true;
		edges = new VisEdge[2];
	}

	public void paintComponent(Graphics g)
	{
		if (show)
		{
			VisTools.setFontSize((int) (size * VisualProperties.zoom));

			String s = ((Tree.Node) ref).getKey().getKey(((Tree.Node) ref).value).toString();
			// The radius comes from the tree properties, not from this node's radius field, so
			// shrinking that field changes only the grey deleting view.
			VisTools.drawNode(g, x, y, vtp.getRadius(), s, selected);
		}
	}
}

public class VisEdge extends DSVis_Sort.VisEdge
{
	private boolean show = true;
	protected boolean showEdgesFromNewPosition = false;

	/**
	 * Selects the endpoints: 0 uses both current positions, 1 both targets, 2 target start and
	 * current end, and 3 current start and target end; new edges always start at 0.
	 */
	protected int flag = 0;

	public VisEdge(Tree.Node vfrom, Tree.Node vto)
	{
		super(vfrom, vto);
	}

	public void paintComponent(Graphics g)
	{
		if (!show)
			return;

		VisNode vf = (VisNode) getVisObject(from);
		VisNode vt = (VisNode) getVisObject(to);

		VisTools.setEdgeType(1);

		switch (flag)
		{
		/* normal */
		case 0:
			VisTools.drawEdge(g, vf.x, vf.y, vt.x, vt.y, vtp.getRadius(), vtp.getRadius(), selected);
			break;
		/* everything is new */
		case 1:
			VisTools.drawEdge(g, vf.newX, vf.newY, vt.newX, vt.newY, vtp.getRadius(), vtp.getRadius(),
					selected);
			break;
		/* origin is new */
		case 2:
			VisTools.drawEdge(g, vf.newX, vf.newY, vt.x, vt.y, vtp.getRadius(), vtp.getRadius(), selected);
			break;
		/* 'to' is new */
		case 3:
			VisTools.drawEdge(g, vf.x, vf.y, vt.newX, vt.newY, vtp.getRadius(), vtp.getRadius(), selected);
			break;
		/* cannot happen */
		default:
			VisTools.drawEdge(g, vf.x, vf.y, vt.x, vt.y, vtp.getRadius(), vtp.getRadius(), selected);

		}
	}
}

private VisualTreeProperties vtp;
/**
 * Root of the tree being shown; null means no tree is painted.
 */
private Heap.Node heapRoot = null;

public DSVis_HeapSort(DataStructure ds)
{
	super(ds);
	vtp = new VisualTreeProperties(12, 30, 40, 100, vp.getYOffset()
			+ ((VisualSortProperties) vp).getHeight() + 60, 7, 30);
	// The tree layout properties depend on the array's y offset and bucket height, so they are
	// built after the superclass constructor.
	DataStructureVisualizer.clearMap();
}

/**
 * Same in-order layout as traverse, writing only x and y, with no edges or painting.
 */
private int assignHeapCoordinates(Heap.Node f, int y, int x)
{
	if (f == null)
		return x;

	VisObject vis = (VisNode) getVisObject(f);
	vis.y = y * vtp.getYDistance() + vp.getYOffset() + ((VisualSortProperties) vp).getHeight()
			+ 20;
	x = assignHeapCoordinates((Heap.Node) f.children[0], y + 1, x);
	vis.x = x * vtp.getXDistance() + vtp.getXOffset();
	x = assignHeapCoordinates((Heap.Node) f.children[1], y + 1, x + 1);
	return x;
}

/**
 * Chooses the visual object by the type of the reference; an Integer is an array index, and other
 * types get null.
 */
public VisObject newVisObject(Object r)
{
	if (r instanceof DS_Sort)
		return new VisSort(r);
	else if (r instanceof Object[])
		return new VisSortArray(r);
	else if (r instanceof Heap.Node)
		return new VisNode(r);
	else if (r instanceof Integer)
	{
		VisObject v = new VisArrayBucket((Integer) r);
		// The bucket's ref is pointed at the array element at that index through reflection,
		// because arr is read without knowing its element type.
		v.ref = Array.get(((DS_Sort) ds).arr, (Integer) r);
		return v;
	}
	else
		return null;
}
}
