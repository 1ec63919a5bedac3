/*
 * Runs every binary search tree variant through the toolbar and checks its shape by recursion over
 * the nodes after each run. The check covers key order, AVL balance, red-black colouring and treap
 * priorities. Other tests cover the per-procedure check boxes that skip pauses and the event
 * stream they leave behind, and switching the key type to String through the Options dialog.
 */
package dsn.searchTree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observer;

import javax.swing.JCheckBox;
import javax.swing.JDialog;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import dsn.DataStructureNavigator;
import dsn.Gui;

class SearchTreeTest {

	@BeforeEach
	void start() throws Exception {
		Gui.start();
	}

	private static SearchTree choose(String name) throws Exception {
		Gui.menu("DataStructures", "Binary SearchTrees", name);
		return (SearchTree) Gui.ds();
	}

	/** The keys in order, read from the nodes (the tree's own iterators fire events). */
	private static void keys(SearchTree tree, SearchTree.Node node, List<String> keys) {
		if (node != null) {
			// Visiting left child, node, then right child yields the keys in sorted order if the
			// tree is ordered.
			keys(tree, node.children[0], keys);
			keys.add((String) tree.key.getKey(node.value.firstElement()));
			keys(tree, node.children[1], keys);
		}
	}

	/** Checks the rules of the tree's kind below node and returns its height (black height for red-black trees). */
	private static int check(SearchTree tree, SearchTree.Node node, Object low, Object high) {
		if (node == null)
			return 0;
		Object k = tree.key.getKey(node.value.firstElement());
		// Each key must lie strictly between the bounds inherited from its ancestors. This also
		// rejects a duplicate key stored twice.
		assertTrue(low == null || tree.comp.compare(low, k) < 0, "order at " + k);
		assertTrue(high == null || tree.comp.compare(k, high) < 0, "order at " + k);
		int h0 = check(tree, node.children[0], low, k);
		int h1 = check(tree, node.children[1], k, high);
		if (node instanceof AVLTree.Node) {
			assertTrue(Math.abs(h1 - h0) <= 1, "AVL balance at " + k);
			// The stored AVL balance is the right height minus the left height. For example, a
			// node whose right subtree has height 2 and left height 1 must store 1.
			assertEquals(h1 - h0, ((AVLTree.Node) node).balance, "AVL balance field at " + k);
		}
		if (node instanceof RedBlackTree.Node) {
			RedBlackTree.Node n = (RedBlackTree.Node) node;
			// A red-black node needs equal black heights on both sides. A red node may not have a
			// red child; null children count as black.
			assertEquals(h0, h1, "black height at " + k);
			for (SearchTree.Node c : node.children)
				assertTrue(n.color == RedBlackTree.black || c == null || ((RedBlackTree.Node) c).color == RedBlackTree.black,
						"red child of red " + k);
			// Returns the black height: empty subtrees count 0, and each black node on the path
			// adds one.
			return h0 + (n.color == RedBlackTree.black ? 1 : 0);
		}
		if (node instanceof Treap.Node)
			for (SearchTree.Node c : node.children)
				assertTrue(c == null || ((Treap.Node) c).priority <= ((Treap.Node) node).priority, "priority at " + k);
		return 1 + Math.max(h0, h1);
	}

	private static void assertValid(SearchTree tree, String keys) {
		check(tree, tree.root, null, null);
		if (tree.root instanceof RedBlackTree.Node)
			assertEquals(RedBlackTree.black, ((RedBlackTree.Node) tree.root).color, "black root");
		List<String> inOrder = new ArrayList<String>();
		keys(tree, tree.root, inOrder);
		assertEquals(keys, String.join(" ", inOrder));
	}

	@ParameterizedTest
	@ValueSource(strings = { "Natural", "AVL", "RedBlack", "Splay", "Treap" })
	void insertFindRemove(String name) throws Exception {
		SearchTree tree = choose(name);
		Gui.run("insert", "50,30,70,20,40,60,80,10,25,35,45,5,15,1,2,3");
		assertValid(tree, "1 2 3 5 10 15 20 25 30 35 40 45 50 60 70 80");
		Gui.run("find", "35");
		assertValid(tree, "1 2 3 5 10 15 20 25 30 35 40 45 50 60 70 80");
		if (name.equals("Splay"))
			assertEquals("35", tree.root.value.firstElement());
		Gui.run("find", "36");
		// 99 is absent, so the remove run must skip it and still remove the other keys.
		Gui.run("remove", "30,5,50,99,1,2");
		assertValid(tree, "3 10 15 20 25 35 40 45 60 70 80");
		Gui.run("insert", "35,90");
		assertValid(tree, "3 10 15 20 25 35 40 45 60 70 80 90");
		Gui.run("remove", "3,10,15,20,25,35,40,45,60,70,80,90");
		assertEquals(null, tree.root);
		assertEquals(List.of(), Gui.messages);
	}

	@Test
	void uncheckedProceduresRunWithoutPauses() throws Exception {
		SearchTree tree = choose("AVL");
		Gui.run("insert", "5", "next");
		assertTrue(Gui.steps > 0);

		// The "insert" check box controls whether insert pauses for next. Clicking it once gives
		// zero steps, and clicking it again restores the pauses.
		JCheckBox insert = box("insert");
		Gui.edt(insert::doClick);
		Gui.run("insert", "6,7", "next");
		assertEquals(0, Gui.steps);
		assertValid(tree, "5 6 7");

		Gui.edt(insert::doClick);
		Gui.run("insert", "8", "next");
		assertTrue(Gui.steps > 0);
		assertValid(tree, "5 6 7 8");

		// what a hidden procedure leaves queued at the end of one operation is not shown in the next
		JCheckBox findPath = box("findPath");
		Gui.edt(findPath::doClick);
		// The observer is called from the operation thread while the test thread reads the list,
		// so the list is synchronized.
		List<String> shown = Collections.synchronizedList(new ArrayList<String>());
		Observer view = (o, event) -> shown.add(event.getClass().getSimpleName());
		tree.em.addObserver(view);
		try {
			Gui.run("remove", "99,8", "start");
			// Keeps the events that follow the first DeselectAllEvent in a run that searches for
			// the missing 99 and then removes 8.
			List<String> afterMissingKey = new ArrayList<String>(shown.subList(shown.indexOf("DeselectAllEvent") + 1, shown.size()));
			Gui.run("insert", "8");
			shown.clear();
			Gui.run("remove", "8", "start");
			// Removing 8 alone must produce exactly that event sequence, so nothing queued by the
			// failed search carries into the next operation.
			assertEquals(shown, afterMissingKey);
		} finally {
			// Removes the observer and unchecks findPath again, so later tests see the default
			// options.
			tree.em.deleteObserver(view);
			Gui.edt(findPath::doClick);
		}
	}

	private static JCheckBox box(String option) {
		for (JCheckBox box : Gui.find(DataStructureNavigator.frame, JCheckBox.class))
			if (box.getText().equals(option))
				return box;
		throw new AssertionError("no check box " + option);
	}

	@Test
	void stringKeys() throws Exception {
		SearchTree before = choose("RedBlack");
		Gui.run("insert", "1");
		// closing the dialog with the window's X changes nothing
		Gui.menu("Options", "Key-type");
		JDialog d = Gui.dialog();
		// Closing the dialog with the window's close button must keep Integer keys and the same
		// structure.
		Gui.edt(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
		Gui.edt(() -> {});
		assertTrue(Gui.status().startsWith("Key-type: Integer"), Gui.status());
		assertSame(before, Gui.ds());
		Gui.menu("Options", "Key-type");
		Gui.answer("String");
		try {
			assertTrue(Gui.status().startsWith("Key-type: String"), Gui.status());
			SearchTree tree = (SearchTree) Gui.ds();
			// Choosing String keys builds a new tree instead of converting the old one.
			assertNotSame(before, tree);
			// Space and semicolon both separate keys, and string order puts apple before fig
			// before pear.
			Gui.run("insert", "pear apple;fig");
			assertEquals(List.of(), Gui.messages);
			assertValid(tree, "apple fig pear");
		} finally {
			Gui.menu("Options", "Key-type");
			// Integer keys are restored even when an assertion fails, because Gui.start does not
			// reset the dialog's choice.
			Gui.answer("Integer");
		}
		assertTrue(Gui.status().startsWith("Key-type: Integer"), Gui.status());
	}
}
