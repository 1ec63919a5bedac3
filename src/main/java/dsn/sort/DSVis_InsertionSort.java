/*
 * Animates the steps of an insertion sort on a row of bar-shaped buckets: shifting one right,
 * lifting one and sliding it left to a target slot, swapping two, and lowering one. Each animation
 * sets a target coordinate, then steps the bucket toward it by a getDistance increment, snapping
 * onto the target once the next step would reach or pass it. After lifting, paintArrayShiftUp
 * rotates bucket contents through the visual array and resets every x so slot order again matches
 * the data. newVisObject builds the sort view, the array view and one bucket per index.
 */
package dsn.sort;

import dsn.DataStructure;
import dsn.DataStructureVisualizer;
import dsn.VisTools;
import dsn.VisualProperties;
import dsn.VisualSortProperties;

import java.awt.Graphics;
import java.lang.reflect.Array;

public class DSVis_InsertionSort extends DSVis_Sort {

  public class VisSort extends DSVis_Sort.VisSort {
    public VisSort(Object ref) {
      super(ref);
    }

    /**
     * Visualizes the shift of one bucket by one position to the right.
     *
     * @param g the <code>Graphics</code> context in which to paint
     * @param animation if true, the movement is not painted
     * @param i index of the shifted bucket
     */
    public void paintArrayShift (Graphics g, boolean animation, int i) {
      VisArrayBucket vb;
      
      vb = ((VisArrayBucket)vsa.visArr[i]);
      vb.oldX = vb.x;

      vb.newX = vb.x+((VisualSortProperties)vp).getWidth();


      // Each pass adds one step and snaps at the end, e.g. x=100, newX=130, step 7 gives 107, 114,
      // 121, 128, then 135 ≥ 130 snaps to 130; with animation true the loop still runs, so the
      // bucket always ends at newX.
      double xSpeed = getDistance(vb.x, vb.newX);
      boolean syncAnimation = true;
      while(syncAnimation) {
        syncAnimation = false;
        if((int)(vb.x + xSpeed) >= vb.newX)
          vb.x = vb.newX;
        else {
          vb.x = (int)(vb.x + xSpeed);
          syncAnimation = true;
        }

        if(!animation) {
          this.paintComponent(g);
          waitDelay();
        }
      }
    }


    public void paintArrayShiftUp (Graphics g, boolean animation, int i, int targetIndex) {
      VisArrayBucket vb = (VisArrayBucket)vsa.visArr[i];
      vb.oldX = vb.x;
      
      // destination = one slot left of the bucket at targetIndex if (i != targetIndex); position at i otherwise
      if(i != targetIndex)
        vb.newX = ((VisArrayBucket)vsa.visArr[targetIndex]).x - ((VisualSortProperties)vp).getWidth();
      else
        vb.newX = vb.x;

      // Lifts the bucket by its own zoomed height; y grows downward, so subtracting moves it up.
      vb.newY = vb.y - (int)(vb.height * VisualProperties.zoom);


      // The slide only steps leftward; a target to the right would be reached in a single snap.
      if(vb.x != vb.newX) {
        double move = getDistance(vb.x, vb.newX);
        boolean performAnimation = true;
        while(performAnimation) {
          performAnimation = false;
          if((int)(vb.x - move) <= vb.newX)
            vb.x = vb.newX;
          else {
            vb.x = (int)(vb.x - move);
            performAnimation = true;
          }

          if(!animation) {
            this.paintComponent(g);
            waitDelay();
          }
        }
      }

      // The lift starts only after the slide has finished, so the two moves run one after the
      // other, not diagonally.
      double move = getDistance(vb.y, vb.newY);
      boolean performAnimation = true;
      while(performAnimation) {
        performAnimation = false;
        if((int)(vb.y - move) <= vb.newY)
          vb.y = vb.newY;
        else {
          vb.y = (int)(vb.y - move);
          performAnimation = true;
        }

        if(!animation) {
          this.paintComponent(g);
          waitDelay();
        }
      }


      //according to the new array state changes also in the gui array are applied
      Object tmp;
      // Adjacent swaps of ref, height, width and y carry the lifted content from slot i down to
      // targetIndex, e.g. i=4, targetIndex=1 swaps 4↔3, 3↔2, 2↔1, shifting the others up one slot;
      // x is not swapped because all x values are recomputed afterwards.
      for(int j = i; j > targetIndex; j--) {
        vb = (VisArrayBucket)vsa.visArr[j];
        VisArrayBucket vb2 = (VisArrayBucket)vsa.visArr[j-1];
        tmp = vb.ref;
        vb.ref = vb2.ref;
        vb2.ref = tmp;

        int tmp_i;
        tmp_i = vb.height;
        vb.height = vb2.height;
        vb2.height = tmp_i;

        tmp_i = vb.width;
        vb.width = vb2.width;
        vb2.width = tmp_i;

        tmp_i = vb.y;
        vb.y = vb2.y;
        vb2.y = tmp_i;
      }

      //here x-position of each bucket in the visual array needs to be reset
      for(int j = 0; j < ((DS_Sort)ref).arr.length; j++)
        ((VisArrayBucket)vsa.visArr[j]).x = vp.xOffset + j * ((VisualSortProperties)vp).getWidth();
    }


    /**
     * Visualizes one single default array swap.
     *
     * @param g the <code>Graphics</code> context in which to paint
     * @param animation if true, the movement is not painted
     * @param i swaps v[i] with v[j]
     * @param j swaps v[i] with v[j]
     */
    public void paintArraySwap (Graphics g, boolean animation, int i, int j) {
      VisArrayBucket vbi, vbj;

      vbi = ((VisArrayBucket)vsa.visArr[i]);
      vbj = ((VisArrayBucket)vsa.visArr[j]);
      // Each bucket records its partner's size, so after the motion each takes the other's height
      // and width; this exchange is what shows the swap.
      vbi.oldHeight = vbj.height;
      vbi.oldWidth = vbj.width;
      vbj.oldHeight = vbi.height;
      vbj.oldWidth = vbi.width;

      boolean notFinished;

      // With animation true the sliding is skipped and only the size exchange below happens.
      if(!animation) {
        vbi.oldX = vbi.x;
        vbj.oldX = vbj.x;
        int oldY_i = vbi.y;
        int oldY_j = vbj.y;
        vbi.newX = vbj.x;
        vbi.newY = vbi.y + ((VisualSortProperties)vp).getHeight();
        vbj.newX = vbi.x;
        vbj.newY = vbj.y - ((VisualSortProperties)vp).getHeight();

        // One increment serves both buckets since they cover the same distance in opposite
        // directions.
        double xIncrement = getDistance(vbi.x, vbi.newX);

        // Bars are bottom-aligned: y = yOffset + tallest height·zoom − own height·zoom, e.g.
        // yOffset 50, tallest 100, height 40, zoom 1 gives y 110.
        vbi.y = vp.getYOffset() + (int)(biggestBucketHeight * VisualProperties.zoom) - (int)(vbi.height * VisualProperties.zoom);
        vbj.y = vp.getYOffset() + (int)(biggestBucketHeight * VisualProperties.zoom) - (int)(vbj.height * VisualProperties.zoom);

        notFinished = true;
        while(notFinished) {
          notFinished = false;
          if(vbi.newX > vbi.x) {
            if((int)(vbi.x + xIncrement) >= vbi.newX)
              vbi.x = vbi.newX;
            else {
              vbi.x = (int)(vbi.x + xIncrement);
              notFinished = true;
            }
          }
          else {
            if((int)(vbi.x - xIncrement) <= vbi.newX)
              vbi.x = vbi.newX;
            else {
              vbi.x = (int)(vbi.x - xIncrement);
              notFinished = true;
            }
          }

          if(vbj.newX >= vbj.x) {
            if((int)(vbj.x + xIncrement) >= vbj.newX)
              vbj.x = vbj.newX;
            else {
              vbj.x = (int)(vbj.x + xIncrement);
              notFinished = true;
            }
          }
          else {
            if((int)(vbj.x - xIncrement) <= vbj.newX)
              vbj.x = vbj.newX;
            else {
              vbj.x = (int)(vbj.x - xIncrement);
              notFinished = true;
            }
          }

          this.paintComponent(g);
          waitDelay();
        }
        // The buckets return to their own slots; only their sizes change, so the slot layout is
        // kept.
        vbi.x = vbi.oldX;
        vbj.x = vbj.oldX;
      }
      vbi.height = vbi.oldHeight;
      vbi.width = vbi.oldWidth;
      vbj.height = vbj.oldHeight;
      vbj.width = vbj.oldWidth;
      vbi.y = vp.getYOffset() + (int)(biggestBucketHeight * VisualProperties.zoom) - (int)(vbi.height * VisualProperties.zoom);
      vbj.y = vp.getYOffset() + (int)(biggestBucketHeight * VisualProperties.zoom) - (int)(vbj.height * VisualProperties.zoom);
      reset(ds);
    }


    public void paintArrayWalkDown (Graphics g, boolean animation, int i) {
      VisArrayBucket vb;
      
      //get current bucket
      vb = ((VisArrayBucket)(vsa.visArr[i]));

      vb.oldX = vb.x;

      // Target is the common bottom line of all bars, so the bucket's top drops to just below the
      // row.
      vb.newY = vp.getYOffset() + (int)(biggestBucketHeight * VisualProperties.zoom);

      vb.oldY = vb.y;
      
      double ySpeed = getDistance(vb.y, vb.newY);
      boolean notDone = true;
      while(notDone) {
        notDone = false;

        // Movement is downward only; the loop ends once y reaches newY.
        if((int)(vb.y + ySpeed) >= vb.newY)
          vb.y = vb.newY;
        else {
          vb.y = (int)(vb.y + ySpeed);
          notDone = true;
        }

        if(!animation) {
          paintComponent(g);
          waitDelay();
        }
      }
    }
  }

  public class VisSortArray extends DSVis_Sort.VisSortArray {
    public VisSortArray(Object r) {
      super(r);
    }
  }

  class VisArrayBucket extends DSVis_Sort.VisArrayBucket {
    public VisArrayBucket(int i) {
      super(i);
    }

    public void paintComponent (Graphics g) {
      // Font is scaled to the zoom for this bucket and restored to the base size afterwards so
      // later drawing is unaffected; a bucket with null ref draws nothing.
      VisTools.setFontSize( (int)(size*VisualProperties.zoom) );
      if(ref != null)
        VisTools.drawHashBucket(g, x, y, ((VisualSortProperties)vp).getWidth(), ((VisualSortProperties)vp).getHeight(), ((VisualSortProperties)vp).getWidth(), (int)(height * VisualProperties.zoom), key.getKey(ref).toString(), selected);
      VisTools.setFontSize(size);
    }
  }

  public DSVis_InsertionSort(DataStructure ds) {
    super(ds);
    ((DS_Sort)ds).clearMarks();
    // Marks are cleared and the visual map emptied before initialisation builds the visual
    // objects.
    DataStructureVisualizer.clearMap();
    initialisation();
  }

  /**
   * An Integer is taken as an array index: the bucket gets that index and, as ref, the element
   * read reflectively from the sort's array at it; unknown types yield null.
   */
  public VisObject newVisObject(Object o) {
    if(o instanceof DS_Sort) {
      return new VisSort(o);
    }
    else if(o instanceof Object[]) {
      return new VisSortArray(o);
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
