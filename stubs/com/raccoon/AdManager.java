// Stand-in for the Raccoon ad SDK: showing an ad does nothing.
package com.raccoon;

public class AdManager {
    public static void showAd() {
    }
}
