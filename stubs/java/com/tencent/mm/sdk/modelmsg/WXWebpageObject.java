// Stand-in for the WeChat SDK's web page object (the share service is not rebuilt here).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
