// Stand-in for the PLDroid player library (not served by Maven Central): called when the video is ready to play.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
