package dsn;

//Implementation of the EventType "ChangeEvent" describing already rendered nodes
//and the HashBucket, used in HashMap that changed
//such as a change of content, layout or style
public class ChangeEvent extends TargetEvent implements PaintEvent{
    /**
     * react paints through getVisObject, so targetObject must be non-null and produce a visual, or
     * the paint call throws.
     */
    public ChangeEvent (Object targetObject){
	this.targetObject = targetObject;
    }

    //paints the already initialised object
    
    @Override	
    public void react(DataStructureVisualizer dv) {
	(dv.getVisObject(targetObject)).paintComponent(dv.getGraphics());
    }

}
