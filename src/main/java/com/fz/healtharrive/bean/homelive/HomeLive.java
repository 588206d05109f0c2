/*
 * Serializable pair of one LiveBean and a list of ImLiveBean entries.
 */
package com.fz.healtharrive.bean.homelive;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HomeLive implements Serializable {
    private LiveBean live;
    private List<ImLiveBean> imlive;
}
