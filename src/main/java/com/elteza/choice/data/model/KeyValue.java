package com.elteza.choice.data.model;

import java.io.Serializable;

/**
 * One entry of assets/sign.json: the sign's key lines, its explanation and its level (0 best).
 */
public class KeyValue implements Serializable {
    private String key;
    private String value;
    private int level;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public int getLevel() {
        return level;
    }
}
