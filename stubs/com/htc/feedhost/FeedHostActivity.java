/*
 * Stand-in for a feed host, another program (a home screen's feed reader, not a part of this app)
 * that shows the items of feed services: it binds to each service of this package that is an
 * HtcFeedService, asks it for its latest items (sync) and lists them, a line each (primary text,
 * then footer). None of the real host's layout, images or clicks.
 */
package com.htc.feedhost;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.htc.libfeedframework.FeedData;
import com.htc.libfeedframework.service.HtcFeedService;
import com.htc.libfeedframework.service.IFeedService;

import java.util.ArrayList;
import java.util.List;

public class FeedHostActivity extends Activity implements ServiceConnection {

    private LinearLayout mItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mItems = new LinearLayout(this);
        mItems.setOrientation(LinearLayout.VERTICAL);
        setContentView(mItems);
        try {
            for (ServiceInfo service : getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_SERVICES).services) {
                if (HtcFeedService.class.isAssignableFrom(Class.forName(service.name, false, getClassLoader()))) {
                    bindService(new Intent().setClassName(this, service.name), this, BIND_AUTO_CREATE);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected void onDestroy() {
        unbindService(this);
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        final IFeedService feed = (IFeedService) binder;
        // A host asks from its own thread, as across processes; the service may wait for its data.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final List<FeedData> items = new ArrayList<FeedData>(feed.sync(true));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            show(items);
                        }
                    });
                } catch (RemoteException e) {
                    throw new IllegalStateException(e);
                }
            }
        }).start();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }

    private void show(List<FeedData> items) {
        for (FeedData item : items) {
            TextView line = new TextView(this);
            line.setText(item.getText("key-text-primary", "") + " / " + item.getText("key-text-footer", ""));
            mItems.addView(line);
        }
    }
}
