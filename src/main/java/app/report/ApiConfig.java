/*
 * Holds the addresses the app calls. Each API constant joins the one base address with a fixed
 * path segment, and the last three point at documents under the same base. Moving to another
 * server therefore only needs the base value to change before the class is first used.
 */
package app.report;

public class ApiConfig {

    /**
     * The system property api.base.url, read once when the class loads (the server stand-in sets
     * it); the URLs below are built from it then, so a later change reaches none of them.
     */
    public static String BASE_URL = System.getProperty("api.base.url", "https://api.example/");

    /**
     * Plain concatenation adds no separator. A base ending in a slash gives the base followed by
     * getState, while a base without one runs the segment onto the last part of the base.
     */
    public static final String STATE_URL = BASE_URL + "getState";
    public static final String DISTRICT_URL = BASE_URL + "getDistrict";
    public static final String TALUKA_URL = BASE_URL + "getTaluka";
    public static final String VILLAGE_URL = BASE_URL + "getVillage";
    public static final String SURVEY_URL = BASE_URL + "getSurvey";
    public static final String REPORT_URL = BASE_URL + "getReport";
    public static final String INVOICE_URL = BASE_URL + "get_invoice";
    public static final String BROKER_URL = BASE_URL + "broker";
    public static final String BROKER_SHORT_LIST_URL = BASE_URL + "brokerShortList";
    public static final String BILLING_STATEMENT_URL = BASE_URL + "getbillingstatement";
    public static final String ADS_RESPONSE_URL = BASE_URL + "ads_response";
    public static final String USER_URL = BASE_URL +"user";
    /**
     * Same string as USER_URL, so token updates and user calls go to one endpoint.
     */
    public static final String FCM_TOKEN_URL = USER_URL;
    public static final String TEMPLATE_URL = BASE_URL +"template";
    public static final String PAYMENT_URL = BASE_URL +"payment";
    public static final String ADS_URL = BASE_URL +"ads";
    public static final String PLAN_URL = BASE_URL +"getplan";
    /**
     * Builds the same string as ADS_RESPONSE_URL.
     */
    public static final String ADS_RESPONSE_ALT_URL = BASE_URL +"ads_response";
    public static final String SAMPLE_REPORT_URL = BASE_URL +"sample_report.pdf";
    public static final String TERMS_URL = BASE_URL + "terms.xhtml";
    public static final String FAQ_URL = BASE_URL + "faq.xhtml";
    public static final String REPORT_ISSUE_URL = BASE_URL + "report_issue.xhtml";
}
