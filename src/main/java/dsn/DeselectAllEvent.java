/*
 * Unselects and repaints every cached visual, then repaints the whole panel.
 */
package dsn;

class DeselectAllEvent implements Event {
    public void react( DataStructureVisualizer dsVis ) {
	dsVis.deselectAll();
	dsVis.paintComponent(dsVis.getGraphics());
    }
}
