package eu.dortatro;

import com.google.common.base.MoreObjects;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Functionality to read/parse a JS-file
 *
 */
public final class JavaScriptUtil {

    /** note the case-insensitive flag and a semicolon that could be optional */
    public static final Pattern JS_PATTERN = Pattern.compile("\\s*var\\s+(.+?)\\s*=\\s*(.+?);?",
            Pattern.CASE_INSENSITIVE);

    // Google's JSON-library
    private static Gson gson = new Gson();


    /**
     * Generates a call a function in JS with the given parameter values.
     * The values are JSONified and then written to the end of the function-call
     * @param functionName
     * @param params var-arg list of param-objects
     * @return a function call encoded as string
     */
    public static String createCall(final String functionName, final Object... params) {
        // Each parameter is appended as JSON followed by a comma, so the comma after the last one
        // has to go. No parameters give "name();".
        final StringBuilder jsonParams = new StringBuilder();

        // parameter converted to JSON
        for (final Object p : params) {
            jsonParams.append(toJson(p)).append(',');
        }
        // delete last comma
        StringUtil.replaceLast(jsonParams, ",", "");

        // functionName is inserted as given, without escaping.
        return functionName + "(" + jsonParams + ");";
    }



    /**
     * Reads json as Javascript from a file
     * @param file
     * @return
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> fromJson(final File file) {
        // An anonymous TypeToken subclass keeps the generic type Map<String, String>, which a
        // Class object cannot express.
        final Type mapType = new TypeToken<Map<String, String>>() {
        }.getType();
        // An unreadable file reads as an empty string, for which Gson returns null.
        final String jsonStr = FileUtil.read(file);
        return fromJson(jsonStr, mapType);
    }



    /**
     * Deserializes a JSON-String into a Java Object
     *
     * @param jsonStr the JSON-String to read
     * @param type type as Class or Type
     * @return the generated object of the given class
     *         or null if the JSON-String is empty
     */
    @SuppressWarnings("unchecked")
    public static <T> T fromJson(final String jsonStr, final Type type) {
        // Unchecked. The caller must pass a type that matches T.
        return gson.fromJson(jsonStr, type);
    }


    /**
     * Reads a value from the JSON-file by its key
     *
     * @param key the name of the variable/value to search (case-sensitive).
     * @return the value of the variable or empty Optional if it could not be found
     */
    public static Optional<String> getValFromJson(final String key, final File file) {
        // An empty or unreadable file gives no map, and so no value.
        final Map<String, String> map = MoreObjects.firstNonNull(fromJson(file),
                new HashMap<String, String>());
        return Optional.fromNullable(map.get(key));
    }



    /**
     * Sets the value of a JSON-file
     * @param varName name of the variable to change
     * @param newVal the new value
     * @return the previous value or empty if variable is not defined in the file
     */
    public static Optional<String> setValInJson(final String varName,
            final String newVal,
            final File file) {
        // An empty or missing file gives no map, so the value goes into a new one.
        final Map<String, String> map = MoreObjects.firstNonNull(fromJson(file),
                new HashMap<String, String>());
        // put returns the previous value, or null when the key is new.
        final String prevValue = map.put(varName, newVal);

        // The whole map is serialized again, replacing the file's contents.
        final String updatedJson = toJson(map);
        FileUtil.write(updatedJson, file);

        return Optional.fromNullable(prevValue);
    }


    /**
     * Takes a object/value and returns an JSON-representation of it
     * @param obj
     * @return
     */
    public static String toJson(final Object obj) {
        return gson.toJson(obj);
    }


    /**
     * Blocks the construction of an instance of this class
     */
    private JavaScriptUtil() {

    }
}
