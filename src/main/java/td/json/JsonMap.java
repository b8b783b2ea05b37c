package td.json;

import java.util.HashMap;

/**
 * A JSON object: its names and values, nested objects as JsonMaps.
 */
public class JsonMap extends HashMap<String, Object> {

    public void setValue(String key, Object value) {
        put(key, value);
    }
}
