// Plays the applet host's part for DSApplet and no more: creates the applet and calls init() on
// the event thread, as an applet viewer did. Run from the repository root after the build:
//   java -cp target/classes examples/AppletHost.java
import javax.swing.SwingUtilities;

import dsn.DSApplet;

public class AppletHost {
	public static void main(String[] args) throws Exception {
		SwingUtilities.invokeAndWait(() -> new DSApplet().init());
	}
}
