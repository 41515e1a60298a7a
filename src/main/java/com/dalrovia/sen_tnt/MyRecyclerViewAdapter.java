/*
 * Binds one shared list of channels and native ads to grid cells, choosing one of two layouts for
 * each item by its runtime class. Pictures load through a Volley ImageLoader on App's shared
 * request queue, and decoded bitmaps are kept in a small in-memory cache keyed by URL. Binding a
 * channel cell also hides the shimmer placeholder held on App, so that field must be set before
 * the list reaches the adapter for the placeholder to end. Each ViewHolder passes its clicks to
 * the one listener given to setClickListener, along with the cell's adapter position.
 */
package com.dalrovia.sen_tnt;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.List;

/**
 * The channel grid: a ListChannels item shows its picture, a NativeAd item shows the ad. The radio
 * grid is one too.
 */
public class MyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type numbers returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int CHANNEL = 0;
    private static final int AD = 1;
    /**
     * Kept by reference, so getItemCount and onBindViewHolder read whatever the list's owner has
     * put in it at that moment.
     */
    private final List<Object> mData;
    private final LayoutInflater mInflater;
    private final ImageLoader imageLoader;
    private final App app;
    private ItemClickListener mClickListener;

    MyRecyclerViewAdapter(Context context, List<Object> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.app = (App) context.getApplicationContext();
        // Loads the pictures through Volley, keeping the last ones in memory.
        this.imageLoader = new ImageLoader(app.requestQueue(), new ImageLoader.ImageCache() {
            // The LruCache counts entries, not bytes, because sizeOf is not overridden: at most 50
            // bitmaps are held, and the least recently used is dropped first.
            private final LruCache<String, Bitmap> cache = new LruCache<>(50);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A ListChannels, including its UrlChannel subclass, gets CHANNEL; every other object,
        // such as a NativeAd, gets AD.
        return mData.get(position) instanceof ListChannels ? CHANNEL : AD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so that the RecyclerView attaches the cell itself.
        int layout = viewType == CHANNEL ? R.layout.item_channel : R.layout.item_ad;
        return new ViewHolder(mInflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = mData.get(position);
        if (item instanceof ListChannels) {
            // The first channel shown ends the shimmer placeholder that MainActivity started.
            if (app.shimmer1 != null) {
                // This runs again on every later channel bind, where stopping and hiding an
                // already hidden shimmer changes nothing.
                app.shimmer1.stopShimmer();
                app.shimmer1.setVisibility(View.GONE);
            }
            // The root view is cast directly, so item_channel's root must be a NetworkImageView
            // and item_ad's a TextView, or binding throws ClassCastException.
            NetworkImageView picture = (NetworkImageView) holder.itemView;
            // The channel name becomes the content description, the only text a picture cell
            // carries.
            picture.setContentDescription(((ListChannels) item).getNom());
            // setImageUrl checks the cache first and otherwise queues a request on the shared
            // queue; a recycled cell given a new URL drops its earlier request.
            picture.setImageUrl(((ListChannels) item).getPicture(), imageLoader);
        } else {
            ((TextView) holder.itemView).setText(((NativeAd) item).getHeadline());
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ViewHolder(View itemView) {
            super(itemView);
            // The holder listens to its own cell, so no new listener is made on each bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks made before setClickListener is called are dropped.
            if (mClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a cell is being
                // removed, and the listener receives that value as it is.
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    /**
     * MyRecyclerViewAdapterRediffusion's listener interface extends this one, so a listener of
     * either kind can be passed to setClickListener.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
