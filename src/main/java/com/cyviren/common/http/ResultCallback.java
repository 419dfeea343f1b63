/*
 * Receives one call's outcome: the successful BaseModel, or a failure with an unauthorized flag.
 */
package com.cyviren.common.http;

public interface ResultCallback<T> {

    void onSuccess(T response);

    void onFailure(boolean unAuth,String message);


}
