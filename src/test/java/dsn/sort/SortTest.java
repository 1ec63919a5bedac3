/*
 * Runs each algorithm from the SortingAlgorithms menu on the array it starts with. Sort, reverse
 * and unsort are checked against the algorithm's own comparator, and a naturally sorted copy
 * checks that each operation only permutes the values. The remaining tests check QuickSort with
 * repeated values, the bar positions after BubbleSort swaps, and SelectionSort's final marker.
 */
package dsn.sort;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import dsn.DataStructureNavigator;
import dsn.Gui;

class SortTest {

	@BeforeEach
	void start() throws Exception {
		Gui.start();
	}

	private static DS_Sort choose(String name) throws Exception {
		Gui.menu("DataStructures", "SortingAlgorithms", name);
		return (DS_Sort) Gui.ds();
	}

	private static void assertOrdered(DS_Sort ds, int direction) {
		// With direction 1 each adjacent pair must be non-decreasing, and with -1 non-increasing.
		for (int i = 1; i < ds.arr.length; i++)
			assertTrue(direction * ds.comparator.compare(ds.arr[i - 1], ds.arr[i]) <= 0, Arrays.toString(ds.arr));
	}

	private static Object[] sorted(Object[] arr) {
		// Sorts a copy, so two arrays compare equal exactly when they hold the same values.
		Object[] copy = arr.clone();
		Arrays.sort(copy);
		return copy;
	}

	@ParameterizedTest
	@ValueSource(strings = { "BubbleSort", "BiDirectional BubbleSort", "SelectionSort", "InsertionSort", "ShellSort",
			"DistributionSort", "HeapSort", "MergeSort", "QuickSort" })
	void sortReverseUnsort(String name) throws Exception {
		DS_Sort ds = choose(name);
		Object[] values = sorted(ds.arr);

		Gui.run("sort", null);
		assertOrdered(ds, 1);
		Gui.run("reverse", null);
		assertOrdered(ds, -1);
		Gui.run("unsort", null);
		assertArrayEquals(values, sorted(ds.arr));
		Gui.run("sort", null);
		assertOrdered(ds, 1);
		assertArrayEquals(values, sorted(ds.arr));
		// Gui.start sets the key type to 0. Choosing DistributionSort is expected to keep type 0,
		// and every other algorithm to switch it to 1.
		assertEquals(name.equals("DistributionSort") ? 0 : 1, DataStructureNavigator.type.intValue());
	}

	@Test
	void quickSortWithRepeatedPivotValues() throws Exception {
		DS_Sort ds = choose("QuickSort");
		Object[] values = { "B", "R", "I", "E", "I", "I", "P", "E", "O", "L", "E", "R", "S", "S", "T" };
		// Overwrites the first 15 slots, so this expects the starting array to hold at least 15
		// entries.
		System.arraycopy(values, 0, ds.arr, 0, values.length);

		Gui.run("sort", null);
		assertArrayEquals(sorted(values), ds.arr);
		// The closing status text shows that the sort reached its end.
		assertEquals(" QuickSort finished ", ds.s2);
	}

	@Test
	void swapsKeepTheBarsOnTheBaseline() throws Exception {
		DS_Sort ds = choose("BubbleSort");
		Gui.run("sort", null);
		DSVis_Sort vis = (DSVis_Sort) Gui.vis();
		for (Object bucket : vis.vsa.visArr) {
			DSVis_Sort.VisArrayBucket b = (DSVis_Sort.VisArrayBucket) bucket;
			// Every bar's bottom edge must sit on the common baseline, yOffset plus the tallest
			// bar's height.
			assertEquals(vis.vp.getYOffset() + vis.biggestBucketHeight, b.y + b.height, Arrays.toString(ds.arr));
		}
	}

	@Test
	void selectionSortMarksNoBucketPastTheArray() throws Exception {
		DS_Sort ds = choose("SelectionSort");
		// Fully reversed input drives the selection marker across the whole array.
		Object[] values = { "O", "N", "M", "L", "K", "J", "I", "H", "G", "F", "E", "D", "C", "B", "A" };
		System.arraycopy(values, 0, ds.arr, 0, values.length);

		Gui.run("sort", null);
		assertArrayEquals(sorted(values), ds.arr);
		// After sorting, end2 must be the last valid index, not one past it.
		assertEquals(ds.arr.length - 1, ds.end2);
	}
}
