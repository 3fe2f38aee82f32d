/* Stand-in for the sharing SDK (sign-in and sharing service not available here): hands out the service. */
package com.umeng.socialize.controller;

public class UMServiceFactory {
	public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
		return new UMSocialService();
	}
}
