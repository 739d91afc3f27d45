/*
 * Tests the billing statement screen against the server. Each test signs in a fresh user, buys a
 * bulk plan through the payment calls so the statement has a line, and opens the screen as the
 * drawer does. row waits for the first list row, and text reads one TextView from it. The tests
 * cover the line's text, the invoice PDF being saved under files/invoice and opened through a
 * content URI, the error view with its Retry, and a failed invoice download.
 */
package in.nortavia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.nortavia.areacalculator.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import server.StandInServer;
import support.Steps;

/** The billing statement, opened from the drawer's "My purchases", and its invoice PDFs. */
@RunWith(RobolectricTestRunner.class)
public class BillingStatmentTest {

    /**
     * Set afresh for each test. tn is the user's token for direct server calls.
     */
    String uid, tn, mobile;

    @Before
    public void user() throws Exception {
        Steps.server();
        // nanoTime keeps each test's uid distinct on the server. The mobile is 7 followed by the
        // last nine digits, so 123456789012345 gives 7789012345.
        String n = String.valueOf(System.nanoTime());
        uid = "u-bill-" + n;
        mobile = "7" + n.substring(n.length() - 9);
        Steps.signIn(uid, uid + "@example.com", "Biller");
        tn = Steps.token(uid, uid + "@example.com", "Biller");
    }

    /** A bulk plan bought and paid on the server; returns its invoice id. */
    String buyBulkPlan() throws Exception {
        // The transaction is requested first because its id and amount feed the payment call.
        JSONObject tx = new JSONObject(Steps.post("payment", tn, "action", "GET_TRANSACTION_ID",
                "purchase_product", "BULK PLAN", "bulk_plan_id", "1"));
        Steps.post("payment", tn, "action", "PAYMENT_ONLINE", "transaction_id", tx.getString("transaction_id"),
                "razor_payment_id", Steps.checkoutPayment(tx.getLong("amount")));
        // The invoice id is the pdf field of the first statement line, which is the only line
        // after a single purchase.
        return new org.json.JSONArray(Steps.post("getbillingstatement", tn)).getJSONObject(0).getString("pdf");
    }

    /** As the drawer's "My purchases" row opens it. */
    BillingStatment open() {
        return Robolectric.buildActivity(BillingStatment.class, Steps.fromMain(R.id.lnrMyPurchase)).setup().get();
    }

    static View row(BillingStatment a) throws Exception {
        RecyclerView list = a.findViewById(R.id.recyclerView);
        // Rows appear only after the asynchronous load, so wait for the first child before reading
        // it.
        Steps.waitUntil(() -> list.getChildCount() > 0);
        return list.getChildAt(0);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheLinesAndOpensTheInvoicePdf() throws Exception {
        Steps.loggedIn(uid, "Biller", "Individual", mobile);
        String invoice = buyBulkPlan();
        BillingStatment a = open();
        View row = row(a);
        // The actual text is the failure message, so a mismatch shows what was displayed.
        assertTrue(text(row, R.id.txtDate), text(row, R.id.txtDate).contains("Bulk plan bought\nStarter"));
        // The purchase adds credit, shown with a sign, and the balance of 200 holds because this
        // is the user's only line.
        assertEquals("+200", text(row, R.id.txtCreditUsed));
        assertEquals("200", text(row, R.id.txtCreditBalance));
        assertEquals(invoice, text(row, R.id.txtPurchaseInvoice));

        row.findViewById(R.id.imgPdf).performClick();
        Intent[] view = new Intent[1];
        // The one-element array lets the lambda keep the intent it found while polling, since a
        // lambda can capture only effectively final locals.
        Steps.waitUntil(() -> (view[0] = shadowOf(a).peekNextStartedActivity()) != null);
        File pdf = new File(a.getFilesDir(), "invoice/Invoice_m-Surveymap_" + invoice + ".pdf");
        assertTrue(pdf.exists());
        assertEquals(Intent.ACTION_VIEW, view[0].getAction());
        Uri uri = view[0].getData();
        assertEquals("content", uri.getScheme());
        assertEquals("in.nortavia.areacalculator.provider", uri.getAuthority());
        assertTrue((view[0].getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The content path mirrors the file's place under the invoice folder of the files
        // directory.
        assertEquals("/invoice/" + pdf.getName(), uri.getPath());
        // ISO-8859-1 maps every byte to one character, so the binary PDF can be searched for the
        // invoice id.
        String body = new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "ISO-8859-1");
        assertTrue(body.startsWith("%PDF") && body.contains(invoice));
    }

    /** A failed load shows the error with a Retry that loads the list again. */
    @Test
    public void loadErrorShowsRetryThatReloads() throws Exception {
        BillingStatment a = open();   // signed in, but not registered on the server yet
        Steps.waitUntil(() -> a.errorView != null);
        assertEquals(a.getString(R.string.errorMsg), text(a.errorView, R.id.txtErrorMessage));

        // Registering the user and buying a plan gives Retry a line to load.
        Steps.loggedIn(uid, "Biller", "Individual", mobile);
        buyBulkPlan();
        a.errorView.findViewById(R.id.btnRetry).performClick();
        row(a);
        // After a successful retry, the error view is detached from the layout.
        assertNull(a.errorView.getParent());
    }

    /** A failed invoice download shows the error, keeps no file and opens nothing. */
    @Test
    public void downloadErrorOpensNothing() throws Exception {
        Steps.loggedIn(uid, "Biller", "Individual", mobile);
        String invoice = buyBulkPlan();
        BillingStatment a = open();
        View row = row(a);
        // Blocking the user after the list has loaded makes only the invoice fetch fail.
        StandInServer.blockUser(uid, "Blocked");
        row.findViewById(R.id.imgPdf).performClick();
        Steps.waitUntil(() -> a.getString(R.string.errorMsg).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(a.getFilesDir(), "invoice/Invoice_m-Surveymap_" + invoice + ".pdf").exists());
        // No activity was started to show a PDF.
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
