/*
 * Public-field bean with no methods, which Gson fills by matching field names to JSON keys. A key
 * missing from the reply leaves its String null, credit_balance 0 and is_mobile_verify false.
 */
package in.nortavia.model;

/**
 * The signed-in user's profile, read with Gson from the user service, so the field names are the
 * server's keys. Ids are text, "0" when unset; the five villages are a broker's work area.
 */
public class UserModel {
    public String id;
    public String full_name;
    public String email;
    public String user_type;
    public String mobile_number;
    public String alternate_number;
    public String address;
    public String company_name;
    public String gst_number;
    public String billing_address;
    public String image_url;
    public String update_date_time;
    /**
     * An int, so the balance counts whole credits only.
     */
    public int credit_balance;
    public boolean is_mobile_verify;
    public String state_id;
    public String state_name;
    public String district_id;
    public String district_name;
    public String taluka_id;
    public String taluka_name;
    /**
     * The five slots are numbered pairs: village_id_n goes with village_name_n, and the two are
     * read together.
     */
    public String village_id_1;
    public String village_name_1;
    public String village_id_2;
    public String village_name_2;
    public String village_id_3;
    public String village_name_3;
    public String village_id_4;
    public String village_name_4;
    public String village_id_5;
    public String village_name_5;
}
