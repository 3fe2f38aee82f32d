/* Stand-in for the sharing SDK (sign-in and sharing service not available here): the platforms. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	/**
	 * Only two platforms here, where the real SDK's enum has many more.
	 */
	SINA, TENCENT
}
