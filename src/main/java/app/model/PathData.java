package app.model;

import java.util.List;

/**
 * A list of points with an open extra slot. closed starts false and extra starts null.
 */
public class PathData {
    public List<PointItem> points;
    public Object extra = null;
    public boolean closed = false;
}
