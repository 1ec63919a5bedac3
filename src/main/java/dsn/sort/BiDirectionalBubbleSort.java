/*
 * Animated bidirectional bubble sort: passes alternate forward and backward over a window that
 * shrinks by one at each end per round. Each exchange is its own "swap" transaction holding an
 * ArraySwapEvent, nested inside one "sort" transaction that is committed at the end.
 */
package dsn.sort;

import dsn.ChangeEvent;
import dsn.EventManager;
import dsn.Key;

import java.util.Comparator;

public class BiDirectionalBubbleSort extends ComparisonSort 
{
	protected String[] options={"reverse", "sort", "swap", "unsort"};
	
	public BiDirectionalBubbleSort (DS_Sort d, EventManager e, Object[] a, Comparator comp, Key key)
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
	 * sort array of numbers using BiDirectionalBubbleSort
	 */
	public void sort()
	{
		em.begin("sort");
		
		Object dummy;
		int i, left, right;
		boolean stop;
		
		dataStructure.s1 = " BiDirectional BubbleSort ";
		dataStructure.s2 = null;
		em.fire(new ChangeEvent(dataStructure));
		
		// left starts at -1 and right at arr.length, so the first increments give 0 and length-1;
		// for [3,1,2] the forward pass swaps twice to [1,2,3], the backward pass swaps nothing,
		// and stop ends the loop.
		stop = false;
		left = -1;
		right = arr.length;
		while ( (left<right) && !stop) 
		{
			left++;
			right--;
			stop = true;
			// The forward pass moves the largest unsorted element up to right.
			for (i=left;i<right;i++)
			{
				select(i);
				select(i+1);
				if (comp.compare(arr[i],arr[i+1])>0)
				{
					// swapping
					em.begin("swap");
					dummy = arr[i];
					arr[i]= arr[i+1];
					arr[i+1] = dummy;
					
					em.fire(new ArraySwapEvent(arr,i,i+1));
					em.commit();
					
					stop = false;
				}
				deselect(i);
				// After the last forward comparison, indices from right to the end are marked as
				// part 1, and the final selected cell is cleared.
				if (i+1>=right)
				{
					dataStructure.start1 = i+1;
					dataStructure.end1 = arr.length-1;
					dataStructure.markArrayPart1 = true;
					deselect(i+1);
				}
			}
			
			// A forward pass with no swap means the window is already in order, so the backward
			// pass is skipped.
			if(stop) break;
			
			stop = true;
			// Runs i from right-1 down to left+1, comparing i-1 with i.
			for (i=right;--i>left;)
			{
				select(i);
				select(i-1);
				if (comp.compare(arr[i-1],arr[i])>0)
				{
					// swapping
					em.begin("swap");
					dummy = arr[i];
					arr[i]= arr[i-1];
					arr[i-1] = dummy;
					
					em.fire(new ArraySwapEvent(arr,i-1,i));
					em.commit();
					
					stop = false;
				}
				deselect(i);
				// i-2<left holds only when i is left+1, the last comparison of the backward
				// pass.
				if (i-2<left)
				{
					dataStructure.start2 = 0;
					dataStructure.end2 = i-1;
					dataStructure.markArrayPart2 = true;
					deselect(i-1);
				}
			}
		}
		
		// At the end, part 1 spans the whole array and part 2 is reset and unmarked before the
		// final ChangeEvent.
		dataStructure.start1 = 0;
		dataStructure.end1 = arr.length-1;
		dataStructure.start2 = 0;
		dataStructure.end2 = 0;
		dataStructure.markArrayPart2 = false;
		
		em.fire(new ChangeEvent(dataStructure));
		dataStructure.s2 = " BiDirectional BubbleSort finished ";
		
		em.commit();
	}

}
