/*
 * Wraps a response of status, message, code, error strings and an untyped payload that the two
 * methods turn into typed objects.
 */
package com.fz.healtharrive.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

import lombok.Data;

@Data
public class CommonData {
    private String status;
    private String message;
    private int code;
    private Object data;
    private List<String> error;

    /**
     * Serializes the payload back to JSON text, then parses that text as clazz.
     */
    public <T> T getObject(Class<T> clazz) {
        return JSON.parseObject(JSON.toJSONString(data), clazz);
    }

    public <T> List<T> getList(Class<T> clazz) {
        return JSON.parseArray(JSON.toJSONString(data), clazz);
    }
}
