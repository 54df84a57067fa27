// Stand-in for PictureSelector: opens the system picker for images and turns its answer into LocalMedia files.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static final String TAG = "PictureSelector";
    /** Longest side of a compressed copy, in pixels. */
    private static final int COMPRESS_MAX_SIDE = 1280;

    /** Set by the last forResult, read by obtainMultipleResult (the picker's answer carries neither). */
    static Context appContext;
    static boolean compress;

    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /**
     * The picked files of a picker answer: local paths (content is copied into the app's cache), each with a
     * compressed copy when compress(true) was asked. Empty when nothing came back.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // Unlike PictureSelector, whose own gallery puts the chosen LocalMedia list into the
        // answer intent, this stub rebuilds the list from the system picker's URIs. It takes every
        // ClipData item first, or the single data URI otherwise, and copies content into the
        // cache.
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        for (int i = 0; i < uris.size(); i++) {
            String path = localPath(uris.get(i), i);
            if (path != null) {
                result.add(new LocalMedia(path, compress ? compressCopy(path, i) : null));
            }
        }
        return result;
    }

    private static String localPath(Uri uri, int index) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if (appContext == null) {
            return null;
        }
        File out = new File(cacheDir(), System.currentTimeMillis() + "_" + index + extensionOf(uri));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getPath();
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + uri, e);
            return null;
        }
    }

    private static String extensionOf(Uri uri) {
        String type = appContext.getContentResolver().getType(uri);
        if (type != null && type.startsWith("image/")) {
            return "." + type.substring("image/".length());
        }
        return ".jpg";
    }

    /** A JPEG copy scaled down to COMPRESS_MAX_SIDE; null when the file is no image. */
    private static String compressCopy(String path, int index) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0 || appContext == null) {
            return null;
        }
        // This stub downsamples by powers of two instead of using PictureSelector's own
        // compression engine. For example, a 4000x3000 image gets sample 4, because 4000/2=2000 is
        // still over 1280 but 4000/4=1000 is not, so it decodes at 1000x750.
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > COMPRESS_MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File out = new File(cacheDir(), "compress_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
            return out.getPath();
        } catch (Exception e) {
            Log.e(TAG, "cannot compress " + path, e);
            return null;
        } finally {
            bitmap.recycle();
        }
    }

    private static File cacheDir() {
        File dir = new File(appContext.getCacheDir(), "picture_selector");
        dir.mkdirs();
        return dir;
    }
}
