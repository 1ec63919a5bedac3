/*
 * Draws the parts of a data-structure picture (straight edges with arrow heads and labels,
 * rectangular buckets, singly and doubly linked list elements, shaded circular nodes, text boxes
 * and two-column tables) onto a caller's Graphics, with y growing downwards. Most overloads fill
 * in defaults and delegate to a fuller version. Every straight edge ends in the drawEdge taking a
 * label, a selection flag and a colour, which uses getAngle and the shared edgeType to place arrow
 * strokes. Style lives in static fields shared by all callers, and currentFont is replaced by
 * setFontSize. The linked-element methods call setEdgeType(1) themselves, and node drawing reads
 * DataStructureNavigator.frame, so that frame must exist first.
 */
package dsn;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

/**
 * This class offers some convenience methods for drawing standard shapes on a given graphics
 * object. 
 * All Methods assume the origin of the graphics object is on the upper left and ordinates increase to the bottom. 
 */

public class VisTools {
  
  static Color bg;
  public static final Color fg=Color.black;
  public static final Color red=Color.red;
  public static final Color blue=Color.blue;
  public static final Color white=Color.white;
  public static final Color black=Color.black;
  public static final Color yellow=Color.yellow;
  static Color textBoxColor=Color.orange;
  static Color nodeColor = new Color(255, 204, 51);  
  static Color hashBucketColor=new Color(249,244,186);
  static Color hashBucketSelectedColor=new Color(166,201,244);
  /**
   * Selected edges from drawEdge use this colour, while drawBucketEdge marks selection with
   * selectedColor instead.
   */
  static Color edgeSelectedColor=red;
  static Color selectedColor=blue;
  static Color textColor=black;
  static Color textSelectedColor=white;
  /**
   * Arrow style read by every edge method: 0 draws no arrow, 1 a head at the end point, 2 a head
   * at the start point, 3 both; any other value also draws none, since only 1, 2 and 3 are tested.
   */
  static int edgeType=0;
  /**
   * Each arrow head is two strokes of arrowLength pixels, swung arrowAngle to either side of the
   * reversed edge direction.
   */
  static int arrowLength=10;
  static double arrowAngle=Math.toRadians(20.0d);
  public static int fontSize=12;
  /**
   * All text helpers set or measure with this font, so a size change only takes effect through
   * setFontSize, which rebuilds it.
   */
  public static Font currentFont=new Font("SansSerif", Font.PLAIN, fontSize);
  /**
   * Fraction of the edge length, measured back from the end point, at which drawEdge anchors its
   * label: an edge from x 0 to x 100 anchors at x 78.
   */
  static double scale=0.22;
  /**
   * Replaced by a fresh image of the node's size on each drawNode call that draws text, serving as
   * that node's off-screen canvas.
   */
  static BufferedImage buffer=null;
  
  public static void drawBucketEdge(Graphics g, int x1, int y1, int x2, int y2, int width, int height, boolean selected) {
	g.setColor(selected?selectedColor:black);
	// If the target is at or left of the source, the line starts at the source's bottom-left
	// corner, otherwise at its bottom-right. It always ends at the top middle of the target. The
	// arrows are drawn at these ends of the line.
	if(x2>x1) x1+=width;
	y1+=height;
	x2+=width/2;
	g.drawLine(x1, y1, x2, y2);
	//draw arrow
	double angle=getAngle(x1, y1, x2, y2);
	// The head strokes add vectors at PI+angle±arrowAngle, i.e. pointing back along the line. For
	// a line straight down, angle is PI/2, so both strokes rise from the end point 20 degrees
	// either side of vertical.
	if((edgeType==1)||(edgeType==3)) { //draw arrow at head
	  g.drawLine(x2, y2, x2+(int)(arrowLength*Math.cos(Math.PI+angle-arrowAngle)), y2+(int)(arrowLength*Math.sin(Math.PI+angle-arrowAngle)));
	  g.drawLine(x2, y2, x2+(int)(arrowLength*Math.cos(Math.PI+angle+arrowAngle)), y2+(int)(arrowLength*Math.sin(Math.PI+angle+arrowAngle)));
	}
	// The tail strokes subtract the same vectors, so they point forward from the start point along
	// the line.
	if((edgeType==2)||(edgeType==3)) {//draw arrow at tail
	  g.drawLine(x1, y1, x1-(int)(arrowLength*Math.cos(Math.PI+angle-arrowAngle)), y1-(int)(arrowLength*Math.sin(Math.PI+angle-arrowAngle)));
	  g.drawLine(x1, y1, x1-(int)(arrowLength*Math.cos(Math.PI+angle+arrowAngle)), y1-(int)(arrowLength*Math.sin(Math.PI+angle+arrowAngle)));
	}
  }  
  
  /**
   * Variant for chained elements: when isFirstElement is true the link leaves from height pixels
   * below (x1,y1), the bottom of the source box, otherwise from (x1,y1) itself; the end point is
   * used as given.
   */
  public static void drawBucketEdge(Graphics g, int x1, int y1, int x2, int y2, int height, boolean selected, boolean isFirstElement) {
	g.setColor(selected?selectedColor:black);
	if(isFirstElement) g.drawLine(x1, y1+height, x2, y2);
	else g.drawLine(x1, y1, x2, y2);
	//draw arrow
	double angle=getAngle(x1, y1, x2, y2);
	if((edgeType==1)||(edgeType==3)) { //draw arrow at head
	  g.drawLine(x2, y2, x2+(int)(arrowLength*Math.cos(Math.PI+angle-arrowAngle)), y2+(int)(arrowLength*Math.sin(Math.PI+angle-arrowAngle)));
	  g.drawLine(x2, y2, x2+(int)(arrowLength*Math.cos(Math.PI+angle+arrowAngle)), y2+(int)(arrowLength*Math.sin(Math.PI+angle+arrowAngle)));
	}
	if((edgeType==2)||(edgeType==3)) {//draw arrow at tail
	  g.drawLine(x1, y1, x1-(int)(arrowLength*Math.cos(Math.PI+angle-arrowAngle)), y1-(int)(arrowLength*Math.sin(Math.PI+angle-arrowAngle)));
	  g.drawLine(x1, y1, x1-(int)(arrowLength*Math.cos(Math.PI+angle+arrowAngle)), y1-(int)(arrowLength*Math.sin(Math.PI+angle+arrowAngle)));
	}
  }

  //Draws a double linked element with a <code>first</code> link at the head and a null link for the tail last element.
  public static void drawDoubleLinkedElement(Graphics g, int xStart, int yStart, int dataWidth, int pointerWidth, int elementheight, int linkLength, int linkPointSize, String s, boolean head, boolean tail, boolean selected){
    // Both link stubs are always drawn here; head and tail only decide whether the first/null and
    // null/last arrows and labels are added.
    drawDoubleLinkedElement(g, xStart, yStart, dataWidth, pointerWidth, elementheight, linkLength, linkPointSize, s, true, true, head, tail, selected);
  }

  /**
   * Lays out three adjacent cells from xStart: a backward-link cell of pointerWidth with its dot
   * at two thirds of the height, a data cell of dataWidth holding s, and a forward-link cell with
   * its dot at one third, so the two link directions run on separate rows.
   */
  public static void drawDoubleLinkedElement(Graphics g, int xStart, int yStart, int dataWidth, int pointerWidth, int elementHeight, int linkLength, int linkPointSize, String s, boolean drawHeadLink, boolean drawTailLink, boolean head, boolean tail, boolean selected){
    FontMetrics fm=g.getFontMetrics(currentFont);
    // Forces head-only arrows for the edges below; the setting stays in effect for later calls of
    // any edge method.
    setEdgeType(1);
    //draw first element
    drawHashBucket(g, xStart, yStart, pointerWidth, elementHeight, "", selected);
    ((Graphics2D)g).fill(new Ellipse2D.Double(xStart+pointerWidth*0.5-linkPointSize*0.5, yStart+elementHeight*0.666-linkPointSize*0.5, linkPointSize, linkPointSize));
    if(drawHeadLink){
      // Short stub from the backward dot to the element's left border, on the two-thirds row.
      g.drawLine(xStart, (int)(yStart+elementHeight*0.666), (int)(xStart+pointerWidth*0.5), (int)(yStart+elementHeight*0.666));
      if(head){//draw links to headElement
	// The first arrow enters the left border on the one-third row from linkLength pixels away, and
	// its label is right-aligned 5 px before the arrow's start.
	drawEdge(g, xStart-linkLength, (int)(yStart+elementHeight*0.333), xStart, (int)(yStart+elementHeight*0.333), false);
	drawText(g, xStart-linkLength-fm.stringWidth("first")-5, (int)(yStart+elementHeight*0.333+0.5*fm.getAscent()-2), "first");
	//set link-point for last element to null
	drawEdge(g, (int)(xStart+pointerWidth*0.5), (int)(yStart+elementHeight*0.666), xStart-linkLength, (int)(yStart+elementHeight*0.666), false);
	// The two head labels are shifted by -2 and +2 around their rows so the first and null texts
	// stay apart.
	drawText(g, xStart-linkLength-fm.stringWidth("null")-5, (int)(yStart+elementHeight*0.666+0.5*fm.getAscent()+2), "null");
      }
    }
    //draw data
    drawHashBucket(g, xStart+pointerWidth, yStart, dataWidth, elementHeight, s, selected);
    //draw rest
    drawHashBucket(g, xStart+dataWidth+pointerWidth, yStart, pointerWidth, elementHeight, "", selected);
    ((Graphics2D)g).fill(new Ellipse2D.Double(xStart+dataWidth+pointerWidth*1.5-linkPointSize*0.5, yStart+elementHeight*0.333-linkPointSize*0.5, linkPointSize, linkPointSize));
    //draw pointer
    if(drawTailLink){
      // Stub from the forward dot to the element's right border, on the one-third row.
      g.drawLine((int)(xStart+dataWidth+pointerWidth*1.5), (int)(yStart+elementHeight*0.333), xStart+dataWidth+pointerWidth*2, (int)(yStart+elementHeight*0.333));
      // The last element gets an arrow to null on the one-third row and, on the two-thirds row, a
      // last arrow pointing back into its right border, both labelled 5 px beyond linkLength.
      if(tail){//if last element draw link to null
	//set link-point for last element to null
	drawEdge(g, xStart+dataWidth+pointerWidth*2, (int)(yStart+elementHeight*0.333), xStart+dataWidth+pointerWidth*2+linkLength, (int)(yStart+elementHeight*0.333), false);
	//draw null behind
	drawText(g, xStart+dataWidth+pointerWidth*2+linkLength+5, (int)(yStart+elementHeight*0.333+0.5*fm.getAscent()-2), "null");
	//draw pointer to last link element
	drawEdge(g, xStart+dataWidth+pointerWidth*2+linkLength, (int)(yStart+elementHeight*0.666), xStart+dataWidth+pointerWidth*2, (int)(yStart+elementHeight*0.666), false);
	//draw last behind
	drawText(g, xStart+dataWidth+pointerWidth*2+linkLength+5, (int)(yStart+elementHeight*0.666+0.5*fm.getAscent()+2), "last");
      }
    }
  }

  //All edge methods in this group assume that the start and end points are relative to the upper left corner of the circles
  // ie. an edge is drawn from (0,0) to (10,10) using startPointRadius=5 and endPointRadius=5 is drawn from (5,5) to (15,15)
  public static void drawEdge(Graphics g,int xStartCircle, int yStartCircle, int xEndCircle, int yEndCircle, int startPointRadius, int endPointRadius, String s, boolean selected) {
    drawEdge(g,xStartCircle,yStartCircle,xEndCircle,yEndCircle,startPointRadius,endPointRadius,s,selected,black);
  }
  
  /**
   * Converts the circles' upper-left corners to centres, then pushes each end out to the rim plus
   * spacing, so the line starts and stops just outside both circles.
   */
  public static void drawEdge(Graphics g,int xStartCircle, int yStartCircle, int xEndCircle, int yEndCircle, int startPointRadius, int endPointRadius, String s, boolean selected, Color edgeColor) {
    int spacing=3; //space between edge and circle
    //offset center of circle
    int xStart=xStartCircle+startPointRadius;
    int yStart=yStartCircle+startPointRadius;
    int xEnd=xEndCircle+endPointRadius;
    int yEnd=yEndCircle+endPointRadius;

    double angle=getAngle(xStart, yStart, xEnd, yEnd);
    // Both ends are rotated 0.15 rad to the same side, so the edges A to B and B to A run apart.
    // With radius-10 circles at (0,0) and (100,0) the edge runs from (22,11) to (98,11), and the
    // reverse edge at y 9.
    double angleLeft=angle+0.15;
    double angleRight=angle-0.15;
    // A zero radius leaves that end on the given coordinates, so a plain point can serve as one
    // end.
    if(startPointRadius!=0) {
      // sin(PI/2+a) equals cos a and cos(-PI/2+a) equals sin a, so this adds radius+spacing along
      // the rotated direction; the int cast truncates toward zero.
      xStart+=(int)((startPointRadius+spacing)*Math.sin(0.5*Math.PI+angleLeft));
      yStart+=(int)((startPointRadius+spacing)*Math.cos(-0.5*Math.PI+angleLeft));
    }
    if(endPointRadius!=0) { 
      // The end is pulled back along the direction rotated the other way, mirroring the start
      // shift.
      xEnd-=(int)((endPointRadius+spacing)*Math.sin(0.5*Math.PI+angleRight));
      yEnd-=(int)((endPointRadius+spacing)*Math.cos(-0.5*Math.PI+angleRight));
    }
    drawEdge(g, xStart, yStart, xEnd, yEnd, s, selected, edgeColor);
  }
  
  public static void drawEdge(Graphics g,int xStartCircle, int yStartCircle, int xEndCircle, int yEndCircle, int startPointRadius, int endPointRadius, boolean selected) {
    drawEdge(g,xStartCircle,yStartCircle,xEndCircle,yEndCircle,startPointRadius,endPointRadius,"",selected,black);
  }

  public static void drawEdge(Graphics g,int xStartCircle, int yStartCircle, int xEndCircle, int yEndCircle, int startPointRadius, int endPointRadius, boolean selected, Color edgeColor) {
    drawEdge(g,xStartCircle,yStartCircle,xEndCircle,yEndCircle,startPointRadius,endPointRadius,"",selected,edgeColor);
  }
  
  //An edge will be drawn from the origin point of the startPoint to the abs point of the endpoint
  public static void drawEdge(Graphics g,int xStartCircle, int yStartCircle, int xEnd, int yEnd, int startPointRadius, boolean selected) {
    int spacing=3; //space between edge and circle
    //offset center of circle
    int xStart=xStartCircle+startPointRadius;
    int yStart=yStartCircle+startPointRadius;
    
    double angle=getAngle(xStart, yStart, xEnd, yEnd);
    double angleLeft=angle+0.15;

    if(startPointRadius!=0) {
      xStart+=(int)((startPointRadius+spacing)*Math.sin(0.5*Math.PI+angleLeft));
      yStart+=(int)((startPointRadius+spacing)*Math.cos(-0.5*Math.PI+angleLeft));
    }
    drawEdge(g, xStart, yStart, xEnd, yEnd, "", selected, black);
  }

  public static void drawEdge(Graphics g,int xStart, int yStart, int xEnd, int yEnd, String s, boolean selected) {
    drawEdge(g,xStart,yStart,xEnd,yEnd, s, selected, black);
  }

  // Draws a straight edge with optional arrow heads and a label placed near the end point.
  public static void drawEdge(Graphics g,int xStart, int yStart, int xEnd, int yEnd, String s, boolean selected, Color edgeColor) {
    // The caller's colour is overridden by edgeSelectedColor whenever selected is true; the colour
    // stays set on g after the call.
    g.setColor(selected?edgeSelectedColor:edgeColor);
    g.drawLine(xStart, yStart, xEnd, yEnd);
    double angle=getAngle(xStart, yStart, xEnd, yEnd);
    if((edgeType==1)||(edgeType==3)) { //draw arrow at head
      g.drawLine(xEnd, yEnd, xEnd+(int)(arrowLength*Math.cos(Math.PI+angle-arrowAngle)), yEnd+(int)(arrowLength*Math.sin(Math.PI+angle-arrowAngle)));
      g.drawLine(xEnd, yEnd, xEnd+(int)(arrowLength*Math.cos(Math.PI+angle+arrowAngle)), yEnd+(int)(arrowLength*Math.sin(Math.PI+angle+arrowAngle)));
    }
    if((edgeType==2)||(edgeType==3)) { //draw arrow at tail
      g.drawLine(xStart, yStart, xStart-(int)(arrowLength*Math.cos(Math.PI+angle-arrowAngle)), yStart-(int)(arrowLength*Math.sin(Math.PI+angle-arrowAngle)));
      g.drawLine(xStart, yStart, xStart-(int)(arrowLength*Math.cos(Math.PI+angle+arrowAngle)), yStart-(int)(arrowLength*Math.sin(Math.PI+angle+arrowAngle)));
    }
    // Anchor 22% back from the end: an edge from (0,0) to (100,0) gives (78,0), then the spacing
    // below moves the text to x 81.
    int xString=(int)(xEnd*(1-scale)+xStart*scale);
    int yString=(int)(yEnd*(1-scale)+yStart*scale);
    int spacing=3;
    // Upward edges get the label right-aligned left of the anchor, others just right of it.
    // Leftward edges also lower it by one ascent, keeping the text off the line.
    if(yEnd<yStart) xString-=g.getFontMetrics(currentFont).stringWidth(s)+spacing;
    else xString+=spacing;
    if(xEnd<xStart) yString+=g.getFontMetrics(currentFont).getAscent();
    drawText(g, xString, yString, s);
  }

  public static void drawEdge(Graphics g,int xStart, int yStart, int xEnd, int yEnd, boolean selected) {
    drawEdge(g, xStart, yStart, xEnd, yEnd, "", selected, black);
  }
  
  public static void drawEdge(Graphics g,int xStart, int yStart, int xEnd, int yEnd, boolean selected, Color edgeColor) {
    drawEdge(g, xStart, yStart, xEnd, yEnd, "", selected, edgeColor);
  }

  public static void drawHashBucket(Graphics g, int xStart, int yStart, int offset, int startPointHeight, int width, int height, String content, boolean selected) {
    drawHashBucket(g,xStart,yStart,offset,startPointHeight,width,height,content,selected,hashBucketColor);
  }
  
  /**
   * Bucket whose label is centred in a band of startPointHeight pixels at the bottom of the box.
   * Height 40, band 20 and ascent 12 put the baseline 34 px below yStart.
   */
  public static void drawHashBucket(Graphics g, int xStart, int yStart, int offset, int startPointHeight, int width, int height, String content, boolean selected, Color bucketColor) {
    //draw rectangle
    g.setColor(selected?hashBucketSelectedColor:bucketColor);
    g.fillRect(xStart, yStart, width, height);
    g.setColor(black);
    g.drawRect(xStart, yStart, width, height);

    FontMetrics fm=g.getFontMetrics(currentFont);
    // The rectangle is already drawn, so a label as wide as or wider than the box only drops the
    // text.
    if(fm.stringWidth(content)>=width) return;
    //prepare text
    int yPos=yStart+height-startPointHeight+(startPointHeight/2)+(fm.getAscent()/2)-2;
    // Text is centred on the box; Math.max only clamps when that centre position would fall left
    // of x 0 on the surface.
    int xPos=Math.max(0,(xStart+(width/2)-(fm.stringWidth(content)/2)));
    g.setColor(textColor);
    drawText(g, xPos, yPos, content);
  }

  public static void drawHashBucket(Graphics g, int xStart, int yStart, int width, int height, String content, boolean selected) {
    drawHashBucket(g,xStart,yStart,width,height,content,selected,hashBucketColor);
  }
  
  /**
   * Centres content in the box: the baseline is mid-height plus half the ascent minus 2, so height
   * 30 and ascent 12 give yStart+19.
   */
  public static void drawHashBucket(Graphics g, int xStart, int yStart, int width, int height, String content, boolean selected, Color bucketColor) {
      //drawRectangle
      g.setColor(selected?hashBucketSelectedColor:bucketColor);
      g.fillRect(xStart, yStart, width, height);
      g.setColor(black);
      g.drawRect(xStart, yStart, width, height);
      FontMetrics fm=g.getFontMetrics(currentFont);
      int yPos=yStart+(height/2)+((fm.getAscent()/2)-2);
      int xPos=Math.max(0,(xStart+(width/2)-(fm.stringWidth(content)/2)));
      g.setColor(textColor);
      // The box is drawn regardless; text at least as wide as the box is left out.
      if(fm.stringWidth(content)<width) drawText(g, xPos, yPos, content);
  }

  public static void drawLinkedElement(Graphics g, int xStart, int yStart, int dataWidth, int pointerWidth, int elementHeight, int linkLength, int linkPointSize, String s, boolean head, boolean tail, boolean selected){
    // Here head becomes drawHeadLink, and the forward stub is always drawn, with tail adding the
    // arrow to null.
    drawLinkedElement(g, xStart, yStart, dataWidth, pointerWidth, elementHeight, linkLength, linkPointSize, s, head, true, tail, selected);
  }
  
  /**
   * Lays out a data cell and a pointer cell with its dot at mid-height; first and null arrows run
   * on that same row, with labels 5 px outside them.
   */
  public static void drawLinkedElement(Graphics g, int xStart, int yStart, int dataWidth, int pointerWidth, int elementHeight, int linkLength, int linkPointSize, String s, boolean drawHeadLink, boolean drawTailLink, boolean tail, boolean selected){
    FontMetrics fm=g.getFontMetrics(currentFont);
    setEdgeType(1);
    if(drawHeadLink){
      //draw links to headElement
      drawEdge(g, xStart-linkLength, (int)(yStart+elementHeight*0.5), xStart, (int)(yStart+elementHeight*0.5), false);
      // The baseline yStart+(height+ascent)/2 centres the label vertically on the element.
      drawText(g, xStart-linkLength-fm.stringWidth("first")-5, (int)(yStart+0.5*(elementHeight+fm.getAscent())), "first");
    }
    //draw data
    drawHashBucket(g, xStart, yStart, dataWidth, elementHeight, s, selected);
    //draw rest
    drawHashBucket(g, xStart+dataWidth, yStart, pointerWidth, elementHeight, "", selected);
    ((Graphics2D)g).fill(new Ellipse2D.Double(xStart+dataWidth+pointerWidth*0.5-linkPointSize*0.5, yStart+elementHeight*0.5-linkPointSize*0.5, linkPointSize, linkPointSize));
    if(drawTailLink){
      //draw pointer
      g.drawLine((int)(xStart+dataWidth+pointerWidth*0.5), (int)(yStart+elementHeight*0.5), xStart+dataWidth+pointerWidth, (int)(yStart+elementHeight*0.5));
      if(tail){//draw link to null
	drawEdge(g, xStart+dataWidth+pointerWidth, (int)(yStart+elementHeight*0.5), xStart+dataWidth+pointerWidth+linkLength, (int)(yStart+elementHeight*0.5), false);
	//draw null behind
	drawText(g, xStart+dataWidth+pointerWidth+linkLength+5, (int)(yStart+0.5*(elementHeight+fm.getAscent())), "null");
      }
    }
  }
  
  public static void drawNode(Graphics g, int xStart, int yStart, int radius, String sLine1, String sLine2, boolean selected) {
    drawNode(g, xStart, yStart, radius, sLine1, sLine2, selected, nodeColor, textColor);
  }
  
  public static void drawNode(Graphics g, int xStart, int yStart, int radius, String sLine1, String sLine2, boolean selected, Color nodeCol, Color textCol) {
    // The glass pane size is read up front so the clip can be widened again after the circular
    // clip below.
    Dimension d=DataStructureNavigator.frame.getGlassPane().getSize();
    // The node is first painted into its own square image of side 2*radius, with corners in the
    // frame's background, then copied onto g through a circular clip.
    buffer=new BufferedImage(2*radius,2*radius, BufferedImage.TYPE_3BYTE_BGR);
    Graphics bg=buffer.getGraphics().create(0,0,2*radius, 2*radius);
    bg.setColor(DataStructureNavigator.frame.getBackground());
    bg.fillRect(0,0,2*radius,2*radius);
    drawNode(bg,0,0,radius, selected, nodeCol);
    FontMetrics fm=g.getFontMetrics(currentFont);
    int len1=fm.stringWidth(sLine1);
    int len2=fm.stringWidth(sLine2);
    // The divider's length is the mean of both line widths, centred on the node: widths 30 and 50
    // give 40, from radius-20 to radius+20.
    int maxLen=(len1+len2)/2;
    // Line one's baseline sits 4 px above the centre and line two's text starts about 1 px below
    // it, so the divider at y radius separates them.
    int y1=radius-4;
    int y2=radius+fm.getAscent()+1;
    int x1=Math.max(0, radius-(len1/2));
    int x2=Math.max(0, radius-(len2/2));
    bg.setColor(selected?textSelectedColor:textCol);
    // The text and divider are drawn only when the wider line is narrower than the diameter;
    // otherwise the node stays blank.
    if(Math.max(fm.stringWidth(sLine1),fm.stringWidth(sLine2))<2*radius) {
      drawText(bg, x1,y1,sLine1);
      bg.drawLine(Math.max(0, radius-(maxLen/2)),radius,Math.max(0,radius+(maxLen/2)),radius);
      drawText(bg, x2,y2,sLine2);
    }
    //draw Image in on small buffer image
    ((Graphics2D)g).clip(new Ellipse2D.Double(xStart,yStart,2*radius,2*radius));
    g.drawImage(buffer, xStart, yStart, null);
    //set clip to full dimensions
    ((Graphics2D)g).setClip(0,0,d.width,d.height);
    // The text is drawn a second time directly on g, offset by xStart and yStart, on top of the
    // copied image.
    g.setColor(selected?textSelectedColor:textCol);
    if(Math.max(fm.stringWidth(sLine1),fm.stringWidth(sLine2))<2*radius) {
      drawText(g, x1+xStart,y1+yStart,sLine1);
      g.drawLine(Math.max(0, radius-(maxLen/2))+xStart,radius+yStart, Math.max(0,radius+(maxLen/2))+xStart,radius+yStart);
      drawText(g, x2+xStart,y2+yStart,sLine2);
    }
  }
  
  public static void drawNode(Graphics g, int xStart, int yStart, int radius, String s, boolean selected) {
    drawNode(g, xStart, yStart, radius, s, selected, nodeColor, textColor);
  }
  
  public static void drawNode(Graphics g, int xStart, int yStart, int radius, String s, boolean selected, Color nodeCol, Color textCol) {
    Dimension d=DataStructureNavigator.frame.getGlassPane().getSize();
    buffer=new BufferedImage(2*radius,2*radius, BufferedImage.TYPE_3BYTE_BGR);
    Graphics bg=buffer.getGraphics().create(0,0,2*radius, 2*radius);
    bg.setColor(DataStructureNavigator.frame.getBackground());
    bg.fillRect(0,0,2*radius,2*radius);
    drawNode(bg,0,0,radius, selected, nodeCol);
    FontMetrics fm=g.getFontMetrics(currentFont);
    // The baseline radius+ascent/2-2 centres one line vertically; a radius of 20 and an ascent of
    // 12 give 24.
    int y=radius+fm.getAscent()/2-2;
    int x=Math.max(0, radius-(fm.stringWidth(s)/2));
    bg.setColor(selected?textSelectedColor:textCol);
    if(fm.stringWidth(s)<2*radius) drawText(bg, x,y,s);
    //draw Image in on small buffer image
    ((Graphics2D)g).clip(new Ellipse2D.Double(xStart,yStart,2*radius,2*radius));
    g.drawImage(buffer, xStart, yStart, null);
    //set clip to full dimensions
    ((Graphics2D)g).setClip(0,0,d.width,d.height);
    g.setColor(selected?textSelectedColor:textCol);
    if(fm.stringWidth(s)<2*radius) drawText(g, x+xStart,y+yStart,s);
  }

  public static void drawNode(Graphics g, int xStart, int yStart, int radius, boolean selected) {
    drawNode(g,xStart,yStart,radius,selected,nodeColor);
  }

  public static void drawNode(Graphics g, int xStart, int yStart, int radius, boolean selected, Color nodeCol) {
    int diameter=2*radius;
    Graphics2D g2=(Graphics2D)g;
    // A horizontal gradient runs from nodeCol at the left edge to white, or selectedColor when
    // selected, at the right edge. The paint stays set on g.
    g2.setPaint(new GradientPaint(xStart, yStart,nodeCol, xStart+diameter, yStart,selected?selectedColor:white));
    g2.fill(new Ellipse2D.Double(xStart, yStart, diameter, diameter));
  }
  
  public static void drawRectangle(Graphics g, int xStart, int yStart, int width, int height) {

    g.setColor(black);
    g.drawRect(xStart, yStart, width, height);
  }

  public static void drawText(Graphics g, int xStart, int yStart, String textString) {
    // Any exception from drawing, such as the NullPointerException that drawString throws for null
    // text, is printed to Debug.out and the call returns normally.
    try{
      g.setFont(currentFont);
      g.drawString(textString, xStart, yStart);
      
    }
    catch (Exception e) {
      e.printStackTrace(Debug.out);
    }
  }

  //draws a box the size of the string bounds with text inside
  public static void drawTextBox(Graphics g,int xStart,int yStart,String textString) {
    g.setFont(currentFont);
    FontMetrics fm=g.getFontMetrics(currentFont);
    int stringLength=fm.stringWidth(textString);
    int stringHeight=fm.getHeight();
    // yStart is the text baseline and the box top is yStart-yOffset-2: font height 15 and ascent
    // 12 give yOffset 9, so the box starts 11 px above the baseline.
    int yOffset=stringHeight-(fm.getAscent()/2); 
    Graphics2D g2=(Graphics2D)g;
    g2.setColor(textBoxColor);
    g2.fill(new Rectangle2D.Double(xStart-1,yStart-yOffset-2, stringLength+2, stringHeight));
    g2.setColor(textColor);
    g2.drawString(textString, xStart, yStart);
  }

  public static void drawTextTable(Graphics g,int xStart,int yStart,String[][] table,String delimiter) {
    int spacing=5;
    int tableHeight=3; //space to top
    int tableWidth=0;
    int columnWidth=0;
    // table[0] holds labels and table[1] values; any other number of rows only prints the message
    // and draws nothing.
    if((table.length<2)||(table.length>2)) 
      Debug.out.println("drawTextTable: Error, wrong table dimensions!");
    else{  
      //get length and height of table
      FontMetrics fm=g.getFontMetrics(currentFont);
      // Rows beyond the shorter of the two arrays are ignored.
      int numberRows=Math.min(table[0].length, table[1].length); 
      //get width of first column
      for(int i=0;i<numberRows;i++) {
	columnWidth=Math.max(columnWidth,fm.stringWidth(table[0][i]));
	// The value column is as wide as the widest value with delimiter plus 5 px on each side, and
	// label widths are added after the loop.
	tableWidth=Math.max(tableWidth,fm.stringWidth(table[1][i]+delimiter)+spacing*2);
	tableHeight+=fm.getHeight();
      }
      // The values all start after the widest label.
      tableWidth+=columnWidth;
      
      
      g.setColor(textBoxColor);
      g.fillRect(xStart, yStart, tableWidth, tableHeight);
      g.setColor(textColor);
      for(int i=0;i<numberRows;i++) {
	// Row i's baseline is i+1 font heights below yStart, so the last baseline lies 3 px above the
	// box's bottom edge.
	int drawHeight=yStart+(i+1)*fm.getHeight();
	g.drawString(table[0][i], xStart+spacing, drawHeight);
	g.drawString(delimiter+table[1][i], xStart+spacing+columnWidth, drawHeight);
      }
    }
  }
  
  /**
   * Returns the direction from start to end in radians with y pointing down. Ends below the start
   * give 0 to PI, the rest PI to 2PI. Right gives 2PI, down PI/2, left PI and up 3PI/2. Coincident
   * points divide 0 by 0, giving NaN, and the arrow offsets then cast to 0.
   */
  protected static double getAngle(int xStart, int yStart, int xEnd, int yEnd) {
    double angle;
    double c=xEnd-xStart;
    double a=yEnd-yStart;
    if(yStart<yEnd) { //end point lies below the start point
      angle=Math.acos(c/Math.sqrt(c*c+a*a));
    }
    else { //end point lies above or level with the start point
      angle=2*Math.PI-Math.acos(c/Math.sqrt(c*c+a*a));
    }
    return angle;
  }
  
  public static void setBackground(Color c) {
    bg=c;
  }


  //all parameters must be between 0 and 3
  public static void setEdgeType(int i) {
    // An out-of-range value is logged but still stored, after which no edge method draws arrows.
    if((i<0)||(i>3)) Debug.out.println("VisTools.setEdgeType(): "+i+" wrong edge type!");
    edgeType=i;
  }

  public static void setFontSize(int i) {
    // fontSize alone has no effect on drawing; only the Font rebuilt from it is used.
    fontSize=i;
    currentFont=new Font("SansSerif", Font.PLAIN, fontSize);
  }
}
