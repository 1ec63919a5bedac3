package dsn;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/** 
	The main class that controls all LAYOUT objects and has variables
	to give the class and method of the datastructure to visualize.
*/
public class DataStructureNavigator extends JPanel {

	protected boolean updateToolBar = false;

	/** The leadig frame of this dsn stuff - for other classes */
	public static JFrame frame;

	private static JMenuBar menuBar;
	protected static JToolBar toolBar;
	private static JComboBox comboBox;
	protected static final String title = new String("DataStructureVisualization");
	protected static String tempTitle = new String("");
	protected static DataStructureVisualizer dsvis;
	private static JTextField textField;
	protected static EventManager em;
	protected static DataStructure ds;
    
	/** The key type of the datastructure: 0 for Integer keys, otherwise String keys */
	public static Integer type = new Integer(0);

	protected Object[] moreArgs = null;

	public static boolean autoVis = false;
	protected static TT runnableTT;
	protected static boolean runningTT = false;
	protected static DS runnableDS;
	protected static boolean runningDS = false;

	private static JButton prev;
	private static JButton start_stop;
	private static JButton next;
	private static JButton complete;

	private static JPanel checkPanel;
	protected static JVisualTree treePanel;
	protected static JTextArea status;

	private static JCheckBox[] buttons;

	/****************************
	***   anonymous classes   ***
	****************************/
	static ActionListener menuAction = new ActionListener() {
		public void actionPerformed(ActionEvent e) {
			// Menu items with submenus only refresh the frame title. tempTitle is filled by the
			// selection listener in addMenu, so the title shows the path last hovered in the
			// DataStructures menu.
			frame.setTitle(title + tempTitle);
		}
	};

	/**
		Creates a complete MenuTree of the MenuEntries.	See {@link MenuEntry} for documentation
		of the MenuCreator.
	*/
	static MenuEntry[] menu = { 
	new MenuEntry("DataStructures",'d',"TODO",MenuEntry.MAINMENU,menuAction,new MenuEntry[]
	{ new MenuEntry("SortingAlgorithms",'s',"TODO",MenuEntry.MENU,menuAction,new MenuEntry[]
		{ new MenuEntry("BubbleSort",'b',"TODO",MenuEntry.MENUITEM,
			new ArgAL("dsn.sort.DS_Sort","dsn.sort.DSVis_BubbleSort",new Object[]{new Integer(1),null}),null)
			,new MenuEntry("BiDirectional BubbleSort",'u',"TODO",MenuEntry.MENUITEM,
				new ArgAL("dsn.sort.DS_Sort","dsn.sort.DSVis_BiDirectionalBubbleSort",new Object[]{
				new Integer(0), null}),null)
			,new MenuEntry("SelectionSort",'e',"TODO",MenuEntry.MENUITEM,
				new ArgAL("dsn.sort.DS_Sort","dsn.sort.DSVis_SelectionSort",new Object[]{
				new Integer(8), null}),null)
			,new MenuEntry("InsertionSort",'i',"TODO",MenuEntry.MENUITEM,
				new ArgAL("dsn.sort.DS_Sort","dsn.sort.DSVis_InsertionSort",new Object[]{
				new Integer(4), null}),null)
			,new MenuEntry("ShellSort",'s',"TODO",MenuEntry.MENUITEM,
				new ArgAL("dsn.sort.DS_Sort","dsn.sort.DSVis_ShellSort",new Object[]{
				new Integer(9), null}),null)
			,new MenuEntry("DistributionSort",'d',"TODO",MenuEntry.MENUITEM,
				new ArgAL("dsn.sort.DS_Sort","dsn.sort.DSVis_DistributionSort",new Object[]{
				new Integer(2), null}),null)
			,new MenuEntry("HeapSort",'h',"TODO",MenuEntry.MENUITEM,
				new ArgAL("dsn.sort.DS_Sort","dsn.sort.DSVis_HeapSort",new Object[]{
				new Integer(3), null}),null)
			,new MenuEntry("MergeSort",'m',"TODO",MenuEntry.MENUITEM,
				new ArgAL("dsn.sort.DS_Sort","dsn.sort.DSVis_MergeSort",new Object[]{
				new Integer(5), null}),null)
			,new MenuEntry("QuickSort",'q',"TODO",MenuEntry.MENUITEM,
				new ArgAL("dsn.sort.DS_Sort","dsn.sort.DSVis_QuickSort",new Object[]{
				new Integer(6), null}),null)
		})
	,new MenuEntry("Lists",'l',"TODO",MenuEntry.MENU,menuAction,new MenuEntry[]
		{ new MenuEntry("Linked List", 'l', "TODO", MenuEntry.MENUITEM,
			new MAL("dsn.list.DS_LinkedList","dsn.list.DSVis_LinkedList"),null)
			,new MenuEntry("Linked List - Stack", 't', "TODO", MenuEntry.MENUITEM,
				new MAL("dsn.list.DS_Stack","dsn.list.DSVis_LinkedList"),null)
			,new MenuEntry("Sorted Linked List", 'r', "TODO", MenuEntry.MENUITEM,
				new MAL("dsn.list.DS_SortedLinkedList","dsn.list.DSVis_LinkedList"),null)
			,new MenuEntry("DoubleLinked List", 'd', "TODO", MenuEntry.MENUITEM,
				new MAL("dsn.list.DS_DoubleLinkedList","dsn.list.DSVis_DoubleLinkedList"),null)
			,new MenuEntry("DoubleLinked List - Queue", 'q', "TODO", MenuEntry.MENUITEM,
				new MAL("dsn.list.DS_Queue","dsn.list.DSVis_DoubleLinkedList"),null)
			,new MenuEntry("Sorted DoubleLinked List", 'o', "TODO", MenuEntry.MENUITEM,
				new MAL("dsn.list.DS_SortedDoubleLinkedList","dsn.list.DSVis_DoubleLinkedList"),null)
		})
	,new MenuEntry("Binary SearchTrees",'b',"TODO",MenuEntry.MENU,menuAction,new MenuEntry[]
		{ new MenuEntry("Natural",'n',"TODO",MenuEntry.MENUITEM,
			new MAL("dsn.searchTree.DS_SearchTree","dsn.searchTree.DSVis_SearchTree"),null)
			,new MenuEntry("AVL",'a',"TODO",MenuEntry.MENUITEM,
				new MAL("dsn.searchTree.DS_AVLTree","dsn.searchTree.DSVis_AVLTree"),null)
			,new MenuEntry("RedBlack",'r',"TODO",MenuEntry.MENUITEM,
				new MAL("dsn.searchTree.DS_RedBlackTree","dsn.searchTree.DSVis_RedBlackTree"),null)
			,new MenuEntry("Splay",'s',"TODO",MenuEntry.MENUITEM,
				new MAL("dsn.searchTree.DS_SplayTree","dsn.searchTree.DSVis_SearchTree"),null)
			,new MenuEntry("Treap",'t',"TODO",MenuEntry.MENUITEM,
				new MAL("dsn.searchTree.DS_Treap","dsn.searchTree.DSVis_Treap"),null)
		})
	,new MenuEntry("(a,b)-Trees",'a',"TODO",MenuEntry.MENU,menuAction,new MenuEntry[]
		{ new MenuEntry("(2,3)-Tree",'3',"TODO",MenuEntry.MENUITEM,
			new ArgAL("dsn.abTree.DS_AB_Tree","dsn.abTree.DSVis_AB_Tree",new Object[]{new Integer(2), new Integer(3)}),null)
			,new MenuEntry("(2,4)-Tree",'4',"TODO",MenuEntry.MENUITEM,
				new ArgAL("dsn.abTree.DS_AB_Tree","dsn.abTree.DSVis_AB_Tree",new Object[]{new Integer(2), new Integer(4)}),null)
			,new MenuEntry("(3,5)-Tree",'5',"TODO",MenuEntry.MENUITEM,
				new ArgAL("dsn.abTree.DS_AB_Tree","dsn.abTree.DSVis_AB_Tree",new Object[]{new Integer(3), new Integer(5)}),null)
			,new MenuEntry("(3,6)-Tree",'6',"TODO",MenuEntry.MENUITEM,
				new ArgAL("dsn.abTree.DS_AB_Tree","dsn.abTree.DSVis_AB_Tree",new Object[]{new Integer(3), new Integer(6)}),null)
			,new MenuEntry("(4,7)-Tree",'7',"TODO",MenuEntry.MENUITEM,
				new ArgAL("dsn.abTree.DS_AB_Tree","dsn.abTree.DSVis_AB_Tree",new Object[]{new Integer(4), new Integer(7)}),null)
			,new MenuEntry("(4,8)-Tree",'8',"TODO",MenuEntry.MENUITEM,
				new ArgAL("dsn.abTree.DS_AB_Tree","dsn.abTree.DSVis_AB_Tree",new Object[]{new Integer(4), new Integer(8)}),null)
			,new MenuEntry("Variable (a,b)-Tree",'v',"TODO",MenuEntry.MENUITEM,new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JTextComponent aField = new JTextField();
						Container aRow = new JPanel();
						aRow.setLayout(new BoxLayout(aRow, BoxLayout.X_AXIS));
						aRow.add(new JLabel("a :   ", JLabel.LEFT));
						aRow.add(aField);

						JTextComponent bField = new JTextField();
						Container bRow = new JPanel();
						bRow.setLayout(new BoxLayout(bRow, BoxLayout.X_AXIS));
						bRow.add(new JLabel("b :   ", JLabel.LEFT));
						bRow.add(bField);

						JPanel panel = new JPanel();
						panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
						panel.add(new JLabel("Set the parameters", JLabel.LEFT));
						panel.add(aRow);
						panel.add(bRow);
						panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

						int result = JOptionPane.showOptionDialog(frame, panel, "Parameters for (a,b)-Tree", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null);
						
						// With YES_NO_OPTION the first button returns YES_OPTION, which equals
						// OK_OPTION. Closing the dialog returns CLOSED_OPTION and does nothing.
						if (result == JOptionPane.OK_OPTION) {
							try {
								Integer aValue = new Integer(Integer.parseInt(aField.getText()));
								Integer bValue = new Integer(Integer.parseInt(bField.getText()));
								// An (a,b)-tree needs b >= 2a - 1. For example, a = 3 allows b = 5
								// but rejects b = 4. All preset entries above meet this, with
								// (2,3), (3,5) and (4,7) at the limit.
								if (bValue.intValue() < 2 * aValue.intValue() - 1)
									throw new IllegalArgumentException();
								// This reuses the same listener type as the preset entries, so a
								// custom tree is built exactly like one of them.
								new ArgAL("dsn.abTree.DS_AB_Tree", "dsn.abTree.DSVis_AB_Tree", new Object[] { aValue, bValue }).actionPerformed(e);
							} catch(NumberFormatException eNum) {
								// NumberFormatException is a subclass of IllegalArgumentException,
								// so it must be caught first to keep its own message. Empty fields
								// also land here.
								JOptionPane.showMessageDialog(frame, "Can't convert parameters to integer!", "Warning", JOptionPane.ERROR_MESSAGE);
							} catch(IllegalArgumentException eParam) {
								JOptionPane.showMessageDialog(frame, "Illegal parameters for (a,b)-Tree!", "Warning", JOptionPane.ERROR_MESSAGE);
							}
						}
					}
				}
				,null)
		})
	,new MenuEntry("Create",'c',"TODO",MenuEntry.MENUITEM,
		new MAL_Creator("dsn.DS_Example","dsn.DSVis_Creator"),null)
	})
	,new MenuEntry("Options",'o',"TODO",MenuEntry.MAINMENU,menuAction,new MenuEntry[]{
		new MenuEntry("Key-type",'k',"TODO",MenuEntry.MENUITEM,new TAL()
			,null)
		,new MenuEntry("Visualization",'v',"TODO",MenuEntry.MENUITEM,new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The slider holds the negated speed, so slow (3) sits at the left as -3 and none
				// (0) at the right. It is negated back when the dialog is confirmed.
				JSlider slider = new JSlider(JSlider.HORIZONTAL,-3,0,-VisualProperties.speed);
				Hashtable hashtable = new Hashtable();
				hashtable.put(new Integer(-3), new JLabel("slow"));
				hashtable.put(new Integer(-2), new JLabel("medium"));
				hashtable.put(new Integer(-1), new JLabel("fast"));
				hashtable.put(new Integer(0), new JLabel("none"));
				slider.setLabelTable(hashtable);
				slider.setMajorTickSpacing(1);
				slider.setPaintLabels(true);
				slider.setPaintTicks(true);
				slider.setSnapToTicks(true);
				slider.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));

				// Speed 1 is fast and 2 is medium. Any other nonzero value is shown as slow.
				JLabel label = new JLabel(new StringBuffer("Show ").append((VisualProperties.speed == 0) ? "no" : "a " + ((VisualProperties.speed == 1) ? "fast" : ((VisualProperties.speed == 2) ? "medium" : "slow"))).append(" visualization").toString(), JLabel.LEFT);
				slider.addChangeListener(new SpeedListener(label));

				JPanel panel = new JPanel();
				panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
				panel.add(new JLabel("Select a speed for visualization", JLabel.LEFT));
				panel.add(slider);
				panel.add(label);
				panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

				int result = JOptionPane.showOptionDialog(frame, panel, "Visualization", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null);

				if (result == JOptionPane.OK_OPTION) {
					// The speed changes only on confirmation; the slider listener only updates the
					// label.
					VisualProperties.speed = -slider.getValue();
					// This status format is built identically in four places. Keep them in step.
					status.setText(new StringBuffer("Key-type: ").append((type.intValue() == 0) ? "Integer" : "String").append("\tVisualization: ").append((VisualProperties.speed == 0) ? "none" : ((VisualProperties.speed == 1) ? "fast" : ((VisualProperties.speed == 2) ? "medium" : "slow"))).append("\tZoom: ").append((int)(VisualProperties.zoom*100.0)).append("%").toString());
				}
			}
		}
		, null)
		,new MenuEntry("Zoom",'z',"TODO", MenuEntry.MENUITEM, new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The zoom factor is shown as a percentage in the range 50 to 300. The cast
				// truncates rather than rounds, so 1.5 gives 150.
				JSlider slider = new JSlider(JSlider.HORIZONTAL, 50, 300, (int)(VisualProperties.zoom*100.0));
				slider.setMajorTickSpacing(50);
				slider.setMinorTickSpacing(5);
				slider.setPaintTicks(true);
				slider.setPaintLabels(true);
				slider.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));

				JLabel label = new JLabel(new StringBuffer("Zoom : ").append((int)(VisualProperties.zoom*100.0)).append(" %").toString(), JLabel.LEFT);
				slider.addChangeListener(new ZoomListener(label));

				JPanel panel = new JPanel();
				panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
				panel.add(new JLabel("Zoom in percents", JLabel.LEFT));
				panel.add(slider);
				panel.add(label);
				panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

				int result = JOptionPane.showOptionDialog(frame, panel, "Zoom for datastructure", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null);

				if (result == JOptionPane.OK_OPTION) {
					// For example, a slider value of 125 gives a zoom of 1.25.
					VisualProperties.zoom = 0.01 * slider.getValue();
					status.setText(new StringBuffer("Key-type: ").append((type.intValue() == 0) ? "Integer" : "String").append("\tVisualization: ").append((VisualProperties.speed == 0) ? "none" : ((VisualProperties.speed == 1) ? "fast" : ((VisualProperties.speed == 2) ? "medium" : "slow"))).append("\tZoom: ").append((int)(VisualProperties.zoom*100.0)).append("%").toString());
					// Only an existing visualizer is redrawn; before any datastructure is chosen,
					// the zoom is just stored.
					if (dsvis != null)
						dsvis.react();
				}
			}
		}
		, null)
	})
	,new MenuEntry("Help",'h',"TODO",MenuEntry.MAINMENU,menuAction,new MenuEntry[]{
		new MenuEntry("About",'a',"TODO",MenuEntry.MENUITEM,new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JOptionPane.showMessageDialog(frame,
								"DataStructureNavigator    Visualization of Datastructures    Version 0.95-6"	+
								"\nDatabase Research Group    Example University"	+
								"\nThis program was developed by:"	+
								"\nAlex Sample"	+
								"\nJordan Example"	+
								"\nMorgan Placeholder"	+
								"\nCasey Demo"	+
								"\n\nCopyright \u00a9 1999 - 2000 Database Research Group"	+
								"\n\ninfo@dsn-project.example"	+
								"\nwww.dsn-project.example/dsn"	+
								"\n",
								"About",
								JOptionPane.INFORMATION_MESSAGE);
			}
		}
		, null)
		,new MenuEntry("Info",'i',"TODO",MenuEntry.MENUITEM,new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JComponent scrollPane;
				JEditorPane editorPane = new JEditorPane();
				try {
				   // The URL has no directory, so read.me is looked up relative to the working
				   // directory.
				   editorPane.setPage("file:read.me");
				} catch (IOException ioe) {
				   try {
				      // The message shows the working directory plus the file name, so the user
				      // sees where the file was expected.
				      editorPane.setText(new StringBuffer("File \"read.me\" not found. Please check out the file" +
				      										  "\n\"").append((new File("")).getCanonicalPath()).append(File.separator).append("read.me\"\n").
				      										  append("and extract it from zip-file if necessary!\n").toString());
				   } catch (IOException ex) {
				     // If even the path cannot be resolved, the pane stays empty and only the
				     // original load error is logged.
				     ioe.printStackTrace(Debug.out);
			      }
				}
			
				editorPane.setEditable(false);
				
			    editorPane.setFont(new Font("Courier New",Font.PLAIN,12));

				scrollPane = new JScrollPane(editorPane);
				scrollPane.setPreferredSize(new Dimension(470, 400));
				
				JOptionPane.showMessageDialog(frame,
									  scrollPane,
									  "Info",
									  JOptionPane.INFORMATION_MESSAGE);				
			}
		}
		, null)
	})
	};

	/**
		Creates the leading panel for the DataStructureNavigator in the frame.
		Shows an empty border.
	*/
	public DataStructureNavigator() {
		super(true);
		setLayout(new GridLayout(1, 1));

		// The loop body runs exactly once. It shows the current visualizer with an etched border,
		// or a hint label when there is none. GridLayout ignores the CENTER constraint.
		for (int i = 0; i <= 0; i++) {
			JPanel test = DataStructureNavigator.showBorder(new EtchedBorder());
			if (test != null) {
				add(test);
			} else {
				JPanel contentPane = new JPanel();
				contentPane.setLayout(new GridLayout(1, 1));
				contentPane.add(new JLabel("  Please choose a datastructure from the main menu!  ", JLabel.CENTER));
				add(new JScrollPane(contentPane), BorderLayout.CENTER);
				break;
			}
		}
	}

	/**
		Adds a menu to the given frame from the top of the class.
		@param frame the given frame to set the menu in.
	*/
	static void addMenu(JFrame frame) {

		menuBar = new JMenuBar();

		// to get the current selected path
		MenuSelectionManager.defaultManager().addChangeListener(new ChangeListener() {
			// These two instances serve only for exact class comparison. Subclasses of JMenu or
			// JMenuItem in the path are not counted, and the popup menus between them are skipped.
			JMenu jm = new JMenu();
			JMenuItem jmi = new JMenuItem();
			public void stateChanged(ChangeEvent e) {
				MenuSelectionManager msm = (MenuSelectionManager)e.getSource();

				MenuElement path[] = msm.getSelectedPath();

				// This holds at most three menu names, so the menu tree must stay no deeper than
				// three levels, as the DataStructures menu is.
				String[] ss = new String[3];
				int k=0;
				for(int i=0; i<path.length;i++)
					if (path[i].getClass() == jm.getClass() || path[i].getClass() == jmi.getClass())
						ss[k++] = new String(((JMenuItem)path[i]).getText());


				// be sure that the main menu was chosen!
				if (ss[0] != null && !ss[0].equalsIgnoreCase(menu[0].getName()))
					return;

				// For example, hovering Lists then Linked List gives ": Lists: Linked List". With
				// one level the title loses nothing; with only the top menu, tempTitle keeps its
				// last value.
				if (k == 3)
					tempTitle = new StringBuffer(": ").append(ss[1]).append(": ").append(ss[2]).toString();
				else
					if (k == 2)
						tempTitle = new StringBuffer(": ").append(ss[1]).toString();
			}
		});

		frame.setJMenuBar(menuBar);
		MenuEntry.addMenus(menuBar,menu);
	}

	/**
		Adds a toolBar to the given frame with
		<ul>
			<li>A combobox to choose between the methods of the datastructure, that should be visualized
			<li>A textfiel to choose arguments for a method of the datastructure, that should be visualized
			<li>prev-button, which is always disabled
			<li>start/stop-button to start or stop a consistent visualization of the datastructure
			<li>next-button to step up to the next status of the datastructur
			<li>complete-button to run the operation to its end without further stops
		</ul>
	*/
	static void addToolBar(JFrame frame) {
		// All toolbar controls share a height of 30 pixels.
		final int toolBarHeight = 30;
		final int comboBoxHeight = toolBarHeight;
		final int comboBoxWidth = 150;
		final int textFieldHeight = toolBarHeight;
		final int textFieldWidth = 200;

		toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.setLayout(new FlowLayout(FlowLayout.LEFT));

		// The combo starts with one empty item, so getSelectedItem yields "" until updateToolBar
		// fills in the operations of a datastructure.
		comboBox = new JComboBox(new String[] {""});
		comboBox.setPreferredSize(new Dimension(comboBoxWidth, comboBoxHeight));
		comboBox.setToolTipText("Select top-level operation of the DataStructure.");
		comboBox.setSelectedIndex(0); // select the first one
		
		/**
			An actionListener to decide, if it is allowed to
			disable the textfield and the split and show-buttons
		*/
		comboBox.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Every selection change re-evaluates the toolbar. This includes the default
				// selection made in updateToolBar, because operations without arguments clear and
				// disable the text field.
				checkToolbar(false);
			}
		} );

		toolBar.add(comboBox);

		textField = new JTextField();
		textField.setPreferredSize(new Dimension(textFieldWidth, textFieldHeight));
		textField.setToolTipText("Insert arguments for the top-level operation.");

		/**
			An actionListener that runs the selected operation with the entered arguments.
			Checks if a datastructure is present.
			The operation is executed in an extra thread.
		*/
		textField.addActionListener( new ActionListener() {
			// Enter runs the operation only with a datastructure, no running operation and
			// non-empty text. Operations without arguments have an empty field, so they are
			// started from the buttons. runnableTT is assigned before the thread starts, so the
			// other listeners can reach it. A disabled field passes null as the argument.
			public void actionPerformed(ActionEvent e) {
				// execute if
				if (	ds != null
					&&	!runningTT //for safety: to avoid multiple usage
					&&	textField.getText().length()>0
				) {
					// execute in a separated thread
					new Thread(runnableTT =
						new TT(
							(String)comboBox.getSelectedItem(),
							textField.isEnabled() ? textField.getText() : null)
						).start();
				}
			}
		} );
		/**
			A documentListener for toggle the buttons (enable or disable) according to the test of the argument in the textfield
		*/
		textField.getDocument().addDocumentListener( new DocumentListener() {
			public void changedUpdate(DocumentEvent e) {
				//Not called for plain text fields
			}
			public void insertUpdate(DocumentEvent e) {
				// checkToolbar itself clears the field for operations without arguments. That
				// re-enters here once, and the nested call finds the field already empty, so no
				// further event follows.
				if (!runningTT) checkToolbar(false);
			}
			public void removeUpdate(DocumentEvent e) {
				if (!runningTT) checkToolbar(false);
			}
		} );

		toolBar.add(textField);

		prev = new JButton("prev", new ImageIcon("images/left.gif"));
		prev.setDisabledIcon(new ImageIcon("images/dimmedLeft.gif"));
		prev.setAlignmentY(JButton.CENTER_ALIGNMENT);
		prev.setMnemonic('p');
		prev.setEnabled(false); // this function is not implemented at the moment

		toolBar.add(prev);

		start_stop = new JButton("start");
		start_stop.setAlignmentY(JButton.CENTER_ALIGNMENT);
		start_stop.setMnemonic('s');
		start_stop.setEnabled(false);

		/**
			An actionListener for toggle the partial visualisation of the datastructur during the execution of
			an operation. Wakes a waiting operation, or starts a new one if none is running.
		*/
		start_stop.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The mode is toggled before a waiting operation is woken, so the woken thread
				// already sees the new mode.
				autoVis = !autoVis; // toggle the boolean
				// switch text off button
				if (autoVis) {
					start_stop.setText("stop");
				} else {
					start_stop.setText("start");
				}

				// A suspended operation is resumed instead of starting a second one.
				if (runningDS) {
					runnableDS.awake();
				} else if (ds != null) {
					// execute in a separated thread
					new Thread(runnableTT =
						new TT(
							(String)comboBox.getSelectedItem(),
							textField.isEnabled() ? textField.getText() : null)
						).start();
				}
			}
		});

		toolBar.add(start_stop);

		next = new JButton("next", new ImageIcon("images/right.gif"));
		next.setDisabledIcon(new ImageIcon("images/dimmedRight.gif"));
		next.setAlignmentY(JButton.CENTER_ALIGNMENT);
		next.setMnemonic('n');
		next.setEnabled(false);

		/**
			An actionListener for show the next version of the datastructur during the execution of
			an operation. Wakes a waiting operation, or starts a new one if none is running.
		*/
		next.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (runningDS) {
					runnableDS.awake();
				} else if (ds != null) {
					// execute in a separated thread
					new Thread(runnableTT =
						new TT(
							(String)comboBox.getSelectedItem(),
							textField.isEnabled() ? textField.getText() : null)
						).start();
				}
			}
		});

		toolBar.add(next);

		complete = new JButton("complete");
		complete.setAlignmentY(JButton.CENTER_ALIGNMENT);
		complete.setMnemonic('c');
		complete.setEnabled(false);

		/**
			An actionListener for show the datastructur after the complete execution of
			an operation. Finishes a waiting operation, or starts a new one that runs to its end.
		*/
		complete.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (runningDS) {
					// let the running operation finish without further stops
					runnableTT.complete = true;
					// The flag is set before waking the thread, so it runs to its end instead of
					// stopping at the next step.
					runnableDS.awake();
				} else if (ds != null) {
					// start a new operation that runs to its end
					// execute in a separated thread
					runnableTT = new TT(
							(String)comboBox.getSelectedItem(),
							textField.isEnabled() ? textField.getText() : null);
					// The flag must be set before the thread starts, or the first step would still
					// stop.
					runnableTT.complete = true;
					new Thread(runnableTT).start();
				}
			}
		});


		toolBar.add(complete);

		frame.getContentPane().add(toolBar, BorderLayout.NORTH);
	}

	/**
		Decides, if each element of the toolbar should be disabled or enabled.
		@param disableAll if TRUE everything of the toolbar will be disabled (this is only if the program is busy)
	*/
	public static void checkToolbar(boolean disableAll) {
		// the datastructures-menu
		menuBar.getComponentAtIndex(0).setEnabled(!disableAll && ( !runningTT || (!autoVis && runningDS && runnableDS.threadSuspended)));
		// the key-type entry of the options-menu
		((JMenu)menuBar.getComponentAtIndex(1)).getMenuComponent(0).setEnabled(!disableAll && ( !runningTT || (!autoVis && runningDS && runnableDS.threadSuspended)));
		// the visualization entry of the options-menu
		((JMenu)menuBar.getComponentAtIndex(1)).getMenuComponent(1).setEnabled(!disableAll && ( !runningTT || (!autoVis && runningDS && runnableDS.threadSuspended)));
		// the zoom entry of the options-menu
		((JMenu)menuBar.getComponentAtIndex(1)).getMenuComponent(2).setEnabled(!disableAll && ( !runningTT || (!autoVis && runningDS && runnableDS.threadSuspended)));

		// The menu indices above follow the order of the menu array: DataStructures first, then
		// Options with Key-type, Visualization and Zoom. Menus are usable when idle, or while a
		// step-by-step run is paused.
		comboBox.setEnabled(
			!disableAll
		&&	ds != null
		&&	!runningTT
		);

		// Arrays.binarySearch needs this list in alphabetical order; a name added out of order may
		// not be found. These operations take no argument. With an empty combo, "" is searched and
		// never matches.
		boolean noOps =		Arrays.binarySearch(new String[] {
			"dequeue", "peek", "pop", "reverse", "sort", "unsort"
		}, (comboBox.getItemCount() > 0) ?
			(String)comboBox.getSelectedItem() : "" ) >= 0;

		// This clears any leftover text so the buttons see the field as empty but still usable via
		// noOps.
		if (noOps)	textField.setText("");

		int	txtLen = textField.getText().length();

		textField.setEnabled(
			!disableAll
		&&	ds != null
		&&	!runningTT
		&&	!noOps
		);

		prev.setEnabled(false); // this function is not implemented at the moment
		// Unlike the other buttons, this ignores disableAll and stays enabled during an automatic
		// run, so that run can still be stopped.
		start_stop.setEnabled(
			ds != null
		&&	( !runningTT || (autoVis || runningDS && runnableDS.threadSuspended))
		&&	(noOps ||  txtLen>0)
		);
		// Next and complete work only when idle or when a step-by-step run is paused.
		next.setEnabled(
			!disableAll
		&&	ds != null
		&&	( !runningTT || (!autoVis && runningDS && runnableDS.threadSuspended))
		&&	(noOps ||  txtLen>0)
		);
		complete.setEnabled(
			!disableAll
		&&	ds != null
		&&	( !runningTT || (!autoVis && runningDS && runnableDS.threadSuspended))
		&&	(noOps ||  txtLen>0)
		);

		// An empty, editable field gets the focus for typing; otherwise next gets it, so Enter or
		// space steps on.
		if (textField.isEnabled()) {
			if (txtLen == 0) {
				textField.requestFocus();
				textField.setCaretPosition(0);
			}
		} else if (next.isEnabled()) {
			next.requestFocus();
		}
	}

	/**
		Resets the toolbar after an operation; clears the text field and stops
		the automatic visualization if no operation is running.
	*/
	public static void enableComponentsForThread() {
		// The field and the start/stop state are reset only after the operation has ended; while
		// one runs, only the enabled states are refreshed.
		if (!runningTT) {
			textField.setText("");
			autoVis = false;
			start_stop.setText("start");
		}
		checkToolbar(false);
	}
	
	public static String[] getOptions() {
		// This requires a chosen datastructure, because ds is null until the first switch.
		return ds.getOptions();
	}

	/**
		Initialization of the window for the DataStructureNavigator. It's a main frame
		with menu to get information and play and an main graphic field.
		@param content a main panel to manage an graphical output
		@param width the width of the frame
		@param height the height of the frame
		@param name the title of the frame
		@return a frame with all initials
	*/
	static JFrame initFrame(JPanel content, int width, int height, String name) {
		frame = new JFrame(name);

		frame.addWindowListener(new WindowAdapter () { public void windowClosing(WindowEvent e) {
			// Closing the window ends the whole program, including any running operation threads.
			System.exit(0);
		} } );


		frame.getContentPane().setLayout(new BorderLayout());
		// The menu and toolbar must exist before anything calls checkToolbar, which reads menuBar,
		// comboBox and the buttons.
		addMenu(frame);

		addToolBar(frame);

		checkPanel = new JPanel();
		checkPanel.setPreferredSize(new Dimension(200,200));
		checkPanel.setLayout(new BoxLayout(checkPanel, BoxLayout.Y_AXIS));
		checkPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder("Visualize operations"),BorderFactory.createEmptyBorder(5,5,5,5)),
			checkPanel.getBorder()));


		treePanel = new JVisualTree();
		treePanel.clear();

		JSplitPane hSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, false, checkPanel, treePanel);
		hSplit.setOneTouchExpandable(true);

		JSplitPane vSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, false, content, hSplit);
		vSplit.setOneTouchExpandable(true);
		frame.getContentPane().add(vSplit, BorderLayout.CENTER);

		status = new JTextArea();
		status.setLineWrap(true);
		status.setWrapStyleWord(true);
		status.setEditable(false);
		// With no highlighter, the read-only status text cannot show a selection.
		status.setHighlighter(null); 
		status.setBackground(frame.getBackground());

		/**
			Write the text every time the area changes its size and
			calculate there a tabsize fitting its width.
		*/
		status.addComponentListener(new ComponentListener() {
			public void componentHidden(ComponentEvent ce) {}
			public void componentMoved(ComponentEvent ce) {}
			public void componentResized(ComponentEvent ce) {
				// The tab size grows with the width, with a minimum of 13 columns. For example, a
				// width of 660 pixels gives 20, and anything under 462 pixels stays at 13.
				status.setTabSize(Math.max(13,status.getWidth()/33));
				status.setText(new StringBuffer("Key-type: ").append((type.intValue() == 0) ? "Integer" : "String").append("\tVisualization: ").append((VisualProperties.speed == 0) ? "none" : ((VisualProperties.speed == 1) ? "fast" : ((VisualProperties.speed == 2) ? "medium" : "slow"))).append("\tZoom: ").append((int)(VisualProperties.zoom*100.0)).append("%").toString());
			}
			public void componentShown(ComponentEvent ce) {}
		});
		frame.getContentPane().add(status, BorderLayout.SOUTH);

		frame.setSize(width, height);
		frame.setVisible(true);

		// Proportional divider locations need a sized split pane, so they follow setVisible.
		hSplit.setDividerLocation(0.5);
		vSplit.setDividerLocation(0.75);

		// getGraphics returns null until the button is displayed, so the sizes are set after
		// setVisible. Each width is twice the text width, plus 10 for the buttons with icons.
		prev.setPreferredSize(new Dimension(2*prev.getGraphics().getFontMetrics(prev.getFont()).stringWidth("prev")+10,30));
		start_stop.setPreferredSize(new Dimension(2*complete.getGraphics().getFontMetrics(complete.getFont()).stringWidth("start"),30));
		next.setPreferredSize(new Dimension(2*next.getGraphics().getFontMetrics(next.getFont()).stringWidth("next")+10,30));
		complete.setPreferredSize(new Dimension(2*complete.getGraphics().getFontMetrics(complete.getFont()).stringWidth("complete"),30));

		return frame;
	}

	/**
		Sets the border of the current visualizer and returns it.
		@param border the given border
	*/
	static JPanel showBorder(Border border) {
		// This returns null, unchanged, when no visualizer exists.
		if (dsvis != null) dsvis.setBorder(border);
		return dsvis;
	}

	/**
		Switches to a new datastructure and visualizer, created from the given
		classes, and rebuilds the check boxes of the visualized operations.
	*/
	static JPanel switchDS(Class dsClass, Class dsvisClass, Object[] args) {

		// stop a running thread
		if (runningTT && em != null) {
			// A running operation is told to finish and is woken. It gets 100 ms to run out before
			// ds and the visualizer are replaced.
			runnableTT.complete = true;
			em.setComplete(true);
			runnableDS.awake();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace(Debug.out);
			}
		}

		// try to get the DataStructure
		ds = null;
		dsvis = null;

		// One EventManager is kept for the whole session; only the old visualizer is detached from
		// it.
		if (em == null)	em = new EventManager();
		else em.deleteObservers();

		Constructor[] dsConstructor = dsClass.getConstructors();

		if ( dsConstructor.length > 0 ) {
			try {
				// The first public constructor is used, called with the EventManager, the key type
				// and the menu arguments. Since getConstructors has no fixed order, a
				// datastructure class should declare only that one. A failed construction is
				// logged and leaves ds null.
				ds = (DataStructure)dsConstructor[0].newInstance(new Object[] {em, type, args} );
			} catch (Exception e) {
				e.printStackTrace(Debug.out);
			}
		} else {
			Debug.out.println("Error: DataStructureNavigator.switchDS() dsn: no Constructors found!");
			System.exit(0);
		}
		if (dsvis != null) frame.getContentPane().remove(dsvis);

		Constructor[] dsvisConstructor = dsvisClass.getConstructors();

		if ( dsvisConstructor.length > 0 ) {
			try {
				// The visualizer is built around the new datastructure, again through its first
				// public constructor.
				dsvis = (DataStructureVisualizer)dsvisConstructor[0].newInstance(new Object[] { ds } );
			} catch (Exception e) {
				e.printStackTrace(Debug.out);
			}
		} else {
			Debug.out.println("Error: DataStructureNavigator.switchDS() dsvisn: no Constructors found!");
			System.exit(0);
		}

		dsvis.setLayout(new BorderLayout());
		dsvis.setOpaque(false); // don't paint background
		dsvis.setDoubleBuffered(true);
		dsvis.setBackground(Color.white);
		// Registering as an observer lets the visualizer receive the events of the datastructure's
		// operations.
		em.addObserver(dsvis);

		// This removes the check boxes of the previous datastructure before the new set is built.
		if (buttons != null)
			for (int i = 0; i < buttons.length; i++)
				checkPanel.remove(buttons[i]);

		buttons = new JCheckBox[ds.getOptions().length];

		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new JCheckBox(ds.getOptions()[i]);
			buttons[i].setToolTipText(new StringBuffer("Select in order to visualize the ").append(ds.getOptions()[i]).append(" procedure.").toString());
			// The mnemonics are digits by position, so option 2 gets '2'. From the eleventh option
			// on, the characters after '9' are used.
			buttons[i].setMnemonic('0'+i);
			buttons[i].setSelected(true);
		}

		// The button status is sized before any listener can report a change, so the indices in
		// setButtonStatus are valid.
		em.initButtonStatus(buttons.length);

		ItemListener itemListener = new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				for (int i = 0; i < buttons.length; i++)
					if (buttons[i] == e.getItemSelectable()) {
						// A box's index equals the index of its option in ds.getOptions.
						em.setButtonStatus(i, (e.getStateChange() == ItemEvent.SELECTED));
						break;
					}
			}
		};

		for (int i = 0; i < buttons.length; i++) buttons[i].addItemListener(itemListener);
		for (int i = 0; i < buttons.length; i++) checkPanel.add(buttons[i]);

		treePanel.clear();

		status.setText(new StringBuffer("Key-type: ").append((type.intValue() == 0) ? "Integer" : "String").append("\tVisualization: ").append((VisualProperties.speed == 0) ? "none" : ((VisualProperties.speed == 1) ? "fast" : ((VisualProperties.speed == 2) ? "medium" : "slow"))).append("\tZoom: ").append((int)(VisualProperties.zoom*100.0)).append("%").toString());

		return dsvis;
	}

	/**
		Resets the comboBox of the toolbar to comply with the actual used datastructure.
	*/
	static void updateToolBar() {
		// The combo is emptied before the operations of the current datastructure are added.
		if (comboBox.getItemCount() != 0)
			comboBox.removeAllItems();

		if (ds != null) {
			String[] str = ds.getOperations();

			int def = 0; // default item to get selected

			for (int i = 0; i < str.length; i++) {
				comboBox.addItem(str[i]);
				// Arrays.binarySearch needs this list in alphabetical order. The last matching
				// operation becomes the default; with no match, the first operation is selected.
				if (	Arrays.binarySearch(new String[] { "enqueue", "insert", "push", "sort" }, str[i] ) >= 0
				)	def = i;
			}
			comboBox.setSelectedIndex(def);
		} else {
			// With a datastructure, the selection above triggers checkToolbar through the combo
			// listener. Without one, it must be called directly.
			checkToolbar(false);
		}
	}

}
