package com.elteza.http.model;

import java.io.Serializable;

/**
 * The server's answer: code 0 with data, or another code for an error.
 */
public class ResponseData<T> implements Serializable {
    private int code;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
