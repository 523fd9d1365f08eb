package com.drarovel.all_in_one.handyman.apis.requestbodies;

/** action 1 adds the provider to the favourites, 2 removes it. */
public class RequestFavoriteDriverBody {

    String segment_id;
    String provider_id;
    int action;

    public RequestFavoriteDriverBody(String segment_id, String provider_id, int action) {
        this.segment_id = segment_id;
        this.provider_id = provider_id;
        this.action = action;
    }
}
