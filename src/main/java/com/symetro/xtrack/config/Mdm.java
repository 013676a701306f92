/*
 * Carries the unLock flag that the fragment bindings use to enable or disable their controls.
 */
package com.symetro.xtrack.config;

public class Mdm {
    public boolean unLock = true;

    public Mdm(Boolean unLock) {
        this.unLock = unLock;
    }
}
