// Stand-in for the YouTube Android Player API: the thumbnail loader interface (no loader exists here).
package com.google.android.youtube.player;

public interface YouTubeThumbnailLoader {

    void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener);

    void setVideo(String videoId);

    void release();

    interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }

    /**
     * Empty here, unlike the real enum, so onThumbnailError can only be given null.
     */
    enum ErrorReason {
    }
}
