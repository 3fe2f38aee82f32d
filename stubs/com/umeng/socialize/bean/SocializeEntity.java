/* Stand-in for the sharing SDK (sign-in and sharing service not available here): the share's entity. */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
