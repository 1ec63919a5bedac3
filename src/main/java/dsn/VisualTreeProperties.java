package dsn;

/**
 * VisualTreeProperties holds the information about node radius and x and y distances (scaled for current zoom), xOffset, yOffset, detail and delay.
 */

public class VisualTreeProperties extends VisualProperties {

	/**
     * The radius of the objects drawn for the nodes, scaled by {@link #getRadius()}.
     */
    public int radius = 0;
    
    /**
     * The distance between child-elements on the x axis, scaled by {@link #getXDistance()}. Used for distributing the elements in a tree.
     */
    public int xDistance = 0;
    
    /**
     * The distance between parent and child on the y axis, scaled by {@link #getYDistance()}. Used for distributing the elements in a tree.
     */
    public int yDistance = 0;
    
    
    /**
     * Creates new VisualTreeProperties
     * @param r The val for radius
     * @param xD The val for xDistance
     * @param yD The val for yDistance
     * @param xOff The val for xOffset
     * @param yOff The val for yOffset
     * @param detail The val for detail
     * @param delay The val for delay
     */
    public VisualTreeProperties(int r, int xD, int yD, int xOff, int yOff, int detail, int delay) {
    	// Radius and distances are stored unzoomed. Only the getters apply the static zoom.
    	super(xOff, yOff, detail, delay);
    	this.radius = r;
        this.xDistance = xD;
        this.yDistance = yD;
    }
    
    
    /**
     * Returns the scaled radius of a node.
     * @return the scaled radius
     */
    public int getRadius() {
        // Truncated: radius 15 at zoom 1.25 is 18.75 and returns 18.
        return (int)(radius * zoom);
    }
    
    
    /**
     * Returns the scaled distance between two nodes on the x axis
     * @return the scaled x distance
     */  
    public int getXDistance() {
        // Radius and distances truncate separately, so their ratio can drift slightly at a
        // non-integer zoom.
        return (int)(xDistance * zoom);
    }
    
    
    /**
     * Returns the scaled distance between two nodes on the y axis
     * @return the scaled y distance
     */      
    public int getYDistance() {
        return (int)(yDistance * zoom);
    }
}
