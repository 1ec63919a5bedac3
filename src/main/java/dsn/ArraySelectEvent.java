package dsn;

//superclass for array Events (compare, swap, etc.), choose a way to illustrate

public abstract class ArraySelectEvent extends SelectEvent{

    public int targetIndex;
	
    //if Array has more than one selection at a time, selected should always be true
    public ArraySelectEvent(Object targetObject, int targetIndex, boolean selected){
	super(targetObject, selected);
	this.targetIndex = targetIndex;
    }
	
    /**
     * Each subclass decides how the selection at targetIndex is drawn.
     */
    public abstract void react(DataStructureVisualizer dv);
}
