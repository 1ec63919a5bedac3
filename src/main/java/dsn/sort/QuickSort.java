/*
 * Animates quicksort. sort resets the display and calls qsort on the whole array. qsort picks a
 * median-of-three pivot for each range, partitions the range and recurses into both parts. Each
 * pivot value goes into a QuicksortTree along with snapshots of its two subranges, and divide
 * events pass these on for drawing. Every swap, highlight and division is fired through the
 * EventManager between begin and commit calls.
 */
package dsn.sort;

import dsn.ChangeEvent;
import dsn.EventManager;
import dsn.Key;

import java.util.Comparator;

public class QuickSort extends ComparisonSort{

    /**
     * getOptions returns these step names; "divide", "sort" and "swap" are the labels this class
     * passes to em.begin.
     */
    protected String options[]={"divide", "reverse", "sort", "swap", "unsort"};


    /**
     * Each sort call creates a new tree here, and qsort needs it to be non-null.
     */
    private QuicksortTree tree=null;

    // Konstruktor
    public QuickSort(DS_Sort ds, EventManager em, Object a[], Comparator comp, Key key){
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

	// QuickSort
	public void qsort(int l, int r, int pivot){
	    int i=l;
	    int j=r;
	    int ml=(i+j)/2;
	    Object mv=null;

	    // Sentinel
	    select(i);
	    select(ml);
	    // These three compare-and-swaps put the smallest of arr[l], arr[ml] and arr[r] at i, the
	    // median at ml and the largest at j. For example, 7,3,5 becomes 3,7,5 and then 3,5,7, with
	    // 5 as the pivot value.
	    if (comp.compare(arr[i], arr[ml])>0){
	        swap(i, ml);
	    }
	    deselect(i);
	    select(j);
	    if (comp.compare(arr[ml], arr[j])>0){
	        swap(ml, j);
	    }
	    deselect(j);
	    select(i);
	    if (comp.compare(arr[i], arr[ml])>0){
	        swap(i, ml);
	    }
        deselect(i);

        // The median-of-three has already sorted any range of at most three elements, so only
        // longer ranges are partitioned.
        if (j-i>2){

            // wähle mittleres Element als Pivotelement
            mv=arr[ml];

            QuicksortTree.Node node = (QuicksortTree.Node) tree.insert(mv);
            // pivot tracks the index holding the pivot value, because the swaps below can move it.
            pivot=ml;

            dataStructure.s2=" Pivot: "+key.getKey(mv).toString()+" ";
            em.fire(new ChangeEvent(dataStructure));

	        do{
	            select(i);
		        // On the first pass both scans stop at ml at the latest, because arr[ml] equals mv
		        // and the comparisons are strict.
		        while(comp.compare(arr[i], mv)<0){
		            deselect(i);
		            i++;
		            select(i);
		        }

		        select(j);
		        while(comp.compare(mv, arr[j])<0){
		            deselect(j);
		            j--;
                    select(j);
		        }

                if(i<=j){
                    // vertausche Elemente
                    swap(i, j);
                    // When the pivot value is one of the swapped elements, its tracked index moves
                    // with it so that it stays highlighted.
                    if (pivot==i){
                        pivot=j;
                    }
                    else if(pivot==j){
                        pivot=i;
                    }
                    // deselektiere
                    if (pivot!=i){
                        deselect(i);
                    }
                    if (pivot!=j){
                        deselect(j);
                    }
                    i++;
                    j--;
                }
                else{
                    // deselektiere
                    deselect(i);
                    deselect(j);
                }
	        }while (i<=j);

	        // deselektiere
	        deselect(pivot);

            // Stores arr[l..i-1] and arr[i..r] as the node's two array children. A later insert of
            // a pivot into either slot clears that snapshot.
            tree.insertArrayNode(node, arr, l, i-1, 0);
            tree.insertArrayNode(node, arr, i, r, 1);

            // The recursive calls run inside this "divide" step, so their events stay nested under
            // it until commit.
            em.begin("divide");
            em.fire(new QuicksortDivideEvent(arr, l, j, i, r, tree, node, pivot));

            // teile Array
            if(l<i-1)
                qsort(l, i-1, pivot);
            if(i<r)
                qsort(i, r, pivot);
            em.commit();
        }
        else{
            // deselektiere
            deselect(i);
            deselect(ml);
        }
    }

	// sort-Methode
	public void sort(){
	    em.begin("sort");

	    tree=new QuicksortTree(key, comp);

	    dataStructure.s1=" QuickSort ";
        dataStructure.s2=null;
        em.fire(new QuicksortStartEvent(arr));
        em.fire(new ChangeEvent(dataStructure));
        dataStructure.paintTree=true;
		for(int i=0; i<arr.length; i++){
			dataStructure.arrT[i]=arr[i];
		}//for

	    // qsort overwrites the pivot argument before reading it, so 0 has no effect. An empty
	    // array has nothing to sort.
	    if (arr.length > 0)
	        qsort(0, arr.length-1, 0);
	    em.fire(new ArrayCollectEvent(arr));
        dataStructure.s2=" QuickSort finished ";
	    em.commit();
	    // paintTree is switched off only after commit, so every event of this run was fired with
	    // tree painting on.
	    dataStructure.paintTree=false;
	}

	// Elemente vertauschen
	private void swap(int i, int j){
        em.begin("swap");
	    Object p=arr[i];
	    arr[i]=arr[j];
	    arr[j]=p;
	    em.fire(new ArraySwapEvent(arr, i, j));
	    em.commit();
	}

}//QuickSort
