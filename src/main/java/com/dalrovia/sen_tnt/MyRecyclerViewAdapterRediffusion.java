package com.dalrovia.sen_tnt;

import android.content.Context;

import java.util.List;

/** The radio grid: each UrlChannel shows its picture, as a channel of the home grid does. */
public class MyRecyclerViewAdapterRediffusion extends MyRecyclerViewAdapter {

    @SuppressWarnings("unchecked")
    MyRecyclerViewAdapterRediffusion(Context context, List<UrlChannel> data) {
        super(context, (List<Object>) (List<?>) data);
    }

    public interface ItemClickListener extends MyRecyclerViewAdapter.ItemClickListener {
    }
}
