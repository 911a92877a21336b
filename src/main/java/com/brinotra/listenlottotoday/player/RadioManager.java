/*
 * Binds to RadioService and forwards play/pause taps to it. Each call to with builds a new manager
 * on the application context, and unbind must go through the same instance that called bind, since
 * the connection belongs to it. The service field is filled only once onServiceConnected runs
 * after bind, so taps before that, or after unbind, do nothing.
 */
package com.brinotra.listenlottotoday.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

public class RadioManager {

    private final Context context;
    private RadioService service;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((RadioService.LocalBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    private RadioManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static RadioManager with(Context context) {
        return new RadioManager(context);
    }

    public void bind() {
        context.bindService(new Intent(context, RadioService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void unbind() {
        context.unbindService(serviceConnection);
        // A normal unbind does not call onServiceDisconnected, so the reference is cleared here.
        service = null;
    }

    public void playOrPause(String streamUrl) {
        if (service != null) {
            service.playOrPause(streamUrl);
        }
    }
}
