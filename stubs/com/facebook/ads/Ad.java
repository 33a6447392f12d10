/*
 * Stand-in for the Facebook Audience Network ad service, which is not rebuilt here. Its loads
 * report "loaded" at once on the main thread, with empty content; nothing is fetched or drawn.
 */
package com.facebook.ads;

public interface Ad {
}
