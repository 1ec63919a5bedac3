/*
 * Drives the whole program window through Gui, the way a user would. The menu, toolbar, dialogs
 * and mouse events exercise the window layout, the verbose trace, drawing a structure in Create
 * mode, the history tree, the speed and zoom sliders and the Help dialogs. All tests share the
 * static state in DataStructureNavigator and VisualProperties. Gui.start resets the key type,
 * speed and zoom before each test. Tests that move a slider put it back in a finally block, so
 * that a failed assertion does not leave a changed setting for the next test.
 */
package dsn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProgramTest {

	@BeforeEach
	void start() throws Exception {
		Gui.start();
	}

	/**
	 * Collects the title of every titled border in the frame, so a test can check which panels are
	 * labelled without knowing where they sit.
	 */
	private static List<String> titles() {
		List<String> titles = new ArrayList<String>();
		for (JComponent c : Gui.find(DataStructureNavigator.frame, JComponent.class)) {
			Border b = c.getBorder();
			// A titled border may be wrapped in compound borders, so the loop peels outside
			// borders until it reaches one that is not compound.
			while (b instanceof CompoundBorder)
				b = ((CompoundBorder) b).getOutsideBorder();
			if (b instanceof TitledBorder)
				titles.add(((TitledBorder) b).getTitle());
		}
		return titles;
	}

	@Test
	void startShowsTheWindowAndVerbosePrintsTheTrace() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream trace = new ByteArrayOutputStream();
		// Captures standard output while main runs with "verbose". The assertion further down
		// expects the trace of a later insert to land in this captured stream, even after
		// System.out is restored.
		System.setOut(new PrintStream(trace, true));
		try {
			// Gui.start has already opened the window, so this is a second call to main, made only
			// to pass the verbose argument.
			DSApplet.main(new String[] { "verbose" });
		} finally {
			System.setOut(out);
		}
		try {
			List<String> menus = new ArrayList<String>();
			// Every component of the menu bar is cast to JMenu, and the assertion below fixes
			// their order.
			for (Component c : DataStructureNavigator.frame.getJMenuBar().getComponents())
				menus.add(((JMenu) c).getText());
			assertEquals(List.of("DataStructures", "Options", "Help"), menus);
			assertTrue(DataStructureNavigator.toolBar.isShowing());
			assertTrue(titles().containsAll(List.of("Visualize operations", "History")), titles().toString());
			assertTrue(Gui.status().startsWith("Key-type: Integer"), Gui.status());

			Gui.menu("DataStructures", "Lists", "Linked List");
			Gui.run("insert", "4");
			assertTrue(trace.toString().contains("insert {"), trace.toString());
		} finally {
			// Verbose mode is switched off again in every case so that later tests do not print
			// the trace.
			Debug.setGlobalVerbose(false);
		}
	}

	/**
	 * Builds the mouse event and dispatches it on the event thread. A drag carries the
	 * button-1-down modifier because a drag only happens with the button held; other events carry
	 * no modifier.
	 */
	private static void mouse(Component c, int id, int x, int y) throws Exception {
		Gui.edt(() -> c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(),
				id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0, x, y, 1, false, MouseEvent.BUTTON1)));
	}

	@Test
	void createByDrawing() throws Exception {
		Gui.menu("DataStructures", "Create");
		DSVis_Creator canvas = (DSVis_Creator) DataStructureNavigator.dsvis;
		// The test expects 0 from doOp for an insert on the structure that Create mode shows.
		assertEquals(0, Gui.ds().doOp("insert", "5"));
		// Create mode puts exactly three radio buttons on the toolbar; Edge and Move are two of
		// them.
		assertEquals(3, Gui.find(DataStructureNavigator.toolBar, JRadioButton.class).size());
		assertTrue(DataStructureNavigator.toolBar.isShowing());

		// In the starting mode each press adds a node at that point, so these four presses give
		// four nodes.
		mouse(canvas, MouseEvent.MOUSE_PRESSED, 100, 100);
		mouse(canvas, MouseEvent.MOUSE_PRESSED, 300, 200);
		// two overlapping nodes
		mouse(canvas, MouseEvent.MOUSE_PRESSED, 100, 300);
		mouse(canvas, MouseEvent.MOUSE_PRESSED, 110, 300);
		assertEquals(4, canvas.nodeList.size());
		DSVis_Creator.MyVisNode from = (DSVis_Creator.MyVisNode) canvas.nodeList.get(0);
		DSVis_Creator.MyVisNode to = (DSVis_Creator.MyVisNode) canvas.nodeList.get(1);

		Gui.edt(Gui.button(DataStructureNavigator.toolBar, "Edge")::doClick);
		// The pointer is moved over a node before each press, as a real user would. The press at
		// 100,100 starts the edge at the first node, and the press at 300,200 ends it at the
		// second.
		mouse(canvas, MouseEvent.MOUSE_MOVED, 100, 100);
		mouse(canvas, MouseEvent.MOUSE_PRESSED, 100, 100);
		mouse(canvas, MouseEvent.MOUSE_MOVED, 200, 150);
		mouse(canvas, MouseEvent.MOUSE_PRESSED, 300, 200);
		assertEquals(1, canvas.edgeList.size());
		DSVis_Creator.MyVisEdge edge = (DSVis_Creator.MyVisEdge) canvas.edgeList.get(0);
		assertTrue(edge.from == from && edge.to == to);
		// a press on both overlapping nodes ends the edge at the first of them
		mouse(canvas, MouseEvent.MOUSE_MOVED, 100, 100);
		mouse(canvas, MouseEvent.MOUSE_PRESSED, 100, 100);
		// The point 111,306 lies on both overlapping nodes, and the edge is expected to end at
		// index 2, the earlier of the two in nodeList.
		mouse(canvas, MouseEvent.MOUSE_PRESSED, 111, 306);
		assertEquals(2, canvas.edgeList.size());
		assertSame(canvas.nodeList.get(2), ((DSVis_Creator.MyVisEdge) canvas.edgeList.get(1)).to);

		Gui.edt(Gui.button(DataStructureNavigator.toolBar, "Move")::doClick);
		mouse(canvas, MouseEvent.MOUSE_MOVED, 300, 200);
		mouse(canvas, MouseEvent.MOUSE_DRAGGED, 350, 260);
		mouse(canvas, MouseEvent.MOUSE_DRAGGED, 400, 300);
		mouse(canvas, MouseEvent.MOUSE_RELEASED, 400, 300);
		// A dragged node is stored by its corner, which is its centre less radius/2. The release
		// at 400,300 therefore gives x = 400 - radius/2 and y = 300 - radius/2.
		assertEquals(400 - to.radius / 2, to.x);
		assertEquals(300 - to.radius / 2, to.y);
		// The node that was not dragged keeps the corner from its original press at 100,100.
		assertEquals(100 - from.radius / 2, from.x);

		Gui.menu("DataStructures", "Lists", "Linked List");
		assertFalse(canvas.isShowing());
		assertEquals(1, Gui.find(DataStructureNavigator.toolBar, JComboBox.class).size());
		Gui.run("insert", "1");
		// Leaving Create mode restores the normal toolbar with one operation combo box, and the
		// first history entry records the insert.
		assertEquals("insert 1", DataStructureNavigator.treePanel.rootNode.getChildAt(0).toString());

		Gui.menu("DataStructures", "Create");
		DSVis_Creator again = (DSVis_Creator) DataStructureNavigator.dsvis;
		mouse(again, MouseEvent.MOUSE_PRESSED, 100, 100);
		// Opening Create again must start with no nodes from the earlier drawing: one press gives
		// exactly one node.
		assertEquals(1, again.nodeList.size());
	}

	@Test
	void historyHasOneNodePerOperation() throws Exception {
		Gui.menu("DataStructures", "Binary SearchTrees", "Natural");
		// The argument "5,3" runs as two operations, so together with the find the history root
		// gets three children.
		Gui.run("insert", "5,3");
		Gui.run("find", "3");
		TreeNode root = DataStructureNavigator.treePanel.rootNode;
		assertEquals(3, root.getChildCount());
		assertEquals("insert 5", root.getChildAt(0).toString());
		assertEquals("insert 3", root.getChildAt(1).toString());
		assertEquals("find 3", root.getChildAt(2).toString());
		assertTrue(root.getChildAt(1).getChildCount() > 0);
		// Each operation node holds its steps as children, labelled "insert - " followed by the
		// step.
		assertTrue(root.getChildAt(1).getChildAt(0).toString().startsWith("insert - "));
	}

	/** Moves the slider of the dialog that the menu item opens and confirms it. */
	private static void slide(String item, int value) throws Exception {
		// Opens the Options dialog, sets its first slider and confirms with Yes.
		Gui.menu("Options", item);
		JSlider slider = Gui.find(Gui.dialog(), JSlider.class).get(0);
		Gui.edt(() -> slider.setValue(value));
		Gui.answer("Yes");
	}

	@Test
	void visualizationSpeed() throws Exception {
		Gui.menu("DataStructures", "Lists", "Linked List");
		// A slider value of -2 is expected to give speed 2, shown as "medium", with getDelay
		// returning two thirds of vp.delay.
		slide("Visualization", -2);
		try {
			assertEquals(2, VisualProperties.speed);
			assertTrue(Gui.status().contains("Visualization: medium"), Gui.status());
			VisualProperties vp = DataStructureVisualizer.vp;
			assertEquals(vp.delay * 2 / 3, vp.getDelay());
		} finally {
			slide("Visualization", 0);
		}
		// Sliding back to 0 shows "none" and makes every delay zero.
		assertTrue(Gui.status().contains("Visualization: none"), Gui.status());
		assertEquals(0, DataStructureVisualizer.vp.getDelay());
	}

	/** The right edge of what the visualizer draws. */
	private static int drawnWidth() throws Exception {
		DataStructureVisualizer vis = DataStructureNavigator.dsvis;
		// Paints the visualizer into an off-screen image of the same size, so the test can measure
		// it without reading the screen.
		BufferedImage image = new BufferedImage(vis.getWidth(), vis.getHeight(), BufferedImage.TYPE_INT_RGB);
		Gui.edt(() -> vis.paint(image.getGraphics()));
		int right = 0;
		// Takes the top-left pixel as the background colour and ignores the alpha byte. The result
		// is the largest x at which any pixel differs, or 0 if nothing is drawn.
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if ((image.getRGB(x, y) & 0xffffff) != (image.getRGB(0, 0) & 0xffffff))
					right = x;
		return right;
	}

	@Test
	void zoom() throws Exception {
		Gui.menu("DataStructures", "Lists", "Linked List");
		Gui.run("insert", "1,2,3");
		int width = drawnWidth();
		slide("Zoom", 150);
		try {
			assertEquals(1.5, VisualProperties.zoom, 0.001);
			assertTrue(Gui.status().endsWith("Zoom: 150%"), Gui.status());
			// At 150% the drawn width must exceed 1.3 times the 100% width, which leaves slack
			// below the full factor of 1.5.
			assertTrue(drawnWidth() > width * 1.3, width + " " + drawnWidth());
		} finally {
			slide("Zoom", 100);
		}
		// After the zoom is reset to 100%, the drawing must be exactly as wide as before.
		assertEquals(width, drawnWidth());
	}

	@Test
	void about() throws Exception {
		Gui.menu("Help", "About");
		assertTrue(Gui.answer("OK").contains("Version 0.95-6"));
	}

	@Test
	void infoShowsReadMe() throws Exception {
		Gui.menu("Help", "Info");
		JDialog d = Gui.dialog();
		String shown = Gui.text(d);
		Gui.answer("OK");
		assertFalse(shown.contains("not found"), shown);
		// Reads the first line of read.me relative to the working directory, which is why the
		// tests run from the repository root.
		String first = Files.readAllLines(Path.of("read.me")).get(0);
		assertTrue(shown.contains(first), shown);
		// Requires a non-empty first line, because contains would pass on an empty string.
		assertNotEquals("", first);
	}
}
