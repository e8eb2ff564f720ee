package xxx.yyy.zzz.keepalive;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class KeepAliveService extends Service {
    private ServiceConnection dbConnection;
    private ServiceConnection peerConnection;

    public KeepAliveService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bindPeerService();
        bindDbService();
    }

    private void bindDbService() {
        Intent intent = new Intent(this, DBService.class);
        startService(intent);
        bindService(intent, dbConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // rebind so the service is brought back up
                unbindService(this);
                KeepAliveService.this.bindDbService();
            }
        }, Context.BIND_AUTO_CREATE);

    }


    private void bindPeerService() {
        Intent intent = new Intent(this, RemoteKeepAliveService.class);
        startService(intent);
        bindService(intent, peerConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // rebind so the peer service is brought back up
                unbindService(this);
                KeepAliveService.this.bindPeerService();
            }
        }, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroy() {
        unbindService(dbConnection);
        unbindService(peerConnection);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
