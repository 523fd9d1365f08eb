package com.drarovel.all_in_one.multiService.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Writes a JPEG copy of a picture, scaled and turned upright, into the app's cache and returns
 * its path; the original path comes back when the picture cannot be read.
 */
public class ImageCompressMode {

    private final Context context;

    public ImageCompressMode(Context context) {
        this.context = context;
    }

    public String compressImage(String path) {
        try {
            Bitmap bitmap = AppUtils.handleSamplingAndRotationBitmap(context, path);
            File out = new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            DrarovelLog.logE("ImageCompressMode", "" + e.getMessage());
            return path;
        }
    }
}
