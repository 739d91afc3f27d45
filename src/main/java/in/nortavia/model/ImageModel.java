/*
 * Holds one gallery picture together with the kind of source it comes from. Only the constructor
 * sets the fields, and there are no setters, so a picture is fixed once built.
 */
package in.nortavia.model;

import android.graphics.Bitmap;

/**
 * One picture of an ad in the gallery: either a web address (IS_WEB_URL) or a decoded bitmap
 * (IS_DRAWABLE), as status says.
 */
public class ImageModel {
    /**
     * Each constant's value is the same text as its name, so a status can be tested with equals
     * against either one.
     */
    public static final String IS_WEB_URL = "IS_WEB_URL";
    public static final String IS_DRAWABLE = "IS_DRAWABLE";

    private String image_url;
    /**
     * The constructor stores both sources without checking them against status, so whichever
     * source status names is the one to read.
     */
    private Bitmap imageBitmap;
    private String status;
    private String updatedDate;

    public ImageModel(String image_url, Bitmap imageBitmap, String status, String updatedDate) {
        this.image_url = image_url;
        this.imageBitmap = imageBitmap;
        this.status = status;
        this.updatedDate = updatedDate;
    }

    public String getImage_url() {
        return image_url;
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public String getStatus() {
        return status;
    }
}
