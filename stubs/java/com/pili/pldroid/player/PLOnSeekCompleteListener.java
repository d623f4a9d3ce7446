// Stand-in for the PLDroid player library (not served by Maven Central): called when a seek is done.
package com.pili.pldroid.player;

public interface PLOnSeekCompleteListener {
    void onSeekComplete();
}
