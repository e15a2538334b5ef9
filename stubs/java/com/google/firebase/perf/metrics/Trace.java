// Stand-in for a Firebase Performance trace: keeps each attribute whose name Firebase accepts
// (a letter, then letters, digits or underscores, 40 characters at most) and drops the others.
package com.google.firebase.perf.metrics;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final Map<String, String> attributes = new HashMap<>();

    public void putAttribute(String attribute, String value) {
        if (attribute.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) attributes.put(attribute, value);
    }

    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }
}
