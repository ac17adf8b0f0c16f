package com.daldador.baselibs.rx;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switching for requests: work on the io scheduler, results on the main thread.
 */
public class RxSchedulers {

    private RxSchedulers() {
    }

    /**
     * Subscribes on io, observes on the main thread, and ties the subscription to the given
     * lifecycle (a presenter's getLifecycleProvider()): clearing it disposes the stream, so no
     * reply arrives afterwards. A finished stream takes itself out of it again. A null lifecycle
     * only switches threads.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers(final CompositeDisposable lifecycle) {
        return upstream -> {
            final Observable<T> switched = upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            if (lifecycle == null) {
                return switched;
            }
            return Observable.defer(() -> {
                final AtomicReference<Disposable> ref = new AtomicReference<>();
                return switched
                        .doOnSubscribe(d -> {
                            ref.set(d);
                            lifecycle.add(d);
                        })
                        .doFinally(() -> {
                            Disposable d = ref.get();
                            if (d != null) {
                                lifecycle.delete(d);
                            }
                        });
            });
        };
    }
}
