/*
 * Sorts the shared array in place with heap sort while mirroring every move in a Heap tree, so the
 * visualizer can draw the array and the tree side by side. sort first appends all values to the
 * tree, then sifts down from the last parent to index 0, then repeatedly swaps the root with the
 * last unsorted slot, removes the tree root and sifts down again over the shrinking prefix. The
 * larger child under comp is always pulled up, so the comparator's largest values collect at the
 * end. select and deselect fire an event only when a flag actually changes.
 */
package dsn.sort;

import dsn.ChangeEvent;
import dsn.EventManager;
import dsn.Key;

import java.util.Comparator;

class HeapSort extends ComparisonSort {

    protected String[] options = { "heapdown","remove root","reverse", "sort","swap", "unsort" };
	protected Heap heap;
     /**
     * consruct-method sets the attributes necessary for the DSN framework
     */
	public HeapSort(DS_Sort dataStructure, EventManager em, Object[] arr, Comparator comp, Key keyPrototype) {
	super(dataStructure, em, arr, comp, keyPrototype);
		selected = new boolean[arr.length];
		for (int i = 0; i < arr.length; i++)
			selected[i] = false;
	}

	protected void deselect(int pos, int argu) {
		if (selected[pos]) {
			selected[pos] = false;
			em.fire(new HeapSortSelectEvent(arr,pos,heap,false));
		}
	}
	/**
	 * This method implements the specials for the these dsn.sort.HeapSort - Object
	 */
	protected String[] getOptions() {
		return options;
	}

	/**
	 * Sifts arr[root] down within indices 0..bottom inclusive, keeping array and tree in step.
	 */
	void heapdown(int root, int bottom) {
		em.begin("heapdown");
		int maxChild;
		// Left child of root is 2*root+1. For example, root 1 with bottom 4 compares children 3
		// and 4.
		while (2 * root + 1 <= bottom) {
			maxChild = 2 * root + 1;

			select(maxChild, 2);
			if (maxChild < bottom)
				select(maxChild + 1, 3);

			// choose the larger of both children
			if (maxChild < bottom
					&& comp.compare(arr[maxChild], arr[maxChild + 1]) < 0) {
			    deselect(maxChild, 2);
			    maxChild++;
			    select(maxChild, 4);
			} else if (maxChild < bottom)
			    deselect(maxChild + 1, 3);

			select(root, 5);

			// Once the parent is not smaller than its larger child, the subtree already satisfies
			// the heap order, so sifting stops.
			if (comp.compare(arr[root], arr[maxChild]) >= 0) {
				deselect(root, 6);
				deselect(maxChild, 6);
				break; /* Beende while */
			}

			em.begin("swap");
			Object temp = arr[root];
			arr[root] = arr[maxChild];
			arr[maxChild] = temp;

			// The tree's node list uses the same indices as arr, and Heap.swap needs the parent
			// index first, which root always is here.
			heap.swap(root,maxChild);
			
			em.fire(new ArrayHeapSwapEvent(arr,root,maxChild, heap));
			em.commit();

			deselect(maxChild, 4);
			deselect(root, 5);

			root = maxChild;
		}
		em.commit();
	}

	protected void select(int pos, int argu) {
		if (!selected[pos]) {
			selected[pos] = true;
			em.fire(new HeapSortSelectEvent(arr,pos,heap,true));
		}
	}

	public void sort() {
		heap = new Heap(comp,key);
		em.begin("sort");
		dataStructure.s1 = new String(" HeapSort ");
                dataStructure.s2 = null;
                // build up heap-tree
		heap.insert(arr);
		em.fire(new ShowHeapEvent(arr,heap));

		// Herstellen der MaxHalde-Eigenschaft für jeden Baum beginnend von
		// unten
		for (int i = arr.length / 2 - 1; i >= 0; i--)
			heapdown(i, arr.length - 1);

		// After each pass arr[i] holds the largest value of 0..i, so at the end arr is ascending
		// under comp.
		for (int i = arr.length - 1; i > 0; i--) {
			// get max from top and throw it down!
			em.begin("remove root");
			select(0, 0);
			select(i, 1);
			Object temp = arr[i];
			arr[i] = arr[0];
			arr[0] = temp;

			// remove root and set area
			Heap.Node old = heap.removeRoot();
			em.fire(new ArrayHeapRemoveRootEvent(arr,i,heap,old));

			// Indices i to the end are final and get marked as the finished area.
			dataStructure.start1 = i;
			dataStructure.end1 = arr.length - 1;
                        dataStructure.markArrayPart1 = true;

			deselect(0, 0);
			deselect(i, 1);

			em.commit();

			// restore heap-tree-properties
			heapdown(0, i - 1);
		}

		// remove last element of heap
		em.begin("remove root");
		// After the loop, the tree still holds one node, which this event takes away.
		em.fire(new ArrayHeapRemoveLastElementEvent(arr,heap));
		em.commit();

		dataStructure.s2 = new String(" HeapSort finished. ");
		dataStructure.start1 = 0;
		dataStructure.end1 = arr.length - 1;
	    dataStructure.markArrayPart1 = true;
		em.fire(new ChangeEvent(dataStructure));
		em.commit();
	}
}
