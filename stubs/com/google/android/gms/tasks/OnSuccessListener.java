/*
 * Stand-in for Play services' OnSuccessListener, as Task calls it.
 */
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
