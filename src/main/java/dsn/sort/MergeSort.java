package dsn.sort;

import dsn.ChangeEvent;
import dsn.EventManager;
import dsn.Key;

import java.util.Comparator;

/**
 * This class implements the MergeSort algorithm.
 * It uses divide and merge with an array and one extra array.
 *
 */
public class MergeSort extends ComparisonSort {
    protected String[] options = { "divide","merge", "reverse","sort","swap", "unsort" };

	/**
	 * This construct-method sets the needed attributes
	 */
	public MergeSort(DS_Sort dataStructure, EventManager em, Object[] arr, Comparator comp, Key keyPrototype) {
	super(dataStructure, em, arr, comp, keyPrototype);
		selected = new boolean[arr.length];
		for (int i = 0; i < arr.length; i++)
			selected[i] = false;
	}

	/**
	 * This divide-method divides the mergesort array
	 */
	void divide(int from, int to) {
		int m = 0;
		if (from < to) {
			// m is the rounded-up midpoint, splitting from..to into from..m-1 and m..to. For
			// 0..14, m is 7. Both halves are non-empty whenever from < to.
			m = (int) (0.5 * (from + to + 1));
			em.begin("divide");
			em.fire(new ArrayDivideEvent(arr, from, m -1, to - from + 1));
			divide(from, m - 1);
			em.fire(new ArrayDivideEvent(arr, m, to, to - from + 1));
			divide(m, to);
			em.commit();

			merge(from, m, to);
		}
	}

	/**
	 * This method implements the specials for the this dsn.sort.MergeSort - Object
	 */
	protected String[] getOptions() {
		return options;
	}

	/**
	 * This merge-method merges the mergesort array
	 */
	public void merge(int from, int m, int to) {
		em.begin("merge");
		em.fire(new ArrayMergesortSelectEvent(arr, m - from, from, true, false));
		em.fire(new ArrayMergesortSelectEvent(arr, to - m + 1, m, true, false));


		int i = from, j = m;
		for (int k = 0; k < to - from + 1; k++) {
			// Takes from the right only when the left is exhausted or strictly greater, so ties
			// keep their order.
			if (j <= to && (i >= m || comp.compare(arr[i], arr[j]) > 0)) {
				// arrT is indexed from 0 for each merge and must hold at least to-from+1 values.
				dataStructure.arrT[k] = arr[j];
				em.fire(new ArrayMergeEvent(arr, from, to, j, k));
				// The j++ inside this argument is what advances the right index; the event call
				// cannot be removed without moving the increment.
				em
						.fire(new ArrayMergesortSelectEvent(arr, to - m + 1, j + ((j == to) ? 0
								: 1), j != to, j++ != to));
			} else {
				dataStructure.arrT[k] = arr[i];
				em.fire(new ArrayMergeEvent(arr, from, to, i, k));
				// The i++ inside this argument is what advances the left index, as for j above.
				em
						.fire(new ArrayMergesortSelectEvent(arr, m - from, i + ((i == m - 1) ? 0
								: 1), i != m - 1, i++ != m - 1));
			}
		}

		// Copies the merged run back and leaves arrT all null.
		for (int k = 0; k < to - from + 1; k++) {
			arr[from + k] = dataStructure.arrT[k];
			dataStructure.arrT[k] = null;
		}
		em.commit();

	}

	/**
	 * This sort-method starts the dividing process
	 */
	public void sort() {
    em.begin("sort");
    dataStructure.s1 = " MergeSort ";
    dataStructure.s2 = null;
    em.fire(new ChangeEvent(dataStructure));
	  // An empty array gives divide(0, -1), which does nothing.
	  divide(0, arr.length - 1);
	  dataStructure.s2 = " MergeSort finished ";
	  em.commit();
	}
}
