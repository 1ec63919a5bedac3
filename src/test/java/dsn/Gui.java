package dsn;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test helper: uses the program's window as a user does (menu, toolbar, dialogs) and waits for
 * the operation threads that the toolbar starts.
 */
public class Gui {

	/** Messages of the dialogs closed while the last operation ran. */
	public static List<String> messages = new ArrayList<String>();
	/** Times next was pressed again while the last operation ran. */
	public static int steps;

	/** Starts the window as the README does, once; every test begins with Integer keys and no delays. */
	public static void start() throws Exception {
		if (DataStructureNavigator.frame == null)
			DSApplet.main(new String[0]);
		DataStructureNavigator.type = Integer.valueOf(0);
		VisualProperties.speed = 0;
		VisualProperties.zoom = 1;
	}

	/** The data structure the menu built last. */
	public static DataStructure ds() {
		return DataStructureNavigator.ds;
	}

	/** The visualizer the menu built last. */
	public static DataStructureVisualizer vis() {
		return DataStructureNavigator.dsvis;
	}

	/** The text of the status line. */
	public static String status() {
		return DataStructureNavigator.status.getText();
	}

	public static void edt(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	/** Clicks the menu item at the end of the path; a dialog it opens stays open. */
	public static void menu(String... path) throws Exception {
		MenuElement element = DataStructureNavigator.frame.getJMenuBar();
		for (String name : path)
			element = child(element, name);
		final JMenuItem item = (JMenuItem) element;
		SwingUtilities.invokeLater(item::doClick);
		edt(() -> {});
	}

	private static MenuElement child(MenuElement parent, String name) {
		for (MenuElement e : parent.getSubElements()) {
			if (e instanceof JMenuItem && ((JMenuItem) e).getText().equals(name))
				return e;
			if (!(e instanceof JMenuItem)) {
				MenuElement found = child(e, name);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	public static <T> List<T> find(Component c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(c))
			found.add(type.cast(c));
		if (c instanceof Container)
			for (Component child : ((Container) c).getComponents())
				found.addAll(find(child, type));
		return found;
	}

	public static AbstractButton button(Container c, String text) {
		for (AbstractButton b : find(c, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	private static JDialog openDialog() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing())
				return (JDialog) w;
		return null;
	}

	/** Waits for a dialog of the program and returns it. */
	public static JDialog dialog() throws Exception {
		for (int i = 0; i < 1000; i++) {
			JDialog d = openDialog();
			if (d != null)
				return d;
			Thread.sleep(10);
		}
		throw new AssertionError("no dialog");
	}

	/** The text a dialog shows: the text of its labels (a message's lines among them) and text components. */
	public static String text(JDialog d) {
		StringBuilder s = new StringBuilder();
		for (JLabel l : find(d, JLabel.class))
			s.append(l.getText()).append('\n');
		for (JTextComponent t : find(d, JTextComponent.class))
			s.append(t.getText()).append('\n');
		return s.toString();
	}

	/** Waits for a dialog, presses its button with the given text and returns what it showed. */
	public static String answer(String button) throws Exception {
		JDialog d = dialog();
		String shown = text(d);
		AbstractButton b = button(d, button);
		edt(b::doClick);
		for (int i = 0; i < 500 && d.isShowing(); i++)
			Thread.sleep(10);
		edt(() -> {});
		return shown;
	}

	/**
	 * Chooses the operation, types the argument and presses the toolbar button (complete, next or
	 * start), then waits until the operation ends. With next, next is pressed again at each pause.
	 * Dialogs shown meanwhile are closed with OK and their messages kept in messages.
	 */
	public static void run(String op, String arg, String buttonText) throws Exception {
		messages.clear();
		steps = 0;
		Container bar = DataStructureNavigator.toolBar;
		edt(() -> {
			find(bar, JComboBox.class).get(0).setSelectedItem(op);
			if (arg != null)
				find(bar, JTextComponent.class).get(0).setText(arg);
		});
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		TT last = DataStructureNavigator.runnableTT;
		AbstractButton pressed = button(bar, buttonText);
		edt(pressed::doClick);
		if (DataStructureNavigator.runnableTT == last)
			throw new AssertionError(buttonText + " started no operation");
		// The operation thread is among the new ones unless it has already ended.
		List<Thread> started = new ArrayList<Thread>();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (!before.contains(t) && t.getName().startsWith("Thread-"))
				started.add(t);
		AbstractButton next = button(bar, "next");
		long end = System.currentTimeMillis() + 20000;
		for (Thread t : started)
			while (t.isAlive()) {
				if (System.currentTimeMillis() > end)
					throw new AssertionError(op + " " + arg + " did not end; operation at " + operationStack() + " runningDS " + DataStructureNavigator.runningDS + " TT at " + Arrays.toString(t.getStackTrace()));
				JDialog d = openDialog();
				if (d != null)
					messages.add(answer("OK"));
				else if (buttonText.equals("next") && DataStructureNavigator.runningDS
						&& DataStructureNavigator.runnableDS.threadSuspended && next.isEnabled()) {
					steps++;
					edt(next::doClick);
				}
				t.join(5);
			}
		edt(() -> {});
	}

	private static String operationStack() {
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
			for (StackTraceElement f : e.getValue())
				if (f.getClassName().equals("dsn.DS"))
					return Arrays.toString(e.getValue());
		return "none";
	}

	public static void run(String op, String arg) throws Exception {
		run(op, arg, "complete");
	}
}
