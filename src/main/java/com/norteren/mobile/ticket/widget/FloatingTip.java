/*
 * Shows a message in a small window of its own, added to the WindowManager on show and removed on
 * dismiss. The text is copied into the view only when show inflates it, so setMessage has to come
 * before show, and a later message appears only after dismiss and another show. The window takes
 * neither focus nor touches and keeps the screen on while shown.
 */
package com.norteren.mobile.ticket.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norteren.mobile.ticket.R;

public final class FloatingTip
{
	Context context;
	CharSequence message;
	boolean showing;
	View view;
	
	public FloatingTip(Context context)
	{
		this.context = context;
	}

	public final void show()
	{
		showing = true;
		
		try 
		{                  
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
            		WindowManager.LayoutParams.WRAP_CONTENT, 
            		WindowManager.LayoutParams.WRAP_CONTENT,
            		WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, PixelFormat.TRANSLUCENT);
        	WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        	
        	if (view == null)
        	{
	        	LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        	view = inflater.inflate(2130903130, null);
	        	
	            TextView popup = (TextView) view.findViewById(R.id.popup_message);
	            popup.setText(message);
        	}

        	wm.addView(view, layoutParams);
        } 
		catch (Throwable e) 
		{
			// Any failure in the service lookup, the inflation or addView is only printed, and
			// showing is reset, so it stays true only after a successful add.
			showing = false;
            e.printStackTrace();
        }
	}
	
	public final void setMessage(CharSequence msg)
	{
		message = msg;
	}
	
	public final void dismiss()
	{
		showing = false;
		
		try 
		{
			if (view != null)
			{
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                wm.removeView(view);
                // Dropping the view makes the next show inflate a fresh one, and that one picks up
                // the current message.
                view = null;
			}
        } catch (Throwable e) {
                e.printStackTrace();
        }
	}
}
