/*
 * Generic reply envelope that Gson fills with a status code, a message and a payload of type T;
 * callers branch on code before reading data.
 */
package com.cyviren.common.mvp;

/**
 * Server reply {code, message, data}: code 200 = ok, 401 = not signed in.
 */
public class BaseModel<T> {

    private int code;
    private String message;
    /**
     * Null when the reply has no data key, as in the replies sent by CommonLayerTest's local
     * server.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseModel{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
