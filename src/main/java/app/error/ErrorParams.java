/*
 * Turns an exception into a flat Object array of alternating keys and values. The class name and
 * message are always included. The printed stack trace is added when it is non-empty, and
 * errorEvent.e() is added under error_code when an event is given.
 */
package app.error;

import android.text.TextUtils;
import android.util.Pair;

import com.digitalturbine.ignite.authenticator.events.c_2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public final class ErrorParams {

    // Flattens the exception details into alternating key/value entries.
    public static Object[] buildErrorParams(Exception exception, c_2 errorEvent) {
        List<Pair<String, Object>> params = new ArrayList<>(3);
        params.add(new Pair<>("exception_name", exception.getClass().getSimpleName()));
        params.add(new Pair<>("description", exception.getMessage()));
        StringWriter stringWriter = new StringWriter();
        exception.printStackTrace(new PrintWriter(stringWriter));
        String stackTrace = stringWriter.getBuffer().toString();
        if (!TextUtils.isEmpty(stackTrace)) {
            params.add(new Pair<>("stack_trace", stackTrace));
        }
        if (errorEvent != null) {
            params.add(new Pair<>("error_code", errorEvent.e()));
        }

        // Each pair takes two slots, with the key at the even index and the value at the odd one.
        // With all four entries present the array holds 8 elements, and result[6] is "error_code".
        Object[] result = new Object[params.size() * 2];
        for (int i = 0, j = 0; j < params.size(); j++, i += 2) {
            Pair<String, Object> param = params.get(j);
            result[i] = param.first;
            result[i + 1] = param.second;
        }
        return result;
    }
}
