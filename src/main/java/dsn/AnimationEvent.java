/*
 * Paints a target, a removed object and a symmetric successor object together as one animation
 * step on the visualizer.
 */
package dsn;

//Implementation of the default Animation Event
public class AnimationEvent extends TargetEvent implements PaintEvent {
    public Object removedObject;
    public Object symSuccessorObject;
    
    public AnimationEvent (Object targetObject, Object removedObject, Object symSuccessorObject){
	super();
	this.targetObject = targetObject;
	this.removedObject = removedObject;
	this.symSuccessorObject = symSuccessorObject;
    }

    @Override
    public void react (DataStructureVisualizer dsVis){
	// When automatic visualization is off, checkToolbar(true) before painting and
	// checkToolbar(false) after bracket the animation.
	if (!DataStructureNavigator.autoVis) DataStructureNavigator.checkToolbar(true);
	dsVis.paintAnimation(dsVis.getGraphics(), targetObject, removedObject, symSuccessorObject);
	if (!DataStructureNavigator.autoVis) DataStructureNavigator.checkToolbar(false);
    }
    
}
