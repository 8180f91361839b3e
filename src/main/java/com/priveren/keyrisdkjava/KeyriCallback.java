/*
 * Generic callback that delivers either a result of type T through onComplete or a Throwable
 * through onError.
 */
package com.priveren.keyrisdkjava;

import java.security.InvalidKeyException;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;

import org.json.JSONException;

public interface KeyriCallback<T> {
    /**
     * The declared checked exceptions let an implementation fail with key, JSON, key-spec or
     * signature errors, which the caller must handle.
     */
    void onComplete(T result) throws InvalidKeyException, JSONException, InvalidKeySpecException, SignatureException;
    void onError(Throwable throwable);
}
