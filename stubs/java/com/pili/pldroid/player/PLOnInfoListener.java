// Stand-in for the PLDroid player library (not served by Maven Central): called with player information.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    void onInfo(int what, int extra);
}
