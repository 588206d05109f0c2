/*
 * Mirrors the response envelope with a list of strings as its payload; both methods write that
 * list out as JSON text with fastjson and parse it back as T.
 */
package com.fz.healtharrive.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

import lombok.Data;

@Data
public class CommonErrorData<T> {
    private String status;
    private String message;
    private int code;
    private List<String> data;
    private List<String> error;

    public T getObject(Class<T> clazz) {
        return JSON.parseObject(JSON.toJSONString(data), clazz);
    }

    public List<T> getList(Class<T> clazz) {
        return JSON.parseArray(JSON.toJSONString(data), clazz);
    }
}
