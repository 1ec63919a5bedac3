package dsn;

/**
 * This class selects or deselects a displayed ArrayElement and marks
 * its corresponding Array componet.
 *
 */

public
class SelectEvent
extends TargetEvent
{

   public
      boolean on;


   public
   SelectEvent( Object targetObject,
                boolean on )
   {
      this.targetObject = targetObject;
      this.on = on;
   }


   /**
    * Executes the action of changing the status of the corresponding
    * ArrayElement to selected. The assigned area elements will then
    * be filled in a different color.
    */
      public
   void react( DataStructureVisualizer component )
   {
      // The target must have a visual object in the component. It is repainted at once with the
      // component's current Graphics instead of waiting for a repaint.
      component.getVisObject( targetObject ).selected = on;
      component.getVisObject( targetObject ).paintComponent( component.getGraphics() );
   }

}
