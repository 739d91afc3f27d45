// Stand-in for Play services' TaskCompletionSource (obfuscated name c.e.a.d.o.k_2): owns a task that
// its holder finishes.
package c.e.a.d.o;

public class k_2<T> {
    private final j0<T> task = new j0<>();

    public j_2<T> getTask() {
        return task;
    }

    public void setResult(T value) {
        task.setResult(value);
    }

    public void setException(Exception e) {
        task.setException(e);
    }
}
