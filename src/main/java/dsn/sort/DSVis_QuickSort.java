/*
 * Animates quicksort as a growing binary tree: each QuicksortTree.Node is drawn as a circle, and
 * the array buckets of its left and right partitions (special[0] and special[1]) are laid out in
 * rows one level below it. For each divide step, paintQuicksortDivide computes target positions
 * with fakeTraverse, and then buckets and nodes step toward those targets frame by frame until
 * nothing moves. The direct layout in assignTreeCoordinates jumps straight to the same positions.
 * paintArrayCollect then copies the buckets into a final row that glides below the tree. The outer
 * fields treeRoot, arrayClone and vtp are shared by every inner class.
 */
package dsn.sort;

import dsn.DataStructure;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;
import dsn.VisTools;
import dsn.VisualProperties;
import dsn.VisualSortProperties;
import dsn.VisualTreeProperties;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.lang.reflect.Array;
import java.util.Stack;

public class DSVis_QuickSort extends DSVis_Sort
{
    public class VisSort extends DSVis_Sort.VisSort
    {
        public VisSort(Object obj)
        {
            super(obj);
        }

        public void clear()
        {
            treeRoot = null;
            arrayClone = null;
        }

        /**
         * Grows maxXScreenSize and maxYScreenSize so they cover every bucket and every clone, plus
         * the offsets; they are never shrunk here. The preferred size and revalidate() let an
         * enclosing scroll pane follow the drawing, and the returned Graphics spans at least the
         * standard screen size.
         */
        protected Graphics correctJPanel(Graphics g)
        {
	    for (int i = 0; i < ((DS_Sort)ref).arr.length; ++i)
	    {
	        DSVis_Sort.VisArrayBucket b = (DSVis_Sort.VisArrayBucket)vsa.visArr[i];

	        if (b.x + ((VisualSortProperties)vp).getWidth() + vtp.xOffset > maxXScreenSize)
		{
		    maxXScreenSize = b.x + ((VisualSortProperties)vp).getWidth() + vtp.xOffset;
                }
		// Bucket heights are scaled by zoom here, while the clone check below uses the unscaled
		// getHeight().
		if (b.y + b.height * VisualProperties.zoom + vtp.yOffset > maxYScreenSize)
		{
		    maxYScreenSize = (int)(b.y + b.height * VisualProperties.zoom + vtp.yOffset);
                }
	    }
            
	    if (arrayClone != null)
            {
	        for (int i = 0; i < ((DS_Sort)ref).arr.length; ++i)
	        {
                    if (arrayClone[i].x + ((VisualSortProperties)vp).getWidth() + vtp.xOffset > maxXScreenSize)
		    {
		        maxXScreenSize = arrayClone[i].x + ((VisualSortProperties)vp).getWidth() + vtp.xOffset;
                    }
                    if (arrayClone[i].y + ((VisualSortProperties)vp).getHeight() + vtp.yOffset > maxYScreenSize)
		    {
		        maxYScreenSize = arrayClone[i].y + ((VisualSortProperties)vp).getHeight() + vtp.yOffset;
                    }
                }
            }

	    setPreferredSize(new Dimension(Math.max(maxXScreenSize, standardXScreenSize), Math.max(maxYScreenSize, standardYScreenSize)));
            revalidate();
            
	    return g.create(0, 0, Math.max(maxXScreenSize, standardXScreenSize), Math.max(maxYScreenSize, standardYScreenSize));
        }

        /**
         * Hides every node of the subtree in order, so their circles and incoming VisEdges stop
         * being drawn; the nodes themselves stay in the tree.
         */
        private void deleteTree(QuicksortTree.Node node)
	{
	    if (node.children[0] != null)
	    {
	        deleteTree((QuicksortTree.Node)node.children[0]);
	    }
            ((VisNode)getVisObject(node)).show = false;
            if (node.children[1] != null)
	    {
	        deleteTree((QuicksortTree.Node)node.children[1]);
	    }
	}

        /**
         * Computes only target positions (newX/newY) for the whole tree and leaves x/y alone, so
         * the animation loops can move toward them. It is an iterative in-order walk, and x grows
         * left to right as partitions and nodes are placed. Example: with x starting at xOffset, a
         * left partition of 3 buckets of width w fills xOffset, xOffset+w and xOffset+2w, and the
         * node then lands at xOffset+3w+xDistance.
         */
        protected void fakeTraverse(QuicksortTree.Node node)
	{
	    int np = 0;
	    double x = vtp.xOffset;
            
            Stack st = new Stack();
            st.push(new StackEntry(node, 0));
            while (!st.empty())
            {
	        StackEntry entry = (StackEntry)st.peek(); 
	        // leftUsed keeps an entry that is peeked again, after its left subtree has been
	        // popped, from being descended a second time.
	        while (entry.node.children[0] != null && !entry.leftUsed)
	        {
                    entry.leftUsed = true;
                    st.push(new StackEntry((QuicksortTree.Node)(entry.node.children[0]), entry.depth + 1));
		    entry = (StackEntry)st.peek();
	        }
                entry = (StackEntry)st.pop();
	        {
	            if (entry.node.special[0] != null)
                    {
                        int sz = entry.node.special[0].arr.length;
			for (int i = 0; i < sz; ++i)
		        {
                            DSVis_Sort.VisArrayBucket l = (DSVis_Sort.VisArrayBucket)vsa.visArr[entry.node.special[0].index[i]];
			    l.newX = (int)x + i * ((VisualSortProperties)vp).getWidth();
		            // Partitions sit one row below their node; row d has y = yOffset + d*(height +
		            // yDistance).
		            l.newY = vp.yOffset + (entry.depth + 1) * (((VisualSortProperties)vp).getHeight() + vtp.getYDistance());
		        }
                        x += sz * ((VisualSortProperties)vp).getWidth() + vtp.getXDistance();
		    }
                    VisNode l = (VisNode)getVisObject(entry.node);
		    l.newX = (int)x;
		    l.newY = vp.yOffset + entry.depth * (((VisualSortProperties)vp).getHeight() + vtp.getYDistance());
                    // Child edges are rebuilt on every layout, so they always match the current
                    // children.
                    l.edges[0] = (entry.node.children[0] == null) ? null : new VisEdge(entry.node, (QuicksortTree.Node)(entry.node.children[0]));
		    l.edges[1] = (entry.node.children[1] == null) ? null : new VisEdge(entry.node, (QuicksortTree.Node)(entry.node.children[1]));
		    // A node's right partition is laid out here only when it has no right child; otherwise
		    // the right subtree continues the row.
		    if (entry.node.children[1] != null)
		    {
                        st.push(new StackEntry((QuicksortTree.Node)entry.node.children[1], entry.depth + 1));
		    }
		    else if (entry.node.special[1] != null)
		    {
                        int sz = entry.node.special[1].arr.length;
			// Leaves room for the node circle (twice the radius) plus the horizontal gap before
			// the right partition starts.
			int nx = (int)x + 2 * vtp.getRadius() + vtp.getXDistance();
			for (int i = 0; i < sz; ++i)
			{
                            DSVis_Sort.VisArrayBucket r = (DSVis_Sort.VisArrayBucket)vsa.visArr[entry.node.special[1].index[i]];
			    r.newX = nx + i * ((VisualSortProperties)vp).getWidth();
		            r.newY = vp.yOffset + (entry.depth + 1) * (((VisualSortProperties)vp).getHeight() + vtp.getYDistance());
		        }
			x = nx + sz * ((VisualSortProperties)vp).getWidth() + vtp.getXDistance();
		    }
                }
	    }
	}

        protected void paintArrayClone(Graphics g)
        {
            for (int i = 0; i < arrayClone.length; ++i)
	    {
	        arrayClone[i].paintComponent(g);
	    }
        }

        /**
         * Copies every bucket into arrayClone and moves the copies, one bucket after another, to a
         * row 40 pixels below the lowest bucket plus one row gap. Each copy moves by the same
         * per-axis step, the mean distance over all copies; with four copies whose vertical
         * distances sum to 400, each step is 100. The divisions by sz require a non-empty array.
         */
        public void paintArrayCollect(Graphics g, boolean last)
        {
            int sz = ((DS_Sort)ref).arr.length;
	    int MaxY = 0;

	    for (int i = 0; i < sz; ++i)
	    {
	        if (((DSVis_Sort.VisArrayBucket)vsa.visArr[i]).y > MaxY)
		{
		    MaxY = ((DSVis_Sort.VisArrayBucket)vsa.visArr[i]).y;
                }
	    }

	    arrayClone = new DSVis_Sort.VisArrayBucket[sz];
	    for (int i = 0; i < sz; ++i)
	    {
	        arrayClone[i] = ((DSVis_Sort.VisArrayBucket)vsa.visArr[i]).clone(i);
		// Matches the clone row computed in VisSortArray.assignCoordinates, so a later relayout
		// keeps the copies in place.
		arrayClone[i].newY = MaxY + ((VisualSortProperties)vp).getHeight() + vtp.getYDistance() + 40;
		arrayClone[i].newX = vtp.getXOffset() + i * ((VisualSortProperties)vp).getWidth();
	    }
            
	    double tl[] = new double[sz];
	    double tk[] = new double[sz];

	    int z = 0, y = 0;
	    for (int i = 0; i < sz; ++i)
	    {
	        // z sums vertical distances and feeds tl (the y step); y sums horizontal distances and
	        // feeds tk (the x step).
	        z += getDistance(arrayClone[i].y, arrayClone[i].newY);
		y += getDistance(arrayClone[i].x, arrayClone[i].newX); 
	    }
	    for (int i = 0; i < sz; ++i)
            {
	        // Both operands are int, so the mean is truncated before it is stored.
	        tl[i] = (z / sz);
		tk[i] = (y / sz);
            }
	    for (int i = 0; i < sz; ++i)
	    {
	        boolean d = true;
		while (d) 
		{
		    d = false;
		    // When a full step would reach or pass the target, the coordinate snaps to it; d stays
		    // true while any axis still moved.
		    if (arrayClone[i].newX >= arrayClone[i].x)
                    {
                        if ((int)(arrayClone[i].x + tk[i]) < arrayClone[i].newX)
			{
		            arrayClone[i].x += (int)(tk[i] * ((arrayClone[i].newX >= arrayClone[i].x) ? 1 : -1));
		            d = true;
		        }
			else
		        {
		            arrayClone[i].x = arrayClone[i].newX;
		        }
                    }
		    else
		    {
                        if ((int)(arrayClone[i].x - tk[i]) > arrayClone[i].newX)
			{
		            arrayClone[i].x += (int)(tk[i] * ((arrayClone[i].newX >= arrayClone[i].x) ? 1 : -1));
		            d = true;
		        }
			else
		        {
		            arrayClone[i].x = arrayClone[i].newX;
		        }
                    }
		    if (arrayClone[i].newY >= arrayClone[i].y)
		    {
                        if ((int)(arrayClone[i].y + tl[i]) < arrayClone[i].newY)
			{
		            arrayClone[i].y += (int)(tl[i] * ((arrayClone[i].newY >= arrayClone[i].y) ? 1 : -1));
		            d = true;
		        }
			else
		        {
		            arrayClone[i].y = arrayClone[i].newY;
		        }
                    }
		    else
		    {
                        if ((int)(arrayClone[i].y - tl[i]) > arrayClone[i].newY)
			{
		            arrayClone[i].y += (int)(tl[i] * ((arrayClone[i].newY >= arrayClone[i].y) ? 1 : -1));
		            d = true;
		        }
			else
		        {
		            arrayClone[i].y = arrayClone[i].newY;
		        }
                    }
		    // With last set, no intermediate frames are shown and only the final state is painted
		    // once.
		    if (!last)
		    {
			paintComponent(g);
			waitDelay();
		    }
		}
	    }
	    if (last)
            {
	        paintComponent(g);
            }
        }

        /**
         * Without a tree, the plain array view of the superclass is used. Otherwise everything is
         * double-buffered: the tree, the buckets, the clones and then the message boxes are drawn
         * into an off-screen image sized to the panel, and that image is copied in one call.
         */
        public void paintComponent(Graphics g)
        {
            if (treeRoot == null)
            {
                super.paintComponent(g);
                return;
            }

            // Resizing comes first so getSize() below already reflects the enlarged drawing area.
            g = correctJPanel(g);
            dim = getSize();
            buffer = new BufferedImage(dim.width, dim.height, BufferedImage.TYPE_3BYTE_BGR);
            bg = buffer.createGraphics();
            bgColor = DataStructureNavigator.frame.getBackground();
            bg.setColor(bgColor);
            bg.fillRect(0, 0, dim.width, dim.height);

            paintTree(bg, treeRoot);

            vsa.paintComponent(bg);
            if (arrayClone != null)
            {
                paintArrayClone(bg);
            }

            // The font is scaled by zoom for the messages and restored afterwards, so other
            // painters see the unscaled size.
            VisTools.setFontSize((int)(size * VisualProperties.zoom));
            if (((DS_Sort)ref).s1 != null)
            {
                VisTools.drawTextBox(bg, ((VisualSortProperties)vp).getMessageX(), ((VisualSortProperties)vp).getFstMessageY(), ((DS_Sort)ref).s1);
            }
            if (((DS_Sort)ref).s2 != null)
            {
                VisTools.drawTextBox(bg, ((VisualSortProperties)vp).getMessageX(), ((VisualSortProperties)vp).getSndMessageY(), ((DS_Sort)ref).s2);
            }
            g.drawImage(buffer, 0, 0, null);
            VisTools.setFontSize(size);
        }

        /**
         * Shows one divide step. The tree targets are recomputed, the new node nd appears on top
         * of the last bucket of its left partition, and then buckets and nodes step toward their
         * targets, one frame per pass, until no coordinate changes. Only t, nd, g and stop are
         * read.
         */
        public void paintQuicksortDivide(Graphics g, boolean stop, int sz, int p, int r, int x, QuicksortTree t, QuicksortTree.Node nd, int np)
        {
            treeRoot = (QuicksortTree.Node)t.root;

            fakeTraverse(treeRoot);

            VisNode vn = (VisNode)getVisObject(nd);

            // nd.special[0] must be non-null and non-empty, since its last bucket gives the start
            // point.
            VisArrayBucket l = (VisArrayBucket)vsa.visArr[nd.special[0].index[nd.special[0].index.length - 1]];
            vn.x = l.x;
	    vn.y = l.y;
	    vn.show = true;
	    if (nd.father != null)
	    {
                // Removes the father's dangling tree edge on the side where nd now hangs; a sign
                // of -1 maps to slot 0 and 1 maps to slot 1.
                int z = t.comp.compare(nd.value, nd.father.value);
		((VisNode)getVisObject(nd.father)).treeEdges[(t.sgn(z) + 1) / 2] = null;
	    }
            
	    boolean d = true;
            
	    while (d)
	    {
	        d = false;
                for (int i = 0; i < vsa.visArr.length; ++i)
                {
                    VisArrayBucket b = (VisArrayBucket)vsa.visArr[i];
                    double fl = getDistance(b.y, b.newY);

                    // Buckets only glide downward; a bucket whose target lies above it jumps there
                    // in a single step.
                    if ((int)(b.y + fl) < b.newY)
                    {
                        b.y += (int)fl;
                        d = true;
                    }
                    else
                    {
                        b.y = b.newY;
                    }
                }
                for (int i = 0; i < ((DS_Sort)ref).arr.length; ++i)
                {
                    VisArrayBucket b = (VisArrayBucket)vsa.visArr[i];
                    double fl = getDistance(b.x, b.newX);
                    if (b.newX >= b.x)
                    {
                        if ((int)(b.x + fl) < b.newX)
                        {
                            b.x += (int)fl;
                            d = true;
                        }
                        else
                        {
                            b.x = b.newX;
                        }
                    }
                    else
                    {
                        if ((int)(b.x - fl) > b.newX)
                        {
                            b.x = (int)(b.x - fl);
                            d = true;
                        }
                        else
                        {
                            b.x = b.newX;
                        }
                    }
                }
		// Once d is true the walk is still needed to move nodes, but its result cannot change d.
		if (d)
		{
                    treeWalk(treeRoot, d);
		}
		else
		{
                    d = treeWalk(treeRoot, d);
		}

		// With stop set, the loop runs to completion silently and only the final frame is painted.
		if (!stop)
		{
                    paintComponent(g);
                    waitDelay();
		}
	    }
	    if (stop)
            {
                paintComponent(g);
            }
            
        }

        /**
         * Resets the view for a new run. deleteTree must run before clear() because clear() nulls
         * treeRoot; assignCoordinates runs after it so that it sees no tree and falls back to the
         * flat row.
         */
        public void paintQuicksortStart(Graphics g, boolean stop)
        {
            if (treeRoot != null)
            {
                deleteTree(treeRoot);
		clear();
                vsa.assignCoordinates();
 
                paintComponent(g);
            }
        }

        /**
         * In-order drawing: each child edge is drawn before its subtree, and each node's tree
         * edges are drawn before its own circle, so circles cover the line ends.
         */
        public void paintTree(Graphics g, Tree.Node n)
        {
            VisNode v;

            if (n.children[0] != null)
            {
                v = (VisNode)getVisObject(n);
                if (v.edges[0] != null)
                {
                    v.edges[0].paintComponent(g);
                }
                paintTree(g, n.children[0]);
            }

            v = (VisNode)getVisObject(n);
            if (v.treeEdges[0] != null)
            {
                v.treeEdges[0].paintComponent(g);
            }
            if (v.treeEdges[1] != null)
            {
                v.treeEdges[1].paintComponent(g);
            }
            v.paintComponent(g);

            if (n.children[1] != null)
            {
                v = (VisNode)getVisObject(n);
                if (v.edges[1] != null)
                {
                    v.edges[1].paintComponent(g);
                }
                paintTree(g, n.children[1]);
            }
        }

        /**
         * Moves every node one step toward newX/newY in order and returns true if the incoming d
         * was true or any node moved. For each missing child it rebuilds a tree edge to the
         * current position of the matching partition, so the lines follow buckets that are still
         * moving; this requires special[0] or special[1] to be non-null on that side.
         */
        private boolean treeWalk(QuicksortTree.Node nd, boolean d)
	{
	    if (nd.children[0] != null)
	    {
                d = treeWalk((QuicksortTree.Node)nd.children[0], d);
	    }
	    VisNode vn;
	    vn = (VisNode)getVisObject(nd);

            double fl = getDistance(vn.x, vn.newX);
            if (vn.newX >= vn.x)
            {
		if ((int)(vn.x + fl) < vn.newX)
                {
                    vn.x += (int)fl;
                    d = true;
		}
		else
                {
                    vn.x = vn.newX;
		}
            }
            else
	    {
                if ((int)(vn.x - fl) > vn.newX)
                {
                    vn.x = (int)(vn.x - fl);
                    d = true;
		}
		else
                {
                    vn.x = vn.newX;
		}
	    }
	    fl = getDistance(vn.y, vn.newY);
	    if (vn.newY >= vn.y)
	    {
                if ((int)(vn.y + fl) < vn.newY)
                {
                    vn.y += (int)fl;
                    d = true;
		}
		else
	        {
                    vn.y = vn.newY;
		}
            }
	    else
	    {
                if ((int)(vn.y - fl) > vn.newY)
                {
                    vn.y = (int)(vn.y - fl);
                    d = true;
		}
		else
	        {
                    vn.y = vn.newY;
		}
	    }
            
	    if (nd.children[0] == null)
	    {
	        // The left edge ends at the right side of the partition's last bucket (x + width).
	        vn.treeEdges[0] = new VisTreeEdge(nd, ((VisArrayBucket)vsa.visArr[nd.special[0].index[nd.special[0].index.length - 1]]).x + ((VisualSortProperties)vp).getWidth(), ((VisArrayBucket)vsa.visArr[nd.special[0].index[nd.special[0].index.length - 1]]).y);
	    }
	    if (nd.children[1] == null)
	    {
	        // The right edge ends at the left side of the first bucket of the right partition.
	        vn.treeEdges[1] = new VisTreeEdge(nd, ((VisArrayBucket)vsa.visArr[(nd.special[1].index[0])]).x, ((VisArrayBucket)vsa.visArr[nd.special[1].index[0]]).y);
	    }
            
	    if (nd.children[1] != null)
	    {
                d = treeWalk((QuicksortTree.Node)nd.children[1], d);
	    } 
	    return d;
	}
    }

    /**
     * Bucket layout: a flat row when there is no tree, otherwise the tree layout.
     */
    public class VisSortArray extends DSVis_Sort.VisSortArray
    {
        public VisSortArray(Object obj)
        {
            super(obj);
            // Positions are assigned at construction so buckets have valid coordinates before the
            // first paint.
            assignCoordinates();
        }

        /**
         * Without a tree, bucket i goes to xOffset + i*width on the yOffset row. Otherwise the
         * coordinates come from assignTreeCoordinates, and any clone row is placed below the
         * lowest bucket.
         */
        public void assignCoordinates()
        {
            if (treeRoot == null)
	    {
	        for (int i = 0; i < visArr.length; ++i)
		{
		    visArr[i].x = vp.xOffset + i * ((VisualSortProperties)vp).getWidth();
		    visArr[i].y = vp.getYOffset();
		}
	        return;
	    }

	    assignTreeCoordinates(treeRoot);

	    if (arrayClone != null)
            {
		int MaxY = 0;
		for (int i = 0; i < visArr.length; ++i)
		{
		    if (((DSVis_Sort.VisArrayBucket)vsa.visArr[i]).y > MaxY)
		    {
		        MaxY = ((DSVis_Sort.VisArrayBucket)vsa.visArr[i]).y;
                    }
		}
	        for (int i = 0; i < visArr.length; ++i)
		{
		    arrayClone[i].x = vtp.getXOffset() + i * ((VisualSortProperties)vp).getWidth();
		    // Same row formula as paintArrayCollect, so the clones stay aligned with the tree
		    // after a relayout.
		    arrayClone[i].y = MaxY + ((VisualSortProperties)vp).getHeight() + vtp.getYDistance() + 40;
		}
            }
        }
    }

    public class VisNode extends DSVis_Sort.VisNode
    {
        /**
         * New nodes start hidden and are revealed by paintQuicksortDivide; deleteTree hides them
         * again.
         */
        private boolean show;
        /**
         * Index 0 points at the left partition and index 1 at the right partition; these are set
         * only for sides that have no child.
         */
        private VisTreeEdge[] treeEdges = new VisTreeEdge[2];

        public VisNode(Object obj)
        {
            super(obj);
            this.show = false;
        }

        public void paintComponent(Graphics g)
        {
            if (show)
            {
                VisTools.setFontSize((int)(size * VisualProperties.zoom));

                // The label is the key that the node's key extractor derives from its value.
                String s = ((Tree.Node)ref).getKey().getKey(((Tree.Node)ref).value).toString();
                VisTools.drawNode(g, x, y, vtp.getRadius(), s, selected);

                VisTools.setFontSize(size);
            }
        }
    }

    public class VisEdge extends DSVis_Sort.VisEdge
    {
        public VisEdge(Tree.Node fm, Tree.Node t)
        {
            super(fm, t);
        }

        public void paintComponent(Graphics g)
        {
            VisNode f = (VisNode)getVisObject(from);
            VisNode t = (VisNode)getVisObject(to);

            // Edges to hidden children are skipped, so a subtree that is not yet revealed shows no
            // dangling lines.
            if (!t.show)
            {
                return;
            }

            VisTools.setEdgeType(1);
            VisTools.drawEdge(g, f.x, f.y, t.x, t.y, vtp.getRadius(), vtp.getRadius(), selected);
        }
    }

    public class VisTreeEdge extends DSVis_Sort.VisTreeEdge
    {
        public VisTreeEdge(Tree.Node f, int xx, int yy)
        {
            super(f, xx, yy);
        }

        /**
         * Draws from the node to a fixed point (toX, toY) on a bucket instead of to another node.
         */
        public void paintComponent(Graphics g)
        {
            VisNode f = (VisNode)getVisObject(from);

            VisTools.setEdgeType(0);
            VisTools.drawEdge(g, f.x, f.y, toX, toY, vtp.getRadius(), selected);
        }
    }

    /**
     * Entry of the explicit stack used by the in-order traversals; depth selects the row.
     */
    private class StackEntry
    {
        protected boolean leftUsed = false;
        protected int depth = 0;
        protected QuicksortTree.Node node = null;

        StackEntry(QuicksortTree.Node e, int d)
        {
            node = e;
            depth = d;
            leftUsed = false;
        }
    }

    /**
     * Tree spacing parameters (radius, distances, offsets) shared by every layout and paint
     * method.
     */
    private VisualTreeProperties vtp;
    /**
     * Non-null only while a tree is shown; many paths branch on it to choose between tree and flat
     * layouts.
     */
    private QuicksortTree.Node treeRoot = null;
    /**
     * Copies of the buckets for the collected final row; null until paintArrayCollect runs.
     */
    private DSVis_Sort.VisArrayBucket[] arrayClone = null;

    public DSVis_QuickSort(DataStructure d)
    {
        super(d);

        // vtp is built from the sort properties so tree cells match the bucket width and height.
        vtp = new VisualTreeProperties(12, ((VisualSortProperties)vp).getWidth(), ((VisualSortProperties)vp).getHeight(), 100, 100, 7, 30);
        clearMap();
    }

    /**
     * Same in-order layout as fakeTraverse, but it writes x/y directly, so there is no animation.
     * It also attaches each node's tree edges to its partitions, using the bucket positions just
     * assigned.
     */
    protected void assignTreeCoordinates(QuicksortTree.Node node)
    {
        int np = 0;
        double x = vtp.xOffset;

        Stack st = new Stack();
        st.push(new StackEntry(node, 0));
        while (!st.empty())
        {
            StackEntry entry = (StackEntry)st.peek();
            while (entry.node.children[0] != null && !entry.leftUsed)
            {
                entry.leftUsed = true;
                st.push(new StackEntry((QuicksortTree.Node)(entry.node.children[0]), entry.depth + 1));
                entry = (StackEntry)st.peek();
            }
            entry = (StackEntry)st.pop();

            if (entry.node.special[0] != null)
            {
                int sz = entry.node.special[0].arr.length;
                for (int i = 0; i < sz; ++i)
                {
                    VisArrayBucket l = (VisArrayBucket)vsa.visArr[entry.node.special[0].index[i]];
                    l.x = (int)x + i * ((VisualSortProperties)vp).getWidth();
                    l.y = vp.yOffset + (entry.depth + 1) * (((VisualSortProperties)vp).getHeight() + vtp.getYDistance());
                }

                // The tree edge is created after the loop, so it reads the final bucket positions.
                x += sz * ((VisualSortProperties)vp).getWidth() + vtp.getXDistance();
                ((VisNode)getVisObject(entry.node)).treeEdges[0] = new VisTreeEdge(entry.node, ((VisArrayBucket)vsa.visArr[entry.node.special[0].index[entry.node.special[0].index.length - 1]]).x + ((VisualSortProperties)vp).getWidth(), ((VisArrayBucket)vsa.visArr[entry.node.special[0].index[entry.node.special[0].index.length - 1]]).y);
            }

            VisNode l = (VisNode)getVisObject(entry.node);

            l.x = (int)x;
            l.y = vp.yOffset + entry.depth * (((VisualSortProperties)vp).getHeight() + vtp.getYDistance());

            if (entry.node.children[1] != null)
            {
                st.push(new StackEntry((QuicksortTree.Node)entry.node.children[1], entry.depth + 1));
            }
            else if (entry.node.special[1] != null)
            {
                int sz = entry.node.special[1].arr.length;
                int nx = (int)x + 2 * vtp.getRadius() + vtp.getXDistance();

                for (int i = 0; i < sz; ++i)
                {
                    VisArrayBucket r = (VisArrayBucket)vsa.visArr[entry.node.special[1].index[i]];
                    r.x = nx + i * ((VisualSortProperties)vp).getWidth();
                    r.y = vp.yOffset + (entry.depth + 1) * (((VisualSortProperties)vp).getHeight() + vtp.getYDistance());
                }

                x = nx + sz * ((VisualSortProperties)vp).getWidth() + vtp.getXDistance();
                ((VisNode)getVisObject(entry.node)).treeEdges[1] = new VisTreeEdge(entry.node, ((VisArrayBucket)vsa.visArr[entry.node.special[1].index[0]]).x, ((VisArrayBucket)vsa.visArr[entry.node.special[1].index[0]]).y);
            }
        }
    }

    /**
     * Chooses the visual class from the model object's runtime type and returns null for any other
     * type.
     */
    public VisObject newVisObject(Object obj)
    {
        if (obj instanceof DS_Sort)
        {
            return new VisSort(obj);
        }
        // Object[] is checked before Node and Integer, so any object array becomes the bucket row.
        if (obj instanceof Object[])
        {
            return new VisSortArray(obj);
        }
        else if (obj instanceof QuicksortTree.Node)
        {
            return new VisNode(obj);
        }
        else if (obj instanceof Integer)
        {
            // An Integer is a bucket index; its ref is read reflectively from the sort array,
            // which also works for primitive arrays by boxing the element.
            VisObject vo = new VisArrayBucket((Integer)obj);
            vo.ref = Array.get(((DS_Sort)ds).arr, (Integer)obj);
            return vo;
        }
        else
        {
            return null;
        }
    }
}
