/*
 * Interactive drawing panel where presses create nodes, edges are stretched between nodes and
 * nodes are dragged, all steered by the static drawMode that the toolbar sets. Nodes and edges
 * live in nodeList and edgeList, and each node also keeps its incoming and outgoing edges so a
 * drag can redraw them. Rubber-band edges and dragged nodes are drawn in XOR mode, so drawing the
 * same shape twice erases it. oldSelection, set while hovering, is the node that edge and move
 * actions start from.
 */
package dsn;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.image.BufferedImage;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JToolBar;

// Creator of nodes, edges etc.

class DSVis_Creator extends DataStructureVisualizer {
    Vector nodeList = new Vector();
    Vector edgeList = new Vector();
    Graphics gg;
    int width = 1000;
    int height = 1000;
    BufferedImage background = new BufferedImage(width,height,BufferedImage.TYPE_3BYTE_BGR); 

    Color bgColor = getBackground();
    /**
     * Being static, the mode is shared by every creator panel and by the toolbar built in
     * addToolBar.
     */
    static int drawMode = 0; //0 node, 1 edge, 2 move, 4 edge being drawn, 5 node being dragged
    MyVisNode oldSelection = null;
    MyVisEdge aktEdge = null;

    public DSVis_Creator(DataStructure ds) {
	super(ds);
	setBackground(bgColor);
	setOpaque(true);
			
	this.addMouseListener( new MouseAdapter() {
		public void mousePressed(MouseEvent e) {
		    // The new node's x,y sit half a radius left of and above the press; with radius 12, a
		    // press at (50,50) gives (44,44).
		    if (drawMode == 0){
			MyVisNode newVisNode = new MyVisNode();  
			nodeList.add(newVisNode);
			newVisNode.x=(e.getX()-newVisNode.radius/2);
			newVisNode.y=(e.getY()-newVisNode.radius/2);
			newVisNode.paintComponent(getGraphics());
		    }
		    else if (drawMode==1) {
			//if mouse is over an object
			if (oldSelection != null){
			    // Hit test against the point (x+radius, y+radius): with x=y=100 and radius 12, a
			    // press at (118,112) is 6 away, below 12, so it hits.
			    int distanceX = oldSelection.x+oldSelection.radius;
			    int distanceY = oldSelection.y+oldSelection.radius;
			    double test = Math.sqrt(Math.pow(e.getX()-distanceX,2)+Math.pow(e.getY()-distanceY,2));
			    if (test < oldSelection.radius){
				// Starts a rubber band to a zero-radius dummy node at the press point and enters
				// mode 4; the first XOR draw lets the next move erase it.
				aktEdge = new MyVisEdge(oldSelection, new MyVisNode());
				oldSelection.out.add(aktEdge);
				edgeList.add(aktEdge);
				aktEdge.to.radius = 0;
				aktEdge.to.x=e.getX();
				aktEdge.to.y=e.getY();
				drawMode=4;
				Graphics gg=getGraphics();
				gg.setXORMode(bgColor);
				aktEdge.paintComponent(gg);
				gg.setPaintMode();
			    }
			}
		    }			
		    else if (drawMode==4){
			boolean resolved = false;
			// Searches for a node under the press other than the start. On a hit, the XOR band is
			// erased, the edge gets its real end node and is drawn normally, and selection moves
			// to that end node so the next edge can start there.
			for (int i=0;i<nodeList.size();i++){
			    MyVisNode rn = (MyVisNode)nodeList.get(i);
			    int distanceX = rn.x+rn.radius;
			    int distanceY = rn.y+rn.radius;
			    double test = Math.sqrt(Math.pow(e.getX()-distanceX,2)+Math.pow(e.getY()-distanceY,2));
			    if (test< rn.radius && oldSelection != null && oldSelection!=rn){
				Graphics gg=getGraphics();
				gg.setXORMode(bgColor);
				aktEdge.paintComponent(gg);
				gg.setPaintMode();
				aktEdge.to=rn;
				rn.in.add(aktEdge);
				aktEdge.paintComponent(gg);
				aktEdge=null;
				drawMode=1;
				resolved = true;
				oldSelection.selected=false;
				oldSelection.paintComponent(gg);
				oldSelection=rn;
				rn.selected=true;
				rn.paintComponent(gg);
				// The edge is finished, so a second node under the press is not looked at.
				break;
			    }
			}
			// No target was found: one more XOR draw erases the band, the edge is dropped from the
			// lists, and edge mode resumes.
			if (resolved==false){
			    Graphics gg=getGraphics();
			    gg.setXORMode(bgColor);
			    aktEdge.paintComponent(gg);
				edgeList.remove(aktEdge);
				oldSelection.in.remove(aktEdge);
				oldSelection.out.remove(aktEdge);	    
				aktEdge=null;
				drawMode=1;
			}					
		    }
		}
		// finishes dragging a node
		public void mouseReleased( MouseEvent e ) {
		    // Mode 5 is entered only by dragging, so a release after a drag returns to move mode
		    // and repaints everything in normal paint mode.
		    if (drawMode == 5) {
			drawMode = 2;
			repaint();
		    }
		}
	    });
	
	//mouseDragNDrop
	this.addMouseMotionListener( new MouseMotionAdapter() {
		
		//moves the selected node and its edges using XOR Mode
		public void mouseDragged( MouseEvent e ) {
		    // Each drag step draws the node and its edges in XOR at the old place to erase them,
		    // moves the node, then draws them again at the new place.
		    if (drawMode==2||drawMode==5) {
			if (oldSelection!=null){
			    drawMode=5;	
			    Graphics gg=getGraphics();
			    gg.setXORMode(bgColor);
			    MyVisNode rn = oldSelection;
			    rn.paintComponent(gg);
			    for (int a=0;a<rn.in.size();a++){
				MyVisEdge v = (MyVisEdge)rn.in.get(a);
				v.paintComponent(gg);
			    }
			    for (int a=0;a<rn.out.size();a++){
				MyVisEdge v = (MyVisEdge)rn.out.get(a);
				v.paintComponent(gg);
			    }	
			    oldSelection.x = e.getX()-oldSelection.radius/2;
			    oldSelection.y = e.getY()-oldSelection.radius/2;
			    rn.paintComponent(gg);
			    for (int a=0;a<rn.in.size();a++){
				MyVisEdge v = (MyVisEdge)rn.in.get(a);
				v.paintComponent(gg);
			    }
			    for (int a=0;a<rn.out.size();a++){
				MyVisEdge v = (MyVisEdge)rn.out.get(a);
				v.paintComponent(gg);
			    }						
			}
			
		    }
		}
		public void mouseMoved( MouseEvent e ) {
		    // Hover selection: a node under the pointer becomes selected and the previous one is
		    // repainted unselected; moving off every node keeps the last selection.
		    if (drawMode == 1||drawMode == 2){
			for (int i=0;i<nodeList.size();i++){
			    MyVisNode rn = (MyVisNode)nodeList.get(i);
			    int distanceX = rn.x+rn.radius;
			    int distanceY = rn.y+rn.radius;
			    double test = Math.sqrt(Math.pow(e.getX()-distanceX,2)+Math.pow(e.getY()-distanceY,2));
			    if (test< rn.radius){
				if (oldSelection!=null&&oldSelection!=rn){
				    oldSelection.selected=false;
				    oldSelection.paintComponent(getGraphics());
				}
				rn.selected=true;	
				if (rn!=oldSelection){
				    rn.paintComponent(getGraphics());
				    oldSelection=rn;
				}						
			    }
			}
		    }
		    else if (drawMode==4){
			// Moves the loose end of the band by drawing it in XOR at the old end to erase it,
			// shifting it to the pointer and drawing it again.
			Graphics gg=getGraphics();
			gg.setXORMode(bgColor);
			aktEdge.paintComponent(gg);
			aktEdge.to.x=e.getX();
			aktEdge.to.y=e.getY();
			aktEdge.paintComponent(gg);
			gg.setPaintMode();
		    }
		}
	    });
    }
    
    //creates the toolbar for choosing the draw mode
    public static JToolBar addToolBar(){
	JToolBar bar = new JToolBar();
	bar.setFloatable(false);
	// The buttons are not in a group, so each listener clears the other two by hand.
	final JRadioButton[] b = new JRadioButton[3];
	b[0] = new JRadioButton("Node");
	b[0].setSelected(true);
	drawMode = 0; // a new bar starts in Node mode, as its selected button shows
	b[0].setAlignmentY(JComponent.CENTER_ALIGNMENT);			
	b[0].addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e){
		    b[0].setSelected(true);
		    b[1].setSelected(false);
		    b[2].setSelected(false);
		    drawMode = 0;	    
		}
	    });
	bar.add(b[0]);
	b[1] = new JRadioButton("Edge");
	b[1].setAlignmentY(JComponent.CENTER_ALIGNMENT);			
	b[1].addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e){
		    b[0].setSelected(false);
		    b[1].setSelected(true);
		    b[2].setSelected(false);

		    drawMode = 1;	    
		}
	    });
	bar.add(b[1]);
	b[2] = new JRadioButton("Move");
	b[2].setAlignmentY(JComponent.CENTER_ALIGNMENT);			
	b[2].addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(java.awt.event.ActionEvent e){
		    b[0].setSelected(false);
		    b[1].setSelected(false);
		    b[2].setSelected(true);
		    drawMode = 2;	    
		}
	    });
	bar.add(b[2]);
	return bar;
    }
		
    public VisObject newVisObject(Object ref){
	// Example nodes get creator nodes and the example structure gets the panel that paints both
	// lists; other objects get no visual.
	if (ref instanceof DS_Example.Node) return new MyVisNode();
	else if (ref instanceof DS_Example) return new MyVisDataStructure(ref);
	else return null;
    }
    
    /**
     * Region repaint requests passed as a Rectangle are ignored.
     */
    public void repaint(Rectangle r){}

    class MyVisDataStructure extends VisDataStructure{
	
	int yHeight = 30;
	int xWidth = 10;
	int xOffset = 10;
	int yOffset = 20;
	
	protected MyVisDataStructure(Object ref){
	    super(ref);
	}
	
	/**
	 * Nodes are painted first, then edges on top of them.
	 */
	public void paintComponent(Graphics g){
	    int i = 0;
	    for (i=0;i<nodeList.size();i++){
		MyVisNode v = (MyVisNode)nodeList.get(i);
		v.paintComponent(g);
	    }
	    for (i=0;i<edgeList.size();i++){
		MyVisEdge e = (MyVisEdge)edgeList.get(i);
		e.paintComponent(g);
	    }	
	}
    }
        
	class MyVisNode extends VisNode {  
	    String content = new String("");
	    Vector out = new Vector();
	    Vector in = new Vector();
	    public MyVisNode(){
		super(null);
	    }
	    public void paintComponent(Graphics g){
		VisTools.drawNode(g, x,y, radius, content, selected);
	    }
	}
    
    class MyVisEdge extends VisEdge {
	public MyVisEdge(MyVisNode from, MyVisNode to){
	    super(null);
	    this.from=from;
	    this.to=to;
	}
		
	public void paintComponent(Graphics g){
	    // The edge type is set right before drawing because it is a VisTools setting, not a
	    // property of the edge.
	    VisTools.setEdgeType(1);
	    VisTools.drawEdge(g, from.x, from.y, to.x, to.y, from.radius, to.radius, selected);
	}
    }		
}
