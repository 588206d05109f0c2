// Stand-in for GSYVideoPlayer's PlayerFactory (not served by any registry): remembers which player
// backend the app chose. The stand-in player renders nothing, so the choice is only kept.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    private static Class<?> playManager;

    public static void setPlayManager(Class<?> playManagerClass) {
        playManager = playManagerClass;
    }
}
