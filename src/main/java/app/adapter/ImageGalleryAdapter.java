/*
 * Shows gallery images that come either as in-memory bitmaps or as web URLs, and reports taps
 * through ImageCallback. Each bind creates a one-slot Drawable array and gives it to two objects.
 * An ImageTarget fills the slot when a URL load completes, and an ImageClickListener reads it on a
 * tap. Bitmaps are set at once, while URLs are loaded asynchronously through the request manager
 * from AppUtils.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import c.e.c.t.AppUtils;

import in.nortavia.areacalculator.R;
import in.nortavia.model.ImageModel;

import java.util.List;

public class ImageGalleryAdapter extends RecyclerView.Adapter<ImageGalleryAdapter.ImageViewHolder> {

    public Context context;
    public List<ImageModel> images;
    /**
     * ImageClickListener calls this without a null check, so it must be set before any image is
     * tapped.
     */
    public ImageCallback callback;

    // the constructor
    public ImageGalleryAdapter(Context context, List<ImageModel> images,
        ImageCallback callback) {
        this.context = context;
        this.images = images;
        this.callback = callback;
    }

    // Holds the image view of one item
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    // This method is for setting the image data to the views that we
    // initialized already
    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        // Get the data model for this position
        final ImageModel item = images.get(position);

        // Slot 0 holds the drawable once it has been loaded from the web
        final Drawable[] placeholders = new Drawable[1];

        // An item with drawable status but a null bitmap, or with URL status but an empty URL,
        // takes neither branch and gets no image set here.
        if (item.getStatus().equals(ImageModel.IS_DRAWABLE) && item.getImageBitmap() != null) {
          holder.imageView.setImageBitmap(item.getImageBitmap());
        } else if (item.getStatus().equals(ImageModel.IS_WEB_URL) && !TextUtils.isEmpty(
            item.getImage_url())) {
          // The load finishes later; the target then writes into this holder's view and into this
          // bind's array.
          AppUtils.getRequestManager(context).load(item.getImage_url())
              .into(new ImageTarget(this, holder, placeholders));
        }

        // A new listener on every bind replaces the one from the holder's previous row, so a tap
        // always uses this row's item and array.
        holder.imageView.setOnClickListener(new ImageClickListener(this, item, placeholders));
    }

    @Override
    public ImageGalleryAdapter.ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View photoView = inflater.inflate(R.layout.activity_image_gallary, parent, false);
        return new ImageGalleryAdapter.ImageViewHolder(photoView);
    }

    /**
     * Bitmaps come from items with IS_DRAWABLE status and drawables from finished URL loads.
     */
    public interface ImageCallback {
        void onBitmapSelected(Bitmap selectedImage);

        void onDrawableSelected(Drawable selectedImage);
    }
}
