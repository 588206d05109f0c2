// Stand-in for the Exo2 player backend of GSYVideoPlayer (not served by any registry). The code
// only hands this class to PlayerFactory.setPlayManager; no media engine runs here.
package tv.danmaku.ijk.media.exo2;

public class Exo2PlayerManager {
}
