// Stand-in for the colour-picker library (not served here): an AlertDialog around a
// ColorPickerView; its positive button hands on the colour last touched on the wheel.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private final ColorPickerView pickerView;

    private ColorPickerDialogBuilder(Context context, int theme) {
        builder = new AlertDialog.Builder(context, theme);
        pickerView = new ColorPickerView(builder.getContext());
        builder.setView(pickerView);
    }

    public static ColorPickerDialogBuilder with(Context context, int theme) {
        return new ColorPickerDialogBuilder(context, theme);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        pickerView.setSelectedColor(color);
        return this;
    }

    /** FLOWER, the one type here, is the wheel of dots that ColorPickerView draws. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        // This stub ignores the type, unlike the library, which picks the wheel's renderer from
        // it.
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        pickerView.setDensity(density);
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        pickerView.setOnColorSelectedListener(listener);
        return this;
    }

    /** allColors holds the colours picked: here the one selected. */
    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                int color = pickerView.getSelectedColor();
                listener.onClick(dialog, color, new Integer[]{color});
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        return builder.create();
    }
}
