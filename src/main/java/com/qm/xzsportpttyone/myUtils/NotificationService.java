/*
 * Bound service that shows a download progress notification and updates it from messages sent by
 * clients. Binding calls setUpNotification. That builds a custom RemoteViews layout and promotes
 * the service to the foreground. Binding then returns a Messenger binder. Clients send Messages
 * with what set to MSG_FROM_CLIENT_TO_SERVER and the progress in arg1. ServerHandler hands arg1 to
 * updateNotification, which rewrites the text and progress bar and posts the notification again
 * under the same id. An arg1 of MSG_DOWNLOAD_FINISH instead leaves the foreground state and
 * removes the notification. onStartCommand does nothing else, so only binding shows the
 * notification.
 */
package com.qm.xzsportpttyone.myUtils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.qm.xzsportpttyone.R;
import com.qm.xzsportpttyone.activity.WebViewTestActivity;

/**
 * 下载服务
 */
public class NotificationService extends Service {

	/**
	 * The only what value the handler acts on. Any other value goes to the default Handler
	 * handling.
	 */
	public static final int MSG_FROM_CLIENT_TO_SERVER = 1;

	/**
	 * Not a message type: it is sent as arg1 with what set to 1. For example, arg1 of -1 ends the
	 * download display.
	 */
	public static final int MSG_DOWNLOAD_FINISH = -1;

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the service, so
	 * messages are handled on that thread.
	 */
	private Messenger mServerMessenger = new Messenger(new ServerHandler());

	private static final int NOTIF_ID = 1234;
	private NotificationManager mNotificationManager;
	private Notification mNotification;
	private RemoteViews mRemoteViews;

	private NotificationCompat.Builder mBuilder;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Nothing is done for startService requests, and the system does not recreate the service
		// after killing it.
		return Service.START_NOT_STICKY;

	}

	@SuppressWarnings({ "deprecation" })
	private void setUpNotification() {

		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Intent intentNotif = new Intent(this, WebViewTestActivity.class);
		// Tapping the notification brings an existing instance of the activity to the top instead
		// of stacking a new one.
		intentNotif.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

		PendingIntent pendIntent = PendingIntent.getActivity(this, 0,
				intentNotif, PendingIntent.FLAG_UPDATE_CURRENT);

		mRemoteViews = new RemoteViews(getPackageName(),
				R.layout.notification_download);


		mBuilder = new NotificationCompat.Builder(this);

		CharSequence ticker = "下载中";
		mBuilder.setSmallIcon(R.mipmap.ic_launcher)
				.setAutoCancel(true)
				.setOngoing(false)
				.setContentIntent(pendIntent)
				.setContent(mRemoteViews)
				.setTicker(ticker)
				.setSound(null)
				.setVibrate(new long[] { 0L, 0L, 0L, 0L, 0L });

		// Starts the foreground state from onBind, so it happens on every bind that reaches
		// onBind.
		startForeground(NOTIF_ID, mBuilder.build());
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		setUpNotification();

		return mServerMessenger.getBinder();
	}

	class ServerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_FROM_CLIENT_TO_SERVER:
					updateNotification(msg.arg1);
					break;

				default:
					super.handleMessage(msg);
					break;
			}
		}
	}


	@SuppressWarnings({ "deprecation" })
	private void updateNotification(int progress) {

		// Values from 0 up refresh the display. For example, 42 shows (42/100) and sets the bar to
		// 42. Negative values other than -1 are ignored.
		if (progress >= 0) {
			mRemoteViews.setTextViewText(R.id.text_download_msg,  "正在下载分贝通" +
					"    ("+progress+"/100)");
			mRemoteViews.setInt(R.id.progressbar_notification, "setProgress", progress);

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				mNotificationManager.notify(NOTIF_ID, mNotification);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// The builder holds the same RemoteViews object, so building again picks up the
				// new text and progress.
				mNotificationManager.notify(NOTIF_ID, mBuilder.build());
			}

		} else if (progress == MSG_DOWNLOAD_FINISH) {
			// true also removes the notification that startForeground posted.
			stopForeground(true);
		}
	}



	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
