/*
 * Plain holder for a title and subtitle attached to a SavedLocation.
 */
package app.model;

public class LocationLabel {
    public String title;
    public String subtitle;
}
