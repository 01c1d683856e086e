/*
 * Starts the JPush service with a context and listens for one custom broadcast action, turning
 * each matching intent's message and extras into a short toast. Callers take the single instance,
 * call init() to store the context and start JPushInterface, then call register(). The manager's
 * context field is shared state: register() registers through it and every MessageReceiver reads
 * it back through its manager reference, so calling register() before init() throws a
 * NullPointerException.
 */
package com.valreria.linju.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

/**
 * 
 * JPUSH的管理器，初始化JPUSH服务，并注册接收自定义消息的广播接收器
 * 
 */
public class GzJPushManager {
    private static GzJPushManager instance = null;
    
    private GzJPushManager(){}
    
    /**
     * Not synchronized; the first call builds the single instance and later calls return it.
     */
    public static GzJPushManager getInstance() {
        if (instance == null) {
            instance = new GzJPushManager();
        }
        return instance;
    }
    
    /**
     * Must run before register(), which reads the context stored here. MessageReceiver also uses
     * this context for its toast.
     */
    public void init(Context ctxt) {
        context = ctxt;
        
        /**
         * 不要对JPushInterface.setDebugMode进行操作，此处只需调用JPushInterface.init接口即可
         */
        JPushInterface.init(context);
    }
    
    /**
     * 注册广播接收器，同时赋予优先级1000
     */
    public void register() {
        //注册广播接收
        messageReceiver = new MessageReceiver(this);
        // Each call registers another receiver, and messageReceiver keeps only the newest, so call
        // this once.
        IntentFilter filter = new IntentFilter();
        // Priority only orders receivers of ordered broadcasts.
        filter.setPriority(1000);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        context.registerReceiver(messageReceiver, filter);
    }
    
    /**
     * 自定义接收广播的接收器，用来接收发送过来的消息
     * 
     */
    public static class MessageReceiver extends BroadcastReceiver {
        /**
         * Back-reference used only to reach the manager's stored context.
         */
        final GzJPushManager manager;
        
        public MessageReceiver(GzJPushManager manager) {
            this.manager = manager;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action reaching this receiver is ignored.
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String message = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                StringBuilder showMsg = new StringBuilder();
                // For message "hi" and extras "{}" the toast text is "message : hi\nextras :
                // {}\n"; with null or empty extras only the first line appears.
                showMsg.append(KEY_MESSAGE + " : " + message + "\n");
                // Extras are shown only when present and non-empty. A missing message still shows
                // as "message : null".
                if (extras != null && extras.length() != 0) {
                    showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
                }
                // Uses the context saved by init() rather than the onReceive argument, so the
                // receiver depends on the manager having been initialized.
                Toast.makeText(manager.context, showMsg.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * Package-private and written only by init(); register() and each MessageReceiver read it.
     */
    Context context;
    /**
     * Senders must use this exact action and pass both values as string extras under KEY_MESSAGE
     * and KEY_EXTRAS.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.valreria.linju.push.GzJPushManeger.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    
    private MessageReceiver messageReceiver;
}
