/*
 * Declares one no-argument method, onComplete, for implementers to receive a completion signal.
 */
package com.example.jiebao.modules.device;

public interface GetLocationSuccessCallback {
    void onComplete();
}
