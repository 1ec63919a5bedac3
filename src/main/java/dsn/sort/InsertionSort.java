/*
 * Sorts the shared array in place by insertion. Each element from index 1 on is held in temp,
 * larger elements to its left are shifted one place right, and temp drops into the gap. Events
 * fire at each step so the visualizer can animate it.
 */
package dsn.sort;

import dsn.ChangeEvent;
import dsn.EventManager;
import dsn.Key;

import java.util.Comparator;

/**
 * This class implements the InsertionSort algorithm
 *
 */

public class InsertionSort extends ComparisonSort {

    protected String[] options = { "reverse","shift","sort","swap", "unsort" };
     /**
     * consruct-method sets the attributes necessary for the DSN framework
     */
	public InsertionSort(DS_Sort dataStructure, EventManager em, Object[] arr, Comparator comp, Key keyPrototype) {
		super(dataStructure, em, arr, comp, keyPrototype);
		selected = new boolean[arr.length];
		for (int i = 0; i < arr.length; i++)
			selected[i] = false;
	}

	/**
	 * This method implements the specials for the these dsn.sort.InsertionSort - Object
	 */
	protected String[] getOptions() {
		return options;
	}

	public void sort() {
		em.begin("sort");
		dataStructure.s1 = " InsertionSort ";
                dataStructure.s2 = null;
                em.fire(new ChangeEvent(dataStructure));
		Object temp = null;
		int j = 0;

		for (int i = 1; i < arr.length; i++) {
			temp = arr[i];

			em.fire(new ArrayWalkDownEvent(arr, i));

			select(i - 1);

			// The strict < keeps equal values in their original order. For example, inserting 3
			// into [2,5,7] shifts 7, then 5, stops at 2 with j=0, and puts 3 at index 1.
			for (j = i - 1; j >= 0 && comp.compare(temp, arr[j]) < 0; j--) {
				em.begin("shift");
				arr[j + 1] = arr[j];
				select(j);
				em.fire(new ArrayShiftEvent(arr, j));
				deselect(j);
				em.commit();
			}
			arr[j + 1] = temp;
			deselect(i - 1);
			// The prefix 0..i is now sorted and is marked as the handled area.
			dataStructure.start1 = 0;
			dataStructure.end1 = i;
                        dataStructure.markArrayPart1 = true;
			em.fire(new ArrayShiftUpEvent(arr, i, j + 1));

		}
		dataStructure.s2 = " Insertionsort finished ";
		em.commit();
	}
}
