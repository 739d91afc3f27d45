// Stand-in for androidx lifecycle Observer (obfuscated name b.p.q): a real Observer whose
// onChanged hands on to the obfuscated a(T).
package b.p;

import androidx.lifecycle.Observer;

public interface q<T> extends Observer<T> {

    void a(T value);

    @Override
    default void onChanged(T value) {
        a(value);
    }
}
