/*
 * Abstract base giving subclasses one public field to store an RxJava Disposable.
 */
package app.rx;

import io.reactivex.disposables.Disposable;

/**
 * 用于持有RxJava的Disposable，用于需要Disposable的场合
 */
public abstract class DisposableHolder {
    public Disposable disposable;
}
