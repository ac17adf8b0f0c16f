/*
 * Handles JPush SDK broadcasts. It logs registration ids, custom messages, notification arrivals,
 * rich-push callbacks and connection changes. When a notification is tapped, it reads "type" and
 * "pushId" from the EXTRA JSON and routes the user. isAppAlive checks the running tasks: if the
 * app has a task, a MainActivity-plus-target stack is started for the type; otherwise
 * SplashActivity is launched with the two values as extras. printBundle only builds the log text
 * of the extras and runs for every intent before the action is dispatched.
 */
package com.daldador.rzf.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.helper.Logger;

import com.daldador.baselibs.utils.LogUtils;
import com.daldador.rzf.ui.activity.MainActivity;
import com.daldador.rzf.ui.activity.MessageActivity;
import com.daldador.rzf.ui.activity.VideoDetailActivity;
import com.daldador.rzf.ui.activity.X5WebActivity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushMessageReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every failure in this method is caught and logged, including a null bundle, a null or malformed
		// EXTRA JSON and a failed activity start, so a bad push does nothing beyond the log entry.
		try {
			Bundle bundle = intent.getExtras();
			// printBundle reads bundle.keySet(), so a null bundle throws here, before any action
			// branch runs.
			Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
				
			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
				
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				LogUtils.v("[MyReceiver] 用户点击打开了通知@@@");
				// "type" and "pushId" are read with an empty-string default, so a missing key
				// routes like an unknown type.
				String pushJson = bundle.getString("cn.jpush.android.EXTRA");
				// The EXTRA value must be a JSON object string; null or invalid text throws and
				// the tap is ignored.
				JSONObject jsonObject = new JSONObject(pushJson);
				String pushType = jsonObject.optString("type", "");
				String pushId = jsonObject.optString("pushId", "");
				// The result is 1 when this package's activity tops the first running task, 2 when
				// it tops a later one, and 0 otherwise; 1 and 2 both take the in-app path.
				int isAppAlive = isAppAlive(context, "com.daldador.rzf");

				LogUtils.v(pushType + " : " + pushId + "!!" + isAppAlive + "@@@");
				// With the app running, a type other than "notice", "course" or "hiview" starts no
				// activity. With the app not running, Splash is launched for every type.
				if (isAppAlive != 0) {
					if (pushType.equals("notice")) {
						Intent main = new Intent(context, MainActivity.class);
						main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						Intent mes = new Intent(context, MessageActivity.class);
						mes.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						// startActivities stacks MessageActivity above MainActivity, so Back from
						// the message screen returns to MainActivity.
						context.startActivities(new Intent[]{main, mes});
					} else if (pushType.equals("course")) {
						Intent main = new Intent(context, MainActivity.class);
						main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						Intent detail = new Intent(context, VideoDetailActivity.class);
						detail.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						Bundle b = new Bundle();
						// For "course", pushId is passed under "courseid"; for "hiview", the same
						// field is passed as the page URL.
						b.putString("courseid", pushId);
						detail.putExtras(b);
						context.startActivities(new Intent[]{main, detail});
					} else if (pushType.equals("hiview")) {
						Intent main = new Intent(context, MainActivity.class);
						main.putExtra("currTabIndex", 2);
						main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						Intent hiview = new Intent(context, X5WebActivity.class);
						hiview.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						Bundle b = new Bundle();
						b.putString("url", pushId);
						b.putString("title", "视角");
						// setFlags replaces rather than adds, so this call drops the SINGLE_TOP
						// set just above; the effective flags are NEW_TASK and CLEAR_TOP.
						hiview.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						hiview.putExtras(b);
						context.startActivities(new Intent[]{main, hiview});
					}
				} else {
					Intent launchIntent = new Intent(Intent.ACTION_MAIN);
					launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
					// The explicit component targets SplashActivity in this package, and type and
					// pushId travel as plain extras.
					ComponentName componentName = new ComponentName("com.daldador.rzf", "com.daldador.rzf.ui.activity.SplashActivity");
					launchIntent.setComponent(componentName);
					launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // started from a receiver, outside any activity
					launchIntent.putExtra("type", pushType);
					launchIntent.putExtra("pushId", pushId);
					context.startActivity(launchIntent);
				}
				
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
				
			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// A missing extra reads as false.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Logger.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to "+connected);
			} else {
				Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e){
			Log.e(TAG, "[MyReceiver] failed to handle " + intent.getAction(), e);
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Logger.i(TAG, "This message has no Extra data");
					continue;
				}
				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();
					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					Logger.e(TAG, "Get message extra JSON error!");
				}
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}
	/**
	 * 判断app所在包名对应的程序是否存活
	 * return 1:前台进程   2:后台进程   0:不存在
	 */
	public int isAppAlive(Context context, String packageName) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(20);
		if (runningTasks.isEmpty()) {
			return 0;
		}
		ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks.get(0);
		if (runningTaskInfo.topActivity.getPackageName().equals(packageName)) {
			return 1;
		}
		// The loop starts again at index 0, but that task was already ruled out above, so a hit
		// here means a later task.
		for (ActivityManager.RunningTaskInfo taskInfo : runningTasks) {
			if (taskInfo.topActivity.getPackageName().equals(packageName)) {
				return 2;
			}
		}
		return 0;
	}
}
