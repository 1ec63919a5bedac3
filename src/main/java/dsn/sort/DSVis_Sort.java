/*
 * Draws an array being sorted as a row of bars whose heights grow with the element values, and
 * animates the swap of two bars. The outer visualiser builds one visual per object through
 * newVisObject: the sort structure becomes a VisSort, its Object[] a VisSortArray, and each
 * Integer index a VisArrayBucket bound to the array element at that index. initialisation scales
 * each bucket's height from the value range, and VisSortArray.assignCoordinates lays the buckets
 * out so their bottoms line up. VisSort.paintComponent draws marks, buckets and two message boxes
 * into an off-screen buffer, then copies it to the screen. The public paint methods pass algorithm
 * steps on to VisSort, several of them after a base repaint.
 */
package dsn.sort;

import dsn.DataStructure;
import dsn.DataStructureVisualizer;
import dsn.Key;
import dsn.VisTools;
import dsn.VisualProperties;
import dsn.VisualSortProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.lang.reflect.Array;

/**
 * Visualiser for sorting algorithms.
 */
public class DSVis_Sort extends DataStructureVisualizer {

    /**
     * Edge between two tree nodes; the base edge gets no reference object.
     */
    public class VisEdge extends DataStructureVisualizer.VisEdge {
        protected Tree.Node from, to;

        public VisEdge(Tree.Node from, Tree.Node to) {
            super(null);
            this.from = from;
            this.to = to;
        }
    };

    /**
     * Edge from a tree node to a fixed point (toX, toY) rather than to a second node.
     */
    public class VisTreeEdge extends DataStructureVisualizer.VisEdge {
        protected Tree.Node from;

        protected int toX = 0, toY = 0;

        public VisTreeEdge(Tree.Node from, int x, int y) {
            super(null);
            this.from = from;
            this.toX = x;
            this.toY = y;
        }
    };

    public class VisNode extends DataStructureVisualizer.VisNode {
        protected boolean show;

        /**
         * Room for two edges per node.
         */
        protected VisEdge[] edges = new VisEdge[2];

        protected int newX = 0, newY = 0, oldX = 0, oldY = 0;

        public VisNode(Object ref) {
            super(ref);
        }
    }

    /**
     * One bar of the array. initialisation sets its height per value, and its old and new fields
     * carry the start and target of a swap animation.
     */
    class VisArrayBucket extends VisHashBucket {
        protected int newX, newY, oldX, oldY, oldHeight, oldWidth;

        protected VisBucketEdge[] edge = new VisBucketEdge[2];

        public VisArrayBucket(int index) {
            super(index);
            // Starts at the default bucket size from the properties; initialisation later replaces
            // the height with a value-scaled one.
            width = ((VisualSortProperties) vp).width;
            height = ((VisualSortProperties) vp).height;
            selected = false;
        }

        /**
         * Copies position, animation coordinates, both edges and the element reference into a new
         * bucket with the same index; width and height come from the constructor defaults.
         */
        protected VisArrayBucket clone(int index2) {
            VisArrayBucket c = new VisArrayBucket(index);
            c.x = x;
            c.y = y;
            c.newX = newX;
            c.newY = newY;
            c.oldX = oldX;
            c.oldY = oldY;
            c.edge[0] = edge[0];
            c.edge[1] = edge[1];
            c.ref = ref;
            return c;
        }

        /**
         * Draws nothing for an empty slot. Otherwise it draws the bar at zoomed height, labelled
         * with the element's key, then its edges, and restores the base font size so later drawing
         * is unaffected.
         */
        public void paintComponent(Graphics g) {
            if (ref != null) {
                VisTools.setFontSize((int) (size * VisualProperties.zoom));

                VisTools.drawHashBucket(g, x, y, ((VisualSortProperties) vp).getWidth(),
                        (int) (height * VisualProperties.zoom), key.getKey(ref).toString(), selected);
                if (edge[0] != null)
                    edge[0].paintComponent(g);
                if (edge[1] != null)
                    edge[1].paintComponent(g);

                VisTools.setFontSize(size);
            }
        }

        /**
         * Stores reversed as the selection state. It clears an empty slot with the background
         * colour, or else draws the bar at the default bucket size from the properties.
         */
        public void paintComponent(Graphics g, boolean reversed) {
            selected = reversed;
            if (ref == null) {
                g.setColor(bgColor);
                g.fillRect(x, y, ((VisualSortProperties) vp).getWidth(), ((VisualSortProperties) vp).getHeight());
            } else {
                VisTools.drawHashBucket(g, x, y, ((VisualSortProperties) vp).getWidth(),
                        ((VisualSortProperties) vp).getHeight(), key.getKey(ref).toString(), selected);
            }
        }
    }

    public class VisSortArray extends DataStructureVisualizer.VisArray {
        public VisSortArray(Object ref) {
            super(ref);
        }

        /**
         * Places bucket i at xOffset + i·width and lifts its top so every bottom sits on one
         * baseline, yOffset + biggestBucketHeight·zoom. Example with zoom 1, biggestBucketHeight
         * 100 and a bucket of height 60: y = yOffset + 40, so its bottom is at yOffset + 100.
         */
        public void assignCoordinates() {
            for (int i = 0; i < visArr.length; i++) {

                visArr[i].x = vp.xOffset + i * ((VisualSortProperties) vp).getWidth();
                visArr[i].y = vp.getYOffset() + (int) (biggestBucketHeight * VisualProperties.zoom)
                        - (int) (((VisHashBucket) visArr[i]).height * VisualProperties.zoom);
            }
        }

        /**
         * Draws buckets left to right on whatever graphics it is given; VisSort passes its
         * buffer's graphics.
         */
        public void paintComponent(Graphics g) {
            for (int i = 0; i < visArr.length; i++)
                visArr[i].paintComponent(g);
        }
    }

    /**
     * Visual of the whole sort structure; it owns the back buffer and draws the marks, bars and
     * messages.
     */
    public class VisSort extends DataStructureVisualizer.VisDataStructure {
        /**
         * Largest extents reached so far. These only grow, so the preferred size never shrinks
         * once reached.
         */
        protected int maxXScreenSize = 0, maxYScreenSize = 0;

        /**
         * Creates the buffer and lays out the buckets, then zeroes both mark ranges and turns both
         * marks off, so the first paint shows no green strip.
         */
        public VisSort(Object structure) {
            super(structure);

            // Looks up the array visual so positions can be assigned below.
            vsa = (VisSortArray) getVisObject(((DS_Sort) structure).arr);

            dim = getSize();

            // Back buffer sized to the panel at construction and filled with the frame's
            // background colour.
            buffer = new BufferedImage(dim.width, dim.height, BufferedImage.TYPE_3BYTE_BGR);
            bg = buffer.createGraphics();
            bgColor = dsn.DataStructureNavigator.frame.getBackground();
            bg.setColor(bgColor);
            bg.fillRect(0, 0, dim.width, dim.height);

            vsa.x = vp.xOffset;
            vsa.y = vp.getYOffset();
            size = VisTools.fontSize;
            // Positions must be set before the first paint, because panel sizing reads the bucket
            // coordinates.
            vsa.assignCoordinates();

            ((DS_Sort) structure).start1 = ((DS_Sort) structure).end1 = ((DS_Sort) structure).start2 = ((DS_Sort) structure).end2 = 0;
            ((DS_Sort) structure).markArrayPart1 = ((DS_Sort) structure).markArrayPart2 = false;
        }

        // Grows the preferred panel size to fit all buckets and returns a graphics clipped to it
        protected Graphics correctJPanel(Graphics g) {
            VisArrayBucket vab;
            for (int i = 0; i < ((DS_Sort) ref).arr.length; i++) {
                vab = (VisArrayBucket) vsa.visArr[i];
                // Right edge of each bucket plus the x margin. Example with xOffset 20, width 50
                // and the last bucket at x 470 gives 540.
                if ((vab.x + ((VisualSortProperties) vp).getWidth() + vp.xOffset) > maxXScreenSize)
                    maxXScreenSize = vab.x + ((VisualSortProperties) vp).getWidth() + vp.xOffset;
                // The bottom edge uses the zoomed height, matching how the buckets are drawn.
                if ((vab.y + vab.height * VisualProperties.zoom + vp.yOffset) > maxYScreenSize)
                    maxYScreenSize = (int) (vab.y + vab.height * VisualProperties.zoom + vp.yOffset);
            }
            // Never smaller than the size the component had when the visualiser was built.
            setPreferredSize(new Dimension(Math.max(maxXScreenSize, standardXScreenSize), Math.max(maxYScreenSize,
                    standardYScreenSize)));

            // Lets an enclosing layout or scroll pane pick up the new preferred size.
            revalidate();
            // Returns a new graphics context whose clip covers the grown area.
            return g.create(0, 0, Math.max(maxXScreenSize, standardXScreenSize), Math.max(maxYScreenSize,
                    standardYScreenSize));
        }

        public void clear() {
        }

        /**
         * Rebinds every bucket to the element now stored at its index, so labels follow the array.
         * The length comes from the passed structure, while the values come from this visual's own
         * structure.
         */
        protected void reset(Object structure) {
            int length = Array.getLength(((DS_Sort) structure).arr);

            for (int i = 0; i < length; i++)
                ((VisArrayBucket) vsa.visArr[i]).ref = Array.get(((DS_Sort) ref).arr, i);
        }

        public void paintAnimation(Graphics g, boolean isUndo, Object from, Object to, Object by) {
        }

        /**
         * Rebuilds the buffer on every paint so it matches the current panel size after a resize.
         */
        public void paintComponent(Graphics g) {
            g = correctJPanel(g);
            dim = getSize();
            buffer = new BufferedImage(dim.width, dim.height, BufferedImage.TYPE_3BYTE_BGR);
            bg = buffer.createGraphics();
            bgColor = dsn.DataStructureNavigator.frame.getBackground();
            bg.setColor(bgColor);
            bg.fillRect(0, 0, dim.width, dim.height);

            // Green strip 9 pixels below the bar baseline and 8 pixels tall, covering start1
            // through end1 inclusive. Example: start1 2, end1 4 and width 50 give a 150-pixel
            // strip starting at xOffset + 100.
            if (((DS_Sort) ref).markArrayPart1) {
                bg.setColor(new Color(0f, 1f, 0f));
                bg.fillRect(vp.xOffset + ((DS_Sort) ref).start1 * ((VisualSortProperties) vp).getWidth(), vp
                        .getYOffset() + (int) (biggestBucketHeight * VisualProperties.zoom + 9), (((DS_Sort) ref).end1 + 1 - ((DS_Sort) ref).start1)
                        * ((VisualSortProperties) vp).getWidth(), 8);
            }
            // The second range is drawn the same way, so two parts can be marked at once.
            if (((DS_Sort) ref).markArrayPart2) {
                bg.setColor(new Color(0f, 1f, 0f));
                bg.fillRect(vp.xOffset + ((DS_Sort) ref).start2 * ((VisualSortProperties) vp).getWidth(), vp
                        .getYOffset() + (int) (biggestBucketHeight * VisualProperties.zoom + 9), (((DS_Sort) ref).end2 + 1 - ((DS_Sort) ref).start2)
                        * ((VisualSortProperties) vp).getWidth(), 8);
            }

            // Buckets are drawn over the strips, into the buffer rather than onto the screen.
            vsa.paintComponent(bg);

            // Messages use the zoomed font; the base size is restored after the buffer is copied
            // out.
            VisTools.setFontSize((int) (size * VisualProperties.zoom));
            if (((DS_Sort) ref).s1 != null)
                VisTools.drawTextBox(bg, ((VisualSortProperties) vp).getMessageX(), ((VisualSortProperties) vp).getFstMessageY(),
                        ((DS_Sort) ref).s1);
            if (((DS_Sort) ref).s2 != null)
                VisTools.drawTextBox(bg, ((VisualSortProperties) vp).getMessageX(), ((VisualSortProperties) vp).getSndMessageY(),
                        ((DS_Sort) ref).s2);

            // A single copy of the finished frame to the screen keeps partial drawing out of view.
            g.drawImage(buffer, 0, 0, null);

            // Restores the font to the outer visualiser's base size.
            VisTools.setFontSize(DSVis_Sort.this.size);

        }

        public void paintQuicksortStart(Graphics g, boolean zoomFix) {
        }

        public void paintQuicksortDivide(Graphics g, boolean zoomFix, int left, int oldPIndex, int pIndex,
                int newPIndex, QuicksortTree tree, QuicksortTree.Node node, int curH) {
        }

        public void paintHeapSortSelect(Graphics g, int largestIndex, Heap heap, boolean zoomFix) {
        }

        public void paintShowHeap(Graphics g, boolean zoomFix, Heap heap) {
        }

        public void paintArrayMergesortSelect(Graphics g, boolean zoomFix, int x, int y, boolean first, boolean second) {
        }

        public void paintArrayMark(Graphics g, boolean zoomFix, Object structure, int start1, int end1, int start2,
                int end2) {
        }

        public void paintArrayMerge(Graphics g, boolean zoomFix, int start, int end, int n, int from) {
        }

        /**
         * Animates exchanging buckets a1 and a2 in three phases, repainting and pausing after each
         * step. First a1 drops one default bucket height while a2 rises the same amount. Then they
         * slide to each other's x. Last, both return to their starting y. Each bucket then goes
         * back to its own slot with the other's height and width, and reset rebinds the elements.
         * With zoomFix only the size exchange and the rebind happen.
         */
        public void paintArraySwap(Graphics g, boolean zoomFix, int a1, int a2) {

            VisArrayBucket newVisArr1 = (VisArrayBucket) vsa.visArr[a1];
            VisArrayBucket newVisArr2 = (VisArrayBucket) vsa.visArr[a2];

            // Sizes are captured before any movement, because the buckets keep their slots and
            // only their bar sizes change hands.
            newVisArr1.oldHeight = newVisArr2.height;
            newVisArr1.oldWidth = newVisArr2.width;
            newVisArr2.oldHeight = newVisArr1.height;
            newVisArr2.oldWidth = newVisArr1.width;

            if (!zoomFix) {
                // Slots are remembered so both buckets can be put back once the slide is over.
                newVisArr1.oldX = newVisArr1.x;
                newVisArr2.oldX = newVisArr2.x;

                // Starting heights on screen, used as targets for the final phase.
                int oldY1 = newVisArr1.y;
                int oldY2 = newVisArr2.y;

                // Opposite vertical offsets keep the two bars apart while they pass each other.
                newVisArr1.newX = newVisArr2.x;
                newVisArr1.newY = newVisArr1.y + ((VisualSortProperties) vp).getHeight();

                newVisArr2.newX = newVisArr1.x;
                newVisArr2.newY = newVisArr2.y - ((VisualSortProperties) vp).getHeight();

                // One step size from getDistance serves both buckets. The int cast in each test
                // snaps a bucket onto its target when the next step would reach or pass it.
                double delY = getDistance(newVisArr1.y, newVisArr1.newY);
                boolean stillGoing = true;
                while (stillGoing) {
                    stillGoing = false;
                    if ((int) (newVisArr1.y + delY) >= newVisArr1.newY) {
                        newVisArr1.y = newVisArr1.newY;
                    }
                    else {
                        // y is an int, so adding the double step truncates the result at each
                        // step.
                        newVisArr1.y += delY;
                        stillGoing = true;
                    }
                    if ((int) (newVisArr2.y - delY) <= newVisArr2.newY) {
                        newVisArr2.y = newVisArr2.newY;
                    }
                    else {
                        newVisArr2.y -= delY;
                        stillGoing = true;
                    }
                    // Each step repaints the whole view and then waits, which sets the animation
                    // speed.
                    paintComponent(g);
                    waitDelay();
                }

                // Both buckets share one horizontal step, since they cover the same distance in
                // opposite directions.
                double delXForward = getDistance(newVisArr1.x, newVisArr1.newX);

                stillGoing = true;

                while (stillGoing) {
                    stillGoing = false;

                    // Direction is chosen per bucket, so the same loop works whether a1 lies left
                    // or right of a2.
                    if (newVisArr1.newX > newVisArr1.x) {
                        if ((int) (newVisArr1.x + delXForward) >= newVisArr1.newX) {
                            newVisArr1.x = newVisArr1.newX;
                        }
                        else {
                            newVisArr1.x += delXForward;
                            stillGoing = true;
                        }

                    }
                    else {
                        if ((int) (newVisArr1.x - delXForward) <= newVisArr1.newX) {
                            newVisArr1.x = newVisArr1.newX;
                        }
                        else {
                            newVisArr1.x -= delXForward;
                            stillGoing = true;
                        }

                    }
                    if (newVisArr2.newX < newVisArr2.x) {
                        if ((int) (newVisArr2.x - delXForward) <= newVisArr2.newX) {
                            newVisArr2.x = newVisArr2.newX;
                        }
                        else {
                            newVisArr2.x -= delXForward;
                            stillGoing = true;
                        }

                    }
                    else {
                        if ((int) (newVisArr2.x + delXForward) >= newVisArr2.newX) {
                            newVisArr2.x = newVisArr2.newX;
                        }
                        else {
                            newVisArr2.x += delXForward;
                            stillGoing = true;
                        }

                    }
                    paintComponent(g);
                    waitDelay();
                }

                // The third phase returns each bucket to its own starting y, now at the other
                // bucket's x.
                newVisArr1.newY = oldY1;
                newVisArr2.newY = oldY2;

                delY = getDistance(newVisArr1.y, newVisArr1.newY);

                stillGoing = true;

                while (stillGoing) {
                    stillGoing = false;
                    if ((int) (newVisArr1.y - delY) <= newVisArr1.newY) {
                        newVisArr1.y = newVisArr1.newY;
                    }
                    else {
                        newVisArr1.y -= delY;
                        stillGoing = true;
                    }
                    if ((int) (newVisArr2.y + delY) >= newVisArr2.newY) {
                        newVisArr2.y = newVisArr2.newY;
                    }
                    else {
                        newVisArr2.y += delY;
                        stillGoing = true;
                    }
                    paintComponent(g);
                    waitDelay();
                }
                // Buckets go back to their own slots; only their sizes and, after reset, their
                // elements differ.
                newVisArr1.x = newVisArr1.oldX;
                newVisArr2.x = newVisArr2.oldX;
            }
            // Each top moves by the change of its height, so both bars keep their bottom.
            newVisArr1.y += (int) (newVisArr1.height * VisualProperties.zoom) - (int) (newVisArr1.oldHeight * VisualProperties.zoom);
            newVisArr2.y += (int) (newVisArr2.height * VisualProperties.zoom) - (int) (newVisArr2.oldHeight * VisualProperties.zoom);
            // The sizes are exchanged only after the y correction above, which needs the height
            // from before the exchange.
            newVisArr1.height = newVisArr1.oldHeight;
            newVisArr1.width = newVisArr1.oldWidth;
            newVisArr2.height = newVisArr2.oldHeight;
            newVisArr2.width = newVisArr2.oldWidth;


            // Reads the array again, so each bucket shows the element now at its index.
            reset(ds);

        }

        public void paintArraySwapShift(Graphics g, boolean zoomFix, Object structure, int a1, int a2, int a3) {
        }

        public void paintArrayShift(Graphics g, boolean zoomFix, int index) {
        }

        public void paintArrayShiftUp(Graphics g, boolean zoomFix, int index, int curMin) {
        }

        public void paintArrayHeapSwap(Graphics g, boolean zoomFix, int h1, int h2, Heap heap) {
        }

        public void paintArrayHeapRemoveRoot(Graphics g, boolean zoomFix, int depth, Heap heap, Heap.Node node) {
        }

        public void paintArrayHeapRemoveLastElement(Graphics g, boolean zoomFix, Heap heap) {
        }

        public void paintArrayDivide(Graphics g, boolean zoomFix, int left, int oldPIndex, int pIndex) {
        }

        public void paintArrayCollect(Graphics g, boolean zoomFix) {
        }

        public void paintArrayWalk(Graphics g, boolean zoomFix, int index, int value, int from) {
        }

        public void paintArrayWalkDown(Graphics g, boolean zoomFix, int index) {
        }

    }

    private int MergesortCounter = 0;

    private boolean newQuicksort = false;

    /**
     * Off-screen image that VisSort draws into before copying it to the screen.
     */
    protected BufferedImage buffer = null;

    protected Color bgColor;

    /**
     * Graphics drawing into buffer.
     */
    protected Graphics bg;

    protected Dimension dim;

    /**
     * Base font size, restored after zoomed drawing.
     */
    protected int size;

    /**
     * Extracts the label shown in each bucket from an element.
     */
    Key key;

    /**
     * Visual of the sorted array; react lays out only this one again.
     */
    protected VisSortArray vsa, vsaT;

    /**
     * Component size at construction; lower bound for the preferred size.
     */
    protected int standardXScreenSize = 0, standardYScreenSize = 0;

    /**
     * Sets the sort layout properties and takes the key from the structure; the standard sizes are
     * the component's size at this point.
     */
    public DSVis_Sort(DataStructure structure) {
        super(structure);

        vp = new VisualSortProperties(20, 20, 50, 100, 10, 20, 40, 20, 500);
        key = ((DS_Sort) structure).key;

        standardXScreenSize = getWidth();
        standardYScreenSize = getHeight();
    }

    /**
     * Maps an element to an int for the bar height. An Integer gives its own value, and a String
     * gives its first character read as a base-36 digit, so "a" gives 10 (Character.digit returns
     * -1 for a non-digit). Anything else gives 1.
     */
    private int getValue(Object ref) {
        if (ref instanceof Integer)
            return ((Integer) ref).intValue();

        if (ref instanceof String)
            return Character.digit(((String) ref).charAt(0), Character.MAX_RADIX);

        return 1;
    }

    /**
     * Extra height that the largest value adds above the default bucket height.
     */
    private int maxHeight = 80;

    /**
     * Tallest possible bar, the default height plus maxHeight; it fixes the shared baseline.
     */
    protected int biggestBucketHeight = 0;

    /**
     * Scales heights linearly between the structure's min and max values. Example with min 0, max
     * 10 and value 5: 5 × 80 / 10 = 40 is added to the default height. The max value gets the full
     * 80 and the min gets none, and integer division rounds the extra part down.
     */
    protected void initialisation() {
        int min = getValue(((DS_Sort) ds).minValue), max = getValue(((DS_Sort) ds).maxValue);

        vsa = (VisSortArray) getVisObject(((DS_Sort) ds).arr);

        biggestBucketHeight = ((VisualSortProperties) vp).getHeight() + maxHeight;

        int h;

        for (int i = 0; i < ((DS_Sort) ds).arr.length; i++) {

            h = getValue(((DS_Sort) ds).arr[i]);

            ((VisArrayBucket) vsa.visArr[i]).height = ((VisualSortProperties) vp).getHeight() + (h - min) * maxHeight
                    / (max - min);

        }

    }

    /**
     * Factory used when visuals are looked up. Integer refs are treated as array indices, and the
     * new bucket is bound to the element there; other types get null.
     */
    public VisObject newVisObject(Object ref) {
        if (ref instanceof DS_Sort)
            return new VisSort(ref);
        else if (ref instanceof Object[])
            return new VisSortArray(ref);
        else if (ref instanceof Integer) {
            VisObject vobj = new VisArrayBucket(((Integer) ref).intValue());
            vobj.ref = Array.get(((DS_Sort) ds).arr, ((Integer) ref).intValue());
            return vobj;
        }
        else
            return null;
    }

    /**
     * Delegators with a !zoomFix guard repaint the base component first, while the others pass the
     * call straight on. This one and the swap-shift delegator look up the visual for the given
     * object; the rest use ds.
     */
    public void paintArrayMark(Graphics g, boolean zoomFix, Object o, int start1, int end1, int start2, int end2) {
        if (!zoomFix)
            super.paintComponent(g);
        ((VisSort) getVisObject(o)).paintArrayMark(g, zoomFix, o, start1, end1, start2, end2);
    }

    public void paintHeapSortSelect(Graphics g, int largestIndex, Heap heap, boolean zoomFix) {
        ((VisSort) getVisObject(ds)).paintHeapSortSelect(g, largestIndex, heap, zoomFix);
    }

    public void paintShowHeap(Graphics g, boolean zoomFix, Heap heap) {
        if (!zoomFix)
            super.paintComponent(g);
        ((VisSort) getVisObject(ds)).paintShowHeap(g, zoomFix, heap);
    }

    public void paintArrayMergesortSelect(Graphics g, boolean zoomFix, int start, int end, boolean highlight1,
            boolean highlight2) {
        if (!zoomFix)
            super.paintComponent(g);
        ((VisSort) getVisObject(ds)).paintArrayMergesortSelect(g, zoomFix, start, end, highlight1, highlight2);
    }

    public void paintArrayMerge(Graphics g, boolean zoomFix, int start, int end, int n, int from) {
        if (!zoomFix)
            super.paintComponent(g);
        ((VisSort) getVisObject(ds)).paintArrayMerge(g, zoomFix, start, end, n, from);
    }

    /**
     * Passes the call to VisSort for ds, which moves the two buckets and rebinds their elements.
     */
    public void paintArraySwap(Graphics g, boolean zoomFix, Object[] structure, int a1, int a2) {
        if (!zoomFix)
            super.paintComponent(g);
        ((VisSort) getVisObject(ds)).paintArraySwap(g, zoomFix, a1, a2);
    }

    public void paintArraySwapShift(Graphics g, boolean zoomFix, Object structure, Object[] array, int a1, int a2,
            int a3) {
        if (!zoomFix)
            super.paintComponent(g);
        ((VisSort) getVisObject(structure)).paintArraySwapShift(g, zoomFix, structure, a1, a2, a3);
    }

    public void paintArrayShift(Graphics g, boolean zoomFix, int index) {
        ((VisSort) getVisObject(ds)).paintArrayShift(g, zoomFix, index);
    }

    public void paintArrayShiftUp(Graphics g, boolean zoomFix, int index, int curMin) {
        ((VisSort) getVisObject(ds)).paintArrayShiftUp(g, zoomFix, index, curMin);
    }

    public void paintArrayHeapSwap(Graphics g, boolean zoomFix, int h1, int h2, Heap heap) {
        ((VisSort) getVisObject(ds)).paintArrayHeapSwap(g, zoomFix, h1, h2, heap);
    }

    public void paintArrayHeapRemoveRoot(Graphics g, boolean zoomFix, int depth, Heap heap, Heap.Node node) {
        ((VisSort) getVisObject(ds)).paintArrayHeapRemoveRoot(g, zoomFix, depth, heap, node);
    }

    public void paintArrayHeapRemoveLastElement(Graphics g, boolean zoomFix, Heap heap) {
        ((VisSort) getVisObject(ds)).paintArrayHeapRemoveLastElement(g, zoomFix, heap);
    }

    public void paintQuicksortStart(Graphics g, boolean zoomFix) {
        ((VisSort) getVisObject(ds)).paintQuicksortStart(g, zoomFix);
    }

    public void paintQuicksortDivide(Graphics g, boolean zoomFix, int left, int oldPIndex, int pIndex, int newPIndex,
            QuicksortTree tree, QuicksortTree.Node node, int curH) {
        ((VisSort) getVisObject(ds)).paintQuicksortDivide(g, zoomFix, left, oldPIndex, pIndex, newPIndex, tree, node,
                curH);
    }

    public void paintArrayDivide(Graphics g, boolean zoomFix, int left, int oldPIndex, int pIndex) {
        if (!zoomFix)
            super.paintComponent(g);
        ((VisSort) getVisObject(ds)).paintArrayDivide(g, zoomFix, left, oldPIndex, pIndex);
    }

    public void paintArrayCollect(Graphics g, boolean zoomFix) {
        ((VisSort) getVisObject(ds)).paintArrayCollect(g, zoomFix);
    }

    public void paintArrayWalk(Graphics g, boolean zoomFix, int index, int value, int from) {
        if (!zoomFix)
            super.paintComponent(g);
        ((VisSort) getVisObject(ds)).paintArrayWalk(g, zoomFix, index, value, from);
    }

    public void paintArrayWalkDown(Graphics g, boolean zoomFix, int index) {
        ((VisSort) getVisObject(ds)).paintArrayWalkDown(g, zoomFix, index);
    }

    /**
     * Recomputes bucket positions, for example after a zoom change, then schedules a repaint. The
     * layout step is skipped while vsa is still null.
     */
    public void react() {
        if (vsa != null)
            vsa.assignCoordinates();

        repaint();
    }
}
