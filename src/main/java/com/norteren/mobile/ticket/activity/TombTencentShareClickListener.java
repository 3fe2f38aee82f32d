/*
 * Shares a fixed release message to SHARE_MEDIA.TENCENT. An authorized account posts at once;
 * otherwise authorization runs first and TombTencentOauthListener posts afterward.
 */
package com.norteren.mobile.ticket.activity;

import android.view.View;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UMShareMsg;
import com.umeng.socialize.controller.UMInfoAgent;

final class TombTencentShareClickListener implements View.OnClickListener {

	final TombActivity activity;

	TombTencentShareClickListener(TombActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		UMShareMsg msg = new UMShareMsg();
		msg.text = "示例抢票Android客户端1.0.1版发布，包含独特的电话抢线功能帮您订票，下载地址：http://app.example/TicketApp-V1.0.1.apk";

		// The return after posting stops an account that is already authorized from starting
		// authorization again.
		if (UMInfoAgent.isOauthed(activity, SHARE_MEDIA.TENCENT)) {
			activity.socialService.postShare(activity, SHARE_MEDIA.TENCENT, msg, 
				new TombTencentPostListener(this));
			return;
		}
		
		activity.socialService.doOauthVerify(activity, SHARE_MEDIA.TENCENT, new TombTencentOauthListener(this, msg));
	}

}
