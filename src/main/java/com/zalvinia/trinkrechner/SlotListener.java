/*
 * Declares callbacks for a slot being added, removed or changed at an index.
 */
package com.zalvinia.trinkrechner;

public interface SlotListener {

    void onSlotAdded(int index);

    void onSlotRemoved(int index);

    void onSlotChanged(int index);
}
