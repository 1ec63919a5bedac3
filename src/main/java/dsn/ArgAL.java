/*
 * Wraps a MAL listener and stores its fixed extra arguments on the shared navigator before
 * delegating, so the wrapped handler sees them.
 */
package dsn;

class ArgAL implements java.awt.event.ActionListener {
    MAL mal;
    Object[] args;
  
    ArgAL(String dsClassName, String dsvisClassName, Object[] args) {
	mal = new MAL(dsClassName, dsvisClassName);
	this.args = args;
    } // c'tor ArgAL

    public void actionPerformed(java.awt.event.ActionEvent ae) {
	MAL.navigator.moreArgs = args;
	mal.actionPerformed(ae);
    } // method actionPerformed
} // class ArgAL
