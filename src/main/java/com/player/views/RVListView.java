/*
 * A RecyclerView subclass that declares the row-click callback PlayerActivity implements; it adds
 * no behaviour of its own.
 */
package com.player.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView for the menu's lists.
 */
public class RVListView extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(View parent, View view);
    }

    public RVListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
