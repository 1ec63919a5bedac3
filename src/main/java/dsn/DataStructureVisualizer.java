/*
 * Base panel that observes a data structure and passes each notification to an Event, which reacts
 * on the panel. Visual objects are created lazily by newVisObject and cached in a static map keyed
 * by the observed object, so every panel shares one cache until clearMap replaces it. Painting
 * delegates to the VisDataStructure made for ds, which subclasses must supply through
 * newVisObject, whose default returns null.
 */
package dsn;

import java.awt.Graphics;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JPanel;

// A Visualizer
public abstract class DataStructureVisualizer extends JPanel
    implements Observer {
    public DataStructure ds;

    public static VisualProperties vp = null;

    private int MergesortCounter = 0;
    private boolean newQuicksort = false;

	public abstract class VisObject {
		public int x = 0;
		public int y = 0;
		public boolean selected = false ;
		public final static  int defCoordinate = 0;
		public Object ref;

		protected VisObject( Object ref)
		{
			selected = false;
			x=defCoordinate;
			y=defCoordinate;
			this.ref = ref;
		}

		abstract public void paintComponent(Graphics g);
	}

	public class VisBucketEdge extends VisObject {

		int edgeType = 0; //-1 means dynamic viewing, 0 means in its own state, 1 means upsidedown
		VisHashBucket from, to;
		String label;
		public VisBucketEdge(Object ref) {
			super(ref);
		}

		public void paintComponent(Graphics g) {
			VisTools.setEdgeType(edgeType);
		}
	}

	public class VisEdge extends VisObject {

		int edgeType = 0; //-1 means dynamic viewing, 0 means in its own state, 1 means upsidedown
		VisNode from, to;
		String label;
		public VisEdge(Object ref) {
			super(ref);
		}

		public void paintComponent(Graphics g) {
			VisTools.setEdgeType(edgeType);
		}
	}

	public class VisNode extends VisObject {
		public VisNode(Object ref) {
			super(ref);
		}

		public int radius = 12;
		public void paintComponent(Graphics g){}
	}

	public class VisHashBucket extends VisObject { // Rectangle
		public int width = 20;
		public int height = 20;
		public String content = null;
		public int index;
		
		//actually realized buckets
		public VisHashBucket (Object ref){
			super(ref);
		}
		
		//fictive (back-end) buckets (there can always be a fixed amount of fictive buckets)
		public VisHashBucket (int index){
			super(null);
			this.index = index;
		}
		
		public void paintComponent (Graphics g){

		}
	}

	public abstract class VisArray extends VisObject {
		public VisObject[] visArr;

		public VisArray (Object ref) { 
			super(ref);

			//fill array with the visual objects of the indices
			int length = ((Object[]) ref).length;
			visArr = new VisObject[length];
			// Each index i is boxed as an Integer and looked up as its own key, so the array cells
			// share the map with every other visual.
			for( int i = 0; i < length; )
				visArr[i] = getVisObject(new Integer( i++ ));
		}
	}

	public abstract class VisDataStructure extends VisObject {
		protected VisDataStructure (Object ref) {
			super(ref);
			this.ref = ref; 
		}

		public void paintAnimation(Graphics g, Object a, Object b, Object c) {
		}
		public void paintComponent(Graphics g){
		}
	}

	public DataStructureVisualizer (DataStructure ds){
		this.ds = ds;
	}

	// visual objects of the observed objects
	static HashMap map = new HashMap();

	/**
	 * Swaps in an empty map, so every visual is rebuilt on its next lookup.
	 */
	public static void clearMap() {
		map = new HashMap();
	}

	public void deselectAll() {
		Iterator i = map.values().iterator();
		VisObject vo;
		while( i.hasNext() ) {
			vo = ((VisObject) i.next());
			vo.selected = false;
			vo.paintComponent(getGraphics());

		}
	}

	//repaints the whole visualizer
	public void react(){
		repaint();
	}

	public double getDistance (double a, double b){
		// Scales a gap by the detail setting: a gap of 3 at detail 4 gives 0.75, which is raised
		// to 1, while a zero gap stays 0.
		double toDraw = Math.abs((a-b))/vp.getDetail();
		if (toDraw<1&&toDraw>0) toDraw=1; //any nonzero distance is at least one unit
		return toDraw;
	}

	public VisObject getVisObject( Object obj ) {
		// A null key yields null with no lookup. A null from newVisObject is stored, but it reads
		// the same as a miss, so creation is tried again next time.
		if (obj == null) return null;
		VisObject vObj = (VisObject) map.get( obj );
		if (vObj == null){
			vObj = newVisObject(obj);
			map.put( obj, vObj);
		}
		return vObj;
	}
	
	public void paintAnimation(Graphics g, Object a, Object b, Object c){
		super.paintComponent(g);
		((VisDataStructure) getVisObject(ds)).paintAnimation(g, a, b, c);
	}
	
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		((VisDataStructure) getVisObject(ds)).paintComponent(g);
	}

	public VisObject newVisObject( Object ref ) {
		return null;
	}

	// called automatically when the observed data structure changes
	public void update( Observable s, Object o ) {
		// The notification argument must be an Event, or the cast fails.
		Event e = (Event) o;
		e.react(this);
	}

	public void waitDelay(){
		// Speed 0 means no pause; any other speed gives a fixed 60 ms.
		long delay = VisualProperties.speed == 0 ? 0 : 60;
		waitDelay( delay );
	}
	public void waitDelay( long d ) {
		try {
			// An interrupt is printed to the debug stream and ends the pause early.
			Thread.sleep( d );
		} catch (InterruptedException ie) { ie.printStackTrace( Debug.out ); }
	}
} // class DataStructureVisualizer
