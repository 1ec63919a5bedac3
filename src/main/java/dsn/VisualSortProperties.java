package dsn;

/**
 * VisualSortProperties holds the information about width, height, and message x and y values (scaled for current zoom), x and y offset, detail and delay, scaled for speed.
 */

public class VisualSortProperties extends VisualProperties {

	/**
     * The width of the array(s) to sort, scaled by {@link #getWidth()}.
     */
    public int width = 0;
    
    /**
     * The height of a field in the array(s) to sort, scaled by {@link #getHeight()}.
     */
    public int height = 0;
    
    /**
     * An x value for str messages, displayed above sorted arrays.
     */
    public int messageX = 0;
    
    /**
     * An y value for str messages, displayed above the first and middle sorted array.
     */
    public int fstMessageY = 0;
    
    /**
     * An y value for str messages, displayed above the second sorted array.
     */
    public int sndMessageY = 0;
    
    
    /**
     * Creates new VisualSortProperties
     * @param w The val for width
     * @param h The val for height
     * @param xOff The val for xOffset
     * @param yOff The val for yOffset
     * @param mX The val for messageX
     * @param fMY The val for fstMessageY
     * @param sMY The val for sndMessageY
     * @param detail The val for detail
     * @param delay The val for delay
     */
    public VisualSortProperties(int w, int h, int xOff, int yOff, int mX, int fMY, int sMY, int detail, int delay) {
    	// The message coordinates are stored unzoomed like the sizes, and each has its own zooming
    	// getter.
    	super(xOff, yOff, detail, delay);
        this.width = w;
        this.height = h;
        this.messageX = mX;
        this.fstMessageY = fMY;
        this.sndMessageY = sMY;
    }
    
    
    /**
     * Returns The scaled fstMessageY
     * @return the scaled fstMessageY
     */
    public int getFstMessageY() {
        // Message positions scale with the same static zoom as the arrays; fstMessageY 40 at zoom
        // 0.5 gives 20.
        return (int)(fstMessageY * zoom);
    }
    
    
    /**
     * Returns the scaled height of an array field
     * @return the scaled height
     */
    public int getHeight() {
        return (int)(height * zoom);
    }
    
    
    /**
     * Returns The scaled messageX
     * @return the scaled messageX
     */
    public int getMessageX() {
        return (int)(messageX * zoom);
    }

    
    /**
     * Returns The scaled sndMessageY
     * @return the scaled sndMessageY
     */
    public int getSndMessageY() {
        return (int)(sndMessageY * zoom);
    }
    
    
    /**
     * Returns the scaled width of an array 
     * @return the scaled width
     */
    public int getWidth() {
        // Truncates toward zero like every zoomed getter: width 101 at zoom 0.5 gives 50.
        return (int)(width * zoom);
    }
}
