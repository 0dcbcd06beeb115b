package com.ant.liao;

/** Stand-in for the GIF library's frame type; the app only declares a field of it. */
public class GifBitmap {
}
