/* Stand-in for the sharing SDK (sign-in and sharing service not available here): the kind of service. */
package com.umeng.socialize.controller;

public enum RequestType {
	SOCIAL
}
