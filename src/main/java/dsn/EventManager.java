package dsn;

import java.util.Observable;
import java.util.Stack;

/**
 * This class manages and controls DataStructureVisualizer animations.
 * DataStructures and property-changes derive events that may be visualized.
 * On one hand the stepsize and the speed of the animation can be changed by
 * the user-interface, on the other hand a DataStructure is able to control
 * the animations by grouping of elementary graphical operations. This
 * facilitates the comprehension. Furthermore a DataStructure can hide internal
 * procedures from being visualized all together or partly.
 *
 */

public
class EventManager
extends Observable
{

   /**
    * Names of the begin calls still open, innermost on top; the size is the current nesting depth
    * and is zero between top-level operations.
    */
   protected
      Stack stack = new Stack();             // stack mechanism for directing of animations

   protected
      String[] compoundEvents;
   protected
      boolean status[];
   private
      Queue    queue  = new Queue();         // queue for saving events

   /**
    * Events fired while the stack size is at least visStop are hidden or queued; Integer.MAX_VALUE
    * hides nothing. Example: visStop 2 hides everything fired with two or more procedures open.
    */
   protected
      int visStop   = Integer.MAX_VALUE;          // shows at which level from now on visualizing is enabled
   /**
    * While set, begin and commit do nothing, so the stack stays as it was; setComplete(false)
    * clears it.
    */
   protected
      boolean   complete = false;                 // conveys if animations always are performed
   protected
      boolean   load     = false;                 // conveys if a dataset is loaded


      public
   EventManager()
   {
   }


   /**
    * This method behaves best when embedded in return statements.
    * In the case that the dataStructure is not instantiated from its
    * supporting class this is really helpful.
    */
      public
   Object begin( Object returnObject, String comment )
   {
      begin( comment );

      return returnObject;
   }


   /**
    * This method behaves best when embedded in return statements.
    * In the case that the dataStructure is not instantiated from its
    * supporting class this is really helpful.
    */
      public
   Object begin( Object returnObject, String comment, Object object, String text )
   {
      begin( comment, object, text );

      return returnObject;
   }


   /**
    * This method behaves best when embedded in return statements.
    * In the case that the dataStructure is not instantiated from its
    * supporting class this is really helpful.
    */
      public
   Object begin( Object returnObject, String comment, String text )
   {
      begin( comment, text );

      return returnObject;
   }


   /**
    * Indicates the start of a procedure visualize.
    */
      public
   void begin( String comment )
   {
      // The history node, trace line, push and setVisStop are all skipped together, matching
      // commit, which also does nothing in complete mode.
      if ( !complete )
      {
         DataStructureNavigator.treePanel.addObject( DataStructureNavigator.treePanel.getActualNode(), comment, true );
         Debug.out.println();
         // Indentation is three spaces per open level, taken before the push. Example: two open
         // procedures give 6 spaces.
         transactionOut( comment + " {", stack.size() * 3 );
         stack.push( comment );
         // Must follow the push: a disabled option sets visStop to the new depth. Example: opened
         // at depth 0, the size is 1 and visStop becomes 1, hiding this procedure and all it
         // calls.
         setVisStop( comment );
      }
   }


   /**
    * Indicates the start of a procedure visualize.
    */
      public
   void begin( String comment, Object currentObject, String currentText )
   {
      if ( !complete )
      {
         // At top level the node shows the operand's toString, so currentObject must not be null
         // there; nested levels show currentText instead.
         if ( stack.size() == 0 )
            DataStructureNavigator.treePanel.addObject( DataStructureNavigator.treePanel.getActualNode(), comment + " " + (currentObject.toString()), true );
         else
            DataStructureNavigator.treePanel.addObject( DataStructureNavigator.treePanel.getActualNode(), comment + " - " + currentText, true );
         Debug.out.println();
         transactionOut( comment + " {", stack.size() * 3 );
         stack.push( comment );
         setVisStop( comment );
      }
   }


   /**
    * Indicates the start of a procedure visualize.
    */
      public
   void begin( String comment, String currentText )
   {
      if ( !complete )
      {
         if ( stack.size() == 0 )
            DataStructureNavigator.treePanel.addObject( DataStructureNavigator.treePanel.getActualNode(), comment, true );
         else
            DataStructureNavigator.treePanel.addObject( DataStructureNavigator.treePanel.getActualNode(), comment + " - " + currentText, true );
         Debug.out.println();
         transactionOut( comment + " {", stack.size() * 3 );
         stack.push( comment );
         setVisStop( comment );
      }
   }


   /**
    * Indicates the end of the procedure currently considered
    * in history (stack) by the EventManager.
    */
      public
   void commit()
   {
      if ( !complete )
      {
         // Runs before the pop, so the depth compared is that of the procedure now closing;
         // visStop is cleared when that procedure is the one that set it.
         setVisStop(null);
         Debug.out.println();
         // Arguments are evaluated left to right, so the pop happens before stack.size() is read.
         // The closing line is then indented like its opening line, e.g. 3 spaces for depth 1.
         transactionOut( "} // " + stack.pop(), stack.size() * 3 );
         DataStructureNavigator.treePanel.decreaseLevel();

         // notify the objects that animation has finished
         if ( stack.empty() )
         {
            if( !(DataStructureNavigator.ds.getClass().getName()).equals("dsn.sort.DS_Sort") )
               DataStructureVisualizer.clearMap();

            // Events still queued from a hidden procedure at the end of the operation are dropped,
            // so they are not replayed during the next one; the DeselectAllEvent repaints the
            // whole structure instead.
            queue = new Queue();
            // Fired with the stack empty, so it is shown at once and never queued.
            fire( new DeselectAllEvent() );
         }
      }
   }


   /**
    * This method behaves best when embedded in return statements.
    * In the case that the dataStructure is not instantiated from its
    * supporting class this is really helpful.
    */
      public
   Object commit( Object returnObject )
   {
      commit();

      return returnObject;
   }


   /**
    * Calls the reaction of the given event if allowed. The event
    * is stored in a queue as long as it has to be bypassed.
    */
      public
   void fire( Event event )
   {
      // Events are processed unless a load is running in complete mode.
      if ( !load || !complete )
      {
         Debug.out.print( event.getClass().getName() + " " );

         if ( event instanceof FlushEvent )
         {
            Debug.out.print("Class FlushEvent is empty and not necessary ;) ");
            return;
         }
         else if ( !stack.empty() && stack.size() >= visStop )
         {
            if ( event instanceof ArrayAnimationEvent )
            {
               ((ArrayAnimationEvent) event).hide();

               setChanged();
               notifyObservers( event );
            }
            else if ( !(DataStructureNavigator.ds.getClass().getName()).equals("dsn.sort.DS_Sort") ||
                      !(event instanceof ArraySelectEvent)                                       ||
                      ((ArraySelectEvent) event).on == false )
               queue.insert( event ); // not visualized, so the event is queued (except selections while sorting)
         }
         else // if stack empty or not hiding visualization
         {
            // Leaving a hidden region: queued non-animation events are replayed in their original
            // order, and queued animations are discarded.
            if ( !stack.empty() )
            {
               boolean currentQueuedAnimation = false;
               // first fire queued events, queued animation events are dropped
               while ( !queue.empty() )
                  if ( queue.peek() instanceof AnimationEvent )
                  {
                     queue.remove();
                     currentQueuedAnimation = true;
                  }
                  else
                  {
                     setChanged();
                     notifyObservers( queue.remove() );
                  }

               // hidden animations were dropped, so update visualization completely
               if ( currentQueuedAnimation && event instanceof AnimationEvent == false &&
                                              event instanceof DeselectAllEvent == false )
               {
                  setChanged();
                  notifyObservers( new ChangeEvent( DataStructureNavigator.ds ) );
               }
            }

            setChanged();
            notifyObservers( event );

            // Pauses happen only inside an operation: a fixed delay in autoVis mode, otherwise a
            // block until the user steps on.
            if ( !stack.empty() )
            {
               try
               {
                  if ( DataStructureNavigator.autoVis )
                     Thread.sleep( DataStructureVisualizer.vp.getDelay() );
                  else
                     DataStructureNavigator.runnableDS.gotoSleep();
               }
               catch ( InterruptedException ie )
               {
                  ie.printStackTrace( Debug.out );
               }
            }

            // Re-reads the option status of the innermost procedure, so a status changed by
            // setButtonStatus during the pause applies from the next event.
            setVisStop( getCurrentTransaction() );
         }
      }
   }


   /**
    * This method behaves best when embedded in return statements.
    * In the case that the dataStructure is not instantiated from its
    * supporting class this is really helpful.
    */
      public
   Object fire( Object returnObject, Event event )
   {
      fire( event );

      return returnObject;
   }


   /**
    * Returns the actual procedurename with local DataStructure
    * visualization determined by the EventManager.
    */
      public
   String getCurrentTransaction()
   {
      // null when no procedure is open; setVisStop treats null as a closing procedure.
      if ( !stack.empty() )
         return (String) stack.peek();
      else
         return null;
   }


      public
   void initButtonStatus( int numberOfReferringOptions )
   {
      // One flag per option, all enabled at first. Index i must be the position of the option in
      // DataStructureNavigator.getOptions, as setVisStop looks it up there.
      status = new boolean[ numberOfReferringOptions ];
      for ( int i=0; i<status.length; i++ )
      {
         status[i] = true;
      }
   }


      public
   void registerCompoundEvents( String compoundEvents[] )
   {
      this.compoundEvents = compoundEvents;
   }


   /**
    * Resets the EventManager.
    */
      public
   void reset()
   {
      // Discards open procedures and queued events; visStop, complete and the button status are
      // left unchanged.
      if ( !stack.empty() )
         stack = new Stack();

      compoundEvents = null;

      if ( !queue.empty() )
         queue = new Queue();
   }


      public
   void setButtonStatus( int i, boolean status )
   {
      this.status[ i ] = status;
   }


   /**
    * Sets the EventManager in a completely visualizing mode or a more
    * changeable mode. At first only set, but if a loaded dataset arrives,
    * the EventManager is totally disabled for visualization.
    */
      protected
   void setComplete( boolean complete )
   {
      // Only a real transition acts. Leaving complete mode also drops the stack and re-enables
      // visualization.
      if ( complete == true && !this.complete )
      {
         this.complete = complete;
      }
      else if ( complete == false && this.complete )
      {
         this.complete = complete;
         stack = new Stack();
         visStop = Integer.MAX_VALUE;
      }
   }


      public
   void setLoadStatus( boolean load )
   {
      this.load = load;

      // if loading has finished, update the view completely
      if ( !load )
      {
         setChanged();
         notifyObservers( new ChangeEvent( DataStructureNavigator.ds ) );
      }
   }


   /**
    * Defines at which level from now on subprocedures are visualized
    * or queued.
    */
      public
   void setVisStop( String comment )
   {
      // Only the outermost disabled procedure sets visStop; while hiding, deeper levels cannot
      // change it.
      if ( comment != null && stack.size() < visStop )
      {
         int i = 0;
         String options[] = DataStructureNavigator.getOptions();

         // Options are matched by identity, so comment must be the same String instance as in the
         // option table. If nothing matches, i ends at options.length and the status lookup below
         // throws and is only logged.
         for ( i=0; i<options.length; i++ )
         {
            if ( options[ i ] == comment ) break;
         }

         try
         {
            // Example: a disabled procedure opened at depth 3 sets visStop to 3, hiding it and
            // everything it calls.
            if ( status[ i ] == false ) visStop = stack.size();
         }
         catch ( ArrayIndexOutOfBoundsException e )
         {
            Debug.out.println( "Methodename " + comment + " not found in optiontable!" );
            e.printStackTrace( Debug.out );
         }
      }
      else if ( comment == null && visStop < Integer.MAX_VALUE && stack.size() <= visStop )
      {
         visStop = Integer.MAX_VALUE;
      }
   }


   /**
    * Lists the actual dataStructure procedure in a simple textual form
    * for debugging.
    */
      private
   void transactionOut( String comment, int tabs )
   {
      for ( int i=0; i<tabs; i++ ) Debug.out.print( " " );
      Debug.out.print( comment + " " );
   }

}
