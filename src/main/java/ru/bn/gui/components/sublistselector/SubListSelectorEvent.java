/*
 * Describes one change in a SubListSelector: getEventType returns one of the six string constants
 * below, and getObjects returns the items moved or selected.
 */
package ru.bn.gui.components.sublistselector;

import java.util.List;

public interface SubListSelectorEvent {

	String EVENT_MOVE_UP = "move up";
	String EVENT_MOVE_DOWN = "move down";
	String EVENT_MOVE_TO_RESTLIST = "move to rest list";
	String EVENT_SELECT_IN_SUBLIST = "selection in subList";
	String EVENT_SELECT_IN_RESTLIST = "selection in rest list";
	String EVENT_MOVE_TO_SUBLIST = "move to subList";
	
	public abstract String getEventType();

	public abstract List<Object> getObjects();

}
