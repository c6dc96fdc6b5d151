/*
 * start() parks the callback in a static field. initView moves it into an instance field and
 * clears the static one, so only the next screen opened takes it. After the media permission is
 * granted, images are filtered by extension, sorted by modification time and given to the adapter
 * as absolute paths. A tap or Back calls the callback and then drops it, so at most one result is
 * reported per screen.
 */
package com.travel.pricing.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.view.ViewGroup;

import app.base.BaseActivity;
import app.common.PermissionCallback;
import app.image.glide.ImageLoader;
import app.trip.pricing.common.ItemAdapter;

import com.hjq.base.BaseAdapter;
import com.hjq.permissions.XXPermissions;
import com.travel.pricing.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Lists the images of the device's pictures folder, newest first; a tap hands the image's path to
 * the caller, Back tells the caller that nothing was chosen.
 */
public final class ImageSelectActivity extends BaseActivity {

    /**
     * Static because a callback cannot travel inside the intent; it is held only between start()
     * and the new activity's initView.
     */
    private static ImageSelectCallback pending;

    private ImageSelectCallback callback;
    private ImageAdapter adapter;

    public static void start(BaseActivity activity, ImageSelectCallback callback) {
        pending = callback;
        activity.startActivity(new Intent(activity, ImageSelectActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_select_activity;
    }

    @Override
    public void initView() {
        // Taken and cleared at once, so a later start() cannot reuse a stale callback.
        callback = pending;
        pending = null;
        adapter = new ImageAdapter();
        adapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            if (callback != null) {
                callback.onSelected(Collections.singletonList(adapter.getItem(position)));
                // Dropped after use, so a second tap before finish completes reports nothing more.
                callback = null;
            }
            finish();
        });
        ((androidx.recyclerview.widget.RecyclerView) findViewById(R.id.rv_image_select_list)).setAdapter(adapter);
    }

    @Override
    public void initData() {
        // Android 13 and later need the media image permission; older versions read external
        // storage.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        XXPermissions.with(this).permission(permission).request(new PermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                // The list is filled only when the permission is granted; if it is refused, the
                // list stays empty.
                adapter.setData(images(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)));
            }
        });
    }

    private static List<String> images(File folder) {
        // Case-insensitive match on the file name ending; IMG.JPG and a.webp match, a.gif does
        // not.
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase().matches(".*\\.(jpe?g|png|webp)"));
        // listFiles returns null when the folder is missing or unreadable; that case becomes an
        // empty list.
        List<File> sorted = new ArrayList<>(files == null ? Collections.emptyList() : Arrays.asList(files));
        // Compares b before a, which sorts by descending lastModified, so the newest file comes
        // first.
        sorted.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        List<String> paths = new ArrayList<>();
        for (File file : sorted) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    @Override
    public void onBackPressed() {
        // Reports a cancel only if no image was chosen, because a tap has already cleared the
        // callback.
        if (callback != null) {
            callback.onCancel();
            callback = null;
        }
        super.onBackPressed();
    }

    public interface ImageSelectCallback {

        void onSelected(List<String> data);

        void onCancel();
    }

    private final class ImageAdapter extends ItemAdapter<String> {

        ImageAdapter() {
            super(ImageSelectActivity.this);
        }

        @Override
        public BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(R.layout.image_select_item) {
                @Override
                public void onBindView(int position) {
                    // Loads each path straight into the item's image view; the holder is created
                    // anonymously from image_select_item.
                    ImageLoader.with(getContext()).load(getItem(position)).into(findViewById(R.id.iv_image_select));
                }
            };
        }
    }
}
