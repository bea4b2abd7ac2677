package com.by.yuquan.base.liftful;

import android.app.Activity;
import android.os.Handler;

import java.util.HashMap;

/**
 * Hands a result on only while the activity that asked for it is neither finishing nor destroyed.
 */
public class OnLoadLifefulListener<T> implements OnLoadListener<T> {
    private final OnLoadListener<T> listener;
    private final Activity activity;

    public OnLoadLifefulListener(OnLoadListener<T> listener, Activity activity) {
        this.listener = listener;
        this.activity = activity;
    }

    /** Hands a reply's data to handler as message what, or its msg as message failWhat. */
    public static OnLoadLifefulListener<HashMap> toHandler(final Handler handler, final int what, final int failWhat, Activity activity) {
        return new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
                handler.obtainMessage(what, result.get("data")).sendToTarget();
            }

            @Override
            public void fail(HashMap result) {
                handler.obtainMessage(failWhat, result.get("msg")).sendToTarget();
            }
        }, activity);
    }

    private boolean alive() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public void success(T t) {
        if (alive()) listener.success(t);
    }

    @Override
    public void fail(T t) {
        if (alive()) listener.fail(t);
    }
}
