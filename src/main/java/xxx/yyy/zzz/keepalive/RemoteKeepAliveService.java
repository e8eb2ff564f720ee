package xxx.yyy.zzz.keepalive;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class RemoteKeepAliveService extends Service {
    private ServiceConnection peerConnection;

    public RemoteKeepAliveService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bindPeerService();
    }


    private void bindPeerService() {
        bindService(new Intent(this, KeepAliveService.class), peerConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // rebind so the peer service is brought back up
                unbindService(this);
                RemoteKeepAliveService.this.bindPeerService();
            }
        }, Context.BIND_AUTO_CREATE | Context.BIND_ABOVE_CLIENT);
    }


    @Override
    public void onDestroy() {
        unbindService(peerConnection);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
