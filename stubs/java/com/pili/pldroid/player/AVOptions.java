// Stand-in for the PLDroid player library (not served by Maven Central): named integer options of
// a player. The MediaPlayer that the stand-in view plays through has none of these settings, so
// they are taken and not kept.
package com.pili.pldroid.player;

public class AVOptions {

    public void setInteger(String name, int value) {
    }
}
