/*
 * Stand-in for the Facebook Audience Network ad service (see Ad): the native banner's listener, as
 * the app names it. a(Ad) hears the load; the others hear an error, a click, an impression and
 * the media's download.
 */
package com.facebook.ads;

public interface q {
    void a(Ad ad);

    void a(Ad ad, AdError error);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);
}
