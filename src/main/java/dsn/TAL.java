/*
 * Asks the user, through an option dialog, whether keys are Integer or String. A new choice is
 * stored in DataStructureNavigator.type and shown in the status line. If a data structure and
 * visualizer are loaded, both are re-created from their current classes through switchDS, and the
 * navigator's view is replaced with the result. The static navigator must be set before an action
 * fires.
 */
package dsn;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * This class provides comparator replacement for DataStructureNavigator
 * when selecting from menu.
 *
 */

class TAL
implements ActionListener
{

   static DataStructureNavigator navigator;


   public
   void actionPerformed( ActionEvent e )
   {
      // Each button's index equals the type value, 0 for Integer and 1 for String, so the current
      // type can index this array to preselect its button; type must be 0 or 1.
      Object keyTypes[] = new Object[ 2 ];
      keyTypes[0] = "Integer";
      keyTypes[1] = "String";

      // Returns the index of the chosen button, or JOptionPane.CLOSED_OPTION (-1) when the dialog
      // is closed.
      int selectedValue = JOptionPane.showOptionDialog( DataStructureNavigator.frame,      // owner
                                                        "Select type of key used in datastructure!",
                                                        "Type of used key",
                                                        JOptionPane.DEFAULT_OPTION,
                                                        JOptionPane.QUESTION_MESSAGE,
                                                        null,
                                                        keyTypes,
                                                        keyTypes[ DataStructureNavigator.type.intValue() ] );

      // Choosing the current type again, or closing the dialog without a choice, changes nothing
      // and does not rebuild.
      if ( selectedValue != JOptionPane.CLOSED_OPTION && selectedValue != DataStructureNavigator.type.intValue() )
      {
         // For example, with type 0 and the String button chosen, type becomes 1 and the status
         // line reads "Key-type: String". Speed 0, 1 and 2 show none, fast and medium, any other
         // value shows slow, and a zoom of 1.25 shows "125%".
         DataStructureNavigator.type = new Integer( selectedValue );

         // change status message
         DataStructureNavigator.status.setText( "Key-type: " + ( selectedValue == 0 ? "Integer" : "String" ) + 
            "\tVisualization: " + ( VisualProperties.speed==0 ? "none" : VisualProperties.speed==1 ? "fast" :
            VisualProperties.speed==2 ? "medium" : "slow" ) + "\tZoom: " + (int) (VisualProperties.zoom*100.0) + "%" );


         // With no data structure loaded, only the type and the status line change.
         if ( DataStructureNavigator.ds != null && DataStructureNavigator.dsvis != null )
         {
            // Passing the current classes re-instantiates the same kind of structure under the new
            // key type.
            JScrollPane scrollPane = new JScrollPane( DataStructureNavigator.switchDS( DataStructureNavigator.ds.getClass(),
                                                                                      DataStructureNavigator.dsvis.getClass(),
                                                                                      navigator.moreArgs                        ) );
   
            // to switch the speed in toolbar
            DataStructureNavigator.updateToolBar();
   
            // add new instantiated DataStructure visualization to view
            navigator.removeAll();
            navigator.add( scrollPane );
         }
      }
   }

}
