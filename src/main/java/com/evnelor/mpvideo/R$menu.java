/*
 * Holds two menu resource IDs, 0x7F0A0000 and 0x7F0A0001, for MenuInflater.inflate.
 */
package com.evnelor.mpvideo;

public final class R$menu {
    public static final int contextual_list_view = 2131361792;
    public static final int main = 2131361793;
    
}
