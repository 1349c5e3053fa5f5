/*
 * Receives each SubListSelector event synchronously, in registration order.
 */
package ru.bn.gui.components.sublistselector;

public interface SubListSelectorListener {

	void update(SubListSelectorEvent event);
}
