// Stand-in for Play services base (com.google.android.gms.common.api.GoogleApiClient). The APIs
// standing in here work locally, so connecting needs no Play services app.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    private final Context context;

    GoogleApiClient(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void connect() {
    }

    public static final class Builder {
        private final Context context;
        private boolean hasApi;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            hasApi = true;
            return this;
        }

        public GoogleApiClient build() {
            if (!hasApi) {
                throw new IllegalStateException("must call addApi() to add at least one API");
            }
            return new GoogleApiClient(context);
        }
    }
}
