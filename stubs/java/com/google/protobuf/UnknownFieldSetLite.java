// Stand-in for protobuf-lite's UnknownFieldSetLite, whose fields the code reads directly: the count,
// the tags and the values.
package com.google.protobuf;

public final class UnknownFieldSetLite {

    public int count;
    public int[] tags = new int[0];
    public Object[] objects = new Object[0];
}
