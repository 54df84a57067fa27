// Stand-in for Android-PickerView's TimePickerView: a year/month/day picker (a DatePicker in a dialog) kept to the set range.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder options;
    private Calendar date = Calendar.getInstance();

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
    }

    /** The day shown when the picker opens. */
    public void setDate(Calendar date) {
        if (date != null) {
            this.date = date;
        }
    }

    /** Opens the picker; confirming hands the picked day (at 00:00) to the listener. */
    public void show() {
        final DatePicker picker = new DatePicker(options.context);
        Calendar shown = startOfDay(date);
        if (options.startDate != null) {
            Calendar start = startOfDay(options.startDate);
            picker.setMinDate(start.getTimeInMillis());
            if (shown.before(start)) {
                shown = start;
            }
        }
        if (options.endDate != null) {
            Calendar end = startOfDay(options.endDate);
            if (shown.after(end)) {
                shown = end;
            }
            end.add(Calendar.DATE, 1);
            picker.setMaxDate(end.getTimeInMillis() - 1);
        }
        picker.updateDate(shown.get(Calendar.YEAR), shown.get(Calendar.MONTH), shown.get(Calendar.DAY_OF_MONTH));
        AlertDialog dialog = new AlertDialog.Builder(options.context)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar picked = Calendar.getInstance();
                        picked.clear();
                        // Hour, minute and second stay cleared, so only the day comes back; the
                        // library's picker can also return a time of day when its type includes
                        // one.
                        picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                        if (options.listener != null) {
                            options.listener.onTimeSelect(picked.getTime(), picker);
                        }
                    }
                })
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(options.submitColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(options.cancelColor);
    }

    private static Calendar startOfDay(Calendar day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        return c;
    }
}
