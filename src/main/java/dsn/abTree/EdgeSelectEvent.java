package dsn.abTree;

import dsn.DataStructureVisualizer;
import dsn.SelectEvent;
import dsn.VisualArrayProperties;

/**
 * EdgeSelectEvent is a type of SelectEvent that selects a Node and one of its children
 * in a data structure already visualized using the associated
 * DataStructureVisualizer, and draws the edge between them.
 */
public class EdgeSelectEvent extends SelectEvent {

	/**
     * Child to be selected if needed
     */
    public Object childObject = null;


    /**
     * Creates a new EdgeSelectEvent.
     * @param parent selected parent Node
     * @param child selected child Node
     * @param set whether the nodes are selected
     */
    public EdgeSelectEvent(Object parent, Object child, boolean set) {
        super(parent, set);
        this.childObject = child;
    }


    /**
     * targetObject must be an AB_Tree.Node, both objects must map to VisNode, and
     * DataStructureVisualizer.vp must be a VisualArrayProperties.
     */
    public void react(DataStructureVisualizer vis) {
        ((DSVis_AB_Tree.VisNode)vis.getVisObject(targetObject)).selected = on;
        ((DSVis_AB_Tree.VisNode)vis.getVisObject(childObject)).selected = on;
        // Finds the child slot by equals and paints only that edge, i field widths right of the
        // node's x. If the child is not found, both selections are set but no edge is drawn.
        for (int i = 0; i < ((AB_Tree.Node)targetObject).children.length; i++)
        	if (childObject.equals(((AB_Tree.Node)targetObject).children[i])) {
        		((DSVis_AB_Tree.VisNode)vis.getVisObject(targetObject)).edges[i].paintComponent(vis.getGraphics(), 
        				((DSVis_AB_Tree.VisNode)vis.getVisObject(targetObject)).x +i*((VisualArrayProperties)DataStructureVisualizer.vp).getWidth());
        		return;
        	}
    }
}
