/*
 * Runs TombActivity's share and comment buttons against UMSocialService's static fields:
 * refuseAuthorization decides whether authorization succeeds, and posts records each post as text
 * prefixed with the platform name. reset clears both after every test, since static state would
 * otherwise leak into the next test.
 */
package com.norteren.mobile.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norteren.mobile.ticket.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMInfoAgent;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@After
	public void reset() {
		UMSocialService.refuseAuthorization = false;
		UMSocialService.posts.clear();
	}

	@Test
	public void sinaAuthorizesOnceThenPostsDirectly() {
		TombActivity tomb = Robolectric.buildActivity(TombActivity.class).setup().get();
		tomb.findViewById(R.id.share_button).performClick();
		// After the first tap the platform counts as authorized, so the second tap posts again
		// without asking and posts ends with two entries.
		assertTrue(UMInfoAgent.isOauthed(tomb, SHARE_MEDIA.SINA));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		tomb.findViewById(R.id.share_button).performClick();
		assertEquals(2, UMSocialService.posts.size());
		// Index 1 is the second post.
		assertTrue(UMSocialService.posts.get(1).startsWith("SINA:示例抢票Android客户端"));
	}

	@Test
	public void refusedAuthorizationPostsNothing() {
		UMSocialService.refuseAuthorization = true;
		TombActivity tomb = Robolectric.buildActivity(TombActivity.class).setup().get();
		tomb.findViewById(R.id.comment_button).performClick();
		assertEquals("尚未授权，无法分享", ShadowToast.getTextOfLatestToast());
		assertTrue(UMSocialService.posts.isEmpty());
	}
}
