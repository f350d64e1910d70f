// Stand-in for the Facebook SDK (sign-in, share, app events): no Facebook service is reached.
package com.facebook.share.model;

import android.net.Uri;

public class ShareLinkContent {
    public String contentTitle;
    public String contentDescription;
    public Uri contentUrl;

    public static class Builder {
        private final ShareLinkContent content = new ShareLinkContent();

        public Builder setContentTitle(String contentTitle) {
            content.contentTitle = contentTitle;
            return this;
        }

        public Builder setContentDescription(String contentDescription) {
            content.contentDescription = contentDescription;
            return this;
        }

        public Builder setContentUrl(Uri contentUrl) {
            content.contentUrl = contentUrl;
            return this;
        }

        /**
         * Returns the same instance on every call, whereas the Facebook SDK builds a new one each
         * time.
         */
        public ShareLinkContent build() {
            return content;
        }
    }
}
