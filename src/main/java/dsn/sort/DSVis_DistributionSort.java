package dsn.sort;

import dsn.DataStructure;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;
import dsn.VisTools;
import dsn.VisualArrayProperties;
import dsn.VisualProperties;
import dsn.VisualSortProperties;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.lang.reflect.Array;
import java.util.LinkedList;

public class DSVis_DistributionSort extends DSVis_Sort {

  public class VisSort extends DSVis_Sort.VisSort {
    private LinkedList[] linkedList;
    private int positionCounter;
    private int collectPhaseCounter;
    private Object[] references;
    private Object[] oldReferences;


    public VisSort (Object ref) {
      super(ref);
      // One list per digit column; the header draws the labels 0 to 9, so every listIndex passed
      // to paintArrayWalk must lie in 0..9.
      linkedList = new LinkedList[10];
      positionCounter = 0;
      collectPhaseCounter = 0;

      // vap places the list area; its header is 10 cells of vap.getWidth() and the lists hang
      // below it.
      vap = new VisualArrayProperties(30, 20, 0, 0, vp.xOffset, 200, 0, 0);
    }


    /**
     * The panel must be large enough for both the buckets, which may sit down in the lists, and
     * the full ten-column header, whichever reaches further.
     */
    protected Graphics correctJPanel (Graphics g) {      
      maxYScreenSize = 0;
      maxXScreenSize = 0;
      VisArrayBucket bucket;

      for(int i = 0; i < ((DS_Sort)ref).arr.length; i++) {
        bucket = (VisArrayBucket)vsa.visArr[i];
        if(bucket.x + ((VisualSortProperties)vp).getWidth() > maxXScreenSize)
          maxXScreenSize = bucket.x + ((VisualSortProperties)vp).getWidth() + DataStructureVisualizer.vp.xOffset;

        if(bucket.y + bucket.height * VisualProperties.zoom > maxYScreenSize)
          maxYScreenSize = (int)(bucket.y + bucket.height * VisualProperties.zoom + DataStructureVisualizer.vp.yOffset);
      }
      // The header plus a margin of xOffset on each side.
      if(2*vap.xOffset+10*vap.getWidth() > maxXScreenSize)
        maxXScreenSize = 2*vap.xOffset+10*vap.getWidth();
      if(vap.yOffset+vap.getYOffset()+vap.getHeight() > maxYScreenSize)
        maxYScreenSize = vap.yOffset+vap.getYOffset()+vap.getHeight();

      setPreferredSize(new Dimension(Math.max(maxXScreenSize,standardXScreenSize), Math.max(maxYScreenSize, standardYScreenSize)));
      revalidate();
      // The returned context is only as large as the panel size just set.
      g = g.create(0, 0, Math.max(maxXScreenSize, standardXScreenSize), Math.max(maxYScreenSize, standardYScreenSize));
      return g;
    }


    /**
     * Visualizes one walk of the current bucket through the array.
     *
     * @param g the <code>Graphics</code> context in which to paint
     * @param animation animation flag (not used here)
     * @param index index of the current bucket
     * @param listIndex index of the list the bucket is moved to
     * @param phase current phase (distribution = 0; collect = 1)
     */
    public void paintArrayWalk (Graphics g, boolean animation, int index, int listIndex, int phase) {
      int size = ((DS_Sort)ref).arr.length;
      //distribution phase; one pass through the array
      if(phase == 0) {
        VisArrayBucket bucket = (VisArrayBucket)vsa.visArr[index];
        int[] xListPosition = new int[10];
        // One row per array element, since a single list can receive every element in one pass.
        int[] yListPosition = new int[size];

        //determine intermediate walking points for the current bucket
        xListPosition[0] = vap.xOffset + (int)(0.5*(vap.getWidth()-((VisualSortProperties)vp).getWidth())); //x-position of the first list
        // The first entry starts a quarter header height below the header's top edge plus its
        // height.
        yListPosition[0] = vap.getYOffset() + (int)(1.25*vap.getHeight()); //y-position of the first entry of each list
        for(int i = 1; i < 10; i++)
          xListPosition[i] = xListPosition[i-1]+vap.getWidth(); //x-position + vap.getWidth() from the entry on the left
        for(int i = 1; i < size; i++)
          yListPosition[i] = yListPosition[i-1]+(int)(1.1*((VisualSortProperties)vp).getHeight()); //y-position of the entry above plus 110% of the bucket height

        // Kept so the collect phase can bring the bucket back to its array row.
        bucket.oldY = bucket.y;
        if(this.linkedList[listIndex] == null)
          this.linkedList[listIndex] = new LinkedList();
        //add the element to the list
        this.linkedList[listIndex].add(bucket);
        //move the bucket from its array position to its list position
        bucket.newX = xListPosition[listIndex];
        // size()-1 after add puts the new entry at the bottom of its list.
        bucket.newY = yListPosition[this.linkedList[listIndex].size()-1];

        boolean toTheRight = false;
        if(bucket.newX > bucket.x)
          toTheRight = true;
        double xIncrement = getDistance(bucket.x, bucket.newX);
        double yIncrement = getDistance(bucket.y, bucket.newY);
        boolean notFinished = true;
        while(notFinished) {  
          notFinished = false;
          if(toTheRight) {
            if((int)(bucket.x + xIncrement) >= bucket.newX)
              bucket.x = bucket.newX;
            else {
              bucket.x = (int)(bucket.x + xIncrement);
              notFinished = true;
            }
          }
          else {
            if((int)(bucket.x - xIncrement) <= bucket.newX)
              bucket.x = bucket.newX;
            else {
              bucket.x = (int)(bucket.x - xIncrement);
              notFinished = true;
            }
          }
            
          // y is only ever increased here, so list positions are expected to lie below the array
          // row.
          if((int)(bucket.y + yIncrement) >= bucket.newY)
            bucket.y = bucket.newY;
          else {
            bucket.y = (int)(bucket.y + yIncrement);
            notFinished = true;
          }
          // Each step paints one frame; x and y snap to the target so integer truncation cannot
          // overshoot.
          this.paintComponent(g);
          waitDelay();
        }
      }
      //collect phase; size passes through the array
      else {
        /* 
         * 0: read the data that is currently in the array
         * 1: read the data which is now in list; paint it
         * 1a: repeat step "1" until all changes are processed
         * 2: write back the data
         */
        VisArrayBucket bucket = null;

        //create a backup for the above mentioned '0'
        if(this.collectPhaseCounter == 0) {
          // A counter of 0 marks the first collect call of a round; oldReferences keeps the
          // buckets in array order before any of them move.
          this.references = new Object[size];
          this.oldReferences = new Object[size];
          for(int i = 0; i < size; i++)
            this.oldReferences[i] = ((VisArrayBucket)vsa.visArr[i]);
        }

        int iter = 0;
        // Takes the head of the lowest-numbered non-empty list, so lists empty in digit order and
        // each list keeps its insertion order. Setting iter to 10 ends the search. There must be a
        // distributed bucket left for every collect call.
        while(iter < 10) {
          if(this.linkedList[iter] != null && this.linkedList[iter].size() != 0) {
            bucket = (VisArrayBucket)this.linkedList[iter].getFirst();
            this.linkedList[iter].removeFirst();
            references[this.collectPhaseCounter] = bucket.ref;
            this.collectPhaseCounter++;
            iter = 10;
          }
          else
            iter++;
        }
        // positionCounter is the next array slot to fill and wraps to 0 after size calls, ready
        // for the next round.
        bucket.newX = vp.xOffset + this.positionCounter * ((VisualSortProperties)vp).getWidth();  //mind the spacing between array entries (vp.getWidth())
        bucket.newY = bucket.oldY;
        this.positionCounter++;
        if(this.positionCounter >= size)
          this.positionCounter = 0;
        boolean toTheRight = false;
        if(bucket.newX > bucket.x)
          toTheRight = true;
        //determine direction of translation; needed for distance calculation
        double xIncrement = getDistance(bucket.x, bucket.newX);
        double yIncrement = getDistance(bucket.y, bucket.newY);
        boolean notFinished = true;
        while(notFinished) {    
          notFinished = false;
          if(toTheRight) {
            if((int)(bucket.x + xIncrement) >= bucket.newX)
              bucket.x = bucket.newX;
            else {
              bucket.x = (int)(bucket.x + xIncrement);
              notFinished = true;
            }
          }
          else {
            if((int)(bucket.x - xIncrement) <= bucket.newX)
              bucket.x = bucket.newX;
            else {
              bucket.x = (int)(bucket.x - xIncrement);
              notFinished = true;
            }
          }

          // y only decreases here, back to the array row stored in oldY.
          if((int)(bucket.y - yIncrement) <= bucket.newY)
            bucket.y = bucket.newY;
          else {
            bucket.y = (int)(bucket.y - yIncrement);
            notFinished = true;
          }
          this.paintComponent(g);

          //suspend animation according to fps
          waitDelay();
        }
        //if the collect phase has finished for all buckets insert the references into the array
        if(this.collectPhaseCounter >= size) {
          this.collectPhaseCounter = 0;
          for(int i = 0; i < size; i++) {
            ((VisArrayBucket)oldReferences[i]).ref = references[i];
            ((VisArrayBucket)oldReferences[i]).x = vp.xOffset + i * ((VisualSortProperties)vp).getWidth();
          }
        }
      }
    }


    public void paintComponent(Graphics g) {
      Graphics2D bg2d;
      g = this.correctJPanel(g);
      dim = getSize();
      int w = dim.width;
      int h = dim.height;

      // A new buffer is made for every frame at the current panel size.
      buffer = new BufferedImage(w, h, BufferedImage.TYPE_3BYTE_BGR);
      bg = buffer.createGraphics();
      bgColor = DataStructureNavigator.frame.getBackground();
      bg.setColor(bgColor);
      bg.fillRect(0, 0, w, h);
      bg2d = (Graphics2D)bg;

      vsa.paintComponent(bg);
      // The zoomed font size is set only for this paint and restored to the plain size at the end.
      VisTools.setFontSize( (int)(size*VisualProperties.zoom) );

      if (((DS_Sort)ref).s1 != null)
        VisTools.drawTextBox(bg,((VisualSortProperties)vp).getMessageX() ,((VisualSortProperties)vp).getFstMessageY(), ((DS_Sort)ref).s1);
      if (((DS_Sort)ref).s2 != null)
        VisTools.drawTextBox(bg, ((VisualSortProperties)vp).getMessageX(),((VisualSortProperties)vp).getSndMessageY(), ((DS_Sort)ref).s2);

      bg.setColor(new Color(255, 244, 126));
      bg2d.fill(new Rectangle2D.Double(vap.xOffset, vap.getYOffset(), 10*vap.getWidth(), vap.getHeight()));
      bg.setColor(Color.black);
      bg.drawRect(vap.xOffset, vap.getYOffset(), 10*vap.getWidth(), vap.getHeight());

      FontMetrics fm = bg.getFontMetrics(VisTools.currentFont);
      // Baseline that centres the digit vertically: cell top + (cell height - font height)/2 +
      // ascent.
      int heightCaret = vap.getYOffset() + (int)(0.5*(vap.getHeight()-fm.getHeight()))+fm.getAscent();
      for(int i = 0; i < 10; i++)
        bg.drawString(Integer.toString(i), vap.xOffset + (int)(0.5*(vap.getWidth()-fm.stringWidth(String.valueOf(i)))) + i * vap.getWidth(), heightCaret);

      g.drawImage(buffer, 0, 0, null);
      VisTools.setFontSize(size);

    }
  }


  public class VisSortArray extends DSVis_Sort.VisSortArray {
    public VisSortArray(Object r) {
      super(r);
    }
  }

  /**
   * Assigned by the inner VisSort constructor and shared with it.
   */
  private VisualArrayProperties vap;

  public DSVis_DistributionSort(DataStructure ds) {
    super(ds);
    DataStructureVisualizer.clearMap();
  }

  /**
   * An Integer is a bucket index; that bucket's ref is the array element at the same index.
   */
  public VisObject newVisObject(Object o) {
    if(o instanceof DS_Sort) {
      return new DSVis_DistributionSort.VisSort(o);
    }
    else if(o instanceof Object[]) {
      return new DSVis_DistributionSort.VisSortArray(o);
    }
    else if(o instanceof Integer) {
      VisObject ret = new VisArrayBucket(((Integer)o).intValue());
      ((VisArrayBucket)ret).ref = Array.get(((DS_Sort)ds).arr, ((Integer)o).intValue());
      return ret;
      }
    else
      return null;
  }
}
