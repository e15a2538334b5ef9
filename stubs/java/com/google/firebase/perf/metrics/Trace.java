// Stand-in for a Firebase Performance trace: keeps each attribute whose name Firebase accepts
// (a letter, then letters, digits or underscores, 40 characters at most) and drops the others.
// A trace that was started is reported once, when it stops, by writing its attributes to the log
// under the tag "FirebasePerformance"; one never started or already stopped reports nothing.
package com.google.firebase.perf.metrics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Trace {
    private final String name;
    private final Map<String, String> attributes = new HashMap<>();
    private boolean started, stopped;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        if (started && !stopped) Log.i("FirebasePerformance", "Trace " + name + " reported: " + attributes);
        stopped = true;
    }

    public void putAttribute(String attribute, String value) {
        if (!stopped && attribute.matches("[A-Za-z][A-Za-z0-9_]{0,39}")) attributes.put(attribute, value);
    }

    public Map<String, String> getAttributes() {
        return new HashMap<>(attributes);
    }
}
