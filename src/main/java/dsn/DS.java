package dsn;

class DS implements Runnable {
 
    // variables to manage the thread
    private  DataStructure ds;
	private String operation;
	private String argument;
    /**
     * Guarded by this object's monitor: gotoSleep waits while it is true, and awake clears it.
     */
    protected boolean threadSuspended = false;

    /* default constructor
     */
    public DS() {
    }

    /*
	 * constructor, builds a DS object according to needed parameters
     * to run the DS
     */
	public DS (DataStructure ds, String operation, String argument){
		this.ds = ds;
		this.operation = operation;
		this.argument = argument;
	}

    /**
     * wakes up the thread waiting in gotoSleep()
     */
    public synchronized void awake() {
		threadSuspended = false;
		DataStructureNavigator.enableComponentsForThread();
		// Once runnableTT reports complete, waking also sets visStop to 1.
		if (DataStructureNavigator.runnableTT.complete) {
			DataStructureNavigator.em.visStop = 1;
		}
		notify();
    }

    /**
     * suspends the calling thread until awake() is called
     */
    public synchronized void gotoSleep() {
		try {
		    threadSuspended = true;
			DataStructureNavigator.enableComponentsForThread();
		    // The loop absorbs spurious wakeups; only awake() clearing the flag ends the wait.
		    while (threadSuspended) {
		      wait();
		    }
		} catch (Exception ex) {
		    ex.printStackTrace( Debug.out );
		}
    }
	
    public void run() {
		//this method actually starts the operation of choice on the DS
		ds.doOp(operation, argument);
		// this code is reached after the operation has finished
		DataStructureNavigator.runningDS = false;
		// runningDS is cleared before waking runnableTT, so the woken side sees the operation as
		// finished.
		DataStructureNavigator.runnableTT.awake();
    } // run
} // class DS
