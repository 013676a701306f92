/*
 * Stand-in for Play services' OnCompleteListener, as Task calls it.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
