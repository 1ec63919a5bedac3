package dsn;

/**
 * Base class of events addressed to a target object.
 *
 */

public
abstract class TargetEvent
implements Event
{


   /**
    * Set by subclass constructors; react uses it to look up the matching visual object.
    */
   public
      Object targetObject;            // the object this event is addressed to


   TargetEvent()
   {
   }


   public
   abstract void react( DataStructureVisualizer component );

}
