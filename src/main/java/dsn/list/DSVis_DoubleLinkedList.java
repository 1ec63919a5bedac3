/*
 * Draws a doubly linked list as a row of boxes joined by forward and backward arrows, and animates
 * changes to that row. VisList lays out the row: traverse places and paints every element at once,
 * while fakeTraverse only computes target positions and pending edges, which paintAnimation moves
 * the elements toward frame by frame. Each VisListElement keeps a committed pair of edges
 * (visPrev, visNext) and a pending pair (newVisPrev, newVisNext), and correctEdges copies the
 * pending pair over the committed one when an animation ends. Painting goes through the shared
 * buffer and screen images: while buffer is non-null, elements and edges draw straight into it;
 * otherwise they draw into screen and copy that image to the target.
 */
package dsn.list;

import dsn.DataStructure;
import dsn.DataStructureNavigator;
import dsn.DataStructureVisualizer;
import dsn.VisTools;
import dsn.VisualListProperties;
import dsn.VisualProperties;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * Visualizer for DoubleLinkedList that builds on the single-linked visualizer and adds backward
 * edges and a second pointer slot per box.
 */
public class DSVis_DoubleLinkedList extends DSVis_LinkedList {

  public DSVis_DoubleLinkedList(DataStructure ds) {
    super(ds);
    // Every method here casts vp to VisualListProperties, so vp must keep that type or those casts
    // throw ClassCastException.
    vp = new VisualListProperties(5, 40, 10, 25, 20, 100, 50, 40, 500);
  }

  /**
   * Chooses the visual wrapper by the runtime type of the model object, testing ListElement before
   * DoubleLinkedList; any other object, null included, gets IllegalArgumentException.
   */
  public DataStructureVisualizer.VisObject newVisObject(Object ref) {

    if (ref instanceof DoubleLinkedList.ListElement) {
      return new VisListElement(ref);
    } else if (ref instanceof DoubleLinkedList) {
      return new VisList(ref);
    }

    throw new IllegalArgumentException();
  }

  /**
   * Box for one list element, with a backward edge beside the inherited forward one.
   */
  public class VisListElement extends DSVis_LinkedList.VisListElement {

    public VisListElement(Object ref) {
      super(ref);
    }

    /**
     * Committed edge to the predecessor; it is null for the first element, and that nullness is
     * passed to the drawing routine.
     */
    protected VisEdge visPrev;
    /**
     * Predecessor edge that fakeTraverse computes for the target layout; it replaces visPrev only
     * when correctEdges runs.
     */
    protected VisEdge newVisPrev;

    /**
     * Static paint, with the pointer flags taken from the committed edges.
     */
    public void paintComponent(Graphics gg) {

      // Saves the base font size and scales it by zoom for this box only; for example 12 at zoom
      // 1.25 becomes 15, and the cast drops any fraction.
      int fontDefaultSize = VisTools.fontSize;
      VisTools.setFontSize((int) (fontDefaultSize * VisualProperties.zoom));

      // With no animation buffer, the box is drawn into the shared screen image and that whole
      // image is copied to gg; inside paintAnimation gg is the buffer's graphics, so the box is
      // drawn there directly.
      if (buffer == null) {
        VisTools.drawDoubleLinkedElement(
                screen.getGraphics().create(0, 0, getWidth(), getHeight()),
                x, y, ((VisualListProperties) vp).getWidth(), ((VisualListProperties) vp).getSeparatedWidth(),
                ((VisualListProperties) vp).getHeight(), ((VisualListProperties) vp).getXDistance(),
                ((VisualListProperties) vp).getRadius(),
                (String) ((DoubleLinkedList.ListElement) ref).getKey().getKey(((DoubleLinkedList.ListElement) ref).object),
                visPrev == null, visNext == null, selected);
        gg.drawImage(screen, 0, 0, null);
      } else {
        // The label is the element's key read from its stored object and cast to String, so a key
        // that is not a String throws ClassCastException.
        VisTools.drawDoubleLinkedElement(gg, x, y, ((VisualListProperties) vp).getWidth(),
                ((VisualListProperties) vp).getSeparatedWidth(), ((VisualListProperties) vp).getHeight(),
                ((VisualListProperties) vp).getXDistance(), ((VisualListProperties) vp).getRadius(),
                (String) ((DoubleLinkedList.ListElement) ref).getKey().getKey(((DoubleLinkedList.ListElement) ref).object),
                visPrev == null, visNext == null, selected);
      }

      // Restoring the saved size keeps the zoom factor from being applied again on the next paint.
      VisTools.setFontSize(fontDefaultSize);
    }

    /**
     * Animation variant: the caller picks which pointers to show, and the nullness flags come from
     * the pending edges, so the box already matches the target layout.
     */
    public void paintComponent(Graphics g, boolean showPrev, boolean showNext) {

      int fontDefaultSize = VisTools.fontSize;
      VisTools.setFontSize((int) (fontDefaultSize * VisualProperties.zoom));

      if (buffer == null) {
        VisTools.drawDoubleLinkedElement(
                screen.getGraphics().create(0, 0, getWidth(), getHeight()),
                x, y, ((VisualListProperties) vp).getWidth(), ((VisualListProperties) vp).getSeparatedWidth(),
                ((VisualListProperties) vp).getHeight(), ((VisualListProperties) vp).getXDistance(),
                ((VisualListProperties) vp).getRadius(),
                (String) ((DoubleLinkedList.ListElement) ref).getKey().getKey(((DoubleLinkedList.ListElement) ref).object),
                showPrev, showNext, newVisPrev == null, newVisNext == null, selected);
        g.drawImage(screen, 0, 0, null);
      } else {
        VisTools.drawDoubleLinkedElement(g, x, y, ((VisualListProperties) vp).getWidth(),
                ((VisualListProperties) vp).getSeparatedWidth(), ((VisualListProperties) vp).getHeight(),
                ((VisualListProperties) vp).getXDistance(), ((VisualListProperties) vp).getRadius(),
                (String) ((DoubleLinkedList.ListElement) ref).getKey().getKey(((DoubleLinkedList.ListElement) ref).object),
                showPrev, showNext, newVisPrev == null, newVisNext == null, selected);
      }

      VisTools.setFontSize(fontDefaultSize);
    }
  }

  /**
   * Arrow between two neighbouring boxes; prev selects the backward direction.
   */
  public class VisEdge extends DSVis_LinkedList.VisEdge {

    /**
     * True for an edge to the predecessor. Backward edges run at two thirds of the box height and
     * forward ones at one third, which keeps the two arrows between a pair of neighbours apart.
     */
    protected boolean prev;

    public VisEdge(DoubleLinkedList.ListElement from, DoubleLinkedList.ListElement to, boolean prev) {
      super(from, to);
      this.prev = prev;
    }

    /**
     * A backward edge leaves the left side of from and ends at the right side of to, at x + width
     * + 2 * separated width; a forward edge is the mirror image. With width 40, separated width
     * 10, height 30 and from at (5, 20), the forward edge starts at (65, 29) because 20 + 9.99
     * truncates to 29, and a backward edge would start at (5, 39).
     */
    public void paintComponent(Graphics gg) {

      // Both ends are looked up on every paint, so the arrow follows the boxes' current x and y
      // while they move.
      VisListElement visFrom = (VisListElement) getVisObject(from);
      VisListElement visTo = (VisListElement) getVisObject(to);
      // The edge type is a global VisTools setting and stays set after this call.
      VisTools.setEdgeType(1);

      // Same buffer rule as for the boxes: draw into screen and copy it when there is no buffer,
      // otherwise draw straight into the buffer.
      if (buffer == null) {
        if (prev) {
          VisTools.drawEdge(screen.getGraphics().create(0, 0, getWidth(), getHeight()),
                  visFrom.x, (int) (visFrom.y + 0.666 * ((VisualListProperties) vp).getHeight()),
                  visTo.x + ((VisualListProperties) vp).getWidth() + (2 * ((VisualListProperties) vp).getSeparatedWidth()),
                  (int) (visTo.y + 0.666 * ((VisualListProperties) vp).getHeight()), selected);
        } else {
          VisTools.drawEdge(screen.getGraphics().create(0, 0, getWidth(), getHeight()),
                  visFrom.x + (((VisualListProperties) vp).getWidth()) + (2 * ((VisualListProperties) vp).getSeparatedWidth()),
                  (int) (visFrom.y + 0.333 * ((VisualListProperties) vp).getHeight()),
                  visTo.x, (int) (visTo.y + 0.333 * ((VisualListProperties) vp).getHeight()), selected);
        }

        gg.drawImage(screen, 0, 0, null);
      } else {
        if (prev) {
          VisTools.drawEdge(gg, visFrom.x, (int) (visFrom.y + 0.666 * ((VisualListProperties) vp).getHeight()),
                  visTo.x + ((VisualListProperties) vp).getWidth() + (2 * ((VisualListProperties) vp).getSeparatedWidth()),
                  (int) (visTo.y + 0.666 * ((VisualListProperties) vp).getHeight()), selected);
        } else {
          VisTools.drawEdge(gg, visFrom.x + (((VisualListProperties) vp).getWidth())
                  + (2 * ((VisualListProperties) vp).getSeparatedWidth()),
                  (int) (visFrom.y + 0.333 * ((VisualListProperties) vp).getHeight()), visTo.x,
                  (int) (visTo.y + 0.333 * ((VisualListProperties) vp).getHeight()), selected);
        }
      }
    }
  }

  /**
   * Paints the whole list and runs the change animations.
   */
  class VisList extends DSVis_LinkedList.VisList {

    public VisList(Object ref) {
      super(ref);
    }

    /**
     * Copies the pending edges over the committed ones for every element in list order, so the
     * committed edges match the new links.
     */
    private void correctEdges() {

      VisListElement el;

      for (DoubleLinkedList.ListElement e = (DoubleLinkedList.ListElement) ((DoubleLinkedList) ref).first; e != null; e = (DoubleLinkedList.ListElement) e.next) {
        el = (VisListElement) getVisObject(e);
        el.visPrev = el.newVisPrev;
        el.visNext = el.newVisNext;
      }
    }

    /**
     * Recomputes the target layout and sizes the outer panel to it. maxX becomes the largest
     * target x, which is the last element's, plus room for two boxes and one gap, plus the x
     * offset; maxY adds one box height and the y offset. An empty list gives only the two offsets.
     */
    protected Graphics correctJPanel(Graphics g) {
      // Reset first, because fakeTraverse only ever raises these maxima.
      maxX = maxY = 0;
      fakeTraverse();

      maxX += ((((DoubleLinkedList) ref).first == null) ? 0 : (2 * ((VisualListProperties) vp).getWidth())
              + (4 * ((VisualListProperties) vp).getSeparatedWidth()) + ((VisualListProperties) vp).getXDistance())
              + vp.getXOffset();
      maxY += ((((DoubleLinkedList) ref).first == null) ? 0 : ((VisualListProperties) vp).getHeight()) + vp.yOffset;

      // The enclosing visualizer gets the new preferred size and is revalidated so its container
      // lays it out again at the new extent.
      DSVis_DoubleLinkedList.this.setPreferredSize(new Dimension(maxX, maxY));
      DSVis_DoubleLinkedList.this.revalidate();
      // The clipped graphics returned here receives every frame of the animation.
      return g.create(0, 0, getWidth(), getHeight());
    }

    /**
     * Computes target positions and pending edges without painting or moving anything. Elements go
     * left to right from the offsets on a single row, one step of width + 2 * separated width + x
     * distance apart; with x offset 5 and a step of 80 they land at 5, 85 and 165.
     */
    protected void fakeTraverse() {

      int x = vp.getXOffset(), y = vp.yOffset;
      VisListElement el;

      for (DoubleLinkedList.ListElement e = (DoubleLinkedList.ListElement) ((DoubleLinkedList) ref).first; e != null; e = (DoubleLinkedList.ListElement) e.next) {

        el = (VisListElement) getVisObject(e);

        // New edge objects are created on each call; the first element gets no backward edge and
        // the last gets no forward edge.
        el.newVisPrev = (e.prev == null) ? null : new VisEdge(e, e.prev, true);
        el.newVisNext = (e.next == null) ? null : new VisEdge(e, (DoubleLinkedList.ListElement) e.next, false);

        el.newX = x;
        // Because x only grows, maxX ends as the last element's target x.
        maxX = el.newX > maxX ? el.newX : maxX;
        x += (((VisualListProperties) vp).getWidth() + (2 * ((VisualListProperties) vp).getSeparatedWidth())
                + ((VisualListProperties) vp).getXDistance());

        el.newY = y;
        maxY = el.newY > maxY ? el.newY : maxY;
      }
    }

    /**
     * Animates a change to the list, drawing each frame into buffer and copying it through screen
     * onto the panel. With a non-null to, from jumps to its target and stays hidden while the
     * others move, and then its links are revealed one at a time; with a null to, the links around
     * newElement and from are revealed first and then all elements move. Targets are computed from
     * the list as it is now, while x and y still hold the positions from the last paint.
     */
    public void paintAnimation(Graphics g, Object from, Object to, Object newElement) {

      // The buffer stays non-null until the end, so every element and edge paint in between goes
      // to bg.
      paintAnimationIsRunning = true;
      double dX = 0, dY = 0;
      // correctJPanel also runs fakeTraverse, so every newX, newY and pending edge is ready before
      // the first frame.
      Graphics ig = correctJPanel(g);

      VisListElement el, ell;

      // The buffer starts filled with the frame's background colour; bgColor is kept for clearing
      // later frames.
      buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
      bg = buffer.getGraphics().create(0, 0, getWidth(), getHeight());
      bg.setColor(bgColor = DataStructureNavigator.frame.getBackground());
      bg.fillRect(0, 0, getWidth(), getHeight());

      if (to != null) {

        // from does not move: its current and old positions both become its target.
        el = (VisListElement) getVisObject(from);
        el.x = el.oldX = el.newX;
        el.y = el.oldY = el.newY;

        // draw elements
        for (DoubleLinkedList.ListElement e = (DoubleLinkedList.ListElement) ((DoubleLinkedList) ref).first; e != null; e = (DoubleLinkedList.ListElement) e.next) {
          // from is left out of every frame until the movement ends; oldX and saveX record each
          // element's start point, used for the step size and the running position.
          if (e != from) {
            ell = (VisListElement) getVisObject(e);
            ell.paintComponent(bg);
            ell.oldX = ell.saveX = ell.x;
            ell.oldY = ell.saveY = ell.y;
          }
        }

        // draw edges
        for (DoubleLinkedList.ListElement e = (DoubleLinkedList.ListElement) ((DoubleLinkedList) ref).first; e != null; e = (DoubleLinkedList.ListElement) e.next) {
          if (e != from) {
            ell = (VisListElement) getVisObject(e);

            // A link that points at from keeps its committed edge from before the change, so
            // neighbours still show the old link; every other link uses its pending edge.
            if (e.prev != from) {
              if (ell.newVisPrev != null) {
                ell.newVisPrev.paintComponent(bg);
              }
            } else if (ell.visPrev != null) {
              ell.visPrev.paintComponent(bg);
            }
            if (e.next != from) {
              if (ell.newVisNext != null) {
                ell.newVisNext.paintComponent(bg);
              }
            } else if (ell.visNext != null) {
              ell.visNext.paintComponent(bg);
            }
          }
        }

        // copy image to screen
        screenOK = false;
        // screen is replaced by a copy of the finished buffer while screenOK is false, then shown
        // on the panel, and a new blank buffer follows.
        screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
        screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0, 0, null);
        screenOK = true;
        ig.drawImage(screen, 0, 0, null);

        // create new buffer
        buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
        bg = buffer.getGraphics().create(0, 0, getWidth(), getHeight());
        bg.setColor(bgColor);
        bg.fillRect(0, 0, getWidth(), getHeight());

        // move other elements
        boolean amps = true;

        // Each pass moves every element one step and paints one frame; the loop ends after a pass
        // in which every element reached its target.
        while (amps) {

          amps = false;

          for (DoubleLinkedList.ListElement e = (DoubleLinkedList.ListElement) ((DoubleLinkedList) ref).first; e != null; e = (DoubleLinkedList.ListElement) e.next) {

            if (e != from) {
              ell = (VisListElement) getVisObject(e);
              // dX and dY are derived from the element's start and target only, not from its
              // current position.
              dX = getDistance(ell.oldX, ell.newX);
              dY = getDistance(ell.oldY, ell.newY);

              // When a step would reach or pass the target, the element snaps onto it; otherwise
              // it advances one step from saveX and the pass is marked unfinished. With x 85,
              // target 5 and a step of 20 the positions are 65, 45, 25 and then 5 by snapping. The
              // int casts truncate, so a step of 7.5 moving right from 0 gives 7, 14, 21.
              if (ell.newX >= ell.x) {
                if (((int) (ell.x + dX)) >= ell.newX) {
                  ell.x = ell.newX;
                } else {
                  // The direction test is still true here because x has not moved yet; on the next
                  // line x has moved but is still short of the target, so saveX gets the same step
                  // and the two stay equal.
                  ell.x = (int) (ell.saveX + (dX * ((ell.newX >= ell.x) ? 1 : -1)));
                  ell.saveX = (int) (ell.saveX + (dX * ((ell.newX >= ell.x) ? 1 : -1)));
                  amps = true;
                }
              } else {
                if (((int) (ell.x - dX)) <= ell.newX) {
                  ell.x = ell.newX;
                } else {
                  ell.x = (int) (ell.saveX + (dX * ((ell.newX >= ell.x) ? 1 : -1)));
                  ell.saveX = (int) (ell.saveX + (dX * ((ell.newX >= ell.x) ? 1 : -1)));
                  amps = true;
                }
              }
              // The vertical move follows the same rule as the horizontal one.
              if (ell.newY >= ell.y) {
                if (((int) (ell.y + dY)) >= ell.newY) {
                  ell.y = ell.newY;
                } else {
                  ell.y = (int) (ell.saveY + (dY * ((ell.newY >= ell.y) ? 1 : -1)));
                  ell.saveY = (int) (ell.saveY + (dY * ((ell.newY >= ell.y) ? 1 : -1)));
                  amps = true;
                }
              } else {
                if (((int) (ell.y - dY)) <= ell.newY) {
                  ell.y = ell.newY;
                } else {
                  ell.y = (int) (ell.saveY + (dY * ((ell.newY >= ell.y) ? 1 : -1)));
                  ell.saveY = (int) (ell.saveY + (dY * ((ell.newY >= ell.y) ? 1 : -1)));
                  amps = true;
                }
              }

              // Each element is painted at its new position into the cleared buffer, so no trail
              // is left.
              ell.paintComponent(bg);
            }

          }

          // draw edges
          for (DoubleLinkedList.ListElement e = (DoubleLinkedList.ListElement) ((DoubleLinkedList) ref).first; e != null; e = (DoubleLinkedList.ListElement) e.next) {
            if (e != from) {
              ell = (VisListElement) getVisObject(e);

              if (e.prev != from) {
                if (ell.newVisPrev != null) {
                  ell.newVisPrev.paintComponent(bg);
                }
              } else if (ell.visPrev != null) {
                ell.visPrev.paintComponent(bg);
              }
              if (e.next != from) {
                if (ell.newVisNext != null) {
                  ell.newVisNext.paintComponent(bg);
                }
              } else if (ell.visNext != null) {
                ell.visNext.paintComponent(bg);
              }

            }

          }

          // copy image to screen
          screenOK = false;
          screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
          screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0, 0, null);
          screenOK = true;
          ig.drawImage(screen, 0, 0, null);

          // create new buffer
          buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
          bg = buffer.getGraphics().create(0, 0, getWidth(), getHeight());
          bg.setColor(bgColor);
          bg.fillRect(0, 0, getWidth(), getHeight());

          // wait - so animation looks cool
          waitDelay();
        }

        // draw elements
        for (DoubleLinkedList.ListElement e = (DoubleLinkedList.ListElement) ((DoubleLinkedList) ref).first; e != null; e = (DoubleLinkedList.ListElement) e.next) {
          // Final layout: from appears, but its own pointers and every neighbour pointer that
          // leads to it are hidden.
          el = (VisListElement) getVisObject(e);
          el.paintComponent(bg, (e != from) && (e.prev != from), (e != from) && (e.next != from));
        }

        for (DoubleLinkedList.ListElement e = (DoubleLinkedList.ListElement) ((DoubleLinkedList) ref).first; e != null; e = (DoubleLinkedList.ListElement) e.next) {
          if (e != from) {
            ell = (VisListElement) getVisObject(e);

            // Only edges that do not touch from are drawn now; the ones involving from follow
            // below, one per step.
            if (ell.newVisPrev != null && e.prev != from) {
              ell.newVisPrev.paintComponent(bg);
            }
            if (ell.newVisNext != null && e.next != from) {
              ell.newVisNext.paintComponent(bg);
            }
          }
        }
        // copy image to screen
        screenOK = false;
        screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
        screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0, 0, null);
        screenOK = true;
        ig.drawImage(screen, 0, 0, null);

        // When from and to differ, to's forward pointer and pending edge appear first; that edge
        // is used without a null check, so to must not be the last element.
        if (from != to) {
          // Each reveal step waits half the configured delay, and nothing clears the buffer
          // between these steps, so each one adds to the previous frame.
          waitDelay(vp.getDelay() / 2);

          el = (VisListElement) getVisObject(to);
          // draw element
          el.paintComponent(bg, true, true);
          el.newVisNext.paintComponent(bg);

          // copy image to screen
          screenOK = false;
          screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
          screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0, 0, null);
          screenOK = true;
          ig.drawImage(screen, 0, 0, null);
        }

        waitDelay(vp.getDelay() / 2);

        // from is redrawn first with only its backward pointer, then with both, and each time the
        // matching pending edge is added.
        el = (VisListElement) getVisObject(from);
        // draw element
        el.paintComponent(bg, true, false);
        if (el.newVisPrev != null) {
          el.newVisPrev.paintComponent(bg);
        }

        // copy image to screen
        screenOK = false;
        screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
        screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0, 0, null);
        screenOK = true;
        ig.drawImage(screen, 0, 0, null);

        waitDelay(vp.getDelay() / 2);

        // draw element
        el.paintComponent(bg, true, true);
        if (el.newVisNext != null) {
          el.newVisNext.paintComponent(bg);
        }

        // copy image to screen
        screenOK = false;
        screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
        screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0, 0, null);
        screenOK = true;
        ig.drawImage(screen, 0, 0, null);

        // Lastly the successor of from shows its backward pointer and its pending backward edge.
        if (((DoubleLinkedList.ListElement) from).next != null) {

          waitDelay(vp.getDelay() / 2);

          el = (VisListElement) getVisObject(((DoubleLinkedList.ListElement) from).next);
          // draw element
          el.paintComponent(bg, true, true);
          el.newVisPrev.paintComponent(bg);

          // copy image to screen
          screenOK = false;
          screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
          screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0, 0, null);
          screenOK = true;
          ig.drawImage(screen, 0, 0, null);
        }
      } else {

        // i is the unfinished flag of the movement loop below; starting at 1 makes that loop run
        // at least once.
        int i = 1;
        // draw elements
        for (DoubleLinkedList.ListElement e = (DoubleLinkedList.ListElement) ((DoubleLinkedList) ref).first; e != null; e = (DoubleLinkedList.ListElement) e.next) {
          el = (VisListElement) getVisObject(e);
          // First frame at the old positions: the backward pointer of the element after newElement
          // and newElement's own forward pointer stay hidden.
          el.paintComponent(bg, e.prev != newElement, e != newElement);
          el.oldX = el.saveX = el.x;
          el.oldY = el.saveY = el.y;
        }

        // draw edges
        for (DoubleLinkedList.ListElement e = (DoubleLinkedList.ListElement) ((DoubleLinkedList) ref).first; e != null; e = (DoubleLinkedList.ListElement) e.next) {

          el = (VisListElement) getVisObject(e);

          // An element that is not first needs a pending backward edge, and one that is not last a
          // pending forward edge, as fakeTraverse gives them; the ends are found by comparing with
          // first and last.
          if (e != ((DoubleLinkedList) ref).first && e.prev != newElement) {
            el.newVisPrev.paintComponent(bg);
          }
          if (e != ((DoubleLinkedList) ref).last && e != newElement) {
            el.newVisNext.paintComponent(bg);
          }
        }

        // copy image to screen
        screenOK = false;
        screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
        screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0, 0, null);
        screenOK = true;
        ig.drawImage(screen, 0, 0, null);

        // newElement's forward pointer and edge appear first, then from's backward pointer and
        // edge, half a delay apart; a null newElement or from skips that step.
        if (newElement != null) {

          waitDelay(vp.getDelay() / 2);

          el = (VisListElement) getVisObject(newElement);
          el.paintComponent(bg, true, true);
          if (el.newVisNext != null) {
            el.newVisNext.paintComponent(bg);
          }

          // copy image to screen
          screenOK = false;
          screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
          screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0, 0, null);
          screenOK = true;
          ig.drawImage(screen, 0, 0, null);

        }

        if (from != null) {

          waitDelay(vp.getDelay() / 2);

          el = (VisListElement) getVisObject(from);
          el.paintComponent(bg, true, true);
          if (el.newVisPrev != null) {
            el.newVisPrev.paintComponent(bg);
          }

          // copy image to screen
          screenOK = false;
          screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
          screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0, 0, null);
          screenOK = true;
          ig.drawImage(screen, 0, 0, null);
        }

        // create new buffer
        buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
        // A blank buffer for the movement; unlike the other branch, every element moves here and
        // all pointers and edges are shown.
        bg = buffer.getGraphics().create(0, 0, getWidth(), getHeight());
        bg.setColor(bgColor);
        bg.fillRect(0, 0, getWidth(), getHeight());

        // move elements
        while (i != 0) {

          i = 0;

          for (DoubleLinkedList.ListElement e = (DoubleLinkedList.ListElement) ((DoubleLinkedList) ref).first; e != null; e = (DoubleLinkedList.ListElement) e.next) {

            el = (VisListElement) getVisObject(e);

            // Same stepping and snapping as in the other branch.
            dX = getDistance(el.oldX, el.newX);
            dY = getDistance(el.oldY, el.newY);

            if (el.newX >= el.x) {
              if (((int) (el.x + dX)) >= el.newX) {
                el.x = el.newX;
              } else {
                el.x = (int) (el.saveX + (dX * ((el.newX >= el.x) ? 1 : -1)));
                el.saveX = (int) (el.saveX + (dX * ((el.newX >= el.x) ? 1 : -1)));
                i = 1;
              }
            } else {
              if (((int) (el.x - dX)) <= el.newX) {
                el.x = el.newX;
              } else {
                el.x = (int) (el.saveX + (dX * ((el.newX >= el.x) ? 1 : -1)));
                el.saveX = (int) (el.saveX + (dX * ((el.newX >= el.x) ? 1 : -1)));
                i = 1;
              }
            }
            if (el.newY >= el.y) {
              if (((int) (el.y + dY)) >= el.newY) {
                el.y = el.newY;
              } else {
                el.y = (int) (el.saveY + (dY * ((el.newY >= el.y) ? 1 : -1)));
                el.saveY = (int) (el.saveY + (dY * ((el.newY >= el.y) ? 1 : -1)));
                i = 1;
              }
            } else {
              if (((int) (el.y - dY)) <= el.newY) {
                el.y = el.newY;
              } else {
                el.y = (int) (el.saveY + (dY * ((el.newY >= el.y) ? 1 : -1)));
                el.saveY = (int) (el.saveY + (dY * ((el.newY >= el.y) ? 1 : -1)));
                i = 1;
              }
            }
            // Painted with both pointers shown, since every link is final by now.
            el.paintComponent(bg, true, true);
          }

          for (DoubleLinkedList.ListElement e = (DoubleLinkedList.ListElement) ((DoubleLinkedList) ref).first; e != null; e = (DoubleLinkedList.ListElement) e.next) {
            el = (VisListElement) getVisObject(e);
            if (e != ((DoubleLinkedList) ref).first) {
              el.newVisPrev.paintComponent(bg);
            }
            if (e != ((DoubleLinkedList) ref).last) {
              el.newVisNext.paintComponent(bg);
            }
          }

          // copy image to screen
          screenOK = false;
          screen = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
          screen.getGraphics().create(0, 0, getWidth(), getHeight()).drawImage(buffer, 0, 0, null);
          screenOK = true;
          ig.drawImage(screen, 0, 0, null);

          // create new buffer
          buffer = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
          bg = buffer.getGraphics().create(0, 0, getWidth(), getHeight());
          bg.setColor(bgColor);
          bg.fillRect(0, 0, getWidth(), getHeight());

          // wait - so animation looks cool
          waitDelay();
        }
      }

      // After the commit, a plain paintComponent of an element shows its pointers for the new
      // links.
      correctEdges();

      // Dropping the buffer sends later element and edge paints back through screen; the running
      // flag is cleared last.
      buffer = null;
      paintAnimationIsRunning = false;
    }

    /**
     * Static paint: places every element at its layout position at once, creates and commits its
     * edges, and paints all boxes before any arrows so the arrows lie on top. The x and y set here
     * become the start positions for the next paintAnimation.
     */
    protected void traverse(Graphics g) {
      int x = vp.getXOffset(), y = vp.yOffset;
      VisListElement el;

      for (DoubleLinkedList.ListElement e = (DoubleLinkedList.ListElement) ((DoubleLinkedList) ref).first; e != null; e = (DoubleLinkedList.ListElement) e.next) {

        el = (VisListElement) getVisObject(e);

        // Unlike fakeTraverse, this writes the committed edges and the real position directly.
        el.visPrev = (e.prev == null) ? null : new VisEdge(e, e.prev, true);
        el.visNext = (e.next == null) ? null : new VisEdge(e, (DoubleLinkedList.ListElement) e.next, false);

        el.x = x;
        x += (((VisualListProperties) vp).getWidth() + (2 * ((VisualListProperties) vp).getSeparatedWidth())
                + ((VisualListProperties) vp).getXDistance());

        el.y = y;

        el.paintComponent(g);
      }

      for (DoubleLinkedList.ListElement e = (DoubleLinkedList.ListElement) ((DoubleLinkedList) ref).first; e != null; e = (DoubleLinkedList.ListElement) e.next) {
        // Ends are skipped by comparing with first and last, which relies on every other element
        // having both edges set in the loop above.
        if (e != ((DoubleLinkedList) ref).first) {
          ((VisListElement) getVisObject(e)).visPrev.paintComponent(g);
        }
        if (e != ((DoubleLinkedList) ref).last) {
          ((VisListElement) getVisObject(e)).visNext.paintComponent(g);
        }
      }
    }
  }
}
