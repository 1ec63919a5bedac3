/*
 * Animates a double-ended selection sort. Each pass of selecSort finds the minimum and maximum of
 * arr[l..r], moves them to l and r, and then narrows the range from both ends. Each scan is one
 * "find min & max value" step and each move is one "swap" step. s2 shows the current min and max,
 * and markArrayPart1/2 with their start and end fields mark the sorted prefix and suffix.
 */
package dsn.sort;

import dsn.ChangeEvent;
import dsn.EventManager;
import dsn.Key;

import java.util.Comparator;

class SelectionSort extends ComparisonSort{

    protected String options[]={"find min & max value", "reverse", "sort", "swap", "unsort"};

    // Konstruktor
    public SelectionSort(DS_Sort ds, EventManager em, Object a[], Comparator comp, Key key){
	    super(ds, em, a, comp, key);

	    // lege Array für selektierte Elemente an
	    selected=new boolean[a.length];
	    for (int i=0; i<a.length; i++){
            selected[i]=false;
	    }
    }

	// Optionen zurückgeben
	protected String[] getOptions(){
	    return options;
	}

	// sortiert arr[l..r]: pro Durchlauf kommt das Minimum nach l und das Maximum nach r
	private void selecSort(int l, int r){
		int minl, maxr;
		Object min, max;

        // With an odd length, the middle element is left over when l==r and is already in place.
        // An empty array gives r=-1, so no pass runs.
        for (; l<r; l++, r--){
        	em.begin("find min & max value");
		    // Both positions start at r, so the pair scan covers l..r-1, plus r itself in the last
		    // pair when r-l is odd.
		    minl=maxr=r;
	        max=min=arr[r];
			dataStructure.s2=" Min: "+key.getKey(min)+"  Max: "+key.getKey(max)+" ";
			select(r);
            deselect(r);
		    // suche Min und Max
		    for(int i=l; i<r; i+=2){
		    	select(i);
		    	select(i+1);
			    // The smaller element of each pair is tested only against min and the larger only
			    // against max, giving three comparisons per two elements. For example, arr[i]=5
			    // and arr[i+1]=2 give k=1, so 2 is checked as min and 5 as max.
			    int k=comp.compare(arr[i], arr[i+1])>0 ? 1 : 0;  // arr[i] und arr[i+1] vergleichen
			    if (comp.compare(arr[i+k], min)<0){    // neuen Min-Eintrag gefunden
			        minl=i+k;
			        min=arr[i+k];
					dataStructure.s2=" Min: "+key.getKey(min)+"  Max: "+key.getKey(max)+" ";
					em.fire(new ChangeEvent(dataStructure));
				}
				if(comp.compare(arr[i+1-k], max)>0){    // neuen Max-Eintrag gefunden
			        maxr=i+1-k;
			        max=arr[i+1-k];
					dataStructure.s2=" Min: "+key.getKey(min)+"  Max: "+key.getKey(max)+" ";
					em.fire(new ChangeEvent(dataStructure));
			    }
			    deselect(i);
				deselect(i+1);
		    }
		    em.commit();
		    // Min steht bei r und Max bei l
		    if (minl==r && maxr==l){
				// When the min is at r and the max is at l, a single exchange of l and r places
				// both.
				em.begin("swap");
		        // vertausche l und r
		        select(l);
		        select(r);
		        arr[l]=arr[r];
			    arr[r]=max;
			    em.fire(new ArraySwapEvent(arr, l, r));
			    dataStructure.markArrayPart1=true;
		        dataStructure.start1=0;
		        dataStructure.end1=l;
                deselect(l);
		        dataStructure.markArrayPart2=true;
		        dataStructure.start2=r;
		        dataStructure.end2=dataStructure.arr.length-1;
		        deselect(r);
		        em.commit();
		    }
			else{
			    // swap Min
		        if (minl!=l){

					em.begin("swap");
			        // vertausche Min und l
			        select(l);
			        select(minl);
			        arr[minl]=arr[l];
				    arr[l]=min;
				    em.fire(new ArraySwapEvent(arr, minl, l));
				    // If the maximum was at l, the swap just moved it to minl, so maxr follows it.
				    if (maxr==l){
				        maxr=minl;
				    }
				    // minl stays highlighted when it is maxr or r, because the max swap still uses
				    // that position in this pass.
				    if (maxr!=minl && r!=minl){
				        deselect(minl);
				    }
			        dataStructure.markArrayPart1=true;
		            dataStructure.start1=0;
		            // minl is greater than l here, so this marks 0..l as the sorted prefix. The
		            // suffix is marked from r on when the maximum is already at r.
		            dataStructure.end1=Math.min(minl, l);
		            if (maxr==r){
		                dataStructure.markArrayPart2=true;
		                dataStructure.start2=Math.max(maxr, r);
		                dataStructure.end2=dataStructure.arr.length-1;
		            }
		            deselect(l);
		            em.commit();
		        }// if
				else{
		            dataStructure.markArrayPart1=true;
		            dataStructure.start1=0;
		            dataStructure.end1=minl;
		        }

                // swap Max
                if (maxr!=r){

					em.begin("swap");
					// vertausche Max und r
				    select(maxr);
				    select(r);
				    arr[maxr]=arr[r];
				    arr[r]=max;
				    em.fire(new ArraySwapEvent(arr, maxr, r));
				    deselect(Math.min(maxr, r));
				    dataStructure.markArrayPart2=true;
		            dataStructure.start2=Math.max(maxr, r);
		            dataStructure.end2=dataStructure.arr.length-1;
				    deselect(Math.max(maxr, r));
				    em.commit();
				}// if
				else{
		            dataStructure.markArrayPart2=true;
		            dataStructure.start2=maxr;
		            dataStructure.end2=dataStructure.arr.length-1;
		        }
			}//else

		    // deselektiere alle selektierten Elemente
		    for (int k=0; k<selected.length; k++){
		        // Clears every highlight left over from this pass before the range shrinks.
		        deselect(k);
		    }
        }//for
    }


	// Sort-Methode
	public void sort(){
	    em.begin("sort");
	    dataStructure.s1=" SelectionSort ";
	    dataStructure.s2=null;
	    dataStructure.markArrayPart1=dataStructure.markArrayPart2=false;
	    dataStructure.end1=dataStructure.start1=dataStructure.end2=dataStructure.start2=0;

	    em.fire(new ChangeEvent(dataStructure));
	    selecSort(0, arr.length-1);
	    // After the last pass every element is in place, so the prefix mark is extended over the
	    // whole array.
	    dataStructure.end1=dataStructure.arr.length-1;
	    em.fire(new ChangeEvent(dataStructure));
	    dataStructure.s2=" SelectionSort finished ";
	    em.commit();
    }

}//SelectionSort
