package com.dortalia.ncdz.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of MainActivity: getLayout runs first, then the layout is set, its views bound and
 * initEventAndData called.
 */
public abstract class BaseMainActivity extends AppCompatActivity {
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getLayout();
        setContentView(layout);
        mUnbinder = ButterKnife.bind(this);
        initEventAndData();
    }

    protected abstract int getLayout();

    protected abstract void initEventAndData();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
