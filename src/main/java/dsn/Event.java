package dsn;

public interface Event {
    /**
     * Called from DataStructureVisualizer.update for each notification from the observed
     * structure.
     */
    public void react( DataStructureVisualizer dsVis );
    // called right after a change; should only repaint what has changed
}  // interface Event
