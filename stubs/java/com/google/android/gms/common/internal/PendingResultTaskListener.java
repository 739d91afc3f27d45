// Stand-in for Play services' PendingResultUtil status listener: turns a pending result into the task
// of a TaskCompletionSource (success: the converted result; failure: the ApiException of the Status).
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.TaskCompletionSource;

public class PendingResultTaskListener implements BasePendingResult.StatusListener {
    private final BasePendingResult<?> pendingResult;
    private final TaskCompletionSource<Object> taskSource;
    private final VoidResultConverter resultConverter;
    private final PendingResultUtil.StatusConverter statusConverter;

    @SuppressWarnings("unchecked")
    public PendingResultTaskListener(BasePendingResult<?> pendingResult, TaskCompletionSource<?> taskSource,
            VoidResultConverter resultConverter, PendingResultUtil.StatusConverter statusConverter) {
        this.pendingResult = pendingResult;
        this.taskSource = (TaskCompletionSource<Object>) taskSource;
        this.resultConverter = resultConverter;
        this.statusConverter = statusConverter;
    }

    @Override
    public void onComplete(Status status) {
        if (!status.isSuccess()) {
            taskSource.setException(statusConverter.convert(status));
            return;
        }
        try {
            taskSource.setResult(resultConverter.convert(pendingResult.await()));
        } catch (InterruptedException e) {
            taskSource.setException(e);
        }
    }
}
