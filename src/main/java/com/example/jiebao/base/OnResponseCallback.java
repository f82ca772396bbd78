/*
 * Two-outcome callback: onSuccess carries the response, while onFailed carries an int code and a
 * message.
 */
package com.example.jiebao.base;

public interface OnResponseCallback<T> {

    void onSuccess(T response);

    void onFailed(int code, String msg);
}
