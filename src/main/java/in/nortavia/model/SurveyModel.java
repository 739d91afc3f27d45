/*
 * Public-field bean with no accessors, which Gson writes to and reads from JSON by these field
 * names. Renaming a field would leave that value null in entries saved before the change.
 */
package in.nortavia.model;

import java.io.Serializable;

/**
 * A place picked down to a village and optionally a survey number, or a point (surveyLat,
 * surveyLon) for a report bought by position. Kept in search history and the offline report list
 * as Gson JSON. name is set only for the fixed rows of the search list.
 */
public class SurveyModel implements Serializable {
    public String name;
    public String stateId;
    public String stateName;
    public String districtId;
    public String districtName;
    public String talukaId;
    public String talukaName;
    public String villageId;
    public String villageName;
    /**
     * Boxed Doubles, so a place without coordinates keeps null instead of 0.0.
     */
    public Double villageLat;
    public Double villageLon;
    public String surveyId;
    public String surveyNo;
    public Double surveyLat;
    public Double surveyLon;
    public String report_plans;

    public SurveyModel() {
    }

    public SurveyModel(String name) {
        this.name = name;
    }

    /**
     * The search history drops an older entry whose text equals this one's, so the text is the
     * selection, in the form the survey ids use.
     */
    @Override
    public String toString() {
        // A null part prints as the text null. For example, state 1, district 2, taluka 3, village
        // 4 with no survey number gives 1:2:3:4:null. name and the coordinates are not part of
        // this text.
        return stateId + ":" + districtId + ":" + talukaId + ":" + villageId + ":" + surveyNo;
    }
}
