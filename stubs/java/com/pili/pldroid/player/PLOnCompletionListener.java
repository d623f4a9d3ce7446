// Stand-in for the PLDroid player library (not served by Maven Central): called at the end of the video.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
