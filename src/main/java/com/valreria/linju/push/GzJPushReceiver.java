/*
 * Handles JPush broadcasts by logging each action and turning custom messages into local
 * notifications. The JSON text of a custom message goes through parseMessage into a MessageRecord,
 * and dispatchMessage checks for a stored user with a community code, then chooses from the
 * record's type which activity the notification opens. Tapping a pushed notification opens
 * GzWebActivity with the push extras. String resources are read from the application context taken
 * when the receiver is built, not from the context passed to onReceive.
 */
package com.valreria.linju.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.valreria.linju.R;
import com.valreria.linju.data.UserInfoDb;
import com.valreria.linju.dialog.NotificationHelper;
import com.valreria.linju.activity.GzComplaintsListActivity;
import com.valreria.linju.activity.GzLatestNewsActivity;
import com.valreria.linju.activity.GzMainActivity;
import com.valreria.linju.activity.GzMyPayActivity;
import com.valreria.linju.activity.GzRepairListActivity;
import com.valreria.linju.activity.GzWebActivity;
import com.valreria.linju.main.GzApplication;
import com.valreria.linju.model.MessageRecord;
import com.valreria.linju.model.UserEntity;
import com.valreria.linju.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class GzJPushReceiver extends BroadcastReceiver {
    private final String tag = "GzJPushReceiver";
    private Context context;

    public GzJPushReceiver() {
        context = GzApplication.getAppContext();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Every action is logged with its full extras before it is handled.
        Logger.logDebug(tag, "onReceive: action: " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            // The registration ID is only logged; nothing stores it.
            String registrationId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Logger.logDebug(tag, "Id : " + registrationId);
        } 
        else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            Logger.logDebug(tag, "自定义消息: " + message);
            
            parseMessage(message);
        } 
        else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            Logger.logDebug(tag, "接收到推送下来的通知的ID: " + notificationId);
        } 
        else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.logDebug(tag, "用户点击打开了通知");
            //打开自定义的Activity
            Intent i = new Intent(context, GzWebActivity.class);
            // All push extras are copied so the web screen gets the same data as the broadcast.
            i.putExtras(bundle);
            // NEW_TASK is required because a receiver's context is not an activity; CLEAR_TOP
            // closes activities above an existing GzWebActivity instead of stacking another one.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } 
        else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Logger.logDebug(tag, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } 
        else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            // A broadcast without this extra is logged as disconnected.
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Logger.logDebug(tag, "action: " + intent.getAction() + ", connected state change to " + connected);
        } 
        else {
            Logger.logDebug(tag, "未处理的的action = " + intent.getAction());
        }
    }

    // 将所有的 intent extra 数据拼接成字符串
    private static String bundleToString(Bundle bundle) {
        // Each entry starts with a comma, so the text begins with ","; an empty bundle gives an
        // empty string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // The notification ID and connection flag are read with their own types, because
            // getString on an int or boolean value gives null.
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append(",key:" + key + ", value:" + bundle.getInt(key));
            } 
            else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append(",nkey:" + key + ", value:" + bundle.getBoolean(key));
            } 
            else {
                sb.append(",nkey:" + key + ", value:" + bundle.getString(key));
            }
        }

        return sb.toString();
    }

    /**
     * 这个函数一定是要登陆后才有效
     * 
     * @param msg
     */
    private void dispatchMessage(MessageRecord msg) {
        // 如果未登录直接不理会
        try {
            // An empty user list or a null community code throws here, and any exception counts as
            // logged out, so the message is dropped.
            UserEntity user = UserInfoDb.getInstance().getUsers().get(0);
            user.getCommunityCode().toString();
        }
        catch (Exception e) {
            //未登录
            Logger.logDebug(tag, "未登录状态，接受到推送通知:" + msg.toString());
            return;
        }

        // Every notification uses the app name as its title and the record's data as its text.
        String title = context.getString(R.string.app_name);
        // Types 1 to 4 open the news, repair, complaint and bill lists and type 5 opens the main
        // screen; any other type, including one never set because the JSON had no "type", shows
        // nothing.
        switch (msg.getId()) {
        case 1: // 新闻
            NotificationHelper.getInstance().showNotification(title, msg.getData(), GzLatestNewsActivity.class);
            break;

        case 2: // 报修
            NotificationHelper.getInstance().showNotification(title, msg.getData(), GzRepairListActivity.class);
            break;

        case 3: // 投诉
            NotificationHelper.getInstance().showNotification(title, msg.getData(), GzComplaintsListActivity.class);
            break;

        case 4: // 账单
            NotificationHelper.getInstance().showNotification(title, msg.getData(), GzMyPayActivity.class);
            break;

        case 5:
            NotificationHelper.getInstance().showNotification(title, msg.getData(), GzMainActivity.class);
            break;

        default:
            // 未知的类型直接丢弃
            break;
        }
    }

    /**
     * { "type" : 1 //内容类型,1-新闻,2-报修,3-投诉,4-账单,5-访客 "from" : "" //来源用户
     * "dt": 232112234 //数据日期 "data": "" //消息的具体内容 "validtm": 1232145546 //消息过期时间 }
     */
    private void parseMessage(String message) {
        try {

            // 现在开始解析JSON串
            JSONObject obj = new JSONObject(message);

            MessageRecord record = new MessageRecord();
            // Each key is optional and an absent one leaves the record's default; a value that
            // cannot be read as the needed type throws and drops the whole message.
            if (obj.has("type")) {
                record.setId(obj.getInt("type"));
            }
            if (obj.has("from")) {
                record.setFromUser(obj.getString("from"));
            }
            if (obj.has("dt")) {
                record.setDateTime(obj.getLong("dt"));
            }
            if (obj.has("data")) {
                record.setData(obj.getString("data"));
            }
            if (obj.has("validtm")) {
                record.setValidTm(obj.getLong("validtm"));
            }

            // The record is dispatched even when some fields are missing.
            dispatchMessage(record);

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
