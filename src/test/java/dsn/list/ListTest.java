/*
 * Runs each list variant from the Lists menu through the toolbar and reads its contents in
 * enumeration order. The tests cover put, look and take for each variant, operations on empty
 * lists and missing keys, how a multi-key argument is split in every run mode, and operations
 * after the applet's init.
 */
package dsn.list;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import dsn.DSApplet;
import dsn.Debug;
import dsn.Gui;

class ListTest {

	@BeforeEach
	void start() throws Exception {
		Gui.start();
	}

	private static LinkedList1 choose(String name) throws Exception {
		Gui.menu("DataStructures", "Lists", name);
		return (LinkedList1) Gui.ds();
	}

	private static String items(LinkedList1 list) {
		List<Object> items = new ArrayList<Object>();
		// Enumerates the stored objects; they are joined as strings, so this expects each one to
		// be a String.
		for (Iterator i = list.enumerateObjects(); i.hasNext();)
			items.add(i.next());
		return String.join(" ", items.toArray(new String[0]));
	}

	@ParameterizedTest
	@CsvSource({
		"Linked List,               insert,  find, 3, remove,  3, 8 3 5, 8 5",
		"Linked List - Stack,       push,    peek,  , pop,      , 8 3 5, 3 5",
		"Sorted Linked List,        insert,  find, 3, remove,  5, 3 5 8, 3 8",
		"DoubleLinked List,         insert,  find, 3, remove,  3, 8 3 5, 8 5",
		"DoubleLinked List - Queue, enqueue, peek,  , dequeue,  , 8 3 5, 8 3",
		"Sorted DoubleLinked List,  insert,  find, 3, remove,  5, 3 5 8, 3 8" })
	void putLookTake(String name, String put, String look, String lookArg, String take, String takeArg,
			String afterPut, String afterTake) throws Exception {
		LinkedList1 list = choose(name);
		Gui.run(put, "5,3,8");
		assertEquals(afterPut, items(list));
		Gui.run(look, lookArg);
		assertEquals(afterPut, items(list));
		Gui.run(take, takeArg);
		assertEquals(afterTake, items(list));
		assertEquals(List.of(), Gui.messages);
	}

	@Test
	void emptyStructuresAndMissingKeysAreLeftAlone() throws Exception {
		LinkedList1 stack = choose("Linked List - Stack");
		// Pop and peek on an empty stack, and later dequeue on an empty queue, must not break the
		// structure: the push or enqueue after them is the only item.
		Gui.run("pop", null);
		Gui.run("peek", null);
		Gui.run("push", "1");
		assertEquals("1", items(stack));

		LinkedList1 queue = choose("DoubleLinked List - Queue");
		Gui.run("dequeue", null);
		Gui.run("peek", null);
		Gui.run("enqueue", "2");
		assertEquals("2", items(queue));

		LinkedList1 sorted = choose("Sorted Linked List");
		// Removing 4 from an empty sorted list and later removing 4 and 9 when they are absent
		// must leave the list as "2 6".
		Gui.run("remove", "4");
		Gui.run("insert", "6,2");
		Gui.run("remove", "4");
		Gui.run("remove", "9");
		assertEquals("2 6", items(sorted));
	}

	@Test
	void argumentsRunOnceEachInEveryMode() throws Exception {
		for (String button : new String[] { "complete", "next", "start" }) {
			LinkedList1 list = choose("Sorted Linked List");
			// The argument is split at commas, semicolons and spaces. The keys 7, 3 and 5 are each
			// inserted once, and "x" produces exactly one conversion error dialog, whichever
			// button starts the run.
			Gui.run("insert", "7, 3;x 5", button);
			assertEquals("3 5 7", items(list), button);
			assertEquals(1, Gui.messages.size(), button);
			assertTrue(Gui.messages.get(0).contains("Can't convert \"x\" to integer!"), button);
			// Only the next button pauses, so only that mode counts steps.
			assertEquals(button.equals("next"), Gui.steps > 0, button);
		}
	}

	@Test
	void appletStartRunsOperations() throws Exception {
		Debug.out = null;
		DSApplet applet = new DSApplet();
		// The applet's init runs on the event thread, as a browser would call it. The menu then
		// still controls the structure the tests read.
		Gui.edt(applet::init);
		LinkedList1 list = choose("Linked List");
		Gui.run("insert", "5,3");
		assertEquals("3 5", items(list));
	}
}
