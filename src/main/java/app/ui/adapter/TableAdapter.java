/*
 * Data contract for a two-dimensional table: getRowCount and getColumnCount fix the grid,
 * getHeight and getWidth size it, and getView fills each cell, while getViewTypeCount and
 * getItemViewType tell which cells may share recycled views. Sizes are given per row and per
 * column, so every cell in a row has one height and every cell in a column one width. Observers
 * are added and removed through the last two methods and are notified when the data changes.
 */
package app.ui.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies the cell views of a two-dimensional table, addressed by row and column.
 */
public interface TableAdapter {

    int getRowCount();

    int getColumnCount();

    int getHeight(int row);

    int getWidth(int column);

    /**
     * Returns the view for the given cell, reusing convertView where possible.
     *
     * @param row
     *            the row of the cell
     * @param column
     *            the column of the cell
     * @param convertView
     *            a view to reuse, or <code>null</code>
     * @param parent
     *            the parent that this view will eventually be attached to
     *
     * @return the view of the cell
     */
    View getView(int row, int column, View convertView, ViewGroup parent);

    /**
     * Returns the number of view types.
     *
     * @return the number of view types
     */
    int getViewTypeCount();

    /**
     * Returns the view type of the given cell.
     *
     * @param row
     *            the row of the cell
     * @param column
     *            the column of the cell
     *
     * @return the view type of the cell
     */
    int getItemViewType(int row, int column);

    /**
     * register a DataSetObserver which is to be notified when the data set changes.
     *
     * @param observer
     *            the new observer to be registered.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * unregister a DataSetObserver for data set changes.
     *
     * @param observer
     *            the observer to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);

}
