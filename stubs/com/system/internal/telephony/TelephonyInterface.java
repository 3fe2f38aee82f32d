/*
 * Stand-in for the device's hidden telephony interface, which the phone screen casts the
 * telephony service to. No member of it is called.
 */
package com.system.internal.telephony;

public interface TelephonyInterface {
}
