/*
 * Repaints a single cell of an array's visual form rather than the whole array.
 */
package dsn;

class ArrayChangeEvent extends ChangeEvent {

    //repaints Node at targetIndex in Array targetObject
    public int targetIndex;
	
    public ArrayChangeEvent(Object targetObject, int targetIndex){
	super(targetObject);
	this.targetIndex = targetIndex;
    }
	
    @Override
    public void react(DataStructureVisualizer dv){
	// The target must map to a VisArray, and targetIndex must lie within its visArr.
	DataStructureVisualizer.VisArray target = (DataStructureVisualizer.VisArray) dv.getVisObject(targetObject);
	target.visArr[targetIndex].paintComponent(dv.getGraphics());
    }
}
