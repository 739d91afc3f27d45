// Stand-in for protobuf-lite's MessageLite.
package com.google.protobuf;

public interface MessageLite {

    MessageLite getDefaultInstanceForType();
}
