package dsn;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

/**
 * This class provides dataStructure replacement for DataStructureNavigator
 * when selecting CREATE. A special toolbar for creating
 * the object will be added to the frame by calling DSVis_Creator's static method
 * addToolBar.
 *
 */

class MAL_Creator
extends MAL
{

   MAL_Creator( String dsClassName,
                String dsvisClassName )
   {
      super( dsClassName, dsvisClassName );
   }


   public
   void actionPerformed( ActionEvent evt )
   {
      // super runs first: it switches the data structure and installs the standard toolbar, which
      // is then replaced here.
      super.actionPerformed( evt );

      // remove old toolbar from frame
      DataStructureNavigator.frame.getContentPane().remove( DataStructureNavigator.toolBar );

      // add the new special toolbar
      DataStructureNavigator.toolBar = DSVis_Creator.addToolBar();
      // Tells the next MAL action to remove this special toolbar again.
      MAL.navigator.updateToolBar = true;

      // add the updated toolbar on top of frame
      DataStructureNavigator.frame.getContentPane().add( DataStructureNavigator.toolBar, BorderLayout.NORTH );
   }

}
