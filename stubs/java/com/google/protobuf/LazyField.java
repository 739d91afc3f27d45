// Stand-in for protobuf-lite's LazyField: only its entry iterator LazyIterator, which hands lazy
// values out parsed; the stand-in keeps no lazy values, so entries pass through.
package com.google.protobuf;

import java.util.Iterator;
import java.util.Map;

public class LazyField {

    public static class LazyIterator<K> implements Iterator<Map.Entry<K, Object>> {

        private final Iterator<Map.Entry<K, Object>> iterator;

        public LazyIterator(Iterator<Map.Entry<K, Object>> iterator) {
            this.iterator = iterator;
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public Map.Entry<K, Object> next() {
            // Passes entries through; protobuf-lite wraps LazyField values so they are parsed when
            // read.
            return iterator.next();
        }

        @Override
        public void remove() {
            iterator.remove();
        }
    }
}
