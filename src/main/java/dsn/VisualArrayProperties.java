package dsn;

/**
 * VisualArrayProperties holds the information about the width, height, 
 * x distance and y distance of arrays (scaled for current zoom), xOffset, yOffset, detail and delay.
 */

public class VisualArrayProperties extends VisualProperties {

	/**
     * The width of an array field, scaled by {@link #getWidth()}.
     */    
    public int width = 0;
    
    /**
     * The height of an array field, scaled by {@link #getHeight()}.
     */    
    public int height = 0;
    
    
    /**
     * The distance between array fields on the x axis, scaled by {@link #getXDistance()}.
     */    
    public int xDistance = 0;
    
    /**
     * The distance between array fields on the y axis, scaled by {@link #getYDistance()}.
     */    
    public int yDistance = 0;
    
    
    /**
     * Creates new VisualArrayProperties.
     * @param width The val for width
     * @param height The val for height
     * @param xDist The distance between array fields on the x axis
     * @param yDist The distance between array fields on the y axis
     * @param xOff The val for xOffset
     * @param yOff The val for yOffset
     * @param detail The val for detail
     * @param delay The val for delay
     */    
    public VisualArrayProperties(int width, int height, int xDist, int yDist, int xOff, int yOff, int detail, int delay) {
    	// Offsets, detail and delay go to the base class. The four sizes below are stored unzoomed
    	// and are scaled only when a getter reads them.
    	super(xOff, yOff, detail, delay);
        this.width = width;
        this.height = height;        
        this.xDistance = xDist;
        this.yDistance = yDist;
    }
    
    
    /**
     * Returns the scaled height of an array field
     * @return the scaled height
     */    
    public int getHeight() {
        // Reads the shared static zoom, so changing zoom rescales every instance at once. The cast
        // truncates: height 30 at zoom 0.33 gives 9, not 10.
        return (int)(height * zoom);
    }
    
    
    /**
     * Returns the scaled width of an array field
     * @return the scaled width
     */    
    public int getWidth() {
        return (int)(width * zoom);
    }
    
    
    /**
     * Returns the scaled distance between array fields on the x axis
     * @return the scaled x distance
     */    
    public int getXDistance() {
        // Truncates separately from the width, so field width and spacing can round differently at
        // the same zoom.
        return (int)(xDistance * zoom);
    }
    
    
    /**
     * Returns the scaled distance between array fields on the y axis
     * @return the scaled y distance
     */    
    public int getYDistance() {
        return (int)(yDistance * zoom);
    }
}
