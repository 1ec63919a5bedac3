/*
 * Abstract base of the animated sorts. It holds the array, its DS_Sort display, the key, the
 * EventManager and one selected flag per position. select and deselect fire a SortArraySelectEvent
 * only when the flag actually changes, so repeated calls fire nothing.
 */
package dsn.sort;

import dsn.EventManager;
import dsn.Key;

public abstract class Sort{

    protected Object arr[]=null;
    protected DS_Sort dataStructure=null;
    protected Key key=null;
    protected static int delay=1;
    protected EventManager em=null;
    /**
     * Left null here. Subclasses fill it with one entry per element before select or deselect is
     * called.
     */
    protected boolean selected[]=null;

    // Konstruktor
    public Sort(DS_Sort ds, EventManager em, Object a[], Key key){
        this.arr=a;
        this.key=key;
        this.em=em;
        this.dataStructure=ds;
    }

    // Methode gibt die Optionen zurück, die sich auf den Algorithmus beziehen
    protected abstract String[] getOptions();

    // Element deselektieren
    protected void deselect(int i){
        if (selected[i]){
            selected[i]=false;
	        em.fire(new SortArraySelectEvent(dataStructure, i, false));
        }
    }

    // Element selektieren
    protected void select(int i){
        if (!selected[i]){
            selected[i]=true;
	        em.fire(new SortArraySelectEvent(dataStructure, i, true));
        }
    }

    // sort-Methode
    public abstract void sort();

}
