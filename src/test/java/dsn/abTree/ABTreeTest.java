/*
 * Builds each kind of (a,b)-tree from the menu and runs inserts, finds and removes through the
 * toolbar, one key per run. After every run it walks the nodes directly and checks three rules:
 * the key-count bounds, that all leaves are at one depth, and in-order key order. The in-order
 * keys are compared with a TreeSet that models the expected contents. The variable tree is built
 * by answering its parameter dialog, and rejected parameters must leave the previous structure in
 * place.
 */
package dsn.abTree;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import dsn.DataStructure;
import dsn.Gui;

class ABTreeTest {

	@BeforeEach
	void start() throws Exception {
		Gui.start();
	}

	/** Chooses DataStructures > (a,b)-Trees > Variable (a,b)-Tree and answers its dialog. */
	private static void variable(String a, String b) throws Exception {
		// Opening the menu item shows a dialog whose first two text fields take a and b.
		Gui.menu("DataStructures", "(a,b)-Trees", "Variable (a,b)-Tree");
		JDialog d = Gui.dialog();
		List<JTextField> fields = Gui.find(d, JTextField.class);
		Gui.edt(() -> {
			fields.get(0).setText(a);
			fields.get(1).setText(b);
		});
		Gui.answer("Yes");
	}

	/** Checks the (a,b)-tree rules below node and returns the depth of its leaves. */
	private static int check(AB_Tree tree, AB_Tree.Node node, List<Integer> keys) {
		// Every node holds at most b-1 keys. The root needs at least one key, and every other node
		// needs at least a-1.
		assertTrue(node.entryNumber <= tree.b - 1, "too many keys");
		assertTrue(node == tree.root ? node.entryNumber >= 1 : node.entryNumber >= tree.a - 1, "too few keys");
		// A node is a leaf exactly when its first child slot is null. The loop checks that all
		// entryNumber+1 slots agree.
		boolean leaf = node.children[0] == null;
		int depth = -1;
		for (int i = 0; i <= node.entryNumber; i++) {
			assertEquals(leaf, node.children[i] == null, "children = keys + 1");
			if (!leaf) {
				int d = check(tree, node.children[i], keys);
				assertTrue(depth == -1 || depth == d, "leaves at one depth");
				depth = d;
			}
			// Visiting child i before entry i yields the keys in order. Each key is parsed from
			// the first object stored in the entry.
			if (i < node.entryNumber)
				keys.add(Integer.valueOf((String) tree.key.getKey(node.entries[i].value.getFirst())));
		}
		// The slot after the last child must stay empty, so no stale child remains after a split
		// or merge.
		assertNull(node.children[node.entryNumber + 1]);
		// A leaf returns -1+1 = 0, and each level above adds one.
		return depth + 1;
	}

	private static void assertValid(AB_Tree tree, TreeSet<Integer> expected) {
		List<Integer> keys = new ArrayList<Integer>();
		// An empty tree has no root and must match an empty expected set.
		if (tree.root != null)
			check(tree, tree.root, keys);
		assertEquals(new ArrayList<Integer>(expected), keys);
	}

	@ParameterizedTest
	@CsvSource({ "'(2,3)-Tree', 2, 3", "'(2,4)-Tree', 2, 4", "'(3,5)-Tree', 3, 5", "'(3,6)-Tree', 3, 6",
			"'(4,7)-Tree', 4, 7", "'(4,8)-Tree', 4, 8", "'Variable (a,b)-Tree', 3, 7" })
	void insertFindRemove(String name, int a, int b) throws Exception {
		if (name.startsWith("Variable"))
			variable("" + a, "" + b);
		else
			Gui.menu("DataStructures", "(a,b)-Trees", name);
		AB_Tree tree = (AB_Tree) Gui.ds();
		assertEquals(a, tree.a);
		assertEquals(b, tree.b);

		TreeSet<Integer> keys = new TreeSet<Integer>();
		for (String k : "50,30,70,20,40,60,80,10,25,35,45,5,15,55,65,1,2,3".split(",")) {
			Gui.run("insert", k);
			keys.add(Integer.valueOf(k));
			assertValid(tree, keys);
		}
		// Inserting 35 a second time leaves the set of distinct keys unchanged.
		Gui.run("insert", "35");
		Gui.run("find", "35,36");
		assertValid(tree, keys);
		// The list includes 99, which is absent, and ends by removing every key, so the root must
		// become null.
		for (String k : "30,5,99,50,70,20,1,10,25,2,3,35,45,15,55,40,60,65,80".split(",")) {
			Gui.run("remove", k);
			keys.remove(Integer.valueOf(k));
			assertValid(tree, keys);
		}
		assertNull(tree.root);
		// No dialog may appear during any of these runs.
		assertEquals(List.of(), Gui.messages);
	}

	@Test
	void removeTakesOnlyTheGivenObject() throws Exception {
		Gui.menu("DataStructures", "(a,b)-Trees", "(2,3)-Tree");
		AB_Tree tree = (AB_Tree) Gui.ds();
		Gui.run("insert", "35");
		// "035" has the same integer key as "35" but is a different string, so removing it must
		// leave "35" in place.
		Gui.run("remove", "035");
		assertEquals(List.of("35"), tree.root.entries[0].value);
		Gui.run("insert", "035");
		Gui.run("remove", "0035");
		// The second string with key 35 joins the same entry's value list instead of making a new
		// entry, and "0035" matches neither string.
		assertEquals(List.of("35", "035"), tree.root.entries[0].value);
		Gui.run("remove", "035");
		assertEquals(List.of("35"), tree.root.entries[0].value);
		assertEquals(List.of(), Gui.messages);
	}

	@Test
	void variableTreeRejectsBadParameters() throws Exception {
		Gui.menu("DataStructures", "(a,b)-Trees", "(2,3)-Tree");
		DataStructure before = Gui.ds();
		// "3,4" parses but is expected to be rejected as illegal; the other two cases fail number
		// conversion.
		String[][] cases = { { "3", "4", "Illegal parameters for (a,b)-Tree!" },
				{ "", "5", "Can't convert parameters to integer!" },
				{ "2", "x", "Can't convert parameters to integer!" } };
		for (String[] c : cases) {
			variable(c[0], c[1]);
			// After Yes, the program shows an error dialog, which is closed with OK, and the
			// previously chosen structure must still be current.
			assertTrue(Gui.answer("OK").contains(c[2]), c[2]);
			assertSame(before, Gui.ds());
		}
	}
}
