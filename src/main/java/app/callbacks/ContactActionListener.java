/*
 * On a tap, opens a handler chosen from the contact string. A value that matches the email pattern
 * opens an email compose screen. Otherwise, a value that looks like a phone number opens the
 * dialer.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.report.AmountFormatter;
import in.nortavia.activity.ContactUsActivity;

import java.util.regex.Pattern;

public class ContactActionListener implements View.OnClickListener {

    public final String contact;
    public final ContactUsActivity activity;

    public ContactActionListener(ContactUsActivity activity, String contact) {
        this.activity = activity;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        // find() accepts a match anywhere in the string, so text that only contains an address
        // also takes the email branch.
        if (AmountFormatter.EMAIL_PATTERN.matcher(contact).find()) {
            Intent emailIntent = new Intent(android.content.Intent.ACTION_SENDTO);
            emailIntent.setData(Uri.parse("mailto:" + contact.trim()));
            activity.startActivity(emailIntent);
        } else {
            if (Pattern.matches("[a-zA-Z]+", contact)) {
                // letters only: not a phone number
            } else if (contact.length() > 6 && contact.length() <= 16) {
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + contact));
                activity.startActivity(callIntent);
            }
        }


    }
}
