/*
 * Supplies the activity_mine_integral layout to BaseActivity and sets up no events or data.
 */
package com.dortalia.ncdz.activity;

import com.dortalia.ncdz.R;

public class MineIntegralActivity extends BaseActivity {


    @Override
    protected int getLayout() {
        return R.layout.activity_mine_integral;
    }

    @Override
    protected void initEventAndData() {

    }
}
