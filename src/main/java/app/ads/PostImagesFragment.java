/*
 * Lets the user attach up to five images to a land ad held in PostAdsActivity's shared
 * LandAdsModel, with slot 1 as the cover image. onCreateView binds the five image slots and their
 * remove buttons, then loadImage shows any images the model already holds. Tapping a slot records
 * selectedSlot and opens a gallery-or-camera chooser. The ImagePicker result arrives through
 * onActivityResult and onImageSelected, which scales and rotates the bitmap. setPickedImage then
 * shows it and stores it as Base64 in the model field for that slot. The preview button requires a
 * cover image and starts PreviewAdvertiseActivity.
 */
package app.ads;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import app.report.GlideRequestBuilder;
import app.report.ImagePicker;
import app.report.ImageUtils;
import app.report.UrlUtils;
import c.e.c.t.AppUtils;
import in.nortavia.activity.PostAdsActivity;
import in.nortavia.activity.PreviewAdvertiseActivity;
import in.nortavia.areacalculator.R;
import in.nortavia.model.LandAdsModel;

import java.io.InputStream;

public class PostImagesFragment extends Fragment implements View.OnClickListener, ImagePicker.ImagePickerCallback {
	public ImageView uploadedImage1, uploadedImage2, uploadedImage3, uploadedImage4, uploadedImage5;
	public ImageView removeButton1, removeButton2, removeButton3, removeButton4, removeButton5;
	public LandAdsModel adsModel;
	public Activity activity;
	public Dialog chooserDialog;
	/**
	 * The slot, 1 to 5, that waits for the next picked image. At 0, before any slot is tapped,
	 * setPickedImage changes nothing.
	 */
	public int selectedSlot = 0;
	public ImagePicker imagePicker;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_post_images, container, false);
		FragmentActivity fragmentActivity = getActivity();
		activity = fragmentActivity;
		// The same model object the activity later sends to the preview, so edits made here show
		// up there.
		adsModel = ((PostAdsActivity) fragmentActivity).adsModel;
		imagePicker = new ImagePicker(fragmentActivity, this, true);

		uploadedImage1 = rootView.findViewById(R.id.imgUploaded1);
		uploadedImage2 = rootView.findViewById(R.id.imgUploaded2);
		uploadedImage3 = rootView.findViewById(R.id.imgUploaded3);
		uploadedImage4 = rootView.findViewById(R.id.imgUploaded4);
		uploadedImage5 = rootView.findViewById(R.id.imgUploaded5);

		removeButton1 = rootView.findViewById(R.id.imgRemove1);
		removeButton2 = rootView.findViewById(R.id.imgRemove2);
		removeButton3 = rootView.findViewById(R.id.imgRemove3);
		removeButton4 = rootView.findViewById(R.id.imgRemove4);
		removeButton5 = rootView.findViewById(R.id.imgRemove5);

		Button btnPreview = rootView.findViewById(R.id.btnPreview);
		CheckBox checkBox = rootView.findViewById(R.id.checkBoxCondition);
		// The terms box is shown checked and locked, and agreement is set in the model each time
		// the view is created.
		checkBox.setChecked(true);
		checkBox.setEnabled(false);
		adsModel.setIsAgree(true);

		uploadedImage1.setOnClickListener(this);
		uploadedImage2.setOnClickListener(this);
		uploadedImage3.setOnClickListener(this);
		uploadedImage4.setOnClickListener(this);
		uploadedImage5.setOnClickListener(this);

		removeButton1.setOnClickListener(this);
		removeButton2.setOnClickListener(this);
		removeButton3.setOnClickListener(this);
		removeButton4.setOnClickListener(this);
		removeButton5.setOnClickListener(this);

		btnPreview.setOnClickListener(this);

		// Each of the five model image fields goes to its own slot. Empty fields leave the slot as
		// the layout defines it.
		loadImage(adsModel.getImage(), uploadedImage1, removeButton1);
		loadImage(adsModel.getImage2(), uploadedImage2, removeButton2);
		loadImage(adsModel.getImage3(), uploadedImage3, removeButton3);
		loadImage(adsModel.getImage4(), uploadedImage4, removeButton4);
		loadImage(adsModel.getImage5(), uploadedImage5, removeButton5);
		return rootView;
	}

	/**
	 * The stored value is either a URL, which Glide loads, or Base64 image bytes decoded here. The
	 * remove button is shown only for new ads, so images of an existing ad cannot be removed. An
	 * empty value changes nothing.
	 */
	public final void loadImage(String imageBase64, ImageView imageView, ImageView removeBtn) {
		if (!TextUtils.isEmpty(imageBase64)) {
			// The empty frame goes first, so the image loaded below replaces it.
			imageView.setImageDrawable(getResources().getDrawable(R.drawable.border_image));
			if (UrlUtils.isUrl(imageBase64)) {
				GlideRequestBuilder requestBuilder = AppUtils.getRequestManager(activity).asDrawable()
						.load(imageBase64);
				requestBuilder.apply(new RequestOptions().centerCrop()).into(imageView);
			} else {
				byte[] imageBytes = Base64.decode(imageBase64, Base64.DEFAULT);
				Bitmap bitmapImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
				showBitmap(bitmapImage, imageView);
			}
			if (!adsModel.isNewAds()) {
				removeBtn.setVisibility(View.GONE);
			} else {
				removeBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The image slots open the chooser, the remove buttons clear a slot, and the preview
		// button checks for the cover image.
		switch (v.getId()) {
			case R.id.imgUploaded1:
				// For an existing ad, a cover image already set cannot be replaced. The chooser
				// opens only when the cover is empty, and that also marks the ad as a draft.
				if (!adsModel.isNewAds()) {
					if (!TextUtils.isEmpty(adsModel.getImage())) {
						AppUtils.showLongToast(activity, getResources().getString(R.string.cantChangecoverImage));
					} else {
						adsModel.setDraft(true);
						showImageChooser();
					}
				} else {
					showImageChooser();
				}

				// Set after the chooser opens, which works because the picked image arrives later.
				// It is also set to 1 when the toast refused the change.
				selectedSlot = 1;
				break;
			case R.id.imgUploaded2:
				selectedSlot = 2;
				showImageChooser();
				break;
			case R.id.imgUploaded3:
				selectedSlot = 3;
				showImageChooser();
				break;
			case R.id.imgUploaded4:
				selectedSlot = 4;
				showImageChooser();
				break;
			case R.id.imgUploaded5:
				selectedSlot = 5;
				showImageChooser();
				break;
			// Removing restores the empty frame, hides the button and nulls the model field. The
			// next preview then fails the cover check if slot 1 was cleared.
			case R.id.imgRemove1:
				uploadedImage1.setImageDrawable(getResources().getDrawable(R.drawable.border_image));
				removeButton1.setVisibility(View.GONE);
				adsModel.setImage(null);
				break;
			case R.id.imgRemove2:
				uploadedImage2.setImageDrawable(getResources().getDrawable(R.drawable.border_image));
				removeButton2.setVisibility(View.GONE);
				adsModel.setImage2(null);
				break;
			case R.id.imgRemove3:
				uploadedImage3.setImageDrawable(getResources().getDrawable(R.drawable.border_image));
				removeButton3.setVisibility(View.GONE);
				adsModel.setImage3(null);
				break;
			case R.id.imgRemove4:
				uploadedImage4.setImageDrawable(getResources().getDrawable(R.drawable.border_image));
				removeButton4.setVisibility(View.GONE);
				adsModel.setImage4(null);
				break;
			case R.id.imgRemove5:
				uploadedImage5.setImageDrawable(getResources().getDrawable(R.drawable.border_image));
				removeButton5.setVisibility(View.GONE);
				adsModel.setImage5(null);
				break;
			case R.id.btnPreview:
				// A missing cover image only shows a "please select" toast. Slots 2 to 5 are
				// optional.
				if (TextUtils.isEmpty(adsModel.getImage())) {
					AppUtils.showShortToast(activity, getResources().getString(R.string.pleaseSelect) +
							" " + getResources().getString(R.string.coverImage));
				} else {
					PostAdsActivity postAdsActivity = (PostAdsActivity) activity;
					// The activity starts the preview with request code 1003, so the result goes
					// to the activity and not to this fragment's onActivityResult.
					Intent intent = new Intent(postAdsActivity.activity, PreviewAdvertiseActivity.class);
					intent.putExtra("LandAdsModel", postAdsActivity.adsModel);
					intent.putExtra("adaperIntent", "newAds");
					postAdsActivity.startActivityForResult(intent, 1003);
				}
				break;
		}
	}

	/**
	 * A new dialog is built on each call, and each option dismisses it before it acts.
	 */
	public final void showImageChooser() {
		chooserDialog = new Dialog(activity);
		chooserDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		chooserDialog.setTitle("");
		chooserDialog.setContentView(R.layout.activity_choose_file);
		LinearLayout layoutSdCard = chooserDialog.findViewById(R.id.layoutSDCard);
		LinearLayout layoutCamera = chooserDialog.findViewById(R.id.layoutCamera);

		layoutSdCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooserDialog.dismiss();
				imagePicker.pickImage();
			}
		});

		layoutCamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				chooserDialog.dismiss();
				getResources().getString(R.string.permisionImage);
				// Storage and camera permissions are asked for together with request code 2.
				// Capture starts here only when the call returns true. Otherwise it waits for
				// onRequestPermissionsResult.
				if (AppUtils.requestPermissions(activity, new String[]
								{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
						2, true)) {
					imagePicker.captureImage();
				}
			}
		});

		chooserDialog.setCancelable(true);
		chooserDialog.setCanceledOnTouchOutside(true);
		chooserDialog.show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			// Code 2 matches the camera request made from the chooser dialog. Any denial opens the
			// settings dialog instead of capturing.
			case 2: {
				// Both the storage and the camera permission must be granted.
				if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
						&& grantResults[1] == PackageManager.PERMISSION_GRANTED) {
					imagePicker.captureImage();
				} else {
					AppUtils.showSettingsDialog(activity, getResources().getString(R.string.permisionImage));
				}
				break;
			}
		}
	}

	@Override
	public void onImageSelected(int requestCode, String filePath, Uri fileUri) {
		try {
			// Any failure in this method, from reading the bitmap to reading EXIF, is caught
			// below. It shows the generic error toast and leaves the slot unchanged.
			Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), fileUri);

			int originalWidth = bitmap.getWidth();
			int originalHeight = bitmap.getHeight();
			// The longer side is scaled down to 1280 and the aspect ratio is kept. For example,
			// 4000x3000 gives 1280x(3000*1280/4000) = 1280x960. A 3000x4000 image goes through the
			// else branch and becomes 960x1280. A square image also takes the else branch.
			if (originalWidth > originalHeight) {
				if (originalWidth > 1280) {
					int height = originalHeight * 1280 / originalWidth;
					bitmap = Bitmap.createScaledBitmap(bitmap, 1280, height, false);
				}
			} else if (originalHeight > 1280) {
				int width = originalWidth * 1280 / originalHeight;
				bitmap = Bitmap.createScaledBitmap(bitmap, width, 1280, false);
			}

			// The stream is opened again because the decoded bitmap carries no EXIF orientation.
			InputStream input = getActivity().getContentResolver().openInputStream(fileUri);
			ExifInterface exif = new ExifInterface(input);
			input.close();

			// A missing tag defaults to normal. Flipped or transposed orientations fall
			// through and are not corrected.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			// The rotation uses the EXIF angle, so a 1280x960 image tagged ROTATE_90 comes out as
			// 960x1280.
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_270:
					bitmap = rotateBitmap(bitmap, 270);
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					bitmap = rotateBitmap(bitmap, 180);
					break;
				case ExifInterface.ORIENTATION_ROTATE_90:
					bitmap = rotateBitmap(bitmap, 90);
					break;
			}
			setPickedImage(bitmap);
		} catch (Exception e) {
			e.getMessage();
			AppUtils.showShortToast(activity, getResources().getString(R.string.errorMsg));
		}
	}

	/**
	 * The image is shown and stored as Base64 in the model field for the slot recorded when the
	 * slot was tapped.
	 */
	public final void setPickedImage(Bitmap bitmap) {
		if (selectedSlot == 1) {
			showBitmap(bitmap, uploadedImage1);
			removeButton1.setVisibility(View.VISIBLE);
			adsModel.setImage(ImageUtils.encodeBitmapToBase64(bitmap));
		} else if (selectedSlot == 2) {
			showBitmap(bitmap, uploadedImage2);
			removeButton2.setVisibility(View.VISIBLE);
			adsModel.setImage2(ImageUtils.encodeBitmapToBase64(bitmap));
		} else if (selectedSlot == 3) {
			showBitmap(bitmap, uploadedImage3);
			removeButton3.setVisibility(View.VISIBLE);
			adsModel.setImage3(ImageUtils.encodeBitmapToBase64(bitmap));
		} else if (selectedSlot == 4) {
			showBitmap(bitmap, uploadedImage4);
			removeButton4.setVisibility(View.VISIBLE);
			adsModel.setImage4(ImageUtils.encodeBitmapToBase64(bitmap));
		} else if (selectedSlot == 5) {
			showBitmap(bitmap, uploadedImage5);
			removeButton5.setVisibility(View.VISIBLE);
			adsModel.setImage5(ImageUtils.encodeBitmapToBase64(bitmap));
		}
	}

	/**
	 * Center-cropped to fill the slot, the same option the URL path in loadImage uses.
	 */
	public final void showBitmap(Bitmap bitmap, ImageView imageView) {
		Glide.with(activity)
				.load(bitmap)
				.apply(new RequestOptions().centerCrop())
				.into(imageView);
	}

	/**
	 * Builds a rotated, filtered copy and recycles the source, so callers must use only the
	 * returned bitmap.
	 */
	public static Bitmap rotateBitmap(Bitmap source, int angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		Bitmap retVal = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
		source.recycle();
		return retVal;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request codes 0 and 1 go to ImagePicker. Other results, such as the preview's 1003,
		// are ignored here.
		if (requestCode == 0 ||
				requestCode == 1) {
			imagePicker.onActivityResult(requestCode, resultCode, data);
		}
	}
}
