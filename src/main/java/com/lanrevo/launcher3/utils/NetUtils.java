package com.lanrevo.launcher3.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.lanvolin.s6_edge_people.lib.EasyController;

import java.util.Observable;

/**
 * Connectivity changes for the weather views. The observable is made on first use, and then
 * listens for CONNECTIVITY_ACTION on the application context for the life of the process.
 */
public class NetUtils {

    private static NetObservable sNetObservable;

    /**
     * synchronized so two first callers cannot make and register two observables.
     */
    public static synchronized NetObservable getNetObservable() {
        if (sNetObservable == null) {
            sNetObservable = new NetObservable();
            // Never unregistered; the receiver stays for the life of the process.
            EasyController.getInstance().registerReceiver(sNetObservable.mReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        return sNetObservable;
    }

    /**
     * Tells its observers the active NetworkInfo (null when there is none) on every change.
     */
    public static class NetObservable extends Observable {

        private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // Observable.notifyObservers does nothing unless setChanged was called first.
                setChanged();
                notifyObservers(cm.getActiveNetworkInfo());
            }
        };
    }
}
