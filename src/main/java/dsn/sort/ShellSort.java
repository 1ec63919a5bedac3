/*
 * Animates Shell sort. ShellSortIterator yields the gaps of the 3h+1 sequence in decreasing order.
 * For each gap, sort runs an insertion sort over elements g apart, moving each element left by
 * repeated swaps with the element g before it. Every swap is its own "swap" step, and s2 shows the
 * current gap.
 */
package dsn.sort;

import dsn.ChangeEvent;
import dsn.EventManager;
import dsn.Key;

import java.util.Comparator;
import java.util.Iterator;

public class ShellSort extends ComparisonSort{

    protected class ShellSortIterator implements Iterator{

		protected int h;

		/**
		 * Grows h to the first sequence value not below n, then steps back once. For example, n=10
		 * goes 1, 4, 13 and starts at 4, giving gaps 4 then 1. Any n of 1 or less gives h=0, so no
		 * pass runs.
		 */
		ShellSortIterator(int n){
			h=1;
			while (h<n){
			    h=h*3+1;
			}
			h/=3;
		}

		public boolean hasNext(){
			return h>0;
		}

		public Object next(){
			int h1=h;
			h/=3;
			return new Integer(h1);
		}

		public void remove(){}
	}

	protected String options[]={"reverse", "sort", "swap", "unsort"};

    // Konstruktor
    public ShellSort(DS_Sort ds, EventManager em, Object a[], Comparator comp, Key key){
	    super(ds, em, a, comp, key);
	    selected=new boolean[a.length];
	    for (int i=0; i<a.length; i++){
            selected[i]=false;
	    }
    }

    // Optionen zurückgeben
	protected String[] getOptions(){
	    return options;
	}

	// Sort-Methode
	public void sort(){
	    em.begin("sort");
	    dataStructure.s1=" ShellSort ";
	    ShellSortIterator it=new ShellSortIterator(arr.length);
	    while (it.hasNext()){
            dataStructure.s2=null;
	        int g=((Integer) it.next()).intValue();
            dataStructure.s2=" Stepwidth = "+g+" ";
            em.fire(new ChangeEvent(dataStructure));
	        for (int i=g; i<arr.length; i++){
                select(i);
                select(i-g);
	            boolean b=(comp.compare(arr[i], arr[i-g])<0);
	            if (b){
	                for (int j=i; j>g-1 && b; j-=g){
	                    select(j);
		            	select(j-g);
	                    b=(comp.compare(arr[j], arr[j-g])<0);
	                    if (b){
	                        em.begin("swap");
							Object p=arr[j];
		                    arr[j]=arr[j-g];
		                    arr[j-g]=p;
		                    em.fire(new ArraySwapEvent(arr, j, j-g));
		                    em.commit();
	                    }
                        deselect(j);
                        // j-g keeps its highlight only while it becomes the next j. It is cleared
                        // once the walk reaches the array start or stops at a comparison without a
                        // swap.
                        if (j-g<=g-1 || !b){
                        	deselect(j-g);
                        }
	                }// for
	            }// if
    	        deselect(i);
    	        deselect(i-g);
	        }// for
	    }// while
	    dataStructure.s2=" ShellSort finished ";
	    em.commit();
	}

}//ShellSort
