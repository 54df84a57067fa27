/*
 * Saves a remote picture into the device gallery. Glide fetches the original file on RxAsyncTask's
 * io thread, its bytes are copied to a new timestamped file, and back on the main thread the media
 * scanner is told of it.
 */
package com.dortalia.ncdz.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.dortalia.ncdz.DzNewsApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.functions.Consumer;

public class FileUtils {

    /**
     * Downloads the picture in the background into the public Pictures folder, announces it to
     * the media scanner and toasts the outcome.
     */
    public static void saveImage(final String imageUrl) {
        // The application context is used, so the background work holds on to no screen.
        final Context context = DzNewsApplication.getInstance();
        RxAsyncTask.newAsyncTask(new RxAsyncTask.Task<File>() {
            @Override
            public File run() {
                try {
                    // get() blocks until Glide has the original-size file in its cache; this is
                    // acceptable only because run() executes on the io scheduler.
                    File source = Glide.with(context).load(imageUrl)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    // The result is ignored; if the folder cannot be made, the FileOutputStream
                    // below throws and the catch turns that into null.
                    dir.mkdirs();
                    // The timestamp keeps each save's name apart; any url containing ".gif" in any
                    // case gets .gif, e.g. ".../a.GIF?x=1" gives ncdz_<millis>.gif, while
                    // everything else gets .jpg.
                    File file = new File(dir, "ncdz_" + System.currentTimeMillis()
                            + (imageUrl.toLowerCase().contains(".gif") ? ".gif" : ".jpg"));
                    InputStream in = new FileInputStream(source);
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int n;
                    // read returns -1 at end of stream, which ends the loop.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    out.close();
                    return file;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null result makes fromCallable emit an error, so a failure ends in the
                    // failure toast, not the success consumer.
                    return null;
                }
            }
        }).subscribe(new Consumer<File>() {
            @Override
            public void accept(File file) {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                Toast.makeText(context, "图片已保存到相册", Toast.LENGTH_SHORT).show();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
