package com.zalvinia.trinkrechner;

/**
 * Different callbacks for Views taking part in drag'n'drop
 */
public interface DraggableCallbacks {

    /**
     * The icon is selected and dragged
     *
     * @param id The Draggable's resource ID
     */
    public void onDragStart(int id);

    /**
     * The drag has ended
     *
     * @param id The Draggable's resource ID
     */
    public void onDragEnd(int id);

    /**
     * The icon was dropped
     *
     * @param id The Draggable's resource ID
     */
    public void onDrop(int id);

    /**
     * The Draggable should be dimmed
     *
     * @param id The Draggable's resource ID
     */
    public void dimView(int id);

    /**
     * Open pop up fragment
     */
    public void openPopUp();

}
