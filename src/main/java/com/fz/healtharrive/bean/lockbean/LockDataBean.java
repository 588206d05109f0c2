/*
 * Serializable pair holding a LockPreviousBean and a LockNextBean, either of which may be null.
 */
package com.fz.healtharrive.bean.lockbean;

import java.io.Serializable;

import lombok.Data;

@Data
public class LockDataBean implements Serializable {

    private LockPreviousBean previousAudio;
    private LockNextBean nextAudio;

}
