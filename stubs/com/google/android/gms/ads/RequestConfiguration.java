// Stand-in for the ad SDK, which no registry here serves: no ad is ever served.
package com.google.android.gms.ads;

public class RequestConfiguration {
    public static final String MAX_AD_CONTENT_RATING_G = "G";

    public static class Builder {
        /**
         * The rating is ignored here; the SDK caps served ad content by it.
         */
        public Builder setMaxAdContentRating(String rating) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
