/*
 * Serializable pair of an upload token and a qiniuUrl string.
 */
package com.fz.healtharrive.bean.qiniuyuntoken;

import java.io.Serializable;

import lombok.Data;

@Data
public class QiNiuYunTokenData implements Serializable {

    private String token;
    private String qiniuUrl;

}
