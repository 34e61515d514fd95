/*
 * Wraps one telecom PhoneAccountHandle so a SIM choice is a single item.
 */
package com.milaren.callscreen.item;

import android.telecom.PhoneAccountHandle;

/**
 * A SIM that can place calls.
 */
public class ItemSimInfo {
    public final PhoneAccountHandle handle;

    public ItemSimInfo(PhoneAccountHandle handle) {
        this.handle = handle;
    }
}
