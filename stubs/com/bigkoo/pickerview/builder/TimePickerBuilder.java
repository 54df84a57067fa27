// Stand-in for Android-PickerView's TimePickerBuilder: collects the date picker's settings and builds it.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {
    public final Context context;
    public final OnTimeSelectListener listener;
    public int submitColor = Color.BLUE;
    public int cancelColor = Color.BLUE;
    public Calendar startDate;
    public Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setTextColorCenter(int color) {
        // kept only for the call: a DatePicker takes no text colours or sizes
        return this;
    }

    public TimePickerBuilder setTextColorOut(int color) {
        // kept only for the call: a DatePicker takes no text colours or sizes
        return this;
    }

    public TimePickerBuilder setSubmitColor(int color) {
        submitColor = color;
        return this;
    }

    public TimePickerBuilder setCancelColor(int color) {
        cancelColor = color;
        return this;
    }

    /** Limits the pickable days to start..end (either may be null). */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int sizeSp) {
        // kept only for the call: a DatePicker takes no text colours or sizes
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
