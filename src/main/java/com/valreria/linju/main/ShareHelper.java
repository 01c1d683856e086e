/*
 * Singleton that shares a web link with a title, a summary and the app icon to QQ, Qzone, a WeChat
 * chat or the WeChat timeline. QQ and Qzone need the icon as a local file, so it is copied once
 * from resources into ImageLoader's cache directory and that path is passed on. WeChat gets the
 * icon as a thumbnail bitmap instead. Every share method replaces a null title or summary with
 * empty text and does nothing without a target URL.
 */
package com.valreria.linju.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.valreria.linju.R;
import com.valreria.linju.util.Logger;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 分享帮助类
 */
public class ShareHelper {

	private static ShareHelper instance = null;
	
	/**
	 * Captured once when the class is first loaded, so the class must not load before
	 * GzApplication.onCreate has stored the context.
	 */
	private static final Context appContext = GzApplication.getAppContext();
	
	private final String tag = "GzShare";
	
	// 微信api
	private static IWXAPI wxApi = null;
	
	// QQ api
	private static Tencent qqTencent = null;

	public static ShareHelper getInstance()  {
		if (instance == null) {
			// The WeChat and QQ SDK objects are created only on this first call, and later calls
			// reuse them.
			instance = new ShareHelper();
			
			wxApi = WXAPIFactory.createWXAPI(GzApplication.getAppContext(), "", false);
            wxApi.registerApp(""); 
            
            qqTencent = Tencent.createInstance("", GzApplication.getAppContext());
		}
		return instance;
	}
	
	private ShareHelper() {
		
	}
	
	/**
	 * 获取临时文件路径
	 * 
	 * @param resId 资源ID
	 */
	private String getTempFilePath(int resId) {
		// The resource id as decimal text is the file name, so resource 42 maps to <image cache
		// dir>/42. This call also creates the ImageLoader singleton, with its thread pool, if it
		// does not exist yet.
		String fileName = String.valueOf(resId);
		String path = ImageLoader.getInstance().getCacheDirPath();
		return path + File.separator + fileName;
	}
	
	/**
	 * resource file copy to sdcard cache directory
	 * 
	 * @param context
	 * @param resId the resource id
	 */
	private void copyResourceToFile(Context context, int resId) {
		
		String fileName = getTempFilePath(resId);
		// An existing file is reused without comparing it to the resource. A failed copy deletes
		// the partial file so the next share copies again.
		if (!new File(fileName).exists()) {
	        try (InputStream ins = context.getResources().openRawResource(resId);
	    			FileOutputStream fos = new FileOutputStream(fileName)) {
	        	
	    		byte[] buffer = new byte[1024];  
	    		int count = 0;
	    		while ((count = ins.read(buffer)) > 0) {  
	    			fos.write(buffer, 0, count);  
	    		}  
	        	
	        } catch (Exception e) {
	            e.printStackTrace();
	            // 复制失败时删除不完整的文件，下次分享重新复制
	            new File(fileName).delete();
	        }
		}

	}
	
	/**
	 * 显示分享失败消息提示
	 */
	private void showShareFailed() {
		String msgString = appContext.getString(R.string.share_failed);
		Toast.makeText(appContext, msgString, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 显示无客户端提示消息
	 */
	private void showNoClientTip() {
		String msgString = appContext.getString(R.string.share_no_client);
		Toast.makeText(appContext, msgString, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 构建微信分享消息
	 * 
	 * @param context 上下文
	 * @param title 标题
	 * @param summary 摘要信息
	 * @param targetUrl 目标地址
	 */
	private WXMediaMessage buildWxMessage(Context context, String title, String summary, String targetUrl) {
		
		// A missing WeChat app, or one that does not support the API, shows a toast and returns
		// null, which the callers treat as no share.
		if (!wxApi.isWXAppInstalled()) {
			showNoClientTip();
			return null;
		}
		
		if (!wxApi.isWXAppSupportAPI()) {
			showShareFailed();
			Logger.logDebug(tag, "Not support IWXAPI");
			return null;
		}
		
		Logger.logDebug(tag, "get wx share url = " + targetUrl);
		
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = targetUrl;
		
		WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = summary;
        
        // The icon resource is decoded again on every call to serve as the message thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
		msg.setThumbImage(thumb);
		
		return msg;
	}
	
	/**
	 * 分享到QQ
	 * 
	 * @param context 上下文
	 * @param title 标题
	 * @param summary 摘要信息
	 * @param targetUrl 目标地址
	 */
	public void shareToQQ(Context context, String title, String summary, String targetUrl) {
		if (title == null) {
			title = "";
		}
		if (summary == null) {
			summary = "";
		}
		if (targetUrl == null || targetUrl.length() == 0) {
			return;
		}
		// Copied before the bundle is built so that imageLocalUrl names a file that exists, unless
		// the copy failed.
		copyResourceToFile(context, R.drawable.icon);
		
		Bundle params = new Bundle();
	    params.putInt("req_type", 1);
	    params.putString("title", title);
	    params.putString("summary",  summary);
	    params.putString("targetUrl", targetUrl);
	    params.putString("imageLocalUrl", getTempFilePath(R.drawable.icon));
	    
	    // The context must be an Activity. ShareListener receives QQ's completion, cancel or error
	    // callback.
	    qqTencent.shareToQQ((Activity) context, params, new ShareListener(this));
	}
	
	/**
	 * 分享到空间
	 * 
	 * @param context 上下文
	 * @param title 标题
	 * @param summary 摘要信息
	 * @param targetUrl 目标地址
	 */
	public void shareToQzone(Context context, String title, String summary, String targetUrl) {
		
		if (title == null) {
			title = "";
		}
		if (summary == null) {
			summary = "";
		}
		if (targetUrl == null || targetUrl.length() == 0) {
			return;
		}
		copyResourceToFile(context, R.drawable.icon);
		
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", targetUrl);
		ArrayList<String> fileList = new ArrayList<String>();
		fileList.add(getTempFilePath(R.drawable.icon));
		// Qzone takes images as a list of paths, here holding only the icon file.
		params.putStringArrayList("imageUrl", fileList);
		
		qqTencent.shareToQzone((Activity) context, params, new ShareListener(this));
	}

	/**
	 * 分享到微信
	 * 
	 * @param context 上下文
	 * @param title 标题
	 * @param summary 摘要信息
	 * @param targetUrl 目标地址
	 */
	public void shareToWeChat(Context context, String title, String summary, String targetUrl) {

		if (title == null) {
			title = "";
		}
		if (summary == null) {
			summary = "";
		}
		if (targetUrl == null || targetUrl.length() == 0) {
			return;
		}
		
		WXMediaMessage msg = buildWxMessage(context, title, summary, targetUrl);
		if (msg == null) {
			return; // 构建微信消息失败，直接不分享了
		}
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is the transaction id, so two shares in the same
        // millisecond get the same id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // WXSceneSession sends to a chat. shareToWeChatTimeline is the same except that it uses
        // WXSceneTimeline.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
	}
	
	/**
	 * 分享到朋友圈
	 * 
	 * @param context 上下文
	 * @param title 标题
	 * @param summary 摘要信息
	 * @param targetUrl 目标地址
	 */
	public void shareToWeChatTimeline(Context context, String title, String summary, String targetUrl) {
		
		if (title == null) {
			title = "";
		}
		if (summary == null) {
			summary = "";
		}
		if (targetUrl == null || targetUrl.length() == 0) {
			return;
		}

		WXMediaMessage msg = buildWxMessage(context, title, summary, targetUrl);
		if (msg == null) {
			return; // 构建微信消息失败，直接不分享了
		}
        
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
	}
	
}
