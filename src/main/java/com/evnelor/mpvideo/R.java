package com.evnelor.mpvideo;

public final class R {
}
