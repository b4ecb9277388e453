package com.belrorix.status.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.belrorix.status.R;

import java.io.InputStream;

/**
 * Shows each image file from an asset folder in a grid cell; the cell's image view carries the
 * image's asset path as its tag, which the picker returns.
 */
public class BackgroundAdapter extends ArrayAdapter {
    private Context context;

    private int layoutResourceId;
    private String[] list;

    String assetPath;

    /**
     * assetPath is joined directly to each file name, so it must end with "/", e.g. "bg/".
     */
    public BackgroundAdapter(Context context, int layoutResourceId, String[] data, String assetPath) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.list = data;
        this.assetPath = assetPath;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled row keeps its old image until the new asset loads over it.
        if (row == null) {
            // The cast requires the adapter to be built with an Activity context.
            row = ((Activity) context).getLayoutInflater().inflate(layoutResourceId, parent, false);
        }
        ImageView imageView = (ImageView) row.findViewById(R.id.imageView);
        try {
            InputStream in = context.getAssets().open(assetPath + list[position]);
            imageView.setImageDrawable(Drawable.createFromStream(in, null));
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The tag is set even when loading failed, so tapping the cell still returns the path.
        imageView.setTag(assetPath + list[position]);
        return row;
    }
}
