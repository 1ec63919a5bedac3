/*
 * Builds the main window for both applet and standalone start. One navigator is shared by the TAL
 * and MAL listeners and shown in a 1024 by 768 frame. Closing the frame exits the process.
 */
package dsn;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JApplet;
import javax.swing.JFrame;

public class DSApplet extends JApplet {
    static JFrame app;

    public static void createFrame (){
	DataStructureNavigator dsn = new DataStructureNavigator();
	TAL.navigator = dsn;
	MAL.navigator = dsn;
	    
	app = DataStructureNavigator.initFrame(dsn,1024,768,
					       "DataStructureVisualization");
	app.addWindowListener(new WindowAdapter() {
		public void windowClosing( WindowEvent e )
		{
		    System.exit( 0 );
		}
	    });

	dsn.updateToolBar();
    }


    public void init (){
	Debug.setGlobalVerbose(false);
	createFrame();
    }

    public static void main (String[] args){
	// Debug output is verbose only when the first argument is VERBOSE, ignoring case.
	Debug.setGlobalVerbose(args.length>0 && args[0].equalsIgnoreCase("VERBOSE"));
	createFrame();
    }
}
