// Stand-in for the YouTube Android Player API: why a player or thumbnail could not be initialised.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /** The YouTube service this API needs is not on the device (always so with this stand-in). */
    SERVICE_MISSING
}
