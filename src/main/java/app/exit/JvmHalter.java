package app.exit;

import kotlin.internal.InlineOnly;

public final class JvmHalter {

    /**
     * Terminates the running JVM.
     * @param status the status to exit with.
     */
    @InlineOnly
    private static final Void haltJvm(int status) {
        // Never returns normally: either the JVM stops or the exception below is thrown.
        System.exit(status);
        // System.exit() is not expected to return
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
