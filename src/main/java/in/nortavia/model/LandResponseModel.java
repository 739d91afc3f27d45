/*
 * Bean for one response row. It holds who responded (name, userID, number), how they responded
 * (mode) and when, beside a copy of the ad's summary fields. Every field is filled one at a time
 * through its setter, and nothing checks or converts the values.
 */
package in.nortavia.model;

/**
 * A response (seen or contacted, in mode) on one of the user's ads, with the ad's summary.
 */
public class LandResponseModel {
    private String id;
    private String name;
    private String userID;
    private String adsID;
    private String mode;
    /**
     * The number is kept as text, so leading zeros or a plus sign are preserved.
     */
    private String number;
    private String date;
    private String updatedDate;
    /**
     * Held as a string, not a boolean. Its value is stored as sent, and reading it as true or
     * false is left to the caller.
     */
    private String isShortList;
    private String landType;
    /**
     * area, areaUnit and totalArea are three separate strings. Setting one leaves the other two
     * unchanged, so nothing here derives totalArea from the other two.
     */
    private String area;
    private String areaUnit;
    private String totalArea;
    private String imageURL;
    private String state;
    private String district;
    private String taluka;
    private String village;
    /**
     * amount is text, so sorting or summing amounts needs a parse first.
     */
    private String amount;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setAdsID(String adsID) {
        this.adsID = adsID;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setIsShortList(String isShortList) {
        this.isShortList = isShortList;
    }

    public void setLandType(String landType) {
        this.landType = landType;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
    }

    public void setTotalArea(String totalArea) {
        this.totalArea = totalArea;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
