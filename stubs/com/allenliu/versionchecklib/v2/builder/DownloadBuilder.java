// Stand-in for AllenVersionChecker v2's DownloadBuilder: shows the app's update dialog and, on its confirm button, downloads the file.
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadBuilder {

    /** Ids the custom dialog's layout gives its confirm and cancel buttons. */
    private static final String COMMIT_ID = "versionchecklib_version_dialog_commit";
    private static final String CANCEL_ID = "versionchecklib_version_dialog_cancel";
    private static final String TAG = "VersionChecker";

    private final UIData uiData;
    private boolean forceRedownload;
    /**
     * These three flags are only stored and never read here; in the library they turn on a
     * downloading dialog, a progress notification and a failure dialog.
     */
    private boolean showDownloadingDialog;
    private boolean showNotification;
    private boolean showDownloadFailDialog;
    private CustomVersionDialogListener customVersionDialogListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public DownloadBuilder setShowNotification(boolean showNotification) {
        this.showNotification = showNotification;
        return this;
    }

    public DownloadBuilder setShowDownloadFailDialog(boolean showDownloadFailDialog) {
        this.showDownloadFailDialog = showDownloadFailDialog;
        return this;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        this.customVersionDialogListener = listener;
        return this;
    }

    /**
     * Shows the dialog the listener builds; its confirm button starts the download, its cancel
     * button closes it.
     */
    public void executeMission(final Context context) {
        // Without a custom dialog listener nothing is shown, whereas the library falls back to its
        // own default update dialog.
        if (customVersionDialogListener == null) {
            return;
        }
        final Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        View commit = findButton(dialog, context, COMMIT_ID);
        if (commit != null) {
            commit.setOnClickListener(v -> {
                dialog.dismiss();
                download(context.getApplicationContext());
            });
        }
        View cancel = findButton(dialog, context, CANCEL_ID);
        if (cancel != null) {
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.show();
    }

    private static View findButton(Dialog dialog, Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : dialog.findViewById(id);
    }

    /**
     * Fetches the download url into the app's external downloads folder on a background thread.
     */
    private void download(Context context) {
        final String url = uiData.getDownloadUrl();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        String name = url == null ? null : Uri.parse(url).getLastPathSegment();
        final File target = new File(dir, name == null ? "update.apk" : name);
        // A file that already exists is left as it is, and a finished download is only logged; the
        // library goes on to install the downloaded APK, which this stub never does.
        if (target.exists() && !forceRedownload) {
            return;
        }
        new Thread(() -> {
            File part = new File(target.getPath() + ".part");
            try {
                Request request = new Request.Builder().url(url).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    try (InputStream in = response.body().byteStream();
                         OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
                if (!part.renameTo(target)) {
                    throw new IOException("cannot move " + part + " to " + target);
                }
                Log.i(TAG, "downloaded " + target);
            } catch (IOException | RuntimeException e) {
                part.delete();
                Log.e(TAG, "download failed: " + url, e);
            }
        }, "version-download").start();
    }
}
