/*
 * Place whose coordinates are strings; PlaceSelectClickListener parses them into doubles.
 */
package app.model;

public class SelectedPlace {
    public String latitude;
    public String longitude;
    public String address;
}
