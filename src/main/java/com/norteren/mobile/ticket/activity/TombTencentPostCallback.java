/*
 * Reports the result of a SHARE_MEDIA.TENCENT post made right after fresh authorization, toasting
 * share_succeed or share_failed.
 */
package com.norteren.mobile.ticket.activity;

import android.widget.Toast;

import com.norteren.mobile.ticket.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

final class TombTencentPostCallback implements SnsPostListener {

	/**
	 * Reaches the activity through oauthListener.clickListener, the chain that started the
	 * authorization.
	 */
	final TombTencentOauthListener oauthListener;
	
	TombTencentPostCallback(TombTencentOauthListener oauthListener) {
		this.oauthListener = oauthListener;
	}
	
	@Override
	public void onStart() {
		// doNothing
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
		// Only status code 200 counts as success; every other code is shown as failure.
		if(stCode == 200){
			Toast.makeText(oauthListener.clickListener.activity, R.string.share_succeed, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(oauthListener.clickListener.activity, R.string.share_failed, Toast.LENGTH_SHORT).show();
		}
	}

}
