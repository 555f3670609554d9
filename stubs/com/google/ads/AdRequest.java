// Stand-in for the ad service's request: it asks for nothing.
package com.google.ads;

/**
 * This class has no members, unlike the library's request, which carries targeting options.
 */
public class AdRequest {
}
