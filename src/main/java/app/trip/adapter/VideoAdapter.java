/*
 * Shows video choices in a two-column grid, where each cell has a thumbnail, a tick box, a
 * duration and a file size. The list given to the constructor is kept by reference and is only
 * read. A cell is ticked when that list contains its item, so changes the caller makes to the list
 * appear after the next rebind.
 */
package app.trip.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.trip.pricing.common.ItemAdapter;
import app.trip.pricing.image.loader.ImageLoader;
import app.trip.pricing.util.FormatUtils;

import com.hjq.base.BaseAdapter;
import com.travel.pricing.R;
import com.travel.pricing.ui.activity.VideoSelectActivity;
import com.travel.pricing.widget.PlayerView;

import java.util.List;

public final class VideoAdapter extends ItemAdapter<VideoSelectActivity.VideoItem> {
    /**
     * Same list object the caller passed in; it decides which cells appear ticked.
     */
    private final List<VideoSelectActivity.VideoItem> videos;
    public VideoAdapter(Context context, List<VideoSelectActivity.VideoItem> videoItems) {
        super(context);
        this.videos = videoItems;
        
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new VideoViewHolder();
    }

    @Override
    public RecyclerView.LayoutManager generateDefaultLayoutManager(Context context) {
        // Two cells per row.
        return new GridLayoutManager(context, 2);
    }

    public final class VideoViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private final ImageView thumbnail;
        private final CheckBox checkBox;
        private final TextView durationText;
        private final TextView sizeText;

        private VideoViewHolder() {
            super(R.layout.video_select_item);
            thumbnail = findViewById(R.id.iv_video_select_image);
            checkBox = findViewById(R.id.iv_video_select_check);
            durationText = findViewById(R.id.tv_video_select_duration);
            sizeText = findViewById(R.id.tv_video_select_size);
        }

        @Override
        public void onBindView(int position) {
            VideoSelectActivity.VideoItem item = getItem(position);
            ImageLoader.with(getContext())
                    .load(item.getPath())
                    .into(thumbnail);

            // Membership is tested with contains, so it follows VideoItem's equals. Binding sets
            // the box from the list but never changes the list itself.
            checkBox.setChecked(videos.contains(getItem(position)));

            // The duration is cast to int before PlayerView formats it for display.
            durationText.setText(PlayerView.formatDuration((int)item.getDuration()));
            sizeText.setText(FormatUtils.formatSize(item.getSize()));

        }
    }
}
