// Stand-in for Play services' Scope (an OAuth scope; equal when the URIs are equal).
package com.google.android.gms.common.api;

public final class Scope {
    public final String a;

    public Scope(String scopeUri) {
        this.a = scopeUri;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Scope && a.equals(((Scope) o).a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return a;
    }
}
