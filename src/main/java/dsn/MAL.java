/*
 * Swaps the navigator's data structure and its visualizer, on a menu action, for the two classes
 * loaded by name in the constructor. The old view is replaced by the new one in a scroll pane, and
 * the toolbar is rebuilt when the toolbar flag asks for it.
 */
package dsn;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JScrollPane;

/**
 * This class provides dataStructure replacement for DataStructureNavigator
 * when selecting from menu.
 *
 */

class MAL
implements ActionListener
{

   /**
    * Loaded once at construction and left null if a class name is not found, since that exception
    * is only printed.
    */
   Class dsClass,
         dsvisClass;
   /**
    * Static, so it is shared by every listener; it must be assigned before any action fires.
    */
   static DataStructureNavigator navigator;


   MAL( String dsClassName,
        String dsvisClassName )
   {
      try
      {
         dsClass    = Class.forName( dsClassName );
         dsvisClass = Class.forName( dsvisClassName );
      }
      catch ( ClassNotFoundException e )
      {
         e.printStackTrace( Debug.out );
      }
   }


   public
   void actionPerformed( ActionEvent evt )
   {
      DataStructureNavigator.frame.setTitle( DataStructureNavigator.title + DataStructureNavigator.tempTitle );
      JScrollPane scrollPane;
      scrollPane = new JScrollPane( DataStructureNavigator.switchDS( dsClass, dsvisClass, navigator.moreArgs ) );

      // MAL_Creator sets updateToolBar after adding its own toolbar, so the next ordinary switch
      // removes that toolbar and adds a normal one.
      if ( DataStructureNavigator.toolBar != null && navigator.updateToolBar )
      {
         DataStructureNavigator.frame.getContentPane().remove( DataStructureNavigator.toolBar );
         navigator.updateToolBar = false;
         DataStructureNavigator.toolBar = null;

      }

      if ( DataStructureNavigator.toolBar == null )
      {
         DataStructureNavigator.addToolBar( DataStructureNavigator.frame );
      }

      // to switch the speed in toolbar
      DataStructureNavigator.updateToolBar();

      // add new instantiated DataStructure visualization to view
      navigator.removeAll();
      navigator.add( scrollPane );
   }

}
