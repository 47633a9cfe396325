package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Sends a file to another app with ACTION_SEND, through the system chooser when asked.
 */
public class ShareBuilder {
    private final Activity activity;
    private final String contentType;
    private final Uri shareFileUri;
    private final String title;
    private final boolean useSystemChooser;

    private ShareBuilder(Builder builder) {
        this.activity = builder.activity;
        this.contentType = builder.contentType;
        this.shareFileUri = builder.shareFileUri;
        this.title = builder.title;
        this.useSystemChooser = builder.useSystemChooser;
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(contentType);
        intent.putExtra(Intent.EXTRA_STREAM, shareFileUri);
        // Lets the receiving app read the content Uri without holding its own permission for it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (useSystemChooser) {
            // Wrapped so that the user picks the app each time, with the title as the chooser's
            // heading.
            intent = Intent.createChooser(intent, title);
        }
        activity.startActivity(intent);
    }

    public static class Builder {
        private final Activity activity;
        private String contentType = "*/*";
        private Uri shareFileUri;
        private String title;
        private boolean useSystemChooser;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setContentType(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setShareFileUri(Uri shareFileUri) {
            this.shareFileUri = shareFileUri;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUseSystemChooser(boolean useSystemChooser) {
            this.useSystemChooser = useSystemChooser;
            return this;
        }

        public ShareBuilder build() {
            return new ShareBuilder(this);
        }
    }
}
