/*
 * Empty final holder class whose single static no-op method carries Kotlin's SinceKotlin
 * annotation.
 */
package compat;

import kotlin.SinceKotlin;

public final class VersionMarker {

    @SinceKotlin(version = "1.6")
    public static void markVersion() {
    }

    public VersionMarker() {
    }
}
