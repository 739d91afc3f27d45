// Stand-in for protobuf-lite's LazyField (obfuscated name c.e.e.l_2): only its entry iterator c_2,
// which hands lazy values out parsed; the stand-in keeps no lazy values, so entries pass through.
package c.e.e;

import java.util.Iterator;
import java.util.Map;

public class l_2 {

    public static class c_2<K> implements Iterator<Map.Entry<K, Object>> {

        private final Iterator<Map.Entry<K, Object>> iterator;

        public c_2(Iterator<Map.Entry<K, Object>> iterator) {
            this.iterator = iterator;
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public Map.Entry<K, Object> next() {
            return iterator.next();
        }

        @Override
        public void remove() {
            iterator.remove();
        }
    }
}
