/*
 * Holds two raw resource IDs of type 0x05, opened through Resources.openRawResource.
 */
package com.evnelor.mpvideo;

public final class R$raw {
    public static final int androidpn = 2131034112;
    public static final int ring = 2131034113;
    
}
