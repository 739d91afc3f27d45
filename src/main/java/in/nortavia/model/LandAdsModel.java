/*
 * Serializable bean for one land ad, with a getter and setter for each field, filled field by
 * field from a listing or a form. The location is held twice at every level, as an id and a
 * display name, from state down to village, and the village's position sits beside them. The area
 * is kept as entered (area with areaUnit), as a common measure (squareMeterValue) and as a label
 * for display. Primitive flags start false and boxed fields start null until they are set.
 */
package in.nortavia.model;

import java.io.Serializable;

/**
 * A land advertisement: as listed by the server, or being written, previewed and paid for.
 * image to image5 hold a web address or Base64 picture data; squareMeterValue is the area in
 * square metres. draft, edit, myAds and newAds are the screens' own flags, never sent.
 */
public class LandAdsModel implements Serializable {
    /**
     * id, userID and the other text fields are kept exactly as given; no setter trims or checks
     * its value.
     */
    private String id;
    private String userID;
    private String fullName;
    /**
     * userType, fullName and mobileNumber describe the ad's owner and are copied in separately
     * from the user's profile; nothing here keeps them in step with it.
     */
    private String userType;
    private String mobileNumber;
    private String landType;
    /**
     * Each location level has its own id and name setters. Changing a level's id does not clear
     * its name, and it does not clear the levels below it, so callers reset those themselves.
     */
    private String stateID;
    private String state;
    private String districtID;
    private String district;
    private String talukaID;
    private String taluka;
    private String villageID;
    private String village;
    /**
     * Boxed Doubles, so an ad without a village position keeps null rather than 0.0. Unboxing a
     * null here throws, so check it before doing arithmetic.
     */
    private Double villageLat;
    private Double villageLong;
    /**
     * area and amount are strings, kept as typed, so any sum or comparison needs a parse first.
     */
    private String area;
    private String areaUnit;
    /**
     * Kept apart from areaUnit, so the label shown can differ from the unit stored with the ad.
     */
    private String areaUnitToDisplay;
    /**
     * Nothing recomputes this value when area or areaUnit change. Whoever sets one of the three
     * keeps the other two matching it.
     */
    private Double squareMeterValue;
    private String amount;
    /**
     * Primitive booleans start false. An ad read without these flags therefore counts as touching
     * neither road nor river, and as not agreed.
     */
    private boolean roadTouch;
    private boolean riverTouch;
    private boolean isAgree;
    private String landDescription;
    /**
     * Five fixed slots rather than a list. Nothing here records whether a slot holds an address or
     * Base64 data, so a reader tells the two apart by the content.
     */
    private String image;
    private String image2;
    private String image3;
    private String image4;
    private String image5;
    /**
     * Dates stay as the source sends them, as text; no parsing happens here.
     */
    private String createdDate;
    private String updatedDate;
    private String status;
    private String reason;
    /**
     * Unlike the other flags, isActive is a boxed Boolean. It is null when unset and must be
     * checked before it is unboxed.
     */
    private Boolean isActive;
    private String invoiceID;
    private boolean shortList;
    /**
     * These four screen flags are independent. Nothing here prevents two of them, for example
     * draft and edit, from being true at once.
     */
    private boolean draft;
    private boolean edit;
    private boolean myAds;
    private boolean newAds;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getLandType() {
        return landType;
    }

    public void setLandType(String landType) {
        this.landType = landType;
    }

    public String getStateID() {
        return stateID;
    }

    public void setStateID(String stateID) {
        this.stateID = stateID;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getDistrictID() {
        return districtID;
    }

    public void setDistrictID(String districtID) {
        this.districtID = districtID;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getTalukaID() {
        return talukaID;
    }

    public void setTalukaID(String talukaID) {
        this.talukaID = talukaID;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getVillageID() {
        return villageID;
    }

    public void setVillageID(String villageID) {
        this.villageID = villageID;
    }

    public String getVillage() {
        return village;
    }

    public void setVillage(String village) {
        this.village = village;
    }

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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaUnit() {
        return areaUnit;
    }

    public void setAreaUnit(String areaUnit) {
        this.areaUnit = areaUnit;
    }

    public String getAreaUnitToDisplay() {
        return areaUnitToDisplay;
    }

    public void setAreaUnitToDisplay(String areaUnitToDisplay) {
        this.areaUnitToDisplay = areaUnitToDisplay;
    }

    public Double getSquareMeterValue() {
        return squareMeterValue;
    }

    public void setSquareMeterValue(Double squareMeterValue) {
        this.squareMeterValue = squareMeterValue;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean getRoadTouch() {
        return roadTouch;
    }

    public void setRoadTouch(boolean roadTouch) {
        this.roadTouch = roadTouch;
    }

    public boolean getRiverTouch() {
        return riverTouch;
    }

    public void setRiverTouch(boolean riverTouch) {
        this.riverTouch = riverTouch;
    }

    public boolean getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(boolean isAgree) {
        this.isAgree = isAgree;
    }

    public String getLandDescription() {
        return landDescription;
    }

    public void setLandDescription(String landDescription) {
        this.landDescription = landDescription;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    public String getImage4() {
        return image4;
    }

    public void setImage4(String image4) {
        this.image4 = image4;
    }

    public String getImage5() {
        return image5;
    }

    public void setImage5(String image5) {
        this.image5 = image5;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setInvoiceID(String invoiceID) {
        this.invoiceID = invoiceID;
    }

    public boolean isShortListed() {
        return shortList;
    }

    public void setShortList(boolean shortList) {
        this.shortList = shortList;
    }

    public boolean isDraft() {
        return draft;
    }

    public void setDraft(boolean draft) {
        this.draft = draft;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isMyAds() {
        return myAds;
    }

    public void setMyAds(boolean myAds) {
        this.myAds = myAds;
    }

    public boolean isNewAds() {
        return newAds;
    }

    public void setNewAds(boolean newAds) {
        this.newAds = newAds;
    }
}
