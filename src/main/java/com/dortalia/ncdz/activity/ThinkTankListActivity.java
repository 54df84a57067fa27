/*
 * Screen that only supplies its layout; initEventAndData adds no behaviour.
 */
package com.dortalia.ncdz.activity;

import com.dortalia.ncdz.R;

public class ThinkTankListActivity extends BaseActivity {
    @Override
    protected int getLayout() {
        return R.layout.activity_think_tank_list;
    }

    @Override
    protected void initEventAndData() {

    }
}
