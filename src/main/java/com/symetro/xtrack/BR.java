/*
 * Ids of the bindable properties that the data-binding layouts use: 0 for all of them, 1 for the
 * mdm variable that every *BindingImpl.setVariable and setMdm pass.
 */
package com.symetro.xtrack;

public class BR {
    public static final int _all = 0;

    public static final int mdm = 1;
}
