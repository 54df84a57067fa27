// Stand-in for PictureSelector's PictureSelectionModel: the chained settings of one pick, sent with forResult.
package com.luck.picture.lib;

import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private int maxSelectNum = 9;
    private int selectionMode = PictureConfig.SINGLE;
    private boolean compress;

    PictureSelectionModel(PictureSelector selector, int mimeType) {
        // Only images are offered: the app opens the gallery with PictureMimeType.ofImage() alone.
        this.selector = selector;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        // kept only for the call: the system picker draws itself
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        // kept only for the call: the system picker offers its own sources
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        // kept only for the call: the system picker draws itself
        return this;
    }

    public PictureSelectionModel imageFormat(String suffix) {
        // kept only for the call: it names the format of camera shots, which the system picker takes
        return this;
    }

    /** Asks obtainMultipleResult for a scaled-down JPEG copy of each picked image. */
    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        // kept only for the call: it sizes the thumbnails of a gallery grid the system picker draws
        return this;
    }

    /** Opens the system image picker; its answer comes to the activity's onActivityResult with requestCode. */
    public void forResult(int requestCode) {
        PictureSelector.appContext = selector.activity.getApplicationContext();
        PictureSelector.compress = compress;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (selectionMode != PictureConfig.SINGLE && maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        selector.activity.startActivityForResult(intent, requestCode);
    }
}
