// Stand-in for Android-PickerView's OptionsPickerView: a one-column options picker (a NumberPicker in a dialog).
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final OptionsPickerBuilder options;
    private final List<T> items = new ArrayList<>();

    public OptionsPickerView(OptionsPickerBuilder options) {
        this.options = options;
    }

    /** The first-level items; each shows as its toString(). */
    public void setPicker(List<T> optionsItems) {
        items.clear();
        if (optionsItems != null) {
            items.addAll(optionsItems);
        }
    }

    /** Opens the picker; confirming hands the picked position to the listener (nothing is picked from an empty list). */
    public void show() {
        final NumberPicker picker = new NumberPicker(options.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setMinValue(0);
        if (!items.isEmpty()) {
            String[] labels = new String[items.size()];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = String.valueOf(items.get(i));
            }
            picker.setMaxValue(labels.length - 1);
            picker.setDisplayedValues(labels);
            picker.setValue(Math.max(0, Math.min(options.selectOption, labels.length - 1)));
        }
        // Text colour and size need the API 29 NumberPicker methods, so on older Android they keep
        // their defaults, while the library's wheel always takes them.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(options.textColorCenter);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                    options.context.getResources().getDisplayMetrics()));
        }
        AlertDialog dialog = new AlertDialog.Builder(options.context)
                .setView(picker)
                .setNegativeButton(options.cancelText, null)
                .setPositiveButton(options.submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!items.isEmpty() && options.listener != null) {
                            // The second and third positions are always 0, because this stub shows
                            // one column only, while the library can link up to three.
                            options.listener.onOptionsSelect(picker.getValue(), 0, 0, picker);
                        }
                    }
                })
                .create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(options.submitColor);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(options.cancelColor);
    }
}
