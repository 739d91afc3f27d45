// Stand-in for the app's backend (see StandInServer): answers one request, computed from its
// params, the caller (the tn token) and the Store. Keys and types are those the app's callers read.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Api {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final List<String> USER_TYPES = Arrays.asList("Individual", "Land Broker", "Builder", "Bank And Corporate");
    static final double RADIUS_KM = 50;

    /** An error answer: that HTTP status (400, 404) with the body {"status":"0","msg"}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** A binary answer (PDF, image, page). */
    static class Bytes {
        final String type;
        final byte[] body;

        Bytes(String type, byte[] body) {
            this.type = type;
            this.body = body;
        }
    }

    final Store st;
    final Map<String, String> p;
    final long now = System.currentTimeMillis();
    String uid, email;

    Api(Store st, Map<String, String> p) {
        this.st = st;
        this.p = p;
    }

    /** The answer for a path: a JSON value (map or list) or Bytes. */
    Object route(String path, boolean get) {
        switch (path) {
            case "sample_report.pdf":
                Store.Survey s = st.surveys.get(0);
                return new Bytes("application/pdf", Pdf.page("Sample survey report", reportLines(s, "SAMPLE", "-"), s.ring));
            case "terms.xhtml":
                return page("Terms of use", "Reports show the survey outlines known to this service; they are for reference and are not a legal record.",
                        "Credits bought are not refundable, except as credits when a report cannot be made.");
            case "faq.xhtml":
                return page("Frequently asked questions", "How do I buy a report? Choose the state, district, taluka, village and survey number, or a point on the map, then pay with credits or online.",
                        "Where are my reports? Under My reports; each can be opened on the map or downloaded as a PDF.");
            case "report_issue.xhtml":
                return page("Report an issue", "Tell us what went wrong, with the report or order number, through the contact options in the app.", "");
        }
        if (path.startsWith("img/")) {
            byte[] img = st.images.get(path.substring(4));
            if (img == null) throw new Fail(404, "No such image");
            return new Bytes(img.length > 1 && img[0] == (byte) 0x89 ? "image/png" : "image/jpeg", img);
        }
        token();
        if (get) {
            if (path.equals("getReport") && "REPORT_PDF".equals(p.get("action"))) return reportPdf();
            if (path.equals("get_invoice")) return invoicePdf();
            throw new Fail(404, "Not found");
        }
        if (p.containsKey("user_id") && !uid.equals(p.get("user_id"))) throw new Fail(400, "user_id is not the caller");
        switch (path) {
            case "getState":
                return places(st.states, null, null, null);
            case "getDistrict":
                return places(st.districts, req("state_id"), null, null);
            case "getTaluka":
                return places(st.talukas, req("state_id"), req("district_id"), null);
            case "getVillage":
                return places(st.villages, req("state_id"), req("district_id"), req("taluka_id"));
            case "getSurvey":
                return "BY_LAT_LON".equals(p.get("action")) ? surveyAt() : surveys();
            case "user":
                return user();
            case "getplan":
                return plan();
            case "payment":
                return payment();
            case "getReport":
                return report();
            case "getbillingstatement":
                return billing();
            case "ads":
                return ads();
            case "ads_response":
                return responses();
            case "broker":
                return brokers();
            case "brokerShortList":
                return brokerShortList();
            case "template":
                List<Object> list = new ArrayList<>();
                for (String[] t : st.templates) list.add(obj("name", t[0], "content", t[1]));
                return list;
        }
        throw new Fail(404, "Not found");
    }

    // ---- caller, params, JSON helpers

    /** The caller from tn: base64url (no padding) of JSON {uid, email, name, phone, provider}. */
    void token() {
        String tn = p.get("tn");
        try {
            JsonObject o = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(tn.trim()), StandardCharsets.UTF_8)).getAsJsonObject();
            uid = o.get("uid").getAsString();
            email = o.has("email") && !o.get("email").isJsonNull() ? o.get("email").getAsString() : "";
        } catch (Exception e) {
            uid = null;
        }
        if (uid == null || uid.isEmpty()) throw new Fail(400, tn == null ? "Missing token" : "Invalid token");
    }

    /** The caller's user record; unregistered or blocked callers get an error. */
    Map<String, Object> me() {
        Map<String, Object> u = st.users.get(uid);
        if (u == null) throw new Fail(400, "Please log in first");
        if (u.get("_blocked") != null) throw new Fail(400, (String) u.get("_blocked"));
        return u;
    }

    String req(String k) {
        String v = p.get(k);
        if (v == null) throw new Fail(400, "Missing " + k);
        return v.trim();
    }

    String opt(String k) {
        String v = p.get(k);
        return v == null ? "" : v.trim();
    }

    String act() {
        return opt("action");
    }

    double num(String k) {
        try {
            return Double.parseDouble(req(k));
        } catch (NumberFormatException e) {
            throw new Fail(400, "Bad " + k);
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object... kv) {
        Map<String, Object> m = obj("status", "1");
        m.putAll(obj(kv));
        return m;
    }

    static Map<String, Object> no(String msg) {
        return obj("status", "0", "msg", msg);
    }

    /** A stored record without its internal ("_") entries. */
    static Map<String, Object> pub(Map<String, Object> m) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : m.entrySet()) {
            if (!e.getKey().startsWith("_")) r.put(e.getKey(), e.getValue());
        }
        return r;
    }

    static boolean unset(String v) {
        return v == null || v.isEmpty() || v.equals("0") || v.equals("null");
    }

    int credit() {
        return (Integer) me().get("credit_balance");
    }

    void credit(int balance) {
        me().put("credit_balance", balance);
    }

    Bytes page(String title, String p1, String p2) {
        String html = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<!DOCTYPE html>\n<html xmlns=\"http://www.w3.org/1999/xhtml\">"
                + "<head><meta charset=\"UTF-8\"/><title>" + title + "</title></head><body><h2>" + title + "</h2><p>" + p1
                + "</p><p>" + p2 + "</p></body></html>\n";
        return new Bytes("application/xhtml+xml; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    // ---- places and surveys

    List<Object> places(Map<String, Store.Place> from, String stateId, String districtId, String talukaId) {
        List<Store.Place> found = new ArrayList<>();
        for (Store.Place pl : from.values()) {
            boolean match;
            if (talukaId != null) match = st.chain(pl, stateId, districtId, talukaId);
            else if (districtId != null) match = pl.parent.equals(districtId) && st.districts.get(pl.parent).parent.equals(stateId);
            else if (stateId != null) match = pl.parent.equals(stateId);
            else match = true;
            if (match) found.add(pl);
        }
        found.sort(Comparator.comparing(pl -> pl.name));
        List<Object> list = new ArrayList<>();
        for (Store.Place pl : found) {
            Map<String, Object> m = obj("i", pl.id, "v", pl.name);
            if (talukaId != null) m.put("p", Arrays.asList(pl.lon, pl.lat));
            list.add(m);
        }
        return list;
    }

    List<Object> surveys() {
        String villageId = req("village_id");
        List<Object> list = new ArrayList<>();
        if (st.chain(st.villages.get(villageId), req("state_id"), req("district_id"), req("taluka_id"))) {
            for (Store.Survey s : st.surveys) {
                if (s.village.id.equals(villageId)) list.add(obj("v", s.no));
            }
        }
        return list;
    }

    /** The survey number at a point: status "1" with its place, or "0" with a message. */
    Map<String, Object> surveyAt() {
        double lat = num("lat"), lon = num("lon");
        Store.Survey s = st.surveyAt(lat, lon);
        if (s == null) return no("No survey number is known at this point");
        Map<String, Object> m = ok();
        m.putAll(where(s));
        m.put("lat", String.valueOf(lat));
        m.put("lon", String.valueOf(lon));
        return m;
    }

    /** state/district/taluka/village ids and names and survey_no of a survey. */
    Map<String, Object> where(Store.Survey s) {
        Store.Place v = s.village, t = st.talukas.get(v.parent), d = st.districts.get(t.parent), sp = st.states.get(d.parent);
        return obj("state_id", sp.id, "state_name", sp.name, "district_id", d.id, "district_name", d.name,
                "taluka_id", t.id, "taluka_name", t.name, "village_id", v.id, "village_name", v.name, "survey_no", s.no);
    }

    // ---- user

    Object user() {
        String action = act();
        Map<String, Object> u = st.users.get(uid);
        if (action.equals("IS_USER_EXIST")) {
            if (u == null) return obj("status", "0");
            if (u.get("_blocked") != null) return obj("status", "2", "msg", u.get("_blocked"));
            return ok("user", pub(u));
        }
        if (action.equals("LOGIN")) {
            String name = req("full_name"), type = req("user_type"), mobile = req("mobile_number");
            if (u != null && u.get("_blocked") != null) return no((String) u.get("_blocked"));
            if (name.isEmpty()) return no("Please enter your name");
            if (!USER_TYPES.contains(type)) return no("Please choose a user type");
            if (!mobile.matches("\\d{10}")) return no("Please enter a valid 10-digit mobile number");
            if (mobileTaken(mobile)) return no("This mobile number is registered with another account");
            if (u == null) u = st.newUser(uid, email);
            u.put("full_name", name);
            u.put("user_type", type);
            u.put("mobile_number", mobile);
            u.put("is_mobile_verify", "true".equals(opt("is_mobile_verify")));
            if (p.containsKey("fcm_token")) u.put("_fcm_token", opt("fcm_token"));
            if (p.containsKey("advertising_id")) u.put("_advertising_id", opt("advertising_id"));
            u.put("update_date_time", String.valueOf(now));
            return withStatus(pub(u));
        }
        if (action.equals("VIEW_BROKER")) {
            // the poster of an ad, which anyone may see (the ad lists carry the same)
            Map<String, Object> b = st.users.get(req("broker_id"));
            if (b == null) throw new Fail(400, "No such user");
            return obj("full_name", b.get("full_name"), "mobile_number", b.get("mobile_number"), "image_url", b.get("image_url"));
        }
        Map<String, Object> me = me();
        switch (action) {
            case "UPDATE_MOBILE": {
                String mobile = req("mobile_number");
                if (!mobile.matches("\\d{10}")) return no("Please enter a valid 10-digit mobile number");
                if (mobileTaken(mobile)) return no("This mobile number is registered with another account");
                me.put("mobile_number", mobile);
                me.put("is_mobile_verify", true);
                me.put("update_date_time", String.valueOf(now));
                return ok();
            }
            case "VIEW":
                return pub(me);
            case "UPDATE":
                return updateUser(me);
            case "UPDATE_FCM_TOKEN":
                me.put("_fcm_token", req("fcm_token"));
                if (p.containsKey("advertising_id")) me.put("_advertising_id", opt("advertising_id"));
                return ok();
        }
        throw new Fail(400, "Unknown action");
    }

    static Map<String, Object> withStatus(Map<String, Object> m) {
        Map<String, Object> r = ok();
        r.putAll(m);
        return r;
    }

    boolean mobileTaken(String mobile) {
        for (Map<String, Object> o : st.users.values()) {
            if (mobile.equals(o.get("mobile_number")) && !uid.equals(o.get("id"))) return true;
        }
        return false;
    }

    Map<String, Object> updateUser(Map<String, Object> me) {
        String mobile = req("mobile_number"), type = req("user_type"), gst = opt("gst_number");
        if (mobile.replaceAll("\\D", "").length() < 10) return no("Please enter a valid mobile number");
        if (!USER_TYPES.contains(type)) return no("Please choose a user type");
        if (!gst.isEmpty() && !gst.matches("\\d{2}[A-Z]{5}\\d{4}[A-Z][A-Z\\d]Z[A-Z\\d]")) return no("Please enter a valid GST number");
        if (!mobile.equals(me.get("mobile_number")) && mobileTaken(mobile)) return no("This mobile number is registered with another account");
        boolean broker = type.equals("Land Broker");
        if (broker && (unset(opt("state_id")) || unset(opt("district_id")) || unset(opt("taluka_id")) || unset(opt("village_id_1")))) {
            return no("Please choose your work area");
        }
        String image = opt("profile_image");
        String imageUrl = image.isEmpty() ? null : decodeImage(image);
        if (!image.isEmpty() && imageUrl == null) return no("The image could not be read");
        for (String k : new String[]{"full_name", "company_name", "address", "gst_number", "alternate_number", "billing_address"}) {
            if (p.containsKey(k)) me.put(k, opt(k));
        }
        me.put("user_type", type);
        if (!mobile.equals(me.get("mobile_number"))) me.put("is_mobile_verify", false);
        me.put("mobile_number", mobile);
        if (p.containsKey("is_mobile_verify")) me.put("is_mobile_verify", "true".equals(opt("is_mobile_verify")));
        // the work area: ids as sent ("0" when unset), names from the seed where the id is known
        String[][] area = {{"state_id", "state_name"}, {"district_id", "district_name"}, {"taluka_id", "taluka_name"},
                {"village_id_1", "village_name_1"}, {"village_id_2", "village_name_2"}, {"village_id_3", "village_name_3"},
                {"village_id_4", "village_name_4"}, {"village_id_5", "village_name_5"}};
        for (int i = 0; i < area.length; i++) {
            String id = broker ? opt(area[i][0]) : "0";
            Store.Place known = (i == 0 ? st.states : i == 1 ? st.districts : i == 2 ? st.talukas : st.villages).get(id);
            me.put(area[i][0], unset(id) ? "0" : id);
            me.put(area[i][1], unset(id) ? "" : known != null ? known.name : opt(area[i][1]));
        }
        if (imageUrl != null) me.put("image_url", imageUrl);
        me.put("update_date_time", String.valueOf(now));
        return ok("user", pub(me));
    }

    /** Decodes base64 image data (line breaks allowed) into a served image; null if it is none. */
    String decodeImage(String data) {
        try {
            byte[] b = Base64.getMimeDecoder().decode(data);
            boolean png = b.length > 8 && b[0] == (byte) 0x89 && b[1] == 'P';
            boolean jpeg = b.length > 3 && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8;
            return png || jpeg ? st.putImage(b, png ? ".png" : ".jpg") : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // ---- plans

    Object plan() {
        switch (act()) {
            case "GET_SINGLE_PLAN": {
                int credit = credit();
                boolean purchased = false;
                if (p.containsKey("survey_no")) {
                    Store.Survey s = survey(req("state_id"), req("district_id"), req("taluka_id"), req("village_id"), req("survey_no"));
                    for (Store.Report r : st.reports.values()) {
                        purchased |= r.uid.equals(uid) && !r.latLon && r.survey == s;
                    }
                }
                List<Object> plans = new ArrayList<>();
                for (Store.Plan pl : st.reportPlans.values()) {
                    plans.add(obj("id", pl.id, "plan_name", pl.name, "plan_description", pl.description,
                            "plan_price", pl.price, "is_mandatory", pl.mandatory));
                }
                return obj("credit_balance", credit, "is_purchased", purchased, "plans", plans);
            }
            case "GET_BULK_PLAN": {
                Map<String, Object> u = st.users.get(uid);
                List<Object> list = new ArrayList<>();
                for (Store.Plan pl : st.bulkPlans.values()) {
                    list.add(obj("id", pl.id, "plan_name", pl.name, "plan_description", pl.description,
                            "save_percentage", pl.save, "credit", String.valueOf(pl.credit), "plan_price", pl.price));
                }
                return obj("credit_balance", u == null ? 0 : u.get("credit_balance"), "list", list);
            }
            case "GET_ADS_PRICE": {
                Map<String, Object> me = me();
                return obj("ads_price", st.adsPrice, "credit_balance", me.get("credit_balance"),
                        "is_mobile_verified", me.get("is_mobile_verify"), "mobile_number", me.get("mobile_number"));
            }
        }
        throw new Fail(400, "Unknown action");
    }

    Store.Survey survey(String stateId, String districtId, String talukaId, String villageId, String no) {
        Store.Survey s = st.chain(st.villages.get(villageId), stateId, districtId, talukaId) ? st.survey(villageId, no) : null;
        if (s == null) throw new Fail(400, "No such survey number");
        return s;
    }

    // ---- payments and reports

    Object payment() {
        Map<String, Object> me = me();
        switch (act()) {
            case "GET_TRANSACTION_ID": {
                Store.Tx t = new Store.Tx();
                t.id = st.nextId++;
                t.uid = uid;
                t.product = req("purchase_product");
                if (t.product.equals("BULK PLAN")) {
                    Store.Plan b = st.bulkPlans.get(req("bulk_plan_id"));
                    if (b == null) throw new Fail(400, "No such plan");
                    t.bulkPlanId = b.id;
                    t.amount = b.price;
                } else if (t.product.equals("ADS BUY")) {
                    t.amount = st.adsPrice;
                } else if (t.product.equals("REPORT")) {
                    t.plans = opt("report_plans");
                    t.amount = price(t.plans);
                    t.input = input();
                    locate(t.input, false);
                } else {
                    throw new Fail(400, "Unknown product");
                }
                st.txs.put(t.id, t);
                // the amount in paise, as the checkout takes it
                return ok("transaction_id", t.id, "amount", t.amount * 100L);
            }
            case "PAYMENT_ONLINE":
                return p.containsKey("transaction_id") ? payOnline() : adWithCredit();
            case "PAYMENT_CREDIT": {
                if (!"REPORT".equals(opt("purchase_product"))) throw new Fail(400, "Unknown product");
                String plans = opt("report_plans");
                JsonObject in = input();
                int price;
                try {
                    price = price(plans);
                } catch (Fail f) {
                    return status("STATUS_FAILED", f.getMessage(), "");
                }
                if (credit() < price) {
                    return status("STATUS_FAILED", "Not enough credits: the report costs " + price + ", your balance is " + credit() + ".", "");
                }
                Store.Survey s = locate(in, true);
                if (s == null) return status("STATUS_FAILED", "No survey number is known at this point.", "");
                Store.Tx t = new Store.Tx();
                t.id = st.nextId++;
                t.uid = uid;
                t.product = "REPORT";
                t.plans = plans;
                t.input = in;
                t.amount = price;
                t.state = "PAID";
                st.txs.put(t.id, t);
                credit(credit() - price);
                line("Report bought with credits", "Survey " + s.no + ", " + s.village.name, "-" + price, "");
                // the report is made when its status is next asked for (GET_REPORT_STATUS)
                return status("STATUS_IN_PROCESS", "Your report is being prepared.", "" + t.id);
            }
            case "GET_REPORT_STATUS":
                return reportStatus(tx());
            case "REFUND_REQUEST_ADD_IN_CREDITS": {
                Store.Tx t = tx();
                if (!t.state.equals("REFUND")) return status("STATUS_FAILED", "This order cannot be refunded.", "" + t.id);
                t.state = "REFUNDED";
                credit(credit() + t.amount);
                line("Refund added to credits", "Order #" + t.id, "+" + t.amount, "");
                return obj("report_status", "STATUS_SUCCESS", "credit_added", String.valueOf(t.amount),
                        "transaction_id", "" + t.id, "credit_balance", me.get("credit_balance"));
            }
            case "REFUND_REQUEST_RETURN_AMOUNT": {
                Store.Tx t = tx();
                if (!t.state.equals("REFUND")) return status("STATUS_FAILED", "This order cannot be refunded.", "" + t.id);
                t.state = "RETURNED";
                return status("STATUS_SUCCESS", "The refund of Rs. " + t.amount + " for order #" + t.id
                        + " is requested; it reaches your account in 5-7 working days.", "" + t.id);
            }
        }
        throw new Fail(400, "Unknown action");
    }

    static Map<String, Object> status(String status, String message, String transactionId) {
        return obj("report_status", status, "report_status_message", message, "transaction_id", transactionId);
    }

    /** The caller's transaction named by transaction_id. */
    Store.Tx tx() {
        Store.Tx t;
        try {
            t = st.txs.get(Long.parseLong(req("transaction_id")));
        } catch (NumberFormatException e) {
            t = null;
        }
        if (t == null || !t.uid.equals(uid)) throw new Fail(400, "No such transaction");
        return t;
    }

    /** Confirms the payment of a transaction this server created for the caller. */
    Object payOnline() {
        Store.Tx t = tx();
        String paymentId = req("razor_payment_id");
        if (!t.state.equals("CREATED")) throw new Fail(400, "This order is already paid");
        // confirmed with the payment service (the checkout stand-in): a payment it made, unused, of this amount
        Long paid = com.razorpay.Checkout.paidAmount(paymentId);
        if (paid == null || paid != t.amount * 100L || st.paymentIds.contains(paymentId)) {
            throw new Fail(400, "The payment is not confirmed");
        }
        Map<String, Object> ad = t.product.equals("ADS BUY") ? ownAd(req("ads_id")) : null;
        st.paymentIds.add(paymentId);
        t.paymentId = paymentId;
        t.state = "PAID";
        if (t.product.equals("BULK PLAN")) {
            Store.Plan b = st.bulkPlans.get(t.bulkPlanId);
            Store.Invoice inv = invoice(t, "Bulk plan " + b.name + " (" + b.credit + " credits)");
            t.state = "DONE";
            credit(credit() + b.credit);
            line("Bulk plan bought", b.name, "+" + b.credit, inv.id);
            return ok("credit_added", b.credit, "credit_balance", credit());
        }
        if (ad != null) {
            Store.Invoice inv = invoice(t, "Advertisement #" + ad.get("id"));
            t.state = "DONE";
            t.adsId = (String) ad.get("id");
            submit(ad, inv.id);
            line("Advertisement paid online", "Ad #" + ad.get("id"), "0", inv.id);
            return ok("ads_id", ad.get("id"));
        }
        Store.Invoice inv = invoice(t, "Survey report, order #" + t.id);
        line("Report paid online", "Order #" + t.id, "0", inv.id);
        return ok("transaction_id", "" + t.id, "report_status", "STATUS_IN_PROCESS",
                "report_status_message", "Payment received. Your report is being prepared.");
    }

    /** Posting an ad with credits: no transaction, ads_price credits are taken from the balance. */
    Object adWithCredit() {
        Map<String, Object> ad = ownAd(req("ads_id"));
        if (!Boolean.TRUE.equals(ad.get("_paid"))) {
            if (credit() < st.adsPrice) throw new Fail(400, "Not enough credits");
            credit(credit() - st.adsPrice);
            line("Advertisement bought with credits", "Ad #" + ad.get("id"), "-" + st.adsPrice, "");
        }
        submit(ad, (String) ad.get("invoice_id"));
        return ok("ads_id", ad.get("id"));
    }

    /** A paid ad goes to review. */
    void submit(Map<String, Object> ad, String invoiceId) {
        ad.put("_paid", true);
        ad.put("status", "PENDING");
        ad.put("reason", "");
        ad.put("invoice_id", invoiceId);
        ad.put("update_date_time", Store.adDate(now));
    }

    Store.Invoice invoice(Store.Tx t, String item) {
        Store.Invoice inv = new Store.Invoice();
        inv.id = "INV-" + st.newId();
        inv.uid = uid;
        inv.date = Store.textDate(now);
        inv.item = item;
        inv.amount = t.amount;
        inv.txId = t.id;
        t.invoiceId = inv.id;
        st.invoices.put(inv.id, inv);
        return inv;
    }

    void line(String description, String detail, String trans, String invoiceId) {
        Store.Line l = new Store.Line();
        l.uid = uid;
        l.date = Store.textDate(now);
        l.description = description;
        l.detail = detail;
        l.trans = trans;
        l.balance = String.valueOf(credit());
        l.invoice = invoiceId;
        st.lines.add(l);
    }

    /** The sum of the chosen report plans, which must include every mandatory one. */
    int price(String plans) {
        Set<String> ids = new LinkedHashSet<>();
        for (String id : plans.split(",")) {
            if (!id.trim().isEmpty()) ids.add(id.trim());
        }
        int sum = 0;
        for (Store.Plan pl : st.reportPlans.values()) {
            if (pl.mandatory && !ids.contains(pl.id)) throw new Fail(400, pl.name + " is required");
            if (ids.remove(pl.id)) sum += pl.price;
        }
        if (!ids.isEmpty()) throw new Fail(400, "No such plan");
        return sum;
    }

    JsonObject input() {
        try {
            return JsonParser.parseString(req("input")).getAsJsonObject();
        } catch (Fail f) {
            throw f;
        } catch (Exception e) {
            throw new Fail(400, "Bad input");
        }
    }

    static String in(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /**
     * The ordered survey: by its ids, which must exist; or, for a lat/lon order, the survey at the
     * point (null if none), looked up only when locate is set.
     */
    Store.Survey locate(JsonObject o, boolean locate) {
        if (in(o, "is_lat_lon").equals("true")) {
            double lat, lon;
            try {
                lat = Double.parseDouble(in(o, "lat"));
                lon = Double.parseDouble(in(o, "lon"));
            } catch (NumberFormatException e) {
                throw new Fail(400, "Bad lat/lon");
            }
            return locate ? st.surveyAt(lat, lon) : null;
        }
        return survey(in(o, "state_id"), in(o, "district_id"), in(o, "taluka_id"), in(o, "village_id"), in(o, "survey_no"));
    }

    /** The state of a report order; a paid order gets its report made here. */
    Map<String, Object> reportStatus(Store.Tx t) {
        if (!"REPORT".equals(t.product)) throw new Fail(400, "Not a report order");
        if (t.state.equals("PAID")) {
            Store.Survey s = locate(t.input, true);
            if (s == null) {
                t.state = "REFUND";
                t.message = "No survey number is known at this point. Please choose how to get your money back.";
            } else {
                Store.Report r = new Store.Report();
                r.id = st.newId();
                r.uid = t.uid;
                r.date = Store.textDate(now);
                r.survey = s;
                r.plans = t.plans;
                r.latLon = in(t.input, "is_lat_lon").equals("true");
                r.lat = in(t.input, "lat");
                r.lon = in(t.input, "lon");
                st.reports.put(r.id, r);
                t.reportId = r.id;
                t.state = "DONE";
            }
        }
        switch (t.state) {
            case "DONE":
                Map<String, Object> m = obj("report_id", t.reportId);
                m.putAll(where(st.reports.get(t.reportId).survey));
                return status("STATUS_SUCCESS", GSON.toJson(m), "" + t.id);
            case "REFUND":
                return status("STATUS_REFUND", t.message, "" + t.id);
            case "CREATED":
                return status("STATUS_FAILED", "The payment for this order was not received.", "" + t.id);
            default:
                return status("STATUS_FAILED", "This order was refunded.", "" + t.id);
        }
    }

    Object report() {
        me();
        if (act().equals("REPORT_LIST")) {
            List<Store.Report> mine = new ArrayList<>();
            for (Store.Report r : st.reports.values()) {
                if (r.uid.equals(uid)) mine.add(0, r);
            }
            List<Object> list = new ArrayList<>();
            for (Store.Report r : mine) {
                Map<String, Object> m = obj("id", r.id, "date", r.date);
                m.putAll(where(r.survey));
                if (r.latLon) m.put("lat_lon", r.lat + "," + r.lon);
                list.add(m);
            }
            return list;
        }
        if (act().equals("REPORT")) {
            Store.Report r = ownReport();
            List<Object> survey = new ArrayList<>(), compound = new ArrayList<>();
            survey.add(obj("pin", r.survey.no, "coordinates", multiPolygon(r.survey.ring)));
            if (r.plans != null && Arrays.asList(r.plans.split(",")).contains("2")) {
                for (Store.Survey n : st.surveys) {
                    if (n.village == r.survey.village && n != r.survey) survey.add(obj("pin", n.no, "coordinates", multiPolygon(n.ring)));
                }
            }
            for (int i = 0; i < r.survey.ring.length - 1; i++) {
                compound.add(obj("coordinates", Arrays.asList(r.survey.ring[i][0], r.survey.ring[i][1])));
            }
            return obj("survey", survey, "compound", compound);
        }
        throw new Fail(400, "Unknown action");
    }

    static List<Object> multiPolygon(double[][] ring) {
        List<Object> points = new ArrayList<>();
        for (double[] pt : ring) points.add(Arrays.asList(pt[0], pt[1]));
        return Arrays.asList((Object) Arrays.asList((Object) points));
    }

    Store.Report ownReport() {
        Store.Report r = st.reports.get(req("report_id"));
        if (r == null || !r.uid.equals(uid)) throw new Fail(404, "No such report");
        return r;
    }

    List<String> reportLines(Store.Survey s, String id, String date) {
        Map<String, Object> w = where(s);
        List<String> l = new ArrayList<>(Arrays.asList("Report: " + id, "Date: " + date,
                "State: " + w.get("state_name"), "District: " + w.get("district_name"), "Taluka: " + w.get("taluka_name"),
                "Village: " + w.get("village_name") + " (" + w.get("village_id") + ")", "Survey number: " + s.no,
                String.format(java.util.Locale.ROOT, "Area: %.0f sq.m", area(s.ring)), "Corner points (lon, lat):"));
        for (int i = 0; i < s.ring.length - 1; i++) l.add("  " + s.ring[i][0] + ", " + s.ring[i][1]);
        return l;
    }

    /** Planar area of a lon/lat ring in m2 (small rings). */
    static double area(double[][] r) {
        double sum = 0, k = 111320 * Math.cos(Math.toRadians(r[0][1]));
        for (int i = 0; i < r.length - 1; i++) sum += r[i][0] * k * r[i + 1][1] * 110540 - r[i + 1][0] * k * r[i][1] * 110540;
        return Math.abs(sum / 2);
    }

    Bytes reportPdf() {
        me();
        Store.Report r = ownReport();
        List<String> lines = reportLines(r.survey, r.id, r.date);
        if (r.latLon) lines.add(2, "Ordered point (lat, lon): " + r.lat + ", " + r.lon);
        return new Bytes("application/pdf", Pdf.page("Survey report", lines, r.survey.ring));
    }

    Bytes invoicePdf() {
        Map<String, Object> me = me();
        Store.Invoice inv = st.invoices.get(req("invoice_id"));
        if (inv == null || !inv.uid.equals(uid)) throw new Fail(404, "No such invoice");
        return new Bytes("application/pdf", Pdf.page("Invoice " + inv.id, Arrays.asList("Date: " + inv.date,
                "Billed to: " + me.get("full_name") + ", " + me.get("email"), "Billing address: " + me.get("billing_address"),
                "GST number: " + me.get("gst_number"), "Order: #" + inv.txId, "Item: " + inv.item,
                "Amount paid: Rs. " + inv.amount), null));
    }

    List<Object> billing() {
        me();
        List<Object> list = new ArrayList<>();
        for (Store.Line l : st.lines) {
            if (l.uid.equals(uid)) {
                list.add(0, obj("date_string", l.date, "description", l.description, "detail_description", l.detail,
                        "credit_balance", l.balance, "credit_trans", l.trans, "purchased_invoice", l.invoice, "pdf", l.invoice));
            }
        }
        return list;
    }

    // ---- ads

    Object ads() {
        String action = act();
        if (action.startsWith("SEARCH_BY_")) {
            List<Map<String, Object>> found = new ArrayList<>();
            final boolean near = action.equals("SEARCH_BY_LAT_LONG");
            final double lat = near ? num("lat") : 0, lon = near ? num("lon") : 0;
            for (Map<String, Object> a : st.ads.values()) {
                if (!"APPROVED".equals(a.get("status")) || !Boolean.TRUE.equals(a.get("is_active"))) continue;
                boolean match;
                if (near) {
                    match = Store.km(lat, lon, (Double) a.get("_lat"), (Double) a.get("_lon")) <= RADIUS_KM;
                } else if (action.equals("SEARCH_BY_LOCATION")) {
                    match = a.get("village_id").equals(req("village_id")) && a.get("taluka_id").equals(req("taluka_id"))
                            && a.get("district_id").equals(req("district_id")) && a.get("state_id").equals(req("state_id"));
                } else if (action.equals("SEARCH_BY_BROKER_ACTIVE")) {
                    match = a.get("user_id").equals(req("broker_id"));
                } else {
                    throw new Fail(400, "Unknown action");
                }
                if (match) found.add(a);
            }
            if (near) {
                found.sort(Comparator.comparingDouble(a -> Store.km(lat, lon, (Double) a.get("_lat"), (Double) a.get("_lon"))));
            }
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : found) list.add(adJson(a));
            return list;
        }
        Map<String, Object> me = me();
        switch (action) {
            case "MY_ADS": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> a : st.ads.values()) {
                    if (a.get("user_id").equals(uid)) list.add(0, adJson(a));
                }
                return list;
            }
            case "ADD": {
                Map<String, Object> a = new LinkedHashMap<>();
                String id = st.newId();
                a.put("id", id);
                a.put("user_id", uid);
                a.put("status", "DRAFT");
                a.put("reason", "");
                a.put("is_active", true);
                a.put("invoice_id", "");
                a.put("created_datetime", Store.adDate(now));
                a.put("_paid", false);
                String error = fillAd(a, me, true);
                if (error != null) return no(error);
                st.ads.put(id, a);
                return ok("id", id);
            }
            case "UPDATE": {
                Map<String, Object> a = ownAd(req("ads_id"));
                boolean paid = Boolean.TRUE.equals(a.get("_paid"));
                if (opt("status").equals("PENDING") && !paid) return no("Please pay for the ad first");
                String error = fillAd(a, me, false);
                if (error != null) return no(error);
                if (opt("status").equals("PENDING")) {
                    a.put("status", "PENDING");
                    a.put("reason", "");
                } else if (!paid) {
                    a.put("status", "DRAFT");
                }
                return ok("id", a.get("id"));
            }
            case "REMOVE_BY_ID": {
                Map<String, Object> a = ownAd(req("ads_id"));
                st.ads.remove(a.get("id"));
                for (Iterator<Store.Response> it = st.responses.iterator(); it.hasNext(); ) {
                    if (it.next().adsId.equals(a.get("id"))) it.remove();
                }
                st.shortlists.removeIf(k -> k.endsWith("|" + a.get("id")));
                return ok();
            }
            case "UPDATE_ACTIVE_STATUS": {
                Map<String, Object> a = ownAd(req("ads_id"));
                if (!"APPROVED".equals(a.get("status"))) return no("Only an approved ad can be switched on or off");
                a.put("is_active", "true".equals(req("is_active")));
                a.put("update_date_time", Store.adDate(now));
                return ok();
            }
        }
        throw new Fail(400, "Unknown action");
    }

    Map<String, Object> ownAd(String id) {
        Map<String, Object> a = st.ads.get(id);
        if (a == null || !uid.equals(a.get("user_id"))) throw new Fail(400, "No such ad");
        return a;
    }

    Map<String, Object> adJson(Map<String, Object> a) {
        Map<String, Object> m = pub(a);
        m.put("is_shortlist", st.shortlists.contains(uid + "|" + a.get("id")));
        return m;
    }

    /** Sets the ad's fields from the params (an omitted one is kept, or "" on ADD); null or an error. */
    String fillAd(Map<String, Object> a, Map<String, Object> me, boolean add) {
        String[] images = new String[6];
        for (int i = 1; i <= 5; i++) {
            String v = p.get("image_" + i);
            if (v == null) {
                images[i] = add ? "" : (String) a.get("image_url_" + i);
            } else if (v.trim().isEmpty() || v.trim().startsWith("http")) {
                images[i] = v.trim();
            } else if ((images[i] = decodeImage(v)) == null) {
                return "The image could not be read";
            }
        }
        for (int i = 1; i <= 5; i++) a.put("image_url_" + i, images[i]);
        for (String k : new String[]{"full_name", "user_type", "mobile_number"}) a.put(k, me.get(k));
        for (String k : new String[]{"land_type", "total_area", "area_unit", "land_description"}) {
            if (p.containsKey(k) || add) a.put(k, opt(k));
        }
        if (p.containsKey("amount") || add) a.put("sell_price", opt("amount"));
        for (String k : new String[]{"isRoadTouch", "isRiverTouch", "isAgree"}) {
            if (p.containsKey(k) || add) a.put(k, "true".equals(opt(k)));
        }
        if (p.containsKey("village_id") || add) {
            double lat, lon;
            try {
                lat = Double.parseDouble(opt("village_lat"));
                lon = Double.parseDouble(opt("village_long"));
            } catch (NumberFormatException e) {
                lat = lon = 0;
            }
            st.setVillage(a, opt("village_id"), opt("village_name"), new String[]{opt("state_id"), opt("state_name"),
                    opt("district_id"), opt("district_name"), opt("taluka_id"), opt("taluka_name")}, lat, lon);
        }
        a.put("total_area_default", Store.squareMetres((String) a.get("total_area"), (String) a.get("area_unit")));
        a.put("update_date_time", Store.adDate(now));
        return null;
    }

    // ---- responses to ads

    Object responses() {
        me();
        switch (act()) {
            case "ADD": {
                String mode = req("response_mode");
                Map<String, Object> a = st.ads.get(req("ads_id"));
                if (!mode.equals("seen") && !mode.equals("contacted")) throw new Fail(400, "Bad response_mode");
                if (a == null) throw new Fail(400, "No such ad");
                if (a.get("user_id").equals(uid)) return no("This is your own ad");
                for (Store.Response r : st.responses) {
                    if (r.uid.equals(uid) && r.adsId.equals(a.get("id")) && r.mode.equals(mode)) {
                        r.updated = now;
                        return ok("response_id", r.id);
                    }
                }
                Store.Response r = new Store.Response();
                r.id = st.newId();
                r.adsId = (String) a.get("id");
                r.uid = uid;
                r.mode = mode;
                r.created = r.updated = now;
                st.responses.add(r);
                return ok("response_id", r.id);
            }
            case "LIST_BY_ADS_ID": {
                Map<String, Object> a = ownAd(req("ads_id"));
                List<Object> list = new ArrayList<>();
                for (Store.Response r : st.responses) {
                    if (r.adsId.equals(a.get("id"))) {
                        Map<String, Object> who = st.users.get(r.uid);
                        list.add(0, obj("full_name", who.get("full_name"), "mobile_number", who.get("mobile_number"),
                                "response_mode", r.mode, "created_datetime", Store.shortDate(r.created)));
                    }
                }
                return list;
            }
            case "LIST_BY_USER_ID": {
                // the responses others gave to the caller's ads
                List<Object> list = new ArrayList<>();
                for (Store.Response r : st.responses) {
                    Map<String, Object> a = st.ads.get(r.adsId), who = st.users.get(r.uid);
                    if (a == null || !a.get("user_id").equals(uid)) continue;
                    list.add(0, obj("id", r.id, "full_name", who.get("full_name"), "total_area", a.get("total_area"),
                            "area_unit", a.get("area_unit"), "user_id", r.uid, "response_mode", r.mode, "ads_id", r.adsId,
                            "mobile_number", who.get("mobile_number"), "created_datetime", Store.adDate(r.created),
                            "is_shortlist", String.valueOf(st.shortlists.contains(r.uid + "|" + r.adsId)),
                            "updated_datetime", Store.adDate(r.updated), "land_type", a.get("land_type"),
                            "image_url_1", a.get("image_url_1"), "state_name", a.get("state_name"),
                            "district_name", a.get("district_name"), "taluka_name", a.get("taluka_name"),
                            "village_name", a.get("village_name"), "sell_price", a.get("sell_price")));
                }
                return list;
            }
            case "SHORTLISTED_LIST_BY_USER_ID": {
                List<Object> list = new ArrayList<>();
                for (Map<String, Object> a : st.ads.values()) {
                    if (!st.shortlists.contains(uid + "|" + a.get("id"))) continue;
                    list.add(obj("ads_id", a.get("id"), "user_id", a.get("user_id"), "user_type", a.get("user_type"),
                            "land_description", a.get("land_description"), "land_type", a.get("land_type"), "total_area", a.get("total_area"),
                            "area_unit", a.get("area_unit"), "created_datetime", a.get("created_datetime"),
                            "updated_datetime", a.get("update_date_time"), "state_name", a.get("state_name"),
                            "district_name", a.get("district_name"), "taluka_name", a.get("taluka_name"),
                            "village_name", a.get("village_name"), "sell_price", a.get("sell_price"),
                            "is_road_touch", a.get("isRoadTouch"), "is_river_touch", a.get("isRiverTouch"),
                            "image_url_1", a.get("image_url_1")));
                }
                return list;
            }
            case "UPDATE_SHORTLIST": {
                String id = req("ads_id");
                if (!st.ads.containsKey(id)) return no("No such ad");
                if ("true".equals(req("shortlisted"))) st.shortlists.add(uid + "|" + id);
                else st.shortlists.remove(uid + "|" + id);
                return ok();
            }
        }
        throw new Fail(400, "Unknown action");
    }

    // ---- brokers

    List<Object> brokers() {
        boolean near = act().equals("SEARCH_BY_LAT_LONG");
        double lat = near ? num("lat") : 0, lon = near ? num("lon") : 0;
        String villageId = near ? null : req("village_id");
        List<Object[]> found = new ArrayList<>();
        for (Map<String, Object> b : st.users.values()) {
            if (!"Land Broker".equals(b.get("user_type")) || b.get("_blocked") != null) continue;
            Store.Place best = null;
            double bestKm = Double.MAX_VALUE;
            for (int i = 1; i <= 5; i++) {
                Store.Place v = st.villages.get((String) b.get("village_id_" + i));
                if (v == null) continue;
                double km = near ? Store.km(lat, lon, v.lat, v.lon) : v.id.equals(villageId) ? 0 : Double.MAX_VALUE;
                if (km < bestKm) {
                    best = v;
                    bestKm = km;
                }
            }
            if (best != null && bestKm <= RADIUS_KM) found.add(new Object[]{b, best, bestKm});
        }
        found.sort(Comparator.comparingDouble(o -> (Double) o[2]));
        List<Object> list = new ArrayList<>();
        for (Object[] o : found) {
            @SuppressWarnings("unchecked") Map<String, Object> b = (Map<String, Object>) o[0];
            Store.Place v = (Store.Place) o[1], t = st.talukas.get(v.parent), d = st.districts.get(t.parent);
            Map<String, String[]> mine = st.brokerShortlists.get(uid);
            list.add(obj("broker_id", b.get("id"), "full_name", b.get("full_name"), "user_type", b.get("user_type"),
                    "mobile_number", b.get("mobile_number"), "mobileNumber1", b.get("mobile_number"), "image_url", b.get("image_url"),
                    "village_id", v.id, "village_name", v.name, "taluka_name", t.name, "district_name", d.name,
                    "is_shortlist", mine != null && mine.containsKey(b.get("id"))));
        }
        return list;
    }

    Object brokerShortList() {
        me();
        Map<String, String[]> mine = st.brokerShortlists.computeIfAbsent(uid, k -> new LinkedHashMap<>());
        switch (act()) {
            case "GETLIST": {
                List<Object> list = new ArrayList<>();
                for (Map.Entry<String, String[]> e : mine.entrySet()) {
                    Map<String, Object> b = st.users.get(e.getKey());
                    list.add(obj("broker_id", e.getKey(), "full_name", b.get("full_name"), "village_name", e.getValue()[1],
                            "mobile_number", b.get("mobile_number"), "image_url", b.get("image_url"), "village_id", e.getValue()[0]));
                }
                return list;
            }
            case "ADD": {
                Map<String, Object> b = st.users.get(req("broker_id"));
                if (b == null || !"Land Broker".equals(b.get("user_type"))) return no("No such broker");
                mine.put(req("broker_id"), new String[]{req("village_id"), req("village_name")});
                return ok();
            }
            case "REMOVE":
                mine.remove(req("broker_id"));
                return ok();
        }
        throw new Fail(400, "Unknown action");
    }
}
