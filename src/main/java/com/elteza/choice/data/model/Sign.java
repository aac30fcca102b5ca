/*
 * Serializable data holder pairing a list of KeyValue entries with an integer version; it has no
 * logic beyond its getters and setters.
 */
package com.elteza.choice.data.model;

import java.io.Serializable;
import java.util.List;

public class Sign implements Serializable {
    private List<KeyValue> data;
    private int version;

    public List<KeyValue> getData() {
        return data;
    }

    public void setData(List<KeyValue> data) {
        this.data = data;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
