/*
 * Submits feedback through the screen's feedbackTask and checks the toast, whether the screen
 * closes and what the shared server recorded.
 */
package com.norteren.mobile.ticket.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.norteren.mobile.ticket.Device;
import com.norteren.mobile.ticket.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
	StandInServer server;
	FeedBackActivity feedback;

	@Before
	public void open() {
		server = Device.start();
		feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
	}

	private void send(String text) {
		feedback.messageInput.setText(text);
		feedback.contactInput.setText("qq 10001");
		feedback.findViewById(R.id.feedback_input_submit).performClick();
		if (feedback.feedbackTask != null)
			Device.finish(feedback.feedbackTask);
	}

	@Test
	public void emptyIsRefusedAndSentFeedbackClosesTheScreen() {
		// Whitespace alone counts as empty and is refused.
		send(" \n ");
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		send("学生票 &儿童票\n分开#2:准点率50%+");
		assertEquals("反馈已提交，谢谢！", ShadowToast.getTextOfLatestToast());
		assertTrue(feedback.isFinishing());
		// In the server's record the spaces and line break are removed, the &, #, % and + survive
		// form encoding, and the contact follows after " / ".
		assertTrue(server.tickets.feedback.contains("学生票&儿童票分开#2:准点率50%+ / qq 10001"));
	}

	@Test
	public void anUnansweredOrUnsentFeedbackKeepsTheScreenOpen() {
		// With no server the submit fails, and offline nothing is sent; in both cases the screen
		// stays open.
		Device.withoutServer(() -> send("好用"));
		assertEquals("反馈提交失败", ShadowToast.getTextOfLatestToast());
		Device.online(false);
		send("好用");
		assertEquals("网络未连接，请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertFalse(feedback.isFinishing());
	}
}
