/*
 * Serializable bean for one plan. Gson matches most fields by their own names, so they keep the
 * server's snake_case, and only savePercent is renamed, from save_percentage. selected holds local
 * state and is changed only through its setter.
 */
package in.nortavia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A report plan (read with Gson from "plans", so the field names are the server's keys) or a bulk
 * credit plan (read by hand). selected is the buyer's choice on the order screen, never sent.
 */
public class PlanModel implements Serializable {
    private String id;
    private String plan_name;
    private String plan_description;
    /**
     * A long holds whole units only, with no fraction.
     */
    private long plan_price;
    /**
     * Has a getter but no setter, so a bulk plan filled by hand always reads false here.
     */
    private boolean is_mandatory;
    /**
     * credit and savePercent stay as the text the server sends, not as numbers.
     */
    private String credit;
    @SerializedName("save_percentage")
    private String savePercent;
    /**
     * A primitive that starts false, so a freshly read plan is unselected until the order screen
     * sets it.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public void setPlan_name(String plan_name) {
        this.plan_name = plan_name;
    }

    public String getPlan_description() {
        return plan_description;
    }

    public void setPlan_description(String plan_description) {
        this.plan_description = plan_description;
    }

    public long getPlan_price() {
        return plan_price;
    }

    public void setPlan_price(long plan_price) {
        this.plan_price = plan_price;
    }

    public boolean is_mandatory() {
        return is_mandatory;
    }

    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getSavePercent() {
        return savePercent;
    }

    public void setSavePercent(String savePercent) {
        this.savePercent = savePercent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
