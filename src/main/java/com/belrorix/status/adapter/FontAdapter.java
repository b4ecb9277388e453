/*
 * Array adapter that renders each font file name as a preview line drawn in that font. Each row's
 * typeface is loaded from assets at assetPath plus the file name, and a view holder keeps the
 * row's text view so recycled rows skip findViewById.
 */
package com.belrorix.status.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belrorix.status.R;

public class FontAdapter extends ArrayAdapter {
    private Context context;

    private int layoutResourceId;
    private String[] list;

    String assetPath;

    AssetManager assetManager;

    /**
     * assetPath must end with a separator: "fonts/" and "a.ttf" give "fonts/a.ttf".
     */
    public FontAdapter(Context context, int layoutResourceId, String[] data, String assetPath) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.list = data;

        assetManager = context.getAssets();
        this.assetPath = assetPath;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder=null;

        if(row == null)
        {
            // The context passed in must be an Activity, since it is cast to one to get the
            // inflater.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.tv_preview = (TextView)row.findViewById(R.id.tv_preview);
            row.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)row.getTag();
        }

        try{
            // A typeface is created from assets on every getView call; if loading fails, a
            // recycled row keeps its previous typeface and tag.
            Typeface typeFace = Typeface.createFromAsset(context.getAssets(), assetPath + list[position]);
            holder.tv_preview.setTypeface(typeFace);
            // The tag carries the full asset path so a click handler can read which font the row
            // shows.
            holder.tv_preview.setTag(assetPath + list[position]);
        }catch (Exception e){
            e.printStackTrace();
        }

        return row;
    }

    static class ViewHolder
    {
        TextView tv_preview;
    }
}
