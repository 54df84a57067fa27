package com.dortalia.ncdz.activity;

/**
 * Base of MainActivity: the same contract as BaseActivity (getLayout first, then the layout is set,
 * its views bound and initEventAndData called).
 */
public abstract class BaseMainActivity extends BaseActivity {
}
