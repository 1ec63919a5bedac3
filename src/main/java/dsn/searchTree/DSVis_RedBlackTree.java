/*
 * Draws a red-black tree by mapping the tree and each of its nodes to a visual object, with every
 * node showing its key and filled according to its color flag.
 */
package dsn.searchTree;

import dsn.DataStructure;
import dsn.DataStructureVisualizer;
import dsn.VisTools;
import dsn.VisualProperties;
import dsn.VisualTreeProperties;

import java.awt.Graphics;

public class DSVis_RedBlackTree extends DSVis_SearchTree
{
	public DSVis_RedBlackTree(DataStructure ds) {
		super(ds);
		vp = new VisualTreeProperties(12, 15, 40, 50, 50, 40, 500); }

	public DataStructureVisualizer.VisObject newVisObject(Object obj) {
		// only red-black nodes and red-black trees are accepted; anything else throws
		// IllegalArgumentException
		if (obj instanceof RedBlackTree.Node) return new VisNode(obj);
		else if (obj instanceof RedBlackTree) return new VisTree(obj);
		else throw new IllegalArgumentException(); }
	
	public class VisNode extends DSVis_SearchTree.VisNode
	{
		public VisNode(Object ref) { super(ref); radius = ((VisualTreeProperties)vp).radius; }

	    public void paintComponent(Graphics g) {
	    	// the shared font size is scaled by zoom for this draw and restored afterwards, so
	    	// repeated repaints do not compound it
	    	int tempFontSize = VisTools.fontSize;
	    	VisTools.setFontSize((int)(VisTools.fontSize*VisualProperties.zoom));

			// a true color flag gives black and false gives red; without a buffer the node goes
			// into the screen image first, which is then copied onto g
			if (buffer == null) { VisTools.drawNode(screen.getGraphics().create(0, 0, DSVis_RedBlackTree.this.getWidth(), DSVis_RedBlackTree.this.getHeight()), x, y, ((VisualTreeProperties)vp).getRadius(), (String)((RedBlackTree.Node)ref).getKey().getKey(((RedBlackTree.Node)ref).value.firstElement()), selected, ((RedBlackTree.Node)ref).color?VisTools.black:VisTools.red, VisTools.white);
				g.drawImage(screen, 0, 0, null); }
			else VisTools.drawNode(g, x, y, ((VisualTreeProperties)vp).getRadius(), (String)((RedBlackTree.Node)ref).getKey().getKey(((RedBlackTree.Node)ref).value.firstElement()), selected, ((RedBlackTree.Node)ref).color?VisTools.black:VisTools.red, VisTools.white);
			VisTools.setFontSize(tempFontSize); } }

	public class VisTree extends DSVis_SearchTree.VisTree
	{
		public VisTree(Object ref) { super(ref); } } }
