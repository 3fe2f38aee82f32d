/*
 * Screen that shows two share buttons, each wired to its own click listener. It also creates a
 * social-sharing service object, kept in the package-visible socialService field where those
 * listeners can reach it through the activity.
 */
package com.norteren.mobile.ticket.activity;

import android.os.Bundle;
import android.widget.Button;

import com.norteren.mobile.ticket.R;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

public class TombActivity extends BaseActivity
{
    private Button shareButton;
    private Button commentButton;
    UMSocialService socialService;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tomb);
        // The service is created before the listeners are attached, from a descriptor string and
        // the SOCIAL request type.
        socialService = UMServiceFactory.getUMSocialService("www.railticket.example", RequestType.SOCIAL);
        shareButton = (Button) findViewById(R.id.share_button);
        commentButton = (Button) findViewById(R.id.comment_button);

        shareButton.setOnClickListener(new TombSinaShareClickListener(this));
        commentButton.setOnClickListener(new TombTencentShareClickListener(this));
    }
}
