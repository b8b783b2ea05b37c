/*
 * Converts JSON text into plain Java collections and back. parse reads one value with JSONTokener,
 * and toValue walks it recursively, turning objects into JsonMaps and arrays into ArrayLists.
 */
package td.json;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {

    /**
     * A JsonMap for a JSON object, a list for an array, the value itself otherwise; null for empty
     * or bad text.
     */
    public static Object parse(String text) {
        try {
            // nextValue reads only the first value, so any text after it is not looked at.
            return toValue(new JSONTokener(text).nextValue());
        } catch (JSONException e) {
            return null;
        }
    }

    public static String generateString(Object value) {
        // JSONObject.wrap turns maps and collections into JSONObject and JSONArray; String.valueOf
        // turns a null from wrap into the text "null".
        return String.valueOf(JSONObject.wrap(value));
    }

    private static Object toValue(Object json) throws JSONException {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            JsonMap map = new JsonMap();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.setValue(key, toValue(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            ArrayList<Object> list = new ArrayList<Object>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes null at any depth, so maps and lists can hold null values.
        return json == JSONObject.NULL ? null : json;
    }
}
