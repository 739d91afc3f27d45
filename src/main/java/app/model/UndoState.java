/*
 * Plain mutable holder with no behavior; points stays null until whoever records the step sets it.
 */
package app.model;

import java.util.List;

/**
 * One undo step of the measuring screen: its points, the selected marker's tag and whether that
 * marker is a midpoint. selectedIsSmall starts false and selectedTag starts null.
 */
public class UndoState {
    public List<PointItem> points;
    public Object selectedTag = null;
    public boolean selectedIsSmall = false;
}
