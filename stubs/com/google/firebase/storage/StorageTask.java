// Stand-in for com.google.firebase.storage.StorageTask (firebase-storage, not served here): a real
// com.google.android.gms.tasks.Task whose work (a copy between the app's storage folder and a file or
// bytes) is done when the task is made; every call is passed to the task of a TaskCompletionSource.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public abstract class StorageTask<ResultT> extends Task<ResultT> {
    private final TaskCompletionSource<ResultT> source = new TaskCompletionSource<>();
    private final Task<ResultT> task = source.getTask();

    /** Does the work now; what it returns or throws completes the task. */
    final void run(java.util.concurrent.Callable<ResultT> work) {
        try {
            // The work runs at once on the calling thread, so the task is already complete when
            // the constructor returns; in Firebase the transfer runs in the background.
            source.setResult(work.call());
        } catch (Exception e) {
            source.setException(e instanceof StorageException ? e : StorageException.fromException(e));
        }
    }

    public boolean cancel() {
        // Always false here, since the task has already finished; in Firebase this stops a running
        // transfer and the task ends as canceled.
        return false;
    }

    public boolean pause() {
        return false;
    }

    public boolean resume() {
        return false;
    }

    public boolean isInProgress() {
        return !task.isComplete();
    }

    public boolean isPaused() {
        return false;
    }

    public ResultT getSnapshot() {
        // Null until the task has succeeded, and still null after a failure, whereas Firebase
        // gives the latest snapshot at any time.
        return task.isSuccessful() ? task.getResult() : null;
    }

    public StorageTask<ResultT> addOnProgressListener(OnProgressListener<? super ResultT> listener) {
        // Progress listeners run once, and only on success, with the final snapshot; Firebase
        // calls them over and over while bytes move.
        task.addOnSuccessListener(listener::onProgress);
        return this;
    }

    public StorageTask<ResultT> addOnProgressListener(Executor executor, OnProgressListener<? super ResultT> listener) {
        task.addOnSuccessListener(executor, listener::onProgress);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
        task.addOnFailureListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Activity activity, OnFailureListener listener) {
        task.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        task.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Activity activity, OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        task.addOnSuccessListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        task.addOnCompleteListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(Activity activity, OnCompleteListener<ResultT> listener) {
        task.addOnCompleteListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCompleteListener(Executor executor, OnCompleteListener<ResultT> listener) {
        task.addOnCompleteListener(executor, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCanceledListener(OnCanceledListener listener) {
        task.addOnCanceledListener(listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCanceledListener(Activity activity, OnCanceledListener listener) {
        task.addOnCanceledListener(activity, listener);
        return this;
    }

    @Override
    public StorageTask<ResultT> addOnCanceledListener(Executor executor, OnCanceledListener listener) {
        task.addOnCanceledListener(executor, listener);
        return this;
    }

    @Override
    public <R> Task<R> continueWith(Continuation<ResultT, R> continuation) {
        return task.continueWith(continuation);
    }

    @Override
    public <R> Task<R> continueWith(Executor executor, Continuation<ResultT, R> continuation) {
        return task.continueWith(executor, continuation);
    }

    @Override
    public <R> Task<R> continueWithTask(Continuation<ResultT, Task<R>> continuation) {
        return task.continueWithTask(continuation);
    }

    @Override
    public <R> Task<R> continueWithTask(Executor executor, Continuation<ResultT, Task<R>> continuation) {
        return task.continueWithTask(executor, continuation);
    }

    @Override
    public <R> Task<R> onSuccessTask(SuccessContinuation<ResultT, R> continuation) {
        return task.onSuccessTask(continuation);
    }

    @Override
    public <R> Task<R> onSuccessTask(Executor executor, SuccessContinuation<ResultT, R> continuation) {
        return task.onSuccessTask(executor, continuation);
    }

    @Override
    public Exception getException() {
        return task.getException();
    }

    @Override
    public ResultT getResult() {
        return task.getResult();
    }

    @Override
    public <X extends Throwable> ResultT getResult(Class<X> type) throws X {
        return task.getResult(type);
    }

    @Override
    public boolean isCanceled() {
        return task.isCanceled();
    }

    @Override
    public boolean isComplete() {
        return task.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return task.isSuccessful();
    }
}
