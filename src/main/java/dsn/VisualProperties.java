package dsn;

/**
 * VisualProperties holds the information about zoom and speed factors, x and y offset, level of detail (scaled for speed) and delay (scaled for speed).
 */

public class VisualProperties {

	/**
     * Zoom.
     */
    public static double zoom = 1;
    
    /**
     * Speed.
     */
    public static int speed = 3;
    
    /**
     * The x offset for the whole drawing, scaled by {@link #getXOffset()}.
     */
    public int xOffset = 0;
    
    /**
     * The y offset for the whole drawing, scaled by {@link #getYOffset()}.
     */
    public int yOffset = 0;
    
    
    /**
     * The level of Detail. This controls the number of steps an animation-method is divided into. Scaled for current speed by {@link #getDetail()}.
     */    
    public int detail = 0;
    
    /**
     * The delay of an animation-step. Determines the speed of animations. Scaled for current speed by {@link #getDelay()}.
     */    
    public int delay = 0;
    
    
    /**
     * Creates new VisualProperties.
     * @param xOff The val for xOffset
     * @param yOff The val for yOffset
     * @param detail The val for detail
     * @param delay The val for delay
     */    
    public VisualProperties(int xOff, int yOff, int detail, int delay) {
    	// Stored unscaled. Only the getters apply zoom and speed.
    	this.xOffset = xOff;
        this.yOffset = yOff;
        this.detail = detail;
        this.delay = delay;
    }
    
    
    /**
     * Returns the delay, scaled for current speed.
     * @return The delay
     */    
    public int getDelay() {
        // At the default speed 3 the delay comes back unchanged. Integer division truncates, so
        // delay 50 at speed 2 gives 33, and speed 0 gives 0.
        return (delay * speed)/3;
    }
    
    
    /**
     * Returns the level of detail, scaled for current speed.
     * @return The level of detail
     */    
    public int getDetail() {
        // Speed 3 returns detail unchanged, and each step up or down doubles or halves it. Speed 0
        // is fixed at 1 step. Results truncate, so detail 3 at speed 1 gives 0.
        return speed == 0 ? 1 : (int)(detail *  Math.pow(2, speed)/8);
    }
    
    
    /**
     * Returns the scaled x offset
     * @return the scaled x offset
     */
    public int getXOffset() {
        // Offsets are zoomed like sizes, so zooming also moves the origin of the drawing.
        return (int)(xOffset * zoom);
    }
    
    
    /**
     * Returns the scaled y offset
     * @return the scaled y offset
     */    
    public int getYOffset() {
        return (int)(yOffset * zoom);
    }
}
