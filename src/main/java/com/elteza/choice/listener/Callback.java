/*
 * Plain no-argument hook; implementers put their action in call().
 */
package com.elteza.choice.listener;

public interface Callback {
    void call();
}
