/*
 * Animated bubble sort: each outer round compares neighbours up to index i. Every exchange is a
 * nested "swap" transaction with an ArraySwapEvent inside one "sort" transaction, and a round
 * without swaps ends the sort early.
 */
package dsn.sort;

import dsn.ChangeEvent;
import dsn.EventManager;
import dsn.Key;

import java.util.Comparator;

public class BubbleSort extends ComparisonSort 
{
	protected String[] options={"reverse", "sort", "swap", "unsort"};
	
	public BubbleSort (DS_Sort d, EventManager e, Object[] a, Comparator comp, Key key)
	{
		super(d,e,a,comp,key);
		
		selected = new boolean[a.length];
		for (int x=0;x<a.length;x++)
			selected[x] = false;
	}
	
	protected String[] getOptions()
	{
		return options;
	}
	
	/**
	 * sort array of numbers using BubbleSort
	 */
	public void sort()
	{
		em.begin("sort");
		
		Object dummy;
		int i,j;
		boolean stop = false;
		
		dataStructure.s1 = " BubbleSort ";
		dataStructure.s2 = null;
		em.fire(new ChangeEvent(dataStructure));
		
		for (i=arr.length-1;i>=0;i--)
		{
			stop=true;
			for (j=0;j<i;j++)
			{
				select(j);
				select(j+1);
				// Only a strictly smaller right element is swapped, so equal elements keep their
				// order.
				if (comp.compare(arr[j+1],arr[j])<0)
				{
					// swapping
					em.begin("swap");
					dummy = arr[j];
					arr[j]= arr[j+1];
					arr[j+1] = dummy;
					
					em.fire(new ArraySwapEvent(arr,j,j+1));
					em.commit();
					
					stop = false;
				}
				deselect(j);
				// At a round's last comparison, indices from i to the end are marked as part 1;
				// for [2,1,3], round i=2 swaps once and marks from 2, then round i=1 swaps nothing
				// and breaks.
				if (j+1>=i)
				{
					dataStructure.start1 = i;
					dataStructure.end1 = arr.length-1;
					dataStructure.markArrayPart1 = true;
					deselect(j+1);
				}
			}
			if (stop)
				break;
		}
		
		dataStructure.start1 = 0;
		dataStructure.end1 = arr.length-1;
		
		em.fire(new ChangeEvent(dataStructure));
		dataStructure.s2 = " BubbleSort finished ";
		
		em.commit();
	}

}
