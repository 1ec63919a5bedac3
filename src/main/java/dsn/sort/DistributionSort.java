package dsn.sort;

import dsn.ChangeEvent;
import dsn.EventManager;
import dsn.Key;

/**
 * This class implements the DistributionSort algorithm.
 * It counts the values per decimal digit supplied by the bucket, distributes
 * the elements into the temporary array and collects them back, digit by digit.
 *
 */
public class DistributionSort extends BucketSort {

	
    /**
     * useful constants in order to specify the animation-method
     */
    protected final static int PARTITION = 0, COLLECT = 1;

    protected String[] options = { "collect","distribute", "reverse","sort","swap", "unsort" };
     /**
     * consruct-method sets the attributes necessary for the DSN framework
     */
	public DistributionSort(DS_Sort dataStructure, EventManager em, Object[] arr,
							Key keyPrototype, Bucket buck) {
		super(dataStructure, em, arr, keyPrototype, buck);
		selected = new boolean[arr.length];
		for (int i = 0; i < arr.length; i++)
			selected[i] = false;
	}

	/**
	 * This method implements the specials for the these dsn.sort.DistributionSort - Object
	 */
	protected String[] getOptions() {
		return options;
	}

	/**
	 * distributionSort
	 */
	public void sort() {
		em.begin("sort");
		dataStructure.s1 = " DistributionSort ";
                dataStructure.s2 = null;
                em.fire(new ChangeEvent(dataStructure));
		int buckets = buck.buckets();
		// One slot more than buckets: counts are stored at digit+1 so that after the prefix sum
		// cnt[d] is the first target index for digit d.
		int cnt[] = new int[buckets + 1];

		// iterate over all digits
		for (int digit = 0; digit < buck.digits(); digit++) {
			dataStructure.s2 = new StringBuffer("Sort after position : ").append(digit+1).append(" ").toString();
                        em.fire(new ChangeEvent(dataStructure));
                        // reset counting array
			for (int i = 0; i < buckets + 1; i++)
				cnt[i] = 0;

			// count digit values
			for (int i = 0; i < arr.length; i++)
				cnt[buck.digitd(arr[i], digit) + 1]++;

			// calculate cumulative frequencies

			for (int i = 1; i < buckets; i++)
				cnt[i] += cnt[i - 1];

			// distribute elements
			em.begin("distribute");

			int pos;
			for (int i = 0; i < arr.length; i++) {
				pos = buck.digitd(arr[i], digit);
				dataStructure.arrT[cnt[pos]] = arr[i];

				em.fire(new ArrayWalkEvent(arr,i,buck.digitd(arr[i],digit),DistributionSort.PARTITION));
				// Advancing the slot after each placement keeps values with equal digits in input
				// order.
				cnt[pos]++;

			}
			em.commit();
			// recopy back

			em.begin("collect");
			for (int i = 0; i < arr.length; i++) {
				arr[i] = dataStructure.arrT[i];
				em.fire(new ArrayWalkEvent(arr,i,buck.digitd(dataStructure.arrT[i],digit),DistributionSort.COLLECT));
				// arrT is left all null for the next pass and for other operations.
				dataStructure.arrT[i] = null;

			}
			em.commit();

		}

		dataStructure.s2 = " DistributionSort finished  ";
        em.commit();
	}
}
