/*
 * Activity that only runs AppCompatActivity's creation and sets no layout of its own.
 */
package com.dortalia.ncdz.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class HwPushActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
