/*
 * Static helpers for turning local times into UTC text and JSON arrays into streams of objects.
 */
package cg.cz.support;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON and time conversions shared by the callers and wrappers.
 */
public final class JSONHelper {

    private JSONHelper() {
    }

    public static String localDateTimeToUtc(LocalDateTime localDateTime) {
        // The time is read in the JVM's default zone: at UTC+01:00, 10:00 local becomes 09:00:00Z,
        // so the output changes if the default zone changes.
        return DateTimeFormatter.ISO_INSTANT.format(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    /**
     * The objects of a JSON array; a null array gives an empty stream.
     */
    public static Stream<JSONObject> objectStream(JSONArray array) {
        if (array == null) {
            return Stream.empty();
        }
        // The length is read once, when the stream is made; an element that is not an object
        // throws only when the stream reaches it.
        return IntStream.range(0, array.length()).mapToObj(array::getJSONObject);
    }
}
