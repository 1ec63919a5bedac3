/*
 * Runs one user operation on the data structure, once per argument token or once with a null
 * argument. Each run starts a DS runnable on its own thread, then suspends this thread in
 * gotoSleep until awake is called on the same object. Between tokens it may pause for the
 * visualizer delay. Afterwards it clears the navigator's running flag and resets the EventManager.
 */
package dsn;

import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * This class provides thread for DataStructureNavigator dataStructure replacement.
 *
 */

class TT
implements Runnable
{

   private String          operation;
   /**
    * Tokens are split on comma, semicolon, period, colon, space, tab and newline, so "3, 7;9"
    * gives 3, 7 and 9, and "3.5" gives 3 and 5.
    */
   private StringTokenizer arguments;
   /**
    * Read and written only inside the synchronized awake and gotoSleep, which use this object's
    * monitor.
    */
   protected
      boolean               threadSuspended = false;
   /**
    * When true, each run hides nested steps and there is no pause between tokens; run sets it back
    * to false at the end.
    */
   protected
      boolean               complete        = false;


   public TT()
   {
   }

   public TT( String operation,
              String arguments )
   {
      this.operation = operation;
      this.arguments = ( arguments != null ? new StringTokenizer( arguments, ",;.: \t\n\t" ) : null );
   }


   // to implement waiting for additional needed input from user
   public
   synchronized void awake()
   {
      // Clearing the flag before notify lets the loop in gotoSleep end once the waiting thread
      // gets the monitor.
      threadSuspended = false;
      notify();
   }

   // to implement waiting for additional needed input from user
   public
   synchronized void gotoSleep()
   {
      try
      {
         // The loop waits again on a wakeup that did not clear the flag.
         threadSuspended = true;
         // An operation that ended before this call cleared runningDS before its awake, which
         // then found no waiting thread; so it is not waited for.
         while ( threadSuspended == true && DataStructureNavigator.runningDS )
            wait();
      }
      catch( Exception ex )
      {
         // An interrupted wait is only printed, and the method returns as if woken.
         ex.printStackTrace( Debug.out );
      }
   }


   public
   void run()
   {
      DataStructureNavigator.runningTT = true;
      DataStructureNavigator.enableComponentsForThread();
      if ( arguments != null )
      {
         while ( arguments.hasMoreTokens() )
         {
            String currentParameter = arguments.nextToken();
            try
            {
               // Only Integer keys are checked, so a bad token jumps to the warning without
               // starting a run.
               if ( DataStructureNavigator.type.intValue()==0 )
                  Integer.parseInt( currentParameter );      // only a preprocessing to find malformed arguments
                                                             // and show user warning
               DataStructureNavigator.runningDS = true;

               // With visStop 1, EventManager.fire hides or queues every event fired once the
               // stack holds one or more procedures.
               if ( complete == true )
                  DataStructureNavigator.em.visStop = 1;

               DataStructureNavigator.runnableDS = new DS( DataStructureNavigator.ds, operation, currentParameter );
               Thread dsThread = new Thread( DataStructureNavigator.runnableDS );
               dsThread.start();

               gotoSleep();                                  // wait until woken up again

               // The pause is skipped after the last token.
               if ( !complete && arguments.hasMoreTokens() )
               {
                  try
                  {
                     Thread.sleep( DataStructureVisualizer.vp.getDelay() );
                  }
                  catch ( InterruptedException ie )
                  {
                     ie.printStackTrace( Debug.out );
                  }
               }
            }
            catch ( NumberFormatException nfe )
            {
               // After the warning the loop goes on with the next token.
               JOptionPane.showMessageDialog( DataStructureNavigator.frame,
                                              "Can't convert \"" + currentParameter + "\" to integer!",
                                              "Warning",
                                              JOptionPane.ERROR_MESSAGE );
            }
         }
      }
      else
      {
         // With no arguments, the operation runs exactly once with a null parameter.
         DataStructureNavigator.runningDS = true;

         if ( complete == true )
            DataStructureNavigator.em.visStop = 1;

         DataStructureNavigator.runnableDS = new DS( DataStructureNavigator.ds, operation, null );
         Thread dsThread = new Thread( DataStructureNavigator.runnableDS );
         dsThread.start();

         gotoSleep();                                  // wait until woken up again
      }

      complete = false;
      DataStructureNavigator.runningTT = false;
      DataStructureNavigator.enableComponentsForThread();
      // reset clears the stack, queue and compound events, and setComplete(false) restores visStop
      // to its maximum if complete mode was on.
      DataStructureNavigator.em.reset();
      DataStructureNavigator.em.setComplete( false );

      if ( DataStructureNavigator.em.load )
      {
         // Ending load mode sends a ChangeEvent so the whole view is redrawn.
         DataStructureNavigator.em.setLoadStatus( false );
      }
   }

}
