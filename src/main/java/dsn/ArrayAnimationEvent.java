package dsn;

//animation event for arrays that can be marked as hidden

public abstract class ArrayAnimationEvent extends AnimationEvent {
    /**
     * Starts false; hide() only ever sets it, and nothing here clears it.
     */
    public boolean hidden = false; 
    
    public ArrayAnimationEvent (Object targetObject, Object removedObject, Object symSuccessorObject){
	super(targetObject, removedObject, symSuccessorObject);
    }
    
    public void hide(){
	hidden = true;
    }
}
