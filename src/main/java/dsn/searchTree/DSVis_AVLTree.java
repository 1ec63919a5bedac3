/*
 * Draws an AVL tree by mapping the tree and each of its nodes to a visual object, with every node
 * showing its key and current balance.
 */
package dsn.searchTree;

import dsn.DataStructure;
import dsn.DataStructureVisualizer;
import dsn.VisTools;
import dsn.VisualProperties;
import dsn.VisualTreeProperties;

import java.awt.Graphics;

public class DSVis_AVLTree extends DSVis_SearchTree
{
	public DSVis_AVLTree(DataStructure ds) {
		super(ds);
		vp = new VisualTreeProperties(18, 30, 40, 50, 50, 40, 500); }

	public DataStructureVisualizer.VisObject newVisObject(Object obj) {
		// only AVL nodes and AVL trees are accepted; anything else throws IllegalArgumentException
		if (obj instanceof AVLTree.Node) return new VisNode(obj);
		else if (obj instanceof AVLTree) return new VisTree(obj);
		else throw new IllegalArgumentException(); }
	
	public class VisNode extends DSVis_SearchTree.VisNode
	{
		public VisNode(Object ref) { super(ref); radius = ((VisualTreeProperties)vp).radius; }

	    public void paintComponent(Graphics g) {
	    	// the shared font size is scaled by zoom for this draw and restored at the end, so it
	    	// does not keep growing across repaints
	    	int tempFontSize = VisTools.fontSize;
	    	VisTools.setFontSize((int)(VisTools.fontSize*VisualProperties.zoom));
			// without a buffer the node is drawn into the screen image, clipped to the
			// visualizer's size, and that image is then copied onto g; the key must be a String
			// for the cast
			if (buffer == null) { VisTools.drawNode(screen.getGraphics().create(0, 0, DSVis_AVLTree.this.getWidth(), DSVis_AVLTree.this.getHeight()), x, y, ((VisualTreeProperties)vp).getRadius(), (String)((AVLTree.Node)ref).getKey().getKey(((AVLTree.Node)ref).value.firstElement()), String.valueOf(((AVLTree.Node)ref).balance), selected);
				g.drawImage(screen, 0, 0, null); }
			else VisTools.drawNode(g, x, y, ((VisualTreeProperties)vp).getRadius(), (String)((AVLTree.Node)ref).getKey().getKey(((AVLTree.Node)ref).value.firstElement()), String.valueOf(((AVLTree.Node)ref).balance), selected);
			VisTools.setFontSize(tempFontSize); } }

	public class VisTree extends DSVis_SearchTree.VisTree
	{
		public VisTree(Object ref) { super(ref); } } }
