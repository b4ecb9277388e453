package com.belrorix.status.adapter;

import android.content.Context;

/**
 * Shows each symbol image from an asset folder; a cell works as a background cell does.
 */
public class SymbolAdapter extends BackgroundAdapter {

    /**
     * The same rule holds as in BackgroundAdapter: assetPath must end with "/".
     */
    public SymbolAdapter(Context context, int layoutResourceId, String[] data, String assetPath) {
        super(context, layoutResourceId, data, assetPath);
    }
}
