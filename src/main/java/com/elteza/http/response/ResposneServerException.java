package com.elteza.http.response;

import java.io.IOException;

/**
 * A response the app can't use: 9999 for no body, 1000 for a non-zero server code.
 */
public class ResposneServerException extends IOException {

    public ResposneServerException(int code) {
        super("server error " + code);
    }
}
