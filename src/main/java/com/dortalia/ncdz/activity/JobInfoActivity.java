/*
 * Shows the job information layout and does nothing else; it has no fields, listeners or data
 * loading.
 */
package com.dortalia.ncdz.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dortalia.ncdz.R;

public class JobInfoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_info);
    }
}
