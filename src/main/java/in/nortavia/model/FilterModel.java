/*
 * Mutable holder of the filter choices, Serializable so the whole object can travel as an Intent
 * extra between the list and the filter screen. The boxed Integer and Double fields can be null,
 * and as the comment above says, null means no filter on that field. Nothing checks whether the
 * fields agree with each other; each setter only stores its value.
 */
package in.nortavia.model;

import java.io.Serializable;

/**
 * The land list's filter, passed to and from the filter screen. amount is in lakhs, -1 or null
 * meaning any; a null field means no filter on it.
 */
public class FilterModel implements Serializable {
    /**
     * Boxed so that null can mean any amount, like -1.
     */
    private Integer amount;
    private Integer area;
    private String areaUnit;
    /**
     * Boxed like amount and area, so null leaves it unset.
     */
    private Double selectedAreaInSqm;
    private String landType;
    private String postedBy;

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Integer getArea() {
        return area;
    }

    public void setArea(Integer area) {
        this.area = area;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    public void setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
    }

    public Double getSelectedAreaInSqm() {
        return selectedAreaInSqm;
    }

    public void setSelectedAreaInSqm(Double selectedAreaInSqm) {
        this.selectedAreaInSqm = selectedAreaInSqm;
    }

    public String getLandType() {
        return landType;
    }

    public void setLandType(String landType) {
        this.landType = landType;
    }

    public String getPostedBy() {
        return postedBy;
    }

    public void setPostedBy(String postedBy) {
        this.postedBy = postedBy;
    }
}
