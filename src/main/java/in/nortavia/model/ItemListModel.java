/*
 * Plain holder for one spinner entry. It is built through whichever constructor matches what is
 * known (a name; an id and name; or an id, name and code) and can be completed later through
 * setters. A village's position can only be set through its setters.
 */
package in.nortavia.model;

/**
 * One spinner entry: a state, district, taluka, village or survey number ("i"/"v" from the
 * location lists), a land type or an area unit. value holds the fixed code behind a translated
 * name. Villages also carry their position.
 */
public class ItemListModel {
    private String id;
    private String name;
    private String value;
    private Double villageLat;
    private Double villageLong;

    public ItemListModel() {
    }

    /**
     * Leaves id and value null. The entry still shows in a spinner, because toString needs only
     * name.
     */
    public ItemListModel(String name) {
        this.name = name;
    }

    public ItemListModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * value has no setter, so this constructor is the only way to give an entry its code.
     */
    public ItemListModel(String id, String name, String value) {
        this.id = id;
        this.name = name;
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Boxed Double, so an entry whose position was never set reads null rather than 0.0.
     */
    public Double getVillageLat() {
        return villageLat;
    }

    public void setVillageLat(Double villageLat) {
        this.villageLat = villageLat;
    }

    public Double getVillageLong() {
        return villageLong;
    }

    public void setVillageLong(Double villageLong) {
        this.villageLong = villageLong;
    }

    /**
     * Spinners show their entries through ArrayAdapter, which calls toString.
     */
    @Override
    public String toString() {
        // SearchableSpinner matches the chosen text against String.valueOf of each item, which is
        // this name. So when two entries share a name, picking that name always selects the first
        // one.
        return name;
    }
}
