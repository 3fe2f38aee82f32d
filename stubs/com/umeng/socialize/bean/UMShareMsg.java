/* Stand-in for the sharing SDK (sign-in and sharing service not available here): a message to post. */
package com.umeng.socialize.bean;

public class UMShareMsg {
	public String text;
}
