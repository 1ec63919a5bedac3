/*
 * Holds the switchable debug stream. Verbose mode writes to standard output; otherwise output goes
 * to a stream that discards every byte.
 */
package dsn;

import java.io.OutputStream;
import java.io.PrintStream;

public class Debug {
    protected static boolean globalVerbose = false;
    /**
     * Stays null until setGlobalVerbose first runs.
     */
    public static PrintStream out = null; /* should enable it to switch output stream dynamically */
    final public static String version = "0.95-6";

    public static void setGlobalVerbose( boolean verbose ) {
	globalVerbose = verbose;
	out = (verbose) ?
	    System.out :
	    new PrintStream(new OutputStream() { public void write(int c) { } });
    }
}
