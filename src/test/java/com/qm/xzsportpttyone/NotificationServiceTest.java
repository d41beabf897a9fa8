/*
 * Binds NotificationService through a Messenger, sends it a progress value of 40 and then the
 * finish code, and checks notification 1234 at each step. The checks cover the foreground
 * notification, the text and bar in its custom view, the intent behind a tap and, at the end, the
 * notification's removal and the stop of foreground mode. Messages reach the service through the
 * main looper, so the looper is idled after each send.
 */
package com.qm.xzsportpttyone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qm.xzsportpttyone.activity.WebViewTestActivity;
import com.qm.xzsportpttyone.myUtils.NotificationService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowService;

/** Binding shows the download in the foreground; progress updates it, finish removes it. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {

    @Test
    public void bindProgressTapAndFinish() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        // The Messenger wraps the binder from onBind; send() queues the Message to the service
        // instead of running it at once.
        Messenger messenger = new Messenger(service.onBind(new Intent()));
        ShadowService shadow = shadowOf(service);
        assertFalse(shadow.isForegroundStopped());
        assertNotNull(shadow.getLastForegroundNotification());

        // arg1 carries the progress, here 40 out of the 100 shown in the text.
        messenger.send(Message.obtain(null, NotificationService.MSG_FROM_CLIENT_TO_SERVER, 40, 0));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(1234);
        // apply() inflates the RemoteViews into real views, so the text and progress can be read
        // back.
        View shown = n.contentView.apply(app, null);
        assertEquals("正在下载分贝通    (40/100)",
                ((TextView) shown.findViewById(R.id.text_download_msg)).getText().toString());
        assertEquals(40, ((ProgressBar) shown.findViewById(R.id.progressbar_notification)).getProgress());

        // contentIntent is a PendingIntent; its shadow gives the Intent it wraps, which is then
        // used to start the activity for real.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(WebViewTestActivity.class.getName(), tap.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(WebViewTestActivity.class, tap).setup().get().findViewById(R.id.webview));

        // The finish code travels in arg1 of the same message type that carries progress.
        messenger.send(Message.obtain(null, NotificationService.MSG_FROM_CLIENT_TO_SERVER,
                NotificationService.MSG_DOWNLOAD_FINISH, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(nm).getNotification(1234));
        assertTrue(shadow.isForegroundStopped());
    }
}
