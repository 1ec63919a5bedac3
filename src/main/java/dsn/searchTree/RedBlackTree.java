/*
 * Adds red-black balancing to the binary search tree in SearchTree by giving each node a color and
 * recoloring or rotating after insert and remove. Both insert and remove let the base class change
 * the tree first, then hand the stack of ancestors it returns to rebalance, which pops that stack
 * upward, nearest ancestor first, to reach parent, grandparent and sibling. Each operation is
 * bracketed by em.begin and em.commit, and recolorings and rotations fire ChangeEvent, SelectEvent
 * or AnimationEvent in the order the steps occur.
 */
package dsn.searchTree;

import dsn.AnimationEvent;
import dsn.ChangeEvent;
import dsn.Key;
import dsn.SelectEvent;

import java.util.Comparator;
import java.util.Stack;

public class RedBlackTree extends SearchTree {
    /**
     * Operation names returned by getOptions; several match the names passed to em.begin, such as
     * insert, rebalance and rotation.
     */
    protected String[] options = {"find", "findPath", "insert",
        "rebalance", "remove", "removeNode", "rotation", "symSuccessor"};

    /**
     * Red is false, so !getColor(x) reads as "x is red" throughout.
     */
    protected static final boolean red = false, black = true;

    RedBlackTree( Comparator comp, Key key ) {
        super( comp, key );
    }

    public String[] getOptions() {
        return options;
    }

    protected SearchTree.Node newNode( Object e ) {
        return new Node( e );
    }

    public class Node extends SearchTree.Node {
        protected boolean color;

        Node( Object e ) {
            super( e );
            // New nodes start black; insert makes the inserted node red before rebalancing.
            color = black;
        }

        protected Object clone() {
            Node node = new Node( null );
            node.value = value;
            // The copy shares this node's children array rather than getting its own.
            node.children = children;
            node.color = color;
            return node;
        }

        protected boolean getColor( Node node ) {
            // A null child counts as black, so an empty slot never causes a red-red case and a
            // missing nephew is treated as black.
            return ( node == null ) ? black : node.color;
        }

        protected Stack insert( Object e ) {
            em.begin( "insert", "RedBlackTree.Node" );
            Stack parents = super.insert( e );
            // The top of the stack from the base insert is taken as the new node; it is made red
            // so black heights stay equal, and a null top skips rebalancing.
            if( parents.peek() != null ) {
                setColor( (Node)parents.peek(), red );
                // rebalance pops its stack, so it gets a copy and the caller still receives the
                // full path.
                Stack clone = (Stack)parents.clone();
                rebalance( clone, (Node)clone.pop(), true );
            }
            return (Stack)em.commit( parents );
        }

        // give n the color of m
        protected SearchTree.Node modify( SearchTree.Node n, SearchTree.Node m ) {
            ((Node)n).color = ((Node)m).color;
            return n;
        }

        protected void rebalance( Stack parents, Node n, boolean insert ) {
            em.begin( "rebalance", "RedBlackTree.Node" );
            if( insert ) {
                Node p = n;
                // Walk up while n, the parent of the red node p, is also red; a black or missing
                // parent ends the loop.
                while( ! getColor( n = ( parents.empty() ? null : (Node)parents.pop() ) ) ) {
                    // p_yes is the uncle's index in the grandparent: for n with key 5 under a
                    // grandparent with key 8, compare is negative, sgn gives -1, (-1+1)/2 = 0, so
                    // p_yes = 1 and the uncle is the right child.
                    int p_yes = 1 - ( parents.empty() ? -1 :
                                      (sgn( comp.compare( key.getKey( n.value.firstElement() ),
	                                                key.getKey( ((Node)parents.peek()).value.firstElement() ) ) ) + 1) / 2 );
                    // if y is red (get yes child of parent is red)
                    if( ! getColor( (Node)((Node)parents.peek()).children[p_yes] ) ) {
                        // color both the parent and yes child of the parent black and the
                        // parent grandparent red and repeat rebalancing for the grandparent
	                    em.fire( new SelectEvent( p, false ) );
                        setColor( (Node)((Node)parents.peek()).children[p_yes], black );
                        em.fire( new ChangeEvent( ((Node)parents.peek()).children[p_yes] ) );
	                    setColor( n, black );
                        em.fire( new SelectEvent( n, false ) );
	                    // The grandparent becomes the new red node p and the loop checks its
	                    // parent next; the root is left black.
	                    p = (Node)parents.pop();
                        if (p != root)
	                        setColor( p, red);
                    }
                    // if y is black
                    else {
	                    // p_no is the side n occupies in the grandparent.
	                    int p_no = 1 - p_yes;
                        // A red child on n's p_yes side is the inner case: rotating at n first
                        // lifts that child so the outer rotation below applies.
                        if( ! getColor( (Node)n.children[p_yes] ) ) {
                            em.fire( new AnimationEvent( ((Node)parents.peek()).children[p_no] = rotation( p_no, n), null, null) );
	                        em.fire( new SelectEvent( n, false ) );
                        }
                        else
	                        em.fire( new SelectEvent( p, false ) );
	                    // The grandparent is rotated so its p_no child rises; rotation swaps their
	                    // colors, leaving the risen node black and the grandparent red, and the
	                    // result goes into root or into the great-grandparent slot chosen by
	                    // comparing keys.
	                    n = (Node)parents.pop();
                        if( parents.empty() )
		                    em.fire( new AnimationEvent( root = rotation( p_yes, n), null, null) );
	                    else
		                    em.fire( new AnimationEvent(
				                ((Node)parents.peek()).children[
					                (sgn( comp.compare( key.getKey( n.value.firstElement() ),
			                                            key.getKey( ((Node)parents.peek()).value.firstElement() ) ) )+1)/2] =
					                rotation( p_yes, n), null, null ) );
		                em.fire( new SelectEvent( n, false ) );
                        // Clearing p keeps the check after the loop from firing an event.
                        p = null;
                        break; // never go up the tree again, all condition for
	                           // rebalancing is done

                    }
                }
                // When recoloring ends at a red node, one more SelectEvent with false is fired for
                // it.
                if(! getColor( p ) )
	                em.fire( new SelectEvent( p, false ) );
            }
            // find siblings of delete node:
            //  if delete node is black -> height of deleted subtree is
            //  reduced, so find any possible violations and correct them
            else if( getColor( n ) ){
                Node p = null;
                int p_no;
                // delete node has non-nil child
                int dir;
                // dir is the side of n's only possible child: 1 when the left is null, 0 when only
                // the right is null, 2 when both exist.
                if( n.children[0] == null )
	                dir = 1;
                else if( n.children[1] == null )
	                dir = 0;
                else dir = 2;
                // A removed black node with one child is fixed by blackening that child; otherwise
                // the parent's emptied slot is one black short.
                if( (dir < 2) && (n.children[dir] != null) ) {
                    setColor( (Node)n.children[dir], black) ;
	                em.fire( new ChangeEvent( n.children[dir] ) );
                }
                else {
                    // Go up from the parent; p tracks the child whose subtree lacks a black, and
                    // is null on the first pass because that subtree is the emptied slot.
                    n = ( parents.empty() ? null : (Node)parents.pop() );
                    Node sib = null;
                    // On the first pass a null left child in n marks side 0 as short, giving p_no
                    // = 1.
                    while( n != null ) {
                        // p_no is the index of the sibling of the reduced subtree
                        sib = (Node)n.children[p_no = 1 -
	                            ( p == null ? ( n.children[0] == null ? 0 : 1 ) :
	                                ( ( sgn( comp.compare( key.getKey( p.value.firstElement() ),
														   key.getKey( n.value.firstElement() ) ) ) + 1 )/2 ) )];
                        // red sibling: rotate it above the parent
                        if( ! getColor( sib ) ) {
                            // Rotating the red sibling above n swaps their colors, making n red;
                            // sib is pushed so it is popped later as n's parent, and sib's former
                            // near child becomes the black sibling.
                            if( parents.empty() )
                                em.fire( new AnimationEvent( root = rotation( 1 - p_no, n), null, null) );
	                        else
                                em.fire( new AnimationEvent(
		                            ( (Node)parents.peek() ).children[( sgn( comp.compare(
					                  key.getKey( n.value.firstElement() ),
					                  key.getKey( ((Node)parents.peek() ).value.firstElement() ) ) )+1 ) /2 ]
		                            = rotation( 1 - p_no, n), null, null) );
                            parents.push( sib );
                            sib = (Node)n.children[p_no];
                        }
                        // sibling has a red child
                        if( ! ( getColor( (Node)sib.children[0] ) && getColor( (Node)sib.children[1] ) ) ) {
                            // When the far nephew at p_no is black, the red near nephew is
                            // blackened and rotated into sib's place; otherwise the far nephew is
                            // blackened. The rotation at n then gives the risen node n's color and
                            // makes n black, adding the missing black on the short side.
                            if( getColor( (Node)sib.children[p_no] ) ) {
                                setColor( (Node)sib.children[1 - p_no], black) ;
                                if( p == null ) {
                                    em.fire( new AnimationEvent(n.children[p_no] = rotation(p_no, sib), null, null));
                                }
                                else {
                                    em.fire( new AnimationEvent(n.children[p_no] = rotation(p_no, sib), null, null));
                                }
                            }
                            else
                                setColor( (Node)sib.children[p_no], black );
                            if( parents.empty() )
	                            em.fire( new AnimationEvent( root = rotation( 1 - p_no, n), null, null) );
	                        else
                                em.fire( new AnimationEvent( ((Node)parents.peek()).children[( sgn( comp.compare(
		                                                                                               key.getKey( n.value.firstElement() ),
		                                                                                               key.getKey( ((Node)parents.peek() ).value.firstElement() ) ) )+1 ) /2 ] =
                    								                          rotation( 1 - p_no, n), null, null ) );
                            // Rotations can leave a red node at the root, so the root is reset to
                            // black.
                            if( ! getColor( (Node)root ) ) {
                                setColor( (Node)root, black );
                                em.fire( new ChangeEvent( root ) );
                            }
                            break;
                        }
                        // both children of the sibling are black
                        if( (setColor( sib, red ) ) == getColor( n ) ) {
                            // setColor returned red, so the test held because n is red; blackening
                            // n restores the removed black and ends the fix.
                            em.fire( new ChangeEvent( sib ) );
                            setColor( n, black );
	                        em.fire( new ChangeEvent( n ) );
                            break;
                        }
	                    em.fire( new ChangeEvent( sib ) );
                        if( p != null )
	                        em.fire( new SelectEvent( p, false ) );
                        // With n black, n's whole subtree is now one black short, so n becomes the
                        // short child p and its parent is examined.
                        p = n;
                        n = ( parents.empty() ? null : (Node)parents.pop() );
                    }
                } // end of else (go up the tree)
            }
            em.commit();
        } // end of rebalance

        protected Stack remove( Stack parents, Object e ) {
            em.begin( "remove", "RedBlackTree.Node" );
            parents = super.remove( parents, e );
            // The base remove's stack is read as a marker on top followed by the removed node;
            // rebalance runs only when that top entry is null.
            if(parents.pop() == null)
                rebalance( parents, (Node)parents.pop(), false );
            return (Stack)em.commit( parents );
        }

        protected Node rotation( int p_no, Node n ) {
            em.begin( "rotation", "RedBlackTree.Node" );
            // rotation(p_no, n) lifts the child at 1 - p_no; swapping its color with n's keeps the
            // subtree's top color in place, so callers recolor only what each case needs.
            boolean color = ((Node)n.children[1 - p_no]).color;
            ((Node)n.children[1 - p_no]).color = getColor( n );
            setColor( n, color );
            return (Node)em.commit( super.rotation( p_no, n ) );
        }

	    // set the color of node and return it
	    protected boolean setColor( Node node, boolean color ) {
		    node.color = color;
		    // Returning the color lets callers test it inline, as the both-black-nephews case
		    // does.
		    return color;
	    }

    } // end of class Node
}
