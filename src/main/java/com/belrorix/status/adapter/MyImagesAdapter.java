/*
 * Binds an array of saved files to list rows. Row i shows files[i] decoded from disk at full size,
 * or nothing when decoding yields null, along with that file's name as text. A row is inflated
 * from layoutResourceId only when no recycled row is offered.
 */
package com.belrorix.status.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrorix.status.R;

import java.io.File;

/**
 * Shows each saved picture with its file name, in the order of the array.
 */
public class MyImagesAdapter extends ArrayAdapter {
    private Context context;

    private int layoutResourceId;
    private File[] files;

    public MyImagesAdapter(Context context, int layoutResourceId, File[] files) {
        super(context, layoutResourceId, files);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.files = files;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // The context must be an Activity, since its layout inflater is reached through this
            // cast.
            row = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);
        }
        ((ImageView) row.findViewById(R.id.imageView))
                .setImageBitmap(BitmapFactory.decodeFile(files[position].getAbsolutePath()));
        ((TextView) row.findViewById(R.id.tv_name)).setText(files[position].getName());
        return row;
    }
}
