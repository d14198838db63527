/*
 * Row holder that caches views by id in a SparseArray, so repeated binds skip findViewById. Its
 * setters cast the cached view to TextView or ImageView, so an id of another view type throws
 * ClassCastException. Images load through AvatarLoader or through Glide bound to the target view.
 */
package com.qz.video.adapter.base_adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qz.video.mvp.util.image.AvatarLoader;

/**
 * A row of a CommonBaseRvAdapter; its views are looked up once by id.
 */
public class CommonBaseRVHolder<T> extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public CommonBaseRVHolder(@NonNull View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        // A missing id stores null, which the next call reads as a miss and looks up again, so an
        // absent view is never remembered.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public void setText(int id, CharSequence text) {
        ((TextView) getView(id)).setText(text);
    }

    public void setVisibility(int id, int visibility) {
        getView(id).setVisibility(visibility);
    }

    public void setImageResource(int id, int resId) {
        ((ImageView) getView(id)).setImageResource(resId);
    }

    public void setImageUrl(int id, String url) {
        AvatarLoader.load((ImageView) getView(id), url);
    }

    /** Loads [url] cropped to fill, showing [placeholder] until it comes and if it fails. */
    public void loadImage(int id, String url, int placeholder) {
        ImageView view = (ImageView) getView(id);
        // Glide.with(view) ties the request to the view's lifecycle, and into(view) replaces any
        // earlier request on that view when the row is reused.
        Glide.with(view).load(url).centerCrop().placeholder(placeholder).error(placeholder).into(view);
    }

    public void setOnClickListener(int id, View.OnClickListener listener) {
        getView(id).setOnClickListener(listener);
    }
}
