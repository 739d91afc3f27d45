/*
 * Plain holder for one responder's contact details and response time. Every field has a getter and
 * a setter except alternativeNumber, which can only be set.
 */
package in.nortavia.model;

/**
 * Someone who responded to one's own ad. date is "dd/MM/yyyy HH:mm:ss".
 */
public class AdsResponseModel {
    private String name;
    private String mobileNumber;
    private String alternativeNumber;
    /**
     * Kept as unparsed text in the pattern above.
     */
    private String date;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setAlternativeNumber(String alternativeNumber) {
        this.alternativeNumber = alternativeNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
