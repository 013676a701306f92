/*
 * Stand-in for Play services' OnFailureListener, as Task calls it.
 */
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
