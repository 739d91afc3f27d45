// Stand-in for Play services' Task implementation class (obfuscated name c.e.a.d.o.j0): the one
// concrete task; see j_2 for how other stand-ins make, finish and wait for one.
package c.e.a.d.o;

import com.google.android.gms.tasks.Task;

public class j0<T> extends Task<T> {

    public j0() {
    }

    public void setResult(T value) {
        if (!complete(value, null)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public void setException(Exception e) {
        if (!complete(null, e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
