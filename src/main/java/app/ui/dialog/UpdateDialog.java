/*
 * Shows a version name and log. The update button downloads the package with OkHttp on a
 * ThreadPool worker into the cache file update.apk. Back on the main thread, the button becomes a
 * retry on failure, or the package installer is started with a content URI on success. ApkProvider
 * serves that URI by always opening the same cache file, so the file name must stay the same in
 * download() and in openFile(). setForce hides the close button and makes the dialog not
 * cancellable.
 */
package app.ui.dialog;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;

import app.manager.ThreadPool;

import com.hjq.base.BaseDialog;
import com.travel.pricing.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Offers a new version: its name and log; the update button downloads the package and starts its
 * installation. A forced update cannot be cancelled.
 */
public final class UpdateDialog {

    /**
     * Authority part of the install URI built in download(); the installer can reach ApkProvider
     * only if the provider is registered under this same authority.
     */
    static final String AUTHORITY = "com.travel.pricing.apk";

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final TextView updateView;
        /**
         * Read when the button is tapped. If it was never set, building the request throws, and
         * the catch reports a failed download.
         */
        private String downloadUrl;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.update_dialog);
            updateView = findViewById(R.id.tv_update_update);
            findViewById(R.id.tv_update_close).setOnClickListener(view -> dismiss());
            updateView.setOnClickListener(view -> download());
        }

        public Builder setVersionName(String name) {
            ((TextView) findViewById(R.id.tv_update_name)).setText(name);
            return this;
        }

        public Builder setUpdateLog(String log) {
            ((TextView) findViewById(R.id.tv_update_content)).setText(log);
            return this;
        }

        public Builder setForce(boolean force) {
            findViewById(R.id.tv_update_close).setVisibility(force ? View.GONE : View.VISIBLE);
            // Clears cancellable together with hiding close, so a forced update can only proceed
            // through the update button.
            return setCancelable(!force);
        }

        public Builder setDownloadUrl(String url) {
            downloadUrl = url;
            return this;
        }

        private void download() {
            // Disabled during the download so repeated taps cannot start parallel writes to the
            // same file; it is re-enabled in both outcomes.
            updateView.setEnabled(false);
            updateView.setText("下载中…");
            // Fixed name in the cache directory, overwritten on each download; ApkProvider opens
            // the same path.
            File apk = new File(getContext().getCacheDir(), "update.apk");
            // Main-looper handler because the view updates and startActivity below must run on the
            // UI thread, not on the pool worker.
            Handler main = new Handler(Looper.getMainLooper());
            ThreadPool.getInstance().execute(() -> {
                boolean done;
                try (Response response = new OkHttpClient().newCall(new Request.Builder().url(downloadUrl).build()).execute();
                     InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(apk)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    // Checked only after the body is copied, so an error response's body still
                    // overwrites the file but is reported as a failure.
                    done = response.isSuccessful();
                } catch (Exception e) {
                    done = false;
                }
                // Copied to an effectively final local because done is assigned in two branches
                // and cannot be captured by the lambda.
                boolean success = done;
                main.post(() -> {
                    updateView.setEnabled(true);
                    updateView.setText(success ? "立即更新" : "下载失败，点击重试");
                    if (success) {
                        // FLAG_GRANT_READ_URI_PERMISSION lets the installer read through
                        // ApkProvider; FLAG_ACTIVITY_NEW_TASK covers a context that is not an
                        // activity.
                        getContext().startActivity(new Intent(Intent.ACTION_VIEW)
                                .setDataAndType(Uri.parse("content://" + AUTHORITY + "/update.apk"), "application/vnd.android.package-archive")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
            });
        }
    }

    /** Hands the downloaded package to the installer. */
    public static final class ApkProvider extends ContentProvider {

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // Ignores both uri and mode and always opens the cached package read-only; if no
            // download has finished yet, this throws FileNotFoundException.
            return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), "update.apk"), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "application/vnd.android.package-archive";
        }

        /**
         * The provider only serves the file: query and insert return null, and delete and update
         * return 0.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
