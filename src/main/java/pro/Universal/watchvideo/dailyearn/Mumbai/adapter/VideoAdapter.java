/*
 * Binds a list of API videos to RecyclerView cells, with the title as text and the thumbnail
 * loaded by Glide, and turns a tap into playback. A tap writes the item's URL into the static
 * AppConfig.selectedVideoPath, then asks this adapter's single InterstitialHelper to open
 * CreationFullPlayActivity, which reads that field in its onCreate. The write must come before the
 * start request, or the player gets the previous path. The list is kept by reference, so changes
 * to it appear only after the adapter is notified.
 */
package pro.Universal.watchvideo.dailyearn.Mumbai.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pro.watchvideo.dailyearn.R;

import java.util.List;

import pro.Universal.watchvideo.dailyearn.Mumbai.Api.VideoItem;
import pro.Universal.watchvideo.dailyearn.PlaceCom.AppConfig;
import pro.Universal.watchvideo.dailyearn.PlaceCom.InterstitialHelper;
import pro.Universal.watchvideo.dailyearn.Surat.CreationFullPlayActivity;

/**
 * Cells of the API video grid: thumbnail and title; a tap plays the video.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {
    private final List<VideoItem> videos;
    private final Context context;
    private final InterstitialHelper interstitialHelper;

    public VideoAdapter(List<VideoItem> videos, Context context) {
        this.videos = videos;
        this.context = context;
        // One helper serves every cell. It starts loading an interstitial now when the device is
        // connected, so the first tap can already show it.
        interstitialHelper = new InterstitialHelper(context);
    }

    class VideoHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;

        VideoHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            title = itemView.findViewById(R.id.title);
        }
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        final VideoItem video = videos.get(position);
        holder.title.setText(video.getTitle());
        Glide.with(context).load(video.getThumbnail()).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the player starts, because the player reads this static once on
                // creation; each tap overwrites it.
                AppConfig.selectedVideoPath = video.getUrl();
                // With showAd true, a loaded ad is shown first and the player starts when the ad
                // is dismissed; otherwise the player starts at once. finish false keeps the list
                // open. If the context is not an Activity, the helper adds FLAG_ACTIVITY_NEW_TASK.
                interstitialHelper.startActivityWithAd(context, new Intent(context, CreationFullPlayActivity.class), true, false);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
