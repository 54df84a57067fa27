// Stand-in for RxTool's RxFileTool: empties the app's cache and files folders.
package com.vondear.rxtool;

import android.content.Context;

import java.io.File;

public class RxFileTool {

    public static boolean cleanInternalCache(Context context) {
        return deleteContents(context.getCacheDir());
    }

    public static boolean cleanInternalFiles(Context context) {
        return deleteContents(context.getFilesDir());
    }

    public static boolean cleanExternalCache(Context context) {
        return deleteContents(context.getExternalCacheDir());
    }

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    private static boolean deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return false;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    ok &= deleteContents(child);
                }
                ok &= child.delete();
            }
        }
        return ok;
    }
}
