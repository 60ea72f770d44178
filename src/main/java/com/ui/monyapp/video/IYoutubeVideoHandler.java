/*
 * Contract for querying an embedded video's play state, position and video object, and for
 * removing its fragment.
 */
package com.ui.monyapp.video;

import me.velmevex.library.entity.object.VideoObject;

public interface IYoutubeVideoHandler {
    boolean isPlaying();
    int getCurrentTimeMillis();
    VideoObject getVideoObject();
    void removeYoutubeVideoFragment();
}
