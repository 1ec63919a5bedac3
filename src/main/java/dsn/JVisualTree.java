package dsn;

import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * The JVisualTree is a history panel showing the trace of the
 * DataStructure operations as a tree.
 *
 */

public
class JVisualTree
extends JPanel
{

   protected DefaultMutableTreeNode  rootNode;
   protected DefaultMutableTreeNode  lastNode;
   /**
    * Node of the innermost open procedure; begin adds new entries under it. It is rootNode when
    * nothing is open.
    */
   protected DefaultMutableTreeNode  actualNode;

   protected DefaultTreeModel        treeModel;
   protected JTree                   tree;
   protected JScrollPane             scrollPane;

   /**
    * Constructor for an empty JVisualTree to be added to a container.
    */
      public
   JVisualTree()
   {
      this.rootNode    = new DefaultMutableTreeNode( "" );
      this.actualNode  = this.rootNode;
      this.treeModel   = new DefaultTreeModel( this.rootNode );
      this.treeModel.addTreeModelListener( new MyTreeModelListener() );
      this.tree        = new JTree( this.treeModel );
      this.tree.setEditable( false );
      this.tree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
      this.tree.setShowsRootHandles( true );

                                                      // the same icon for all nodes
      DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
      renderer.setClosedIcon( new ImageIcon( "images/square.gif" ) );
      renderer.setLeafIcon( new ImageIcon( "images/square.gif" ) );
      renderer.setOpenIcon( new ImageIcon( "images/square.gif" ) );
      this.tree.setCellRenderer( renderer );

                                                      // like JTabbedPanes and JSplitPanes JTrees can display lines lining nodes
      this.tree.putClientProperty( "JTree.lineStyle", "Angled" );

      this.scrollPane  = new JScrollPane( this.tree );

      this.setLayout( new GridLayout( 1, 0 ) );
      this.scrollPane.setPreferredSize( new Dimension( 200, 200 ) );
      this.scrollPane.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createCompoundBorder(
                                                           BorderFactory.createTitledBorder( "History" ),
                                                           BorderFactory.createEmptyBorder( 5, 5, 5, 5 ) ),
                                                           this.scrollPane.getBorder() ) );

      this.add( this.scrollPane );
   }



  /**
   * Method to add a new visual object on the tree, which will be
   * inserted as a child of parent and becomes the actual node.
   */
  public DefaultMutableTreeNode addObject(DefaultMutableTreeNode parent, Object child, boolean shouldBeVisible)
  {
    DefaultMutableTreeNode nodeToAdd = new DefaultMutableTreeNode(child);

    // A null parent places the entry at top level under the root.
    if( parent == null )
      parent = rootNode;

    // The new node becomes current, so entries from nested begin calls become its children until
    // commit calls decreaseLevel.
    actualNode = nodeToAdd;
    // Appended as the last child, which decreaseLevel relies on when it picks up the most recently
    // finished entry.
    this.treeModel.insertNodeInto(nodeToAdd, parent, parent.getChildCount());

   // Make sure the user can see the new node.
    if( shouldBeVisible )
      this.tree.scrollPathToVisible(new TreePath(nodeToAdd.getPath()));

    return nodeToAdd;
  }



   class MyTreeModelListener
   implements TreeModelListener
   {

         public
      void treeNodesChanged( TreeModelEvent e )
      {
         DefaultMutableTreeNode node;
         node = (DefaultMutableTreeNode) ( e.getTreePath().getLastPathComponent() );

         // look up the first changed child; an invalid index is only reported
         try 
         {
            // The child index array can be empty, so index 0 may throw; that is only logged, and
            // the listener changes nothing.
            int index = e.getChildIndices()[0];
            node = (DefaultMutableTreeNode) (node.getChildAt(index));
         } catch (ArrayIndexOutOfBoundsException exc) 
         {
           exc.printStackTrace( Debug.out );
         }
      }

      public
      void treeNodesInserted( TreeModelEvent e )
      {
      }

      public
      void treeNodesRemoved( TreeModelEvent e )
      {
      }

      public
      void treeStructureChanged( TreeModelEvent e )
      {
      }
   } 

 
  public void clear()
  {
    // Removing children directly on the node sends no model event, so reload is needed to refresh
    // the JTree.
    rootNode.removeAllChildren();
    this.actualNode = rootNode;
    treeModel.reload();
  }


  /**
   * this method should only be activated from EventManager !!!!
   */
     public
  void decreaseLevel()
  {
    int actualChildren;
    DefaultMutableTreeNode lastAddedChild;

    // Steps back to the enclosing procedure's node; actualNode must not be rootNode here, because
    // the root has no parent.
    actualNode = (DefaultMutableTreeNode)actualNode.getParent();
    actualChildren = actualNode.getChildCount();
    lastAddedChild = (DefaultMutableTreeNode)actualNode.getChildAt( actualChildren-1 );

    // Collapses the just-finished entry when it has children, so finished procedures show as one
    // line.
    if( actualChildren > 0 && lastAddedChild.getChildCount() > 0 )
    {
      tree.collapsePath(new TreePath(lastAddedChild.getPath()));
    }
  }



   /**
    * this method should only be activated from EventManager !!!!
    */
     public
   DefaultMutableTreeNode getActualNode()
   {
      return actualNode;
   }

}
