/* Stand-in for the sharing SDK (sign-in and sharing service not available here): an authorization error. */
package com.umeng.socialize.exception;

public class SocializeException extends Exception {
	public SocializeException(String message) {
		super(message);
	}
}
