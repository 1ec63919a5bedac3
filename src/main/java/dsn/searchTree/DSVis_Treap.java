/*
 * Draws a treap by mapping the tree and each of its nodes to a visual object, with every node
 * showing its key and its priority.
 */
package dsn.searchTree;

import dsn.DataStructure;
import dsn.DataStructureVisualizer;
import dsn.VisTools;
import dsn.VisualProperties;
import dsn.VisualTreeProperties;

import java.awt.Graphics;

public class DSVis_Treap extends DSVis_SearchTree
{
	public DSVis_Treap(DataStructure ds) {
		super(ds);
		vp = new VisualTreeProperties(18, 30, 40, 50, 50, 40, 500); }

	public DataStructureVisualizer.VisObject newVisObject(Object obj) {
		// only treap nodes and treaps are accepted; anything else throws IllegalArgumentException
		if (obj instanceof Treap.Node) return new VisNode(obj);
		else if (obj instanceof Treap) return new VisTree(obj);
		else throw new IllegalArgumentException(); }
	
	public class VisNode extends DSVis_SearchTree.VisNode
	{
		public VisNode(Object ref) { super(ref); radius = ((VisualTreeProperties)vp).radius; }

	    public void paintComponent(Graphics g) {
	    	// the font size is scaled by zoom for this draw and then restored, since VisTools
	    	// holds one shared size
	    	int tempFontSize = VisTools.fontSize;
	    	VisTools.setFontSize((int)(VisTools.fontSize*VisualProperties.zoom));

			// without a buffer the node is drawn into the screen image and that image is copied
			// onto g; the key must be a String
			if (buffer == null) { VisTools.drawNode(screen.getGraphics().create(0, 0, DSVis_Treap.this.getWidth(), DSVis_Treap.this.getHeight()), x, y, ((VisualTreeProperties)vp).getRadius(), (String)((Treap.Node)ref).getKey().getKey(((Treap.Node)ref).value.firstElement()), String.valueOf(((Treap.Node)ref).priority), selected);
				g.drawImage(screen, 0, 0, null); }
			else VisTools.drawNode(g, x, y, ((VisualTreeProperties)vp).getRadius(), (String)((Treap.Node)ref).getKey().getKey(((Treap.Node)ref).value.firstElement()), String.valueOf(((Treap.Node)ref).priority), selected);
			VisTools.setFontSize(tempFontSize); } }

	public class VisTree extends DSVis_SearchTree.VisTree
	{
		public VisTree(Object ref) { super(ref); } } }
