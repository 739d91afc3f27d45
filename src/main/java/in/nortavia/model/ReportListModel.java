/*
 * Serializable holder for a bought report. It carries the id and date from the list, the
 * SurveyModel for the place the report covers, and two text fields filled later. SurveyModel is
 * Serializable too, so the whole report, place included, can be passed in one piece.
 */
package in.nortavia.model;

import java.io.Serializable;

/**
 * A bought report. mapDetails and compound hold the report's "survey" and "compound" JSON arrays
 * as text once the detail screen has fetched them.
 */
public class ReportListModel implements Serializable {
    private String id;
    private String date;
    private SurveyModel surveyModel;
    /**
     * Both arrays stay raw text rather than parsed objects. The model needs no types for their
     * entries, and null means the detail fetch has not stored them yet.
     */
    private String mapDetails;
    private String compound;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public SurveyModel getSurveyModel() {
        return surveyModel;
    }

    public void setSurveyModel(SurveyModel surveyModel) {
        this.surveyModel = surveyModel;
    }

    public String getMapDetails() {
        return mapDetails;
    }

    public void setMapDetails(String mapDetails) {
        this.mapDetails = mapDetails;
    }

    public String getCompound() {
        return compound;
    }

    public void setCompound(String compound) {
        this.compound = compound;
    }
}
