/*
 * Receives the result of the SHARE_MEDIA.TENCENT authorization started by
 * TombTencentShareClickListener and holds the message waiting to be shared. On success it posts
 * that message and a TombTencentPostCallback reports the outcome; on error it shows
 * share_not_oauth_yet and nothing is posted.
 */
package com.norteren.mobile.ticket.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.norteren.mobile.ticket.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.listener.SocializeListeners.OauthCallbackListener;
import com.umeng.socialize.exception.SocializeException;

final class TombTencentOauthListener implements OauthCallbackListener {

	final TombTencentShareClickListener clickListener;
	/**
	 * The message built by the click listener, kept until authorization completes.
	 */
	final UMShareMsg shareMessage; 
	
	TombTencentOauthListener(TombTencentShareClickListener clickListener, UMShareMsg msg) {
		this.clickListener = clickListener;
		this.shareMessage = msg;
	}
	
	@Override
	public void onComplete(Bundle value, SHARE_MEDIA platform) {
		clickListener.activity.socialService.postShare(clickListener.activity, SHARE_MEDIA.TENCENT, shareMessage, 
				new TombTencentPostCallback(this));
	}

	@Override
	public void onError(SocializeException e, SHARE_MEDIA platform) {
		Toast.makeText(clickListener.activity, R.string.share_not_oauth_yet, Toast.LENGTH_SHORT).show();
	}

}
