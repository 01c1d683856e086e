// Stand-in for the Ping++ SDK's log switch (the billing service is not rebuilt here).
package com.pingplusplus.android;

public class PingppLog {
	public static boolean DEBUG = false;
}
