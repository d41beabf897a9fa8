// Stand-in for the OkGo library: ordered request parameters, not the real library.
package com.lzy.okgo.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {

    private final Map<String, List<String>> params = new LinkedHashMap<>();

    /** replace=true drops earlier values of the key; false adds another value. */
    public void put(String key, String value, boolean replace) {
        List<String> values = params.get(key);
        if (values == null) {
            values = new ArrayList<>();
            params.put(key, values);
        } else if (replace) {
            values.clear();
        }
        values.add(value);
    }

    /** The parameters in insertion order (read-only). */
    public Map<String, List<String>> entries() {
        return Collections.unmodifiableMap(params);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> e : params.entrySet()) {
            for (String value : e.getValue()) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(value);
            }
        }
        return sb.toString();
    }
}
