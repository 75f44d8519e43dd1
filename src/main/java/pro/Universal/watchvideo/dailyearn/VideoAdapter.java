/*
 * Binds a list of file paths to rows that show a Glide thumbnail and, for paths containing ".mp4",
 * a play icon. Tapping the thumbnail opens CreationFullPlayActivity through InterstitialHelper and
 * publishes the path in AppConfig.selectedVideoPath. Share scans the file with
 * MediaScannerConnection and sends the resulting Uri in an ACTION_SEND chooser. Delete confirms in
 * a dialog, removes the file and its list entry, broadcasts a media scan and redraws the list.
 */
package pro.Universal.watchvideo.dailyearn;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.pro.watchvideo.dailyearn.R;

import java.io.File;
import java.util.ArrayList;

import pro.Universal.watchvideo.dailyearn.PlaceCom.AppConfig;
import pro.Universal.watchvideo.dailyearn.PlaceCom.InterstitialHelper;
import pro.Universal.watchvideo.dailyearn.Surat.CreationFullPlayActivity;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {


    /**
     * Static, and each constructor replaces it with the caller's list, so every instance reads the
     * list of the most recently built adapter.
     */
    public static ArrayList<String> videoPaths = new ArrayList<>();
    Context context;
    InterstitialHelper interstitialHelper;

    public VideoAdapter(Context applicationContext, ArrayList<String> videoList) {
        context = applicationContext;
        // A reference, not a copy: removals in the delete handler change the caller's list, which
        // Download passes as AppConfig.videoList.
        videoPaths = videoList;
        interstitialHelper = new InterstitialHelper(context);
    }


    public class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail,playIcon,shareButton,deleteButton;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.imgcon);

            playIcon = (ImageView) itemView.findViewById(R.id.imgIcon);
            shareButton = (ImageView) itemView.findViewById(R.id.imgShare);
            deleteButton = (ImageView) itemView.findViewById(R.id.imgDelete);

        }
    }


    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        return inflateViewHolder(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder videoViewHolder, int i) {

        bindItem(videoViewHolder, i);
    }

    public VideoViewHolder inflateViewHolder(ViewGroup parent, int type) {

        View view = LayoutInflater.from(context).inflate(R.layout.gridphoto, parent, false);


        return new VideoViewHolder(view);
    }

    public void bindItem(final VideoViewHolder holder, final int position){

        // The ".mp4" test matches anywhere in the path, for example "/x/clip.mp4" gets the icon
        // and "/x/photo.jpg" does not.
        Uri videoUri = Uri.parse(videoPaths.get(position));

        if(videoUri.toString().contains(".mp4")){

            holder.playIcon.setImageResource(R.drawable.play_icon);
        } else {
            // Recycled holders keep the previous row's icon, so non-video rows must clear it
            // explicitly.
            holder.playIcon.setImageDrawable(null);
        }
      Glide.with(context).load(videoPaths.get(position)).into(holder.thumbnail);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setClipToOutline exists only from API 21, so older devices skip the clipping.
            holder.thumbnail.setClipToOutline(true);
        }
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen path is passed through the static AppConfig.selectedVideoPath rather
                // than as an Intent extra.
                interstitialHelper.startActivityWithAd(context,new Intent(context, CreationFullPlayActivity.class),true,false);        AppConfig.selectedVideoPath = videoPaths.get(position);
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(View v) {
                // Captures the path at click time from the position this row was bound with.
                final String filePath = videoPaths.get(position);
                // The share waits for the scan callback, because that callback supplies the Uri
                // placed in EXTRA_STREAM.
                MediaScannerConnection.scanFile(context,
                        new String[] { filePath }, null,
                        new MediaScannerConnection.OnScanCompletedListener() {

                            @Override
                            @SuppressLint("WrongConstant")
                            public void onScanCompleted(String path, Uri uri) {
                                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                shareIntent.setType("video/*");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, path);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                                context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
                            }
                        });
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //  create the alert dialog
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setMessage("Do you want to delete this Video & Image ?");
                alertDialog.setPositiveButton("DELETE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The File is built before the list entry is removed, since the path is
                        // looked up by position.
                        File videoFile = new File(videoPaths.get(position));
                        if (videoFile.exists()) {
                            videoFile.delete();
                        }
                        // Removing by the captured position shifts later entries down;
                        // notifyDataSetChanged rebinds every row, so each listener captures its
                        // new position.
                        videoPaths.remove(position);
                        // The scan broadcast for the deleted file lets the media index drop it.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(videoFile)));
                        VideoAdapter.this.notifyDataSetChanged();
                        if (videoPaths.size() == 0) {
                            Toast.makeText(context, "No Data Found..", Toast.LENGTH_LONG).show();
                        }
                    }
                });
                alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialog.create().show();
            }
        });
    }

    @Override
    public int getItemCount() {

        // Reads the static list, so the count matches whichever list the last constructor
        // installed.
        return videoPaths.size();
    }
}
