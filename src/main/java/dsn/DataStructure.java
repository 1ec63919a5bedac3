package dsn;

/**
 * Operation names come from getOperations; since -1 signals failure, no operation can return -1 as
 * a value.
 */
public interface DataStructure {

    /**
     * Return Information about ToggleButton options
     */
    public String[] getOptions();
    
    /**
     * Do operation op for arg  and return
     * an integer value:
     *  -1: operation undefined or not
     *      permitted for the current state
     *      of the data structure
     *   0: operation did success
     *   i>0: operation did return the value i.
     * ATTENTION: What if doOp shall return -1 as
     * useful value?
     */
    public int doOp(String op, Object arg);

    /**
     * Return an array containing the set of
     * valid operations for the data structure)
     */
    public String[] getOperations();

}  // interface DataStructure
