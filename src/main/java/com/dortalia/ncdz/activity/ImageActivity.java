/*
 * Shows the activity_image layout through BaseActivity and sets up no events or data.
 */
package com.dortalia.ncdz.activity;

import com.dortalia.ncdz.R;

public class ImageActivity extends BaseActivity {


    @Override
    protected int getLayout() {
        return R.layout.activity_image;
    }

    @Override
    protected void initEventAndData() {
    }
}
