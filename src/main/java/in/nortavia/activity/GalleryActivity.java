/*
 * Lists the images in PreviewAdvertiseActivity.IMAGE_LIST in a vertical RecyclerView and shows a
 * chosen image full size in an overlay ImageView. The adapter reports a choice through the
 * ImageCallback methods, which make the overlay visible. Back and the action-bar up arrow both go
 * through onBackPressed, which hides an open preview first and finishes the activity only when no
 * preview is showing.
 */
package in.nortavia.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ImageGalleryAdapter;
import app.callbacks.BaseContextActivity;
import app.callbacks.GalleryBackListener;

import in.nortavia.areacalculator.R;
import in.nortavia.model.ImageModel;

import java.util.List;

public class GalleryActivity extends BaseContextActivity implements ImageGalleryAdapter.ImageCallback {

	/**
	 * Refers to the same list object as PreviewAdvertiseActivity.IMAGE_LIST. That list has to be
	 * set before this activity starts, or the size() call in onCreate throws.
	 */
	public List<ImageModel> images;
	public ImageView previewImage;

	@Override
	public void onDrawableSelected(Drawable drawable) {
		// Both callbacks show the overlay, so the next back press closes the overlay rather than
		// the screen.
		previewImage.setVisibility(View.VISIBLE);
		previewImage.setImageDrawable(drawable);
	}

	@Override
	public void onBitmapSelected(Bitmap bitmap) {
		previewImage.setVisibility(View.VISIBLE);
		previewImage.setImageBitmap(bitmap);
	}

	@Override
	public void onBackPressed() {
		if (previewImage.getVisibility() == View.VISIBLE) {
			previewImage.setVisibility(View.GONE);
		} else {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallary);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		previewImage = findViewById(R.id.image);
		images = PreviewAdvertiseActivity.IMAGE_LIST;
		// Exactly one image uses the singular photo string, while 0 or 3 images both use the
		// plural photos string.
		if (images.size() == 1) {
			getSupportActionBar().setTitle(images.size() + " " + getResources().getString(R.string.photo));
		} else {
			getSupportActionBar().setTitle(images.size() + " " + getResources().getString(R.string.photos));
		}

		RecyclerView recyclerView = findViewById(R.id.recyclerImageView);
		recyclerView.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

		recyclerView.setLayoutManager(layoutManager);

		ImageGalleryAdapter adapter = new ImageGalleryAdapter(this, images, this);
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		final ImageView cancelButton = findViewById(R.id.imgCancel);
		// The cancel image gets a GalleryBackListener built from this activity.
		cancelButton.setOnClickListener(new GalleryBackListener(this));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
}
