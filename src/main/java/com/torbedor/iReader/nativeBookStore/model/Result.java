/*
 * Generic response envelope holding a code, a message and a body.
 */
package com.torbedor.iReader.nativeBookStore.model;

import android.support.annotation.Keep;

import java.io.Serializable;

@Keep
public class Result<T> implements Serializable {
    private static final long serialVersionUID = 643025296224909732L;
    public int code;
    public String msg;
    public T body;

    /**
     * Treats only code 0 as success; any other value, negative ones included, counts as failure.
     */
    public boolean isOk() {
        return code == 0;
    }
}
