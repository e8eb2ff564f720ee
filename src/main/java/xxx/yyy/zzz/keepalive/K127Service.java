package xxx.yyy.zzz.keepalive;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class K127Service extends Service {

    public K127Service() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        bindPeerService();
        bindDbService();
    }

    private void bindDbService() {
        Intent intent = new Intent(this, DB0Service.class);
        startService(intent);
        bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // rebind so the service is brought back up
                K127Service.this.bindDbService();
            }
        }, Context.BIND_AUTO_CREATE);

    }


    private void bindPeerService() {
        Intent intent = new Intent(this, K126Service.class);
        startService(intent);
        bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {

            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // rebind so the peer service is brought back up
                K127Service.this.bindPeerService();
            }
        }, Context.BIND_AUTO_CREATE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
