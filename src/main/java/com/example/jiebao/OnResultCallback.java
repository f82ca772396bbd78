/*
 * Single-method callback that hands one result of type T back to whoever asked for it.
 */
package com.example.jiebao;

public interface OnResultCallback<T>{

    void onResult(T result);
}
