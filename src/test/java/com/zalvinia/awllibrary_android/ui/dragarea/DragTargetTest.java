/*
 * Checks DragTarget's state machine. Successive inside and outside updates yield NONE, ENTERED,
 * WITHIN and EXITED. A drop ends the visit as DROPPED or CANCELED, so the next inside update
 * counts as an entry again.
 */
package com.zalvinia.awllibrary_android.ui.dragarea;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DragTargetTest {

    /**
     * Null constructor arguments are enough here because the tests only call update and drop.
     */
    DragTarget target = new DragTarget(null, null);

    @Test
    public void positionsBecomeEnterWithinAndExit() {
        assertEquals(DragInfo.NONE, target.update(false));
        assertEquals(DragInfo.ENTERED, target.update(true));
        assertEquals(DragInfo.WITHIN, target.update(true));
        assertEquals(DragInfo.EXITED, target.update(false));
        assertEquals(DragInfo.NONE, target.update(false));
    }

    @Test
    public void aDropInsideOrOutsideEndsTheVisit() {
        target.update(true);
        assertEquals(DragInfo.DROPPED, target.drop(true));
        // After DROPPED the target no longer counts as visited, so being inside again reports
        // ENTERED and not WITHIN.
        assertEquals(DragInfo.ENTERED, target.update(true));
        assertEquals(DragInfo.CANCELED, target.drop(false));
        assertEquals(DragInfo.NONE, target.update(false));
    }
}
