/*
 * pickImage records the target size in a static map keyed by request code, then starts the system
 * picker. The caller's onActivityResult hands the result to handleResult. handleResult looks up
 * that size, decodes the image through decode, writes it to a file and shows it. SIZES is the only
 * state shared between the two calls, and it lives only as long as the process.
 */
package com.zensavan.wifi.view.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.util.SparseArray;
import android.widget.ImageView;

import com.zensavan.wifi.core.util.LogUtil;
import com.zensavan.wifi.util.ui.ImageLoadHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picks an image from the gallery: {@link #pickImage} asks for one (ACTION_GET_CONTENT, image/*)
 * with the request code 0x100 + slot, from the fragment when one is given; {@link #handleResult}
 * copies the picked image, scaled down to fit width x height, to a JPEG file in the app's files
 * ("images"), shows it in the ImageView and returns the file's path (null when nothing usable was
 * picked).
 */
public final class ImagePicker {
    /** Request codes are REQUEST_BASE + slot (slot 0..255). */
    public static final int REQUEST_BASE = 0x100;

    /**
     * Target width and height per request code. Entries are never removed; a later pick in the
     * same slot overwrites its entry.
     */
    private static final SparseArray<int[]> SIZES = new SparseArray<int[]>();

    private ImagePicker() {
    }

    public static void pickImage(Activity activity, Fragment fragment, int width, int height, int slot) {
        // Masking keeps codes in 0x100..0x1FF, well inside the 16 bits a fragment request code may
        // use. For example, slot 3 gives 0x103, and slot 258 gives 0x102, the same code as slot 2.
        int requestCode = REQUEST_BASE + (slot & 0xFF);
        SIZES.put(requestCode, new int[]{width, height});
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // When started from the fragment, the result is delivered to the fragment's
        // onActivityResult.
        if (fragment != null) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    public static void startImagePicker(Activity activity, Fragment fragment, int width, int height, int slot) {
        pickImage(activity, fragment, width, height, slot);
    }

    public static String handleResult(Activity activity, Fragment fragment, int requestCode, int resultCode, Intent data,
            ImageView imageView) {
        // Returns null on cancel, on an empty result, or for a request code outside this picker's
        // range, so a caller can pass every result here.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null
                || requestCode < REQUEST_BASE || requestCode > REQUEST_BASE + 0xFF) {
            return null;
        }
        int[] size = SIZES.get(requestCode);
        // A missing entry (for example, after the process restarted) or a non-positive size falls
        // back to 1024 for that side.
        int width = size != null && size[0] > 0 ? size[0] : 1024;
        int height = size != null && size[1] > 0 ? size[1] : 1024;
        // Uses the activity when given, else the fragment's host activity.
        Context context = activity != null ? activity : fragment.getActivity();
        Bitmap bitmap = decode(context, data.getData(), width, height);
        if (bitmap == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "images");
        dir.mkdirs();
        // The name comes from the slot and the current time in milliseconds, for example
        // pick_3_<ms>.jpg, so each pick writes a new file.
        File file = new File(dir, "pick_" + (requestCode & 0xFF) + "_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Saved as JPEG at quality 90, so any transparency in the picked image is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtil.logException(e);
            // If the file cannot be opened, the method returns null and the image view is left
            // unchanged.
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogUtil.logException(e);
                }
            }
        }
        if (imageView != null) {
            // The view shows the scaled bitmap already in memory; the file is not read back.
            imageView.setImageBitmap(bitmap);
        }
        return file.getAbsolutePath();
    }

    public static String getPickedImagePath(Activity activity, Fragment fragment, int requestCode, int resultCode,
            Intent data, ImageView imageView) {
        return handleResult(activity, fragment, requestCode, resultCode, data, imageView);
    }

    /** The image at the URI, scaled down (keeping its shape) to fit width x height. */
    private static Bitmap decode(Context context, Uri uri, int width, int height) {
        // The whole image is read into memory once, then decoded from those bytes twice.
        byte[] bytes = ImageLoadHelper.readBytes(uri.toString(), true);
        if (bytes == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without decoding pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        int sample = 1;
        // The sample doubles while one more halving still leaves both sides at least the target
        // size. For 4000x3000 into 1024x1024, halving gives 2000x1500, which still fits, but 1000
        // falls below 1024, so sample is 2. A failed bounds decode leaves outWidth at -1 and
        // sample at 1.
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            return null;
        }
        // The exact scale keeps the shape and only shrinks. From 2000x1500 the scale is min(0.512,
        // 0.683) = 0.512, giving 1024x768. Smaller images are kept as they are, and Math.max stops
        // a side from rounding to 0.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        if (scale < 1f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        }
        return bitmap;
    }
}
