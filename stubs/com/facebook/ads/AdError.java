/*
 * Stand-in for the Facebook Audience Network ad service (see Ad): the error a failed load reports.
 */
package com.facebook.ads;

public class AdError {
}
