package dsn;

/**
 * VisualListProperties holds the information about radius, width, separated width, height and x distance of list entries (scaled for current zoom), xOffset, yOffset, detail and delay.
 */

public class VisualListProperties extends VisualProperties {

	/**
     * The radius of list entries, scaled by {@link #getRadius()}.
     */
    public int radius = 0;
    
    /**
     * The width of an entry in the contained chain, scaled by {@link #getWidth()}.
     */
    public int width = 0;
    
    /**
     * The width of a separated entry (without edge), scaled by {@link #getSeparatedWidth()}.
     */
    public int separatedWidth = 0;
    
    /**
     * The list height, scaled by {@link #getHeight()}.
     */
    public int height = 0;
    
    /**
     * The distance between list entries, scaled by {@link #getXDistance()}.
     */
    public int xDistance = 0;
    
    
    /**
     * Creates new VisualListProperties.
     * @param radius The val for radius
     * @param w The val for width
     * @param sW The val for separatedWidth
     * @param h The val for height
     * @param xDistance The distance between list-entries
     * @param xOff The val for xOffset
     * @param yOff The val for yOffset
     * @param detail The val for detail
     * @param delay The val for delay
     */
    public VisualListProperties(int radius, int w, int sW, int h, int xDistance, int xOff, int yOff, int detail, int delay) {
    	// Stored values are the unzoomed base. Every getter multiplies by the static zoom at call
    	// time.
    	super(xOff, yOff, detail, delay);
        this.radius = radius;
        this.width = w;
        this.separatedWidth = sW;
        this.height = h;
        this.xDistance = xDistance;
    }
    
    
    /**
     * Returns the scaled list height
     * @return the scaled height
     */
    public int getHeight() {
        return (int)(height * zoom);
    }
    
    
    /**
     * Returns the scaled radius of a list entry
     * @return the scaled radius
     */
    public int getRadius() {
        // Truncates toward zero, so a radius of 5 at zoom 0.1 scales to 0.
        return (int)(radius * zoom);
    }
    
    
    /**
     * Returns the scaled width of a separated list entry
     * @return the scaled separatedWidth
     */
    public int getSeparatedWidth() {
        // Scaled independently of width, so the two keep their ratio only up to truncation: width
        // 25 and separatedWidth 20 at zoom 1.5 give 37 and 30.
        return (int)(separatedWidth * zoom);
    }
    
    
    /**
     * Returns the scaled width of a list entry
     * @return the scaled width
     */
    public int getWidth() {
        return (int)(width * zoom);
    }
    
    
    /**
     * Returns the scaled distance between two list entries
     * @return the scaled xDistance
     */
    public int getXDistance() {
        return (int)(xDistance * zoom);
    }
}
