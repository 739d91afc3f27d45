/*
 * Lists the saved measurements returned by Prefs.getLocations in a vertical RecyclerView, showing
 * a text instead when there are none. MeasureAdapter reads the activity's measureList directly for
 * its count and row contents. Each row's delete and open taps go to listeners built from the
 * adapter and the row position. deleteMeasure asks for confirmation before passing the position to
 * DeleteConfirmListener, and showCreateNewDialog offers area or length options through the reset
 * listeners.
 */
package in.nortavia.measure.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.e.c.t.AppUtils;

import app.torvavio.listeners.DeleteConfirmListener;
import app.torvavio.listeners.CancelDialogListener;
import app.torvavio.listeners.ResetAreaClickListener;
import app.torvavio.listeners.ResetLengthClickListener;
import app.torvavio.listeners.ListItemDeleteListener;
import app.torvavio.listeners.ListItemOpenListener;
import app.model.SavedLocation;
import app.location.Prefs;

import in.nortavia.areacalculator.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ListFieldActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public TextView noMeasureText;
    /**
     * Loaded once in onCreate. The adapter reads this same list, so changes to it appear once the
     * adapter is notified.
     */
    public List<SavedLocation> measureList;
    /**
     * Taken from the "time" intent extra; -1 when the extra is absent.
     */
    public long intentTime;

    @Override
    public void attachBaseContext(Context baseContext) {
        // Wrapping the context before super makes the whole activity resolve resources with the
        // en-US locale.
        super.attachBaseContext(AppUtils.updateLocale(baseContext, "en-US"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_field);
        measureList = Prefs.getLocations(this);
        recyclerView = findViewById(R.id.recyclerView);
        noMeasureText = findViewById(R.id.txt_no_measure_found);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


        intentTime = getIntent().getLongExtra("time", -1);
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Checked only here, so the empty text reflects the list as loaded at creation.
        if (measureList.size() == 0) {
            noMeasureText.setVisibility(View.VISIBLE);
        } else {
            noMeasureText.setVisibility(View.GONE);
        }
        findViewById(R.id.lnr_create_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCreateNewDialog(ListFieldActivity.this);
            }
        });

        recyclerView.setAdapter(new MeasureAdapter());
    }

    /**
     * Shows a dialog with no title bar and a transparent window background, so only the
     * select_area_or_length layout is drawn. Its two options each get a listener built with the
     * activity.
     */
    public static void showCreateNewDialog(ListFieldActivity activity) {
        Dialog dialog = new Dialog(activity);
        // FEATURE_NO_TITLE must be requested before setContentView, or the window rejects it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_area_or_length);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        dialog.findViewById(R.id.lnr_area1).setOnClickListener(new ResetAreaClickListener(activity));
        dialog.findViewById(R.id.lnr_length1).setOnClickListener(new ResetLengthClickListener(activity));
    }

    /**
     * Only the positive button passes position on, to DeleteConfirmListener; the negative one goes
     * to CancelDialogListener. Because the dialog is cancelable, back or an outside tap dismisses
     * it without deleting.
     */
    public static void deleteMeasure(ListFieldActivity activity, final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.are_you_sure_want_to_delete);

        builder.setCancelable(true);

        builder.setPositiveButton(
                activity.getResources().getString(R.string.yes),
                new DeleteConfirmListener(activity,position));

        builder.setNegativeButton(
                activity.getResources().getString(R.string.no),
                new CancelDialogListener(activity));

        AlertDialog alertDialog = builder.create();
        // The window exists once create() has run, so its background can be set to the rounded
        // shape before showing.
        alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.round_corners);
        alertDialog.show();
    }

    /**
     * Reads measureList from the outer activity on each call instead of holding its own copy.
     */
    public class MeasureAdapter extends RecyclerView.Adapter {
        public final ListFieldActivity activity = ListFieldActivity.this;

        @Override
        public int getItemCount() {
            return measureList.size();
        }

        @Override

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.nameText.setText(measureList.get(position).address);
            // The timestamp is in epoch milliseconds. hh is the 12-hour clock and a adds the
            // marker, so 2:05 pm shows as "02:05 PM".
            holder.dateText.setText("Last Modified : " + new SimpleDateFormat("dd-MM-yyyy hh:mm a").format(new Date(measureList.get(position).timestamp)));
            // position is captured when the row is bound, so these listeners act on that index
            // until the row is bound again.
            holder.deleteButton.setOnClickListener(new ListItemDeleteListener(this,position));

            holder.contentLayout.setOnClickListener(new ListItemOpenListener(this,position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_adapter, null));
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView dateText, nameText;
            public ImageView deleteButton;
            public RelativeLayout contentLayout;

            /**
             * Looks up the four child views once per holder so binding does not search the row
             * again.
             */
            public ViewHolder(View view) {
                super(view);
                nameText = view.findViewById(R.id.txt_measurename);
                dateText = view.findViewById(R.id.txt_date);
                deleteButton = view.findViewById(R.id.img_delete);
                contentLayout = view.findViewById(R.id.rel_content);
            }
        }

    }
}
