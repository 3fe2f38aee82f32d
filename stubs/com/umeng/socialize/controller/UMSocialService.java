/*
 * Stand-in for the sharing SDK (sign-in and sharing service not available here). Authorizing
 * succeeds and is remembered, unless a test has set refuseAuthorization; a post answers 200 when
 * the platform is authorized and the text is not empty, else an error code. Posts are kept.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners.OauthCallbackListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.exception.SocializeException;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {
	/** Set only by a test: the next authorizations are refused. */
	public static boolean refuseAuthorization = false;
	/** What was posted, as "PLATFORM:text". */
	public static final List<String> posts = new ArrayList<String>();

	public void doOauthVerify(Context context, SHARE_MEDIA platform, OauthCallbackListener listener) {
		if (refuseAuthorization) {
			listener.onError(new SocializeException("authorization refused"), platform);
			return;
		}
		// Succeeds at once with no sign-in page, where the real SDK first opens the platform's
		// authorization page.
		UMInfoAgent.setOauthed(context, platform);
		Bundle value = new Bundle();
		value.putString("uid", platform.name().toLowerCase());
		listener.onComplete(value, platform);
	}

	public void postShare(Context context, SHARE_MEDIA platform, UMShareMsg message, SnsPostListener listener) {
		listener.onStart();
		int code;
		if (!UMInfoAgent.isOauthed(context, platform))
			code = 40000;
		else if (message == null || message.text == null || message.text.trim().length() == 0)
			code = 40002;
		else {
			// Nothing is sent here, where the real service posts the text to the platform.
			posts.add(platform.name() + ":" + message.text);
			code = 200;
		}
		listener.onComplete(platform, code, new SocializeEntity());
	}
}
