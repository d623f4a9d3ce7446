// Stand-in for the PLDroid player library (not served by Maven Central): called with the buffered percentage.
package com.pili.pldroid.player;

public interface PLOnBufferingUpdateListener {
    void onBufferingUpdate(int percent);
}
