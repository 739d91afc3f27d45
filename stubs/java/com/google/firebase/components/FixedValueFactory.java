// Stand-in for the Firebase component factory that gives a fixed value: create() gives the value.
package com.google.firebase.components;

public final class FixedValueFactory {
    private final Object value;

    public FixedValueFactory(Object value) {
        this.value = value;
    }

    public Object create() {
        return value;
    }
}
