// Stand-in for Play services' PendingResultUtil status listener (obfuscated name c.e.a.d.e.n.h0): turns
// a pending result into the task of a TaskCompletionSource (success: the converted result; failure:
// the ApiException of the Status).
package c.e.a.d.e.n;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.TaskCompletionSource;

public class h0 implements BasePendingResult.StatusListener {
    private final BasePendingResult<?> pendingResult;
    private final TaskCompletionSource<Object> taskSource;
    private final i0 resultConverter;
    private final t.b_2 statusConverter;

    @SuppressWarnings("unchecked")
    public h0(BasePendingResult<?> pendingResult, TaskCompletionSource<?> taskSource, i0 resultConverter, t.b_2 statusConverter) {
        this.pendingResult = pendingResult;
        this.taskSource = (TaskCompletionSource<Object>) taskSource;
        this.resultConverter = resultConverter;
        this.statusConverter = statusConverter;
    }

    @Override
    public void onComplete(Status status) {
        if (!status.G()) {
            taskSource.setException(statusConverter.a(status));
            return;
        }
        try {
            taskSource.setResult(resultConverter.a(pendingResult.await()));
        } catch (InterruptedException e) {
            taskSource.setException(e);
        }
    }
}
