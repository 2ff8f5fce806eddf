/*
 * Downloads an update apk from the URL carried as the start intent's action into the app's
 * external files folder, then opens the system installer on the file. Each start stops only its
 * own startId on success or failure, and the service is not restarted if killed.
 */
package com.belvatix.seller.utils;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.belvatix.seller.http.NetRestClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import org.apache.http.Header;

import java.io.File;

public class UpdateService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound, so no binder is offered.
        return null;
    }

    // The intent's action is the URL of the new apk
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Fixed file name, so each download overwrites the previous one.
        File apk = new File(getExternalFilesDir(null), "update.apk");
        NetRestClient.client.get(this, intent.getAction(), new FileAsyncHttpResponseHandler(apk) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                // Needed because the installer is started from a service context, which has no
                // task of its own.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(install);
                // Stopping by startId leaves the service running if a later start arrived while
                // this download ran.
                stopSelf(startId);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }
}
