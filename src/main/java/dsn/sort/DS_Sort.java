package dsn.sort;

import dsn.ChangeEvent;
import dsn.DataStructure;
import dsn.DataStructureNavigator;
import dsn.Debug;
import dsn.EventManager;
import dsn.IntegerComparator;
import dsn.IntegerKey;
import dsn.Key;
import dsn.StringComparator;
import dsn.StringKey;

import java.util.Comparator;
import java.util.Random;

/**
 * This dsn.sort.DS_Sort implements the interface for the different algorithms of
 * sorting. It
 * instances the right sorting algorithm and offers some tools for basic manipulation of values
 * (reverse and unsort)
 */
public class DS_Sort implements DataStructure

 {
	EventManager em; 	//Eventmanager to animate actions of DS_Sort
	Object[] arr = null;	//Field of values to be sorted
  Object[] arrT = null;	//Temporary field of values
	String s1 = null;	//Caption for use in dsn.sort.DSVis_Sort
	String s2 = null;	//Detail String to Show sort progress in dsn.sort.DSVis_Sort
  Key key; 		//Standard key for saveing values
	protected Comparator comparator; //Basic comparator for most sortings
	protected Bucket buckdistrib; //Basic bucket for dsn.sort.DistributionSort distributing to decimal
	protected Bucket buckradix; //bucket for binary digits
  //mark the area in arr that is handled, is painted different
	protected boolean markArrayPart1 = false;
  protected boolean markArrayPart2 = false;
  protected int start1=0, start2=0, end1=0, end2=0;
	protected boolean paintHeap = false;
        protected boolean paintTree = false;
        //Actual instance of Sortingalgorithm
        protected Sort actualSortAlgorithm = null;
	protected String[] operations = { "reverse", "sort","unsort" };
        protected String [] options;
        protected Object minValue = null;
	protected Object maxValue = null;

	/**
	 * produces Sortingalgorithm of type with Eventmanager em
	 * settings[0] : int, kindofsort
	 * if settings[1] is null a default array of values is generated
	 */
	public DS_Sort(EventManager em, Integer type, Object[] settings) {
		// Without supplied values a default array is built. Choice 2 (DistributionSort) gets 15
		// random numeric strings reduced modulo 100 and integer type, because its bucket parses
		// each value as a decimal number. Every other choice gets the letters below and string
		// type.
		if (settings[1] == null)  {
			if (((Integer)settings[0]).intValue() == 2) {
				type = new Integer(0);
				DataStructureNavigator.type = type;
				arr = new Object[15];
				Random random = new Random();
				for (int i = 0; i < arr.length; i++) {
					arr[i] = new String(new Integer(
					Math.abs(random.nextInt()) % 100).toString());
				}

	  			} else {
					type = new Integer(1);
					DataStructureNavigator.type = type;
					arr = new Object[]{"S","O","R","T","I","E","R","B","E","I","S","P","I","E","L"};
				}
		}
		else
			arr = (Object[]) settings[1];

		// Type 0 selects integer comparison and keys, any other value string ones.
		comparator = (type.intValue() == 0) ? new IntegerComparator() : new StringComparator();
		key = (type.intValue() == 0) ? new IntegerKey() : new StringKey();
                this.em = em;
		// arrT is the scratch array that DistributionSort and MergeSort write into. It must be at
		// least as long as arr and is kept all null between operations.
		arrT = new Object[arr.length];
		for(int i = 0; i < arrT.length;i++)
			arrT[i] = null;
		// 10 buckets per digit over 2 decimal digits, enough for values up to 99.
		buckdistrib = new MyBucket(10, 2);
		// 2 buckets per digit over 32 digits, one per bit of an int.
		buckradix = new MyBucket(2, 32);
                // Must run after comparator is set, since the search compares with it.
                findMinMaxValues();
		// instance the sortingalgorithm chosen by user
                switch(((Integer)settings[0]).intValue()) {
                case 0 : actualSortAlgorithm = new BiDirectionalBubbleSort(this,this.em,arr,comparator,key);
                         options = actualSortAlgorithm.getOptions();
                         break;
                case 1 : actualSortAlgorithm = new BubbleSort(this,this.em,arr,comparator,key);
                         options = actualSortAlgorithm.getOptions();
                         break;
                case 2 : actualSortAlgorithm = new DistributionSort(this,this.em,arr,key,buckdistrib);
                         options = actualSortAlgorithm.getOptions();
                         break;
                case 3 : actualSortAlgorithm = new HeapSort(this,this.em,arr,comparator,key);
                         options = actualSortAlgorithm.getOptions();
                         break;
                case 4 : actualSortAlgorithm = new InsertionSort(this,this.em,arr,comparator,key);
                         options = actualSortAlgorithm.getOptions();
                         break;
                case 5 : actualSortAlgorithm = new MergeSort(this,this.em,arr,comparator,key);
                         options = actualSortAlgorithm.getOptions();
                         break;
                case 6 : actualSortAlgorithm = new QuickSort(this,this.em,arr,comparator,key);
                         options = actualSortAlgorithm.getOptions();
                         break;
                case 8 : actualSortAlgorithm = new SelectionSort(this,this.em,arr,comparator,key);
                         options = actualSortAlgorithm.getOptions();
                         break;
                case 9 : actualSortAlgorithm = new ShellSort(this,this.em,arr,comparator,key);
                         options = actualSortAlgorithm.getOptions();
                         break;

                }
	}


	/**
	 * clearmarks removes all marks of DS_Sort and also deletes the selected-
	 * Array of its actualSortAlgorithm
         */
	protected void clearMarks() {
		// actualSortAlgorithm is null when the constructor's switch matched no case.
		if (actualSortAlgorithm != null) {
			for (int i = 0; i < actualSortAlgorithm.selected.length; i++)
				actualSortAlgorithm.selected[i] = false;
		}
		markArrayPart2 = false;
		markArrayPart1 = false;
		end2 = 0;
		end1 = 0;
		start2 = 0;
		start1 = 0;
	}

	/**
	 * doOp(...) invoked by DataStructureNavigator when one of the dsn.sort.DS_Sort-
	 * operations is chosen or the actual dsn.sort.Sort-Object is asked to sort
	 *
	 */
	public int doOp(String op, Object arg) {

		s1 = null;
		s2 = null;
		clearMarks();
		// Operation names are compared by reference, so callers must pass the same String
		// constants as in operations.
		if (op == "sort") {
                    // Any exception from the algorithm is logged to Debug.out and swallowed, and
                    // doOp still returns 0.
                    try {
                        actualSortAlgorithm.sort();
                    } catch (Exception ge) {
                        Debug.out.println("In einem Sortieralgorithmus trat ein Fehler auf!");
                        ge.printStackTrace(Debug.out);
                    }
		}
		if (op == "unsort") {
			unsort();
		}
		if (op == "reverse") {
			reverse();
		}

		return 0;
	}

	private void findMinMaxValues() {
		// An empty array leaves minValue and maxValue null.
		if (arr.length == 0)
			return;
		
 		minValue = maxValue = arr[0];
		
		for (int i=1; i<arr.length; i++) {
			if (comparator.compare(arr[i], minValue) < 0)
				minValue = arr[i];
			if (comparator.compare(maxValue, arr[i]) < 0)
				maxValue = arr[i];
		}
	}

	/**
	 * This method implements the operations for this dsn.sort.DS_Sort - Object
	 */
	public String[] getOperations() {
		return operations;
	}
        /**
	 * This method implements the specials for the these dsn.sort.DS_Sort - Object
	 */
	public String[] getOptions() {
		return options;
	}

	/**
	 * Reverse provides the Eventmanager with an "reverse"-Operator event
	 * and reverses the order of the values.
	 */
	public void reverse() {
		em.begin("reverse");
		s1 = " Reverse ";
		em.fire(new ChangeEvent(this));
		// Swaps i with its mirror n-1-i for the first n/2 positions. With 15 values that is 7
		// swaps, and index 7 stays put.
		for (int i = 0; i < arr.length / 2; i++) {
			Object temp = arr[i];
			arr[i] = arr[arr.length - (1 + i)];
			arr[arr.length - (1 + i)] = temp;
			em.begin("swap");
			em.fire(new ArraySwapEvent(arr,i,arr.length - (1 + i)));
			em.commit();
		}

		// Clears the scratch array so no values left from a sort remain visible.
		for(int i = 0; i < arrT.length;i++)
			arrT[i] = null;
		s2 = " Reverse finished ";
		em.fire(new ChangeEvent(this));
		em.commit();
	}

	/**
	 * unsort provides the Eventmanager with an "unsort"-Operator event
	 * and swaps five randomly chosen pairs of values.
	 */
	public void unsort() {
		em.begin("unsort");
		s1 = " Unsort ";
		em.fire(new ChangeEvent(this));
		Random random = new Random();
		for (int i = 0; i < 5; i++) {
			// Needs a non-empty array, otherwise the modulo divides by zero. rnd1 may equal rnd2,
			// so a round can leave the order unchanged.
			int rnd1 = Math.abs(random.nextInt()) % arr.length;
			int rnd2 = Math.abs(random.nextInt()) % arr.length;
			Object temp = arr[rnd1];
			arr[rnd1] = arr[rnd2];
			arr[rnd2] = temp;
			em.begin("swap");
			em.fire(new ArraySwapEvent(arr,rnd1,rnd2));
			em.commit();
		}
		for(int i = 0; i < arrT.length;i++)
			arrT[i] = null;
		s2 = " Unsort finished ";
		em.fire(new ChangeEvent(this));
		em.commit();
	}
}
