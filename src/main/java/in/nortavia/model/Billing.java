/*
 * Data-only record with public fields and no methods; Gson fills each field from the JSON key of
 * the same name and leaves missing keys null.
 */
package in.nortavia.model;

/**
 * One row of the billing statement, read with Gson, so the field names are the server's keys.
 * All are text: they go straight into TextViews. pdf names the invoice to download, empty when
 * there is none.
 */
public class Billing {
    public String date_string;
    public String description;
    public String detail_description;
    public String credit_balance;
    public String credit_trans;
    public String purchased_invoice;
    public String pdf;
}
