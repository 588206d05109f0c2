/*
 * Declares playback calls: play by path, pause, callConMusic, and seek by milliseconds.
 */
package com.fz.healtharrive.service;

public interface IService {
    void callPlayMusic(String path);

    void callPauseMusic();

    void callConMusic();

    void callSeekToPos(int msec);
}
