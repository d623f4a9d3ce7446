// Stand-in for the PLDroid player library (not served by Maven Central): called on a playback error; true if handled.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode);
}
