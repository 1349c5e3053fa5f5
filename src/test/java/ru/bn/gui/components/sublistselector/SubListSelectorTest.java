/*
 * Drives SubListSelector as a user would. It finds the two scroll panes and the buttons among the
 * selector's direct children, clicks buttons and sets selections, then checks both lists and the
 * SubListSelectorEvent objects caught by the listener added in setUp. The helper select clears the
 * caught events after choosing an item, so assertions see only the following action's event. The
 * tests expect moved items to go to the end of the other list, a selection in one list to clear
 * the other, and listeners to be called in the order they were added.
 */
package ru.bn.gui.components.sublistselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;

import org.junit.Before;
import org.junit.Test;

public class SubListSelectorTest {

	private SubListSelector selector;
	private JScrollPane restPane;
	private JScrollPane subPane;
	private JList<?> restList;
	private JList<?> subList;
	/**
	 * Filled by the listener added in setUp. Tests clear it between actions because
	 * assertOnlyEvent requires exactly one entry.
	 */
	private final List<SubListSelectorEvent> events = new ArrayList<>();

	@Before
	public void setUp() {
		selector = new SubListSelector();
		// children keeps component order, so the first pane is taken as the rest list's and the
		// second as the sub list's.
		restPane = children(JScrollPane.class).get(0);
		subPane = children(JScrollPane.class).get(1);
		restList = (JList<?>) restPane.getViewport().getView();
		subList = (JList<?>) subPane.getViewport().getView();
		selector.addSelectListener(new SubListSelectorListener() {
			@Override
			public void update(SubListSelectorEvent event) {
				events.add(event);
			}
		});
	}

	@Test
	public void setListsReplaceTheirContentsWithoutEvents() {
		// Loading "old" first shows that setRestList replaces the contents rather than appending
		// to them.
		selector.setRestList(Arrays.asList("old"));
		load(Arrays.asList("a", "b", "c"), Arrays.asList("x", "y"));
		assertLists(Arrays.asList("a", "b", "c"), Arrays.asList("x", "y"));
		assertTrue(events.isEmpty());
	}

	@Test
	public void moveOneTakesSelectedItemToEndOfOtherList() {
		load(Arrays.asList("a", "b", "c"), Arrays.asList("x"));
		// With nothing selected, both single-move buttons must leave the lists unchanged and fire
		// nothing.
		button("->").doClick();
		button("<-").doClick();
		assertLists(Arrays.asList("a", "b", "c"), Arrays.asList("x"));
		assertTrue(events.isEmpty());

		select(restList, 1);
		button("->").doClick();
		assertLists(Arrays.asList("a", "c"), Arrays.asList("x", "b"));
		assertOnlyEvent(SubListSelectorEvent.EVENT_MOVE_TO_SUBLIST, "b");

		select(subList, 0);
		button("<-").doClick();
		// x is appended after c, the end of the rest list.
		assertLists(Arrays.asList("a", "c", "x"), Arrays.asList("b"));
		assertOnlyEvent(SubListSelectorEvent.EVENT_MOVE_TO_RESTLIST, "x");
	}

	@Test
	public void moveAllTakesEveryItemInOrderInOneEvent() {
		load(Arrays.asList("a", "b"), Arrays.asList("x"));
		button("=>").doClick();
		assertLists(Collections.emptyList(), Arrays.asList("x", "a", "b"));
		assertOnlyEvent(SubListSelectorEvent.EVENT_MOVE_TO_SUBLIST, "a", "b");

		events.clear();
		// Move-all on an empty rest list still fires one event, carrying an empty list of objects.
		button("=>").doClick();
		assertOnlyEvent(SubListSelectorEvent.EVENT_MOVE_TO_SUBLIST);

		events.clear();
		button("<=").doClick();
		assertLists(Arrays.asList("x", "a", "b"), Collections.emptyList());
		assertOnlyEvent(SubListSelectorEvent.EVENT_MOVE_TO_RESTLIST, "x", "a", "b");
	}

	@Test
	public void upAndDownSwapWithNeighbourButNotPastTheEnds() {
		load(Collections.emptyList(), Arrays.asList("a", "b", "c"));
		select(subList, 1);
		// b at index 1 swaps with c, and the selection must follow it to index 2.
		button("вниз").doClick();
		assertLists(Collections.emptyList(), Arrays.asList("a", "c", "b"));
		assertEquals(2, subList.getSelectedIndex());
		// assertOnlyMove is used because the swap moves the sub list's selection, which may also
		// fire a selection event.
		assertOnlyMove(SubListSelectorEvent.EVENT_MOVE_DOWN, "b");

		events.clear();
		// b is already last, so down must change nothing and fire nothing.
		button("вниз").doClick();
		assertLists(Collections.emptyList(), Arrays.asList("a", "c", "b"));
		assertTrue(events.isEmpty());

		button("вверх").doClick();
		assertLists(Collections.emptyList(), Arrays.asList("a", "b", "c"));
		assertEquals(1, subList.getSelectedIndex());
		assertOnlyMove(SubListSelectorEvent.EVENT_MOVE_UP, "b");

		select(subList, 0);
		button("вверх").doClick();
		assertLists(Collections.emptyList(), Arrays.asList("a", "b", "c"));
		assertTrue(events.isEmpty());
	}

	@Test
	public void selectionFiresEventClearsOtherListAndReachesListenersInOrder() {
		load(Arrays.asList("a", "b"), Arrays.asList("x", "y"));
		restList.setSelectedIndex(1);
		assertOnlyEvent(SubListSelectorEvent.EVENT_SELECT_IN_RESTLIST, "b");

		events.clear();
		subList.setSelectedIndex(0);
		assertOnlyEvent(SubListSelectorEvent.EVENT_SELECT_IN_SUBLIST, "x");
		assertEquals(-1, restList.getSelectedIndex());

		restList.setSelectedIndex(0);
		assertEquals(-1, subList.getSelectedIndex());

		final List<String> calls = new ArrayList<>();
		SubListSelectorListener first = new SubListSelectorListener() {
			@Override
			public void update(SubListSelectorEvent event) {
				calls.add("first");
			}
		};
		selector.addSelectListener(first);
		selector.addSelectListener(new SubListSelectorListener() {
			@Override
			public void update(SubListSelectorEvent event) {
				calls.add("second");
			}
		});
		// The setUp listener also runs, but calls records only the two new listeners, which must
		// appear in the order they were added.
		subList.setSelectedIndex(1);
		assertEquals(Arrays.asList("first", "second"), calls);

		selector.removeSelectListener(first);
		// After first is removed, only second records, which gives three entries in all.
		restList.setSelectedIndex(1);
		assertEquals(Arrays.asList("first", "second", "second"), calls);
	}

	@Test
	public void bothListsTakeTheLargerPreferredSize() {
		// With only one list filled, both panes must still report the same preferred size.
		selector.setSubList(Arrays.asList("a"));
		Dimension narrow = subPane.getPreferredSize();
		assertEquals(narrow, restPane.getPreferredSize());

		selector.setRestList(Arrays.asList("a much longer item than the one in the other list"));
		Dimension shared = restPane.getPreferredSize();
		assertEquals(shared, subPane.getPreferredSize());
		assertTrue(shared.width > narrow.width);

		// setUp builds a fresh selector, so the long item is gone. A short rest list alone must
		// then give the sub pane the earlier narrow size.
		setUp();
		selector.setRestList(Arrays.asList("a"));
		assertEquals(narrow, subPane.getPreferredSize());
	}

	private void load(List<?> rest, List<?> sub) {
		selector.setRestList(rest);
		selector.setSubList(sub);
	}

	private void select(JList<?> list, int index) {
		list.setSelectedIndex(index);
		events.clear();
	}

	private void assertLists(List<?> rest, List<?> sub) {
		assertEquals(rest, selector.getRestList());
		assertEquals(sub, selector.getSubList());
	}

	private void assertOnlyEvent(String type, Object... objects) {
		assertEquals(1, events.size());
		assertEquals(type, events.get(0).getEventType());
		assertEquals(Arrays.asList(objects), events.get(0).getObjects());
	}

	private void assertOnlyMove(String type, Object item) {
		List<SubListSelectorEvent> moves = new ArrayList<>();
		for (SubListSelectorEvent event : events) {
			// Sub-list selection events are dropped, and any other event counts as the move.
			if (!event.getEventType().equals(SubListSelectorEvent.EVENT_SELECT_IN_SUBLIST)) {
				moves.add(event);
			}
		}
		assertEquals(1, moves.size());
		assertEquals(type, moves.get(0).getEventType());
		assertEquals(Arrays.asList(item), moves.get(0).getObjects());
	}

	private JButton button(String text) {
		for (JButton button : children(JButton.class)) {
			if (text.equals(button.getText())) {
				return button;
			}
		}
		// Throwing AssertionError turns a button missing from the layout into a test failure
		// rather than a later null dereference.
		throw new AssertionError("no button " + text);
	}

	/**
	 * Looks only at the selector's direct children, not nested ones, and keeps their order.
	 */
	private <T extends Component> List<T> children(Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : selector.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
		}
		return found;
	}
}
