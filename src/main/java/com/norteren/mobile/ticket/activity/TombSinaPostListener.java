/*
 * Reports the result of a SHARE_MEDIA.SINA post made when the account was already authorized,
 * toasting share_succeed or share_failed.
 */
package com.norteren.mobile.ticket.activity;

import android.widget.Toast;

import com.norteren.mobile.ticket.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

final class TombSinaPostListener implements SnsPostListener {

	/**
	 * The click listener that started the post, used only to reach its activity for the toasts.
	 */
	final TombSinaShareClickListener clickListener;
	
	TombSinaPostListener(TombSinaShareClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode,
			SocializeEntity entity) {
		// Only status code 200 counts as success; every other code is shown as failure.
		if(stCode == 200){
			Toast.makeText(clickListener.activity, R.string.share_succeed, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(clickListener.activity, R.string.share_failed, Toast.LENGTH_SHORT).show();
		}
	}

}
