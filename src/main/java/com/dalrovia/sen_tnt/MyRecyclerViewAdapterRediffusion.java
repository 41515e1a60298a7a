package com.dalrovia.sen_tnt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

/** The radio grid: each UrlChannel shows its picture. */
public class MyRecyclerViewAdapterRediffusion extends RecyclerView.Adapter<MyRecyclerViewAdapterRediffusion.ViewHolder> {
    private final List<UrlChannel> mData;
    private final LayoutInflater mInflater;
    private final ImageLoader imageLoader;
    private ItemClickListener mClickListener;

    MyRecyclerViewAdapterRediffusion(Context context, List<UrlChannel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
        this.imageLoader = MyRecyclerViewAdapter.imageLoader(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_channel, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NetworkImageView picture = (NetworkImageView) holder.itemView;
        picture.setContentDescription(mData.get(position).getChannelId());
        picture.setImageUrl(mData.get(position).getPicture(), imageLoader);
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
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                mClickListener.onItemClick(view, getAdapterPosition());
            }
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
