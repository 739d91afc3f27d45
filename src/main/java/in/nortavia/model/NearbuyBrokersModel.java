/*
 * Serializable bean that Gson fills through the @SerializedName keys. Fields without an annotation
 * (user_type, mobileNumber1) are read under their own names instead. Because the class is
 * Serializable, it travels whole in an Intent, as the broker_model extra that the tests read back
 * on the profile screen. Copies built by hand go through the setters.
 */
package in.nortavia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A land broker with one village of the broker's work area. The broker search is read with Gson,
 * under the keys the broker shortlist also uses; the shortlist and the ad preview fill it by hand.
 * mobileNumber1 is the number the profile screen dials, copied there from mobileNo.
 */
public class NearbuyBrokersModel implements Serializable {
    /**
     * Gson reads this field only under broker_id. A JSON key named id is not matched to it.
     */
    @SerializedName("broker_id")
    private String id;
    @SerializedName("full_name")
    private String name;
    /**
     * There is no annotation, so Gson reads the key user_type. There is also no setter, so a
     * broker filled by hand keeps null here.
     */
    private String user_type;
    @SerializedName("mobile_number")
    private String mobileNo;
    /**
     * Gson fills this only from a key named mobileNumber1. Otherwise it stays null until
     * setMobileNumber1 copies a number in.
     */
    private String mobileNumber1;
    @SerializedName("image_url")
    private String userImage;
    @SerializedName("village_id")
    private String villageID;
    @SerializedName("village_name")
    private String village;
    @SerializedName("taluka_name")
    private String taluka;
    @SerializedName("district_name")
    private String district;
    /**
     * A primitive boolean, so a reply with no is_shortlist key leaves it false.
     */
    @SerializedName("is_shortlist")
    private boolean shortListed;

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

    public String getUser_type() {
        return user_type;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getMobileNumber1() {
        return mobileNumber1;
    }

    public void setMobileNumber1(String mobileNumber1) {
        this.mobileNumber1 = mobileNumber1;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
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

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public boolean isShortListed() {
        return shortListed;
    }

    public void setShortListed(boolean shortListed) {
        this.shortListed = shortListed;
    }
}
