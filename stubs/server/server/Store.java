// Stand-in for the app's backend (see StandInServer): its data. The seed data set (places, survey
// polygons, plans, templates, seed brokers and their approved ads) and what the server stores in
// memory while it runs (users, ads with images, responses, shortlists, transactions, reports,
// invoices, billing lines).
package server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class Store {

    /** A state, district, taluka or village; villages carry lon/lat. */
    public static class Place {
        public String id, name, parent;
        public double lon, lat;
    }

    /** A survey number of a village, its outline a closed ring of [lon, lat] points. */
    public static class Survey {
        public Place village;
        public String no;
        public double[][] ring;
    }

    public static class Plan {
        public String id, name, description, save;
        public int price, credit;
        public boolean mandatory;
    }

    public static class Response {
        public String id, adsId, uid, mode;
        public long created, updated;
    }

    public static class Tx {
        public long id;
        public String uid, product, bulkPlanId, plans, adsId, paymentId, invoiceId, reportId;
        public com.google.gson.JsonObject input;
        public int amount;
        /** CREATED, PAID, DONE, REFUND, REFUNDED, RETURNED */
        public String state = "CREATED";
        public String message = "";
    }

    public static class Report {
        public String id, uid, date, plans, lat, lon;
        public Survey survey;
        public boolean latLon;
    }

    public static class Invoice {
        public String id, uid, date, item;
        public int amount;
        public long txId;
    }

    public static class Line {
        public String uid, date, description, detail, balance, trans, invoice;
    }

    // Seed data
    public final Map<String, Place> states = new LinkedHashMap<>(), districts = new LinkedHashMap<>(),
            talukas = new LinkedHashMap<>(), villages = new LinkedHashMap<>();
    public final List<Survey> surveys = new ArrayList<>();
    public final Map<String, Plan> reportPlans = new LinkedHashMap<>(), bulkPlans = new LinkedHashMap<>();
    public final int adsPrice = 100;
    public final String[][] templates = {
            {"Agricultural land", "Fertile agricultural land with a well and electricity connection. Clear title, 7/12 extract available."},
            {"Plot near highway", "Non-agricultural plot close to the highway, suitable for a warehouse or shop. All papers in order."},
            {"Industrial land", "Industrial land in a notified zone with road access, water supply and power nearby."}};

    // Stored while running; users, ads: JSON keys of the app, internal entries start with "_"
    public final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    public final Map<String, Map<String, Object>> ads = new LinkedHashMap<>();
    public final Map<String, byte[]> images = new HashMap<>();
    public final List<Response> responses = new ArrayList<>();
    public final Set<String> shortlists = new HashSet<>();
    /** uid -> broker uid -> {village_id, village_name} */
    public final Map<String, Map<String, String[]>> brokerShortlists = new HashMap<>();
    public final Map<Long, Tx> txs = new LinkedHashMap<>();
    public final Set<String> paymentIds = new HashSet<>();
    public final Map<String, Report> reports = new LinkedHashMap<>();
    public final Map<String, Invoice> invoices = new LinkedHashMap<>();
    public final List<Line> lines = new ArrayList<>();
    public long nextId = 1001;
    /** The server's base URL, for the image URLs it hands out. */
    public final String base;

    public Store(String base) {
        this.base = base;
        place(states, "1", "Maharashtra", null, 0, 0);
        place(states, "2", "Gujarat", null, 0, 0);
        place(districts, "11", "Pune", "1", 0, 0);
        place(districts, "12", "Nashik", "1", 0, 0);
        place(districts, "21", "Surat", "2", 0, 0);
        place(talukas, "111", "Haveli", "11", 0, 0);
        place(talukas, "112", "Mulshi", "11", 0, 0);
        place(talukas, "121", "Niphad", "12", 0, 0);
        place(talukas, "211", "Olpad", "21", 0, 0);
        place(villages, "1111", "Wagholi", "111", 73.980, 18.580);
        place(villages, "1112", "Lohegaon", "111", 73.920, 18.600);
        place(villages, "1113", "\u0915\u0947\u0938\u0928\u0902\u0926", "111", 74.020, 18.630);
        place(villages, "1121", "Paud", "112", 73.610, 18.530);
        place(villages, "1211", "Pimpalgaon Baswant", "121", 73.990, 20.170);
        place(villages, "2111", "Sayan", "211", 72.870, 21.320);
        // Six survey numbers per village, each a 0.002 degree cell of a grid that starts at the
        // village point: cell k is column k % 3, row k / 3.
        String[] numbers = {"1", "2", "3", "4/1", "4/2", "5A"};
        for (Place v : villages.values()) {
            for (int k = 0; k < numbers.length; k++) {
                double x = v.lon + (k % 3) * 0.002, y = v.lat + (k / 3) * 0.002, d = 0.002;
                Survey s = new Survey();
                s.village = v;
                s.no = numbers[k];
                s.ring = new double[][]{{x, y}, {x + d, y}, {x + d, y + d}, {x, y + d}, {x, y}};
                for (double[] pt : s.ring) {
                    pt[0] = Math.round(pt[0] * 1e6) / 1e6;
                    pt[1] = Math.round(pt[1] * 1e6) / 1e6;
                }
                surveys.add(s);
            }
        }
        plan(reportPlans, "1", "Survey map", "Outline of the survey number on the map with its corner points", 50, 0, true, "");
        plan(reportPlans, "2", "Neighbouring surveys", "The survey numbers around it", 30, 0, false, "");
        plan(reportPlans, "3", "Area details", "Area of the survey number in all units", 20, 0, false, "");
        plan(bulkPlans, "1", "Starter", "200 credits for reports and ads", 180, 200, false, "10");
        plan(bulkPlans, "2", "Professional", "1000 credits for reports and ads", 800, 1000, false, "20");

        Map<String, Object> b1 = seedBroker("seed-broker-1", "Green Acres Realty", "9800000001", "1111", "1112", 0x2E7D32);
        Map<String, Object> b2 = seedBroker("seed-broker-2", "Sahyadri Land Brokers", "9800000002", "1121", null, 0x1565C0);
        seedAd(b1, "1111", "Agriculture", "2", "Acre", "4500000", templates[0][1], true, false, 0x8BC34A);
        seedAd(b1, "1112", "Non-Agriculture", "5000", "Sq.ft", "7500000", templates[1][1], true, false, 0xFFB74D);
        seedAd(b2, "1121", "Agriculture", "30", "Guntha", "2200000", templates[0][1], false, true, 0x4DB6AC);
    }

    static void place(Map<String, Place> to, String id, String name, String parent, double lon, double lat) {
        Place p = new Place();
        p.id = id;
        p.name = name;
        p.parent = parent;
        p.lon = lon;
        p.lat = lat;
        to.put(id, p);
    }

    static void plan(Map<String, Plan> to, String id, String name, String description, int price, int credit, boolean mandatory, String save) {
        Plan p = new Plan();
        p.id = id;
        p.name = name;
        p.description = description;
        p.price = price;
        p.credit = credit;
        p.mandatory = mandatory;
        p.save = save;
        to.put(id, p);
    }

    public String newId() {
        return String.valueOf(nextId++);
    }

    /** A new user as the app reads it: ids "0" and names "" when unset, no credit. */
    public Map<String, Object> newUser(String uid, String email) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", uid);
        u.put("email", email == null ? "" : email);
        for (String k : new String[]{"full_name", "user_type", "mobile_number", "alternate_number", "address",
                "company_name", "gst_number", "billing_address", "image_url", "state_name", "district_name", "taluka_name"}) {
            u.put(k, "");
        }
        for (String k : new String[]{"state_id", "district_id", "taluka_id"}) {
            u.put(k, "0");
        }
        for (int i = 1; i <= 5; i++) {
            u.put("village_id_" + i, "0");
            u.put("village_name_" + i, "");
        }
        u.put("is_mobile_verify", false);
        u.put("credit_balance", 0);
        u.put("update_date_time", String.valueOf(System.currentTimeMillis()));
        users.put(uid, u);
        return u;
    }

    Map<String, Object> seedBroker(String uid, String name, String mobile, String village1, String village2, int color) {
        Map<String, Object> u = newUser(uid, uid + "@example.com");
        u.put("full_name", name);
        u.put("user_type", "Land Broker");
        u.put("mobile_number", mobile);
        u.put("is_mobile_verify", true);
        u.put("company_name", name);
        u.put("image_url", image(color));
        Place v = villages.get(village1), t = talukas.get(v.parent), d = districts.get(t.parent), s = states.get(d.parent);
        u.put("state_id", s.id);
        u.put("state_name", s.name);
        u.put("district_id", d.id);
        u.put("district_name", d.name);
        u.put("taluka_id", t.id);
        u.put("taluka_name", t.name);
        u.put("village_id_1", v.id);
        u.put("village_name_1", v.name);
        if (village2 != null) {
            u.put("village_id_2", village2);
            u.put("village_name_2", villages.get(village2).name);
        }
        return u;
    }

    void seedAd(Map<String, Object> broker, String villageId, String landType, String area, String unit, String price,
                String description, boolean road, boolean river, int color) {
        Map<String, Object> a = new LinkedHashMap<>();
        String id = newId();
        a.put("id", id);
        for (String k : new String[]{"user_id", "full_name", "user_type", "mobile_number"}) {
            a.put(k, k.equals("user_id") ? broker.get("id") : broker.get(k));
        }
        a.put("land_type", landType);
        setVillage(a, villageId, "", new String[]{"", "", "", "", "", ""}, 0, 0);
        a.put("total_area", area);
        a.put("area_unit", unit);
        a.put("total_area_default", squareMetres(area, unit));
        a.put("sell_price", price);
        a.put("isRoadTouch", road);
        a.put("isRiverTouch", river);
        a.put("isAgree", true);
        a.put("land_description", description);
        a.put("image_url_1", image(color));
        for (int i = 2; i <= 5; i++) {
            a.put("image_url_" + i, "");
        }
        a.put("status", "APPROVED");
        a.put("reason", "");
        a.put("is_active", true);
        a.put("invoice_id", "");
        a.put("created_datetime", adDate(System.currentTimeMillis()));
        a.put("update_date_time", a.get("created_datetime"));
        a.put("_paid", true);
        ads.put(id, a);
    }

    /**
     * Sets the ad's village ids and names, and the point that searches by distance use: from the
     * seed when the village is known, else what the app sent.
     */
    public void setVillage(Map<String, Object> a, String villageId, String villageName, String[] given, double lat, double lon) {
        Place v = villages.get(villageId);
        if (v != null) {
            Place t = talukas.get(v.parent), d = districts.get(t.parent), s = states.get(d.parent);
            given = new String[]{s.id, s.name, d.id, d.name, t.id, t.name};
            villageName = v.name;
            lat = v.lat;
            lon = v.lon;
        }
        a.put("state_id", given[0]);
        a.put("state_name", given[1]);
        a.put("district_id", given[2]);
        a.put("district_name", given[3]);
        a.put("taluka_id", given[4]);
        a.put("taluka_name", given[5]);
        a.put("village_id", villageId);
        a.put("village_name", villageName);
        a.put("_lat", lat);
        a.put("_lon", lon);
    }

    /** Area in m2, from the units per m2 that the app uses. */
    public static double squareMetres(String area, String unit) {
        double perM2;
        switch (unit == null ? "" : unit) {
            case "Acre": perM2 = 0.00024710538146717; break;
            case "Guntha": perM2 = 0.00988435; break;
            case "Hectare": perM2 = 0.0001; break;
            case "Sq.ft": perM2 = 10.76391042; break;
            default: perM2 = 1;
        }
        try {
            double v = Double.parseDouble(area.trim()) / perM2;
            return Double.isInfinite(v) || Double.isNaN(v) ? 0 : Math.round(v * 100) / 100.0;
        } catch (Exception e) {
            return 0;
        }
    }

    /** A small plain PNG (96 x 64) in one colour, kept as an image; returns its URL. */
    public String image(int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < 64; y++) {
                    z.write(0);
                    for (int x = 0; x < 96; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
            chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(96).putInt(64).put((byte) 8).put((byte) 2).array());
            chunk(png, "IDAT", raw.toByteArray());
            chunk(png, "IEND", new byte[0]);
            return putImage(png.toByteArray(), ".png");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    /** Keeps the image and returns the URL the server serves it at. */
    public String putImage(byte[] bytes, String ext) {
        String key = "i" + newId() + ext;
        images.put(key, bytes);
        return base + "img/" + key;
    }

    public Survey survey(String villageId, String no) {
        for (Survey s : surveys) {
            if (s.village.id.equals(villageId) && s.no.equals(no)) return s;
        }
        return null;
    }

    /** The survey whose outline holds the point (ray casting). */
    public Survey surveyAt(double lat, double lon) {
        for (Survey s : surveys) {
            boolean in = false;
            double[][] r = s.ring;
            for (int i = 0, j = r.length - 1; i < r.length; j = i++) {
                if ((r[i][1] > lat) != (r[j][1] > lat)
                        && lon < (r[j][0] - r[i][0]) * (lat - r[i][1]) / (r[j][1] - r[i][1]) + r[i][0]) {
                    in = !in;
                }
            }
            if (in) return s;
        }
        return null;
    }

    /** True when the village exists under the given taluka, district and state. */
    public boolean chain(Place village, String stateId, String districtId, String talukaId) {
        if (village == null) return false;
        Place t = talukas.get(village.parent), d = districts.get(t.parent);
        return t.id.equals(talukaId) && d.id.equals(districtId) && d.parent.equals(stateId);
    }

    public static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static String adDate(long t) {
        return new SimpleDateFormat("MMM dd, yyyy hh:mm:ss a", Locale.ENGLISH).format(new Date(t));
    }

    public static String shortDate(long t) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH).format(new Date(t));
    }

    public static String textDate(long t) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(new Date(t));
    }
}
