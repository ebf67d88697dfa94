/*
 * Lets the user pick a duration in hours, minutes and seconds, then hands it back as a
 * colon-separated string. The constructor parses the starting time, builds the layout, shows the
 * dialog and wires the plus, minus, Set and Cancel buttons. The hour, minute and second buttons
 * hold the dialog's state. Each plus or minus handler reads a number from one of them, changes it,
 * writes it back zero-padded and rebuilds the summary text from all three. Set rereads them,
 * refuses an all-zero time, and otherwise dismisses the dialog and reports the string to the
 * listener.
 */
package com.norvonix.chessclock.yp.other;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norvonix.chessclock.yp.R;
import com.norvonix.chessclock.yp.helper.GSHelper;

public class TimeDialog extends Dialog
{
	public Context context;
	
	/**
	 * Receives the chosen time when Set succeeds; if it is null, Set just closes the dialog.
	 */
	public MyTimeChangedListener mListener;
	
	/**
	 * These defaults give 00:05:00 when the initial string can't be parsed. A field keeps its
	 * default only if parsing stops before it: for example, "02:xx:30" leaves hour 2, minute 5 and
	 * seconds 0.
	 */
	int hour = 0;
	int minute = 5;
	int seconds = 0;
	
	String initialTime = "";
	
	public TimeDialog (Context context, MyTimeChangedListener listener, String initTime)
	{
	        super (context);
	        
	        this.context = context;
	        mListener = listener;
	        initialTime = initTime;
	        
			requestWindowFeature(Window.FEATURE_NO_TITLE);
	        setContentView(R.layout.timer_with_seconds);
	        
	        // Expected format: "hh:mm:ss"
	        String[] parts = initTime.split("\\:");
	        
	        // Too few parts after the split, or a part that isn't a number, ends parsing in the
	        // catch, so the dialog still opens with what was parsed plus the defaults. initTime
	        // itself must be non-null, because split runs outside the try.
	        try
	        {
		        hour = Integer.parseInt(parts[0].trim());
		        minute = Integer.parseInt(parts[1].trim());
		        seconds = Integer.parseInt(parts[2].trim());	        	
	        }
	        catch(Exception ex)
	        {
	        	ex.printStackTrace();
	        }

			final TextView timeText = findViewById(R.id.actualtime);
			final Button plus1 = findViewById(R.id.plus1);
			final Button plus2 = findViewById(R.id.plus2);
			final Button plus3 = findViewById(R.id.plus3);
			final Button minus1 = findViewById(R.id.minus1);
			final Button minus2 = findViewById(R.id.minus2);
			final Button minus3 = findViewById(R.id.minus3);
			final Button hours = findViewById(R.id.hours);
			final Button minutes = findViewById(R.id.minutes);
			final Button second = findViewById(R.id.seconds);
			final Button set = findViewById(R.id.set);
			final Button cancel = findViewById(R.id.cancel);
			
			// Because show() is called inside the constructor, creating a TimeDialog displays it;
			// the texts are filled in afterwards.
			show();
			
			String hr = String.valueOf(hour);
			String min = String.valueOf(minute);
			String sec = String.valueOf(seconds);
			
			// Single-digit values get a leading zero, so 5 shows as 05, while longer values such
			// as 100 are left unpadded.
			if(hr.length() == 1)
				hr = "0" + hr;

			if(min.length() == 1)
				min = "0" + min;

			if(sec.length() == 1)
				sec = "0" + sec;
			
			timeText.setText(hr + ":" + min + ":" + sec);
			hours.setText(hr);
			minutes.setText(min);
			second.setText(sec);

			cancel.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick (View view)
				{
					dismiss();
				}
			});
			
			set.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick (View v)
				{
					// The buttons hold the current values, so Set reads them; the int fields only
					// ever hold the starting values.
					String h = hours.getText().toString();
					String m = minutes.getText().toString();
					String s = second.getText().toString();
					
					timeText.setText(h + ":" + m + ":" + s);
					
					// A zero duration is rejected with a toast and the dialog stays open; any
					// other value, for example 00:00:01, passes.
					if(Integer.parseInt(h) == 0 && Integer.parseInt(m) == 0 && Integer.parseInt(s) == 0)
					{
						GSHelper.showToast(context, "Invalid Time");
						return;
					}
					
					
					dismiss();
					
					if (mListener != null)
					{
						mListener.timerChanged(h + ":" + m + ":" + s);
					}
				}
			});
			
			plus1.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int hr = Integer.parseInt(hours.getText().toString());
					// Hours run from 0 to 100 and wrap after 100: 99 becomes 100 (shown as three
					// digits) and 100 becomes 0.
					hr = (hr < 100 ? hr+1 : 0);
					
					String hrString = String.valueOf(hr);
					
					if(hrString.length() == 1)
						hrString = "0" + hrString;
					
					hours.setText(hrString);
					
					// The summary is rebuilt from all three buttons after each change, so it
					// always matches them.
					timeText.setText(hours.getText().toString().trim() + ":" + minutes.getText().toString().trim() + ":" + second.getText().toString().trim());
				}
			});
			
			plus2.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int min = Integer.parseInt(minutes.getText().toString());
					// Minutes wrap from 59 back to 0, which keeps them in 0..59.
					min = (min < 59 ? min+1 : 0);
					
					String minString = String.valueOf(min);
					
					if(minString.length() == 1)
						minString = "0" + minString;
					
					minutes.setText(minString);

					timeText.setText(hours.getText().toString().trim() + ":" + minutes.getText().toString().trim() + ":" + second.getText().toString().trim());
				}
			});

			plus3.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int sec = Integer.parseInt(second.getText().toString());
					// Seconds wrap from 59 back to 0, the same as minutes.
					sec = (sec < 59 ? sec+1 : 0);
					
					String secString = String.valueOf(sec);
					
					if(secString.length() == 1)
						secString = "0" + secString;
					
					second.setText(secString);
					
					timeText.setText(hours.getText().toString().trim() + ":" + minutes.getText().toString().trim() + ":" + second.getText().toString().trim());
				}
			});

			minus1.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int hr = Integer.parseInt(hours.getText().toString());
					
					// Decrement stops at 0 rather than wrapping, so minus on 00 leaves 00, unlike
					// plus, which wraps.
					hr = (hr > 0 ? hr-1 : 0);
					
					String hrString = String.valueOf(hr);
					
					if(hrString.length() == 1)
						hrString = "0" + hrString;
					
					hours.setText(hrString);
					
					timeText.setText(hours.getText().toString().trim() + ":" + minutes.getText().toString().trim() + ":" + second.getText().toString().trim());
				}
			});
			
			minus2.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int min = Integer.parseInt(minutes.getText().toString());
					
					min = (min > 0 ? min-1 : 0);
					
					String minString = String.valueOf(min);
					
					if(minString.length() == 1)
						minString = "0" + minString;
					
					minutes.setText(minString);
					
					timeText.setText(hours.getText().toString().trim() + ":" + minutes.getText().toString().trim() + ":" + second.getText().toString().trim());
				}
			});
			
			minus3.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					int sec = Integer.parseInt(second.getText().toString());
					
					sec = (sec > 0 ? sec-1 : 0);
					
					String secString = String.valueOf(sec);
					
					if(secString.length() == 1)
						secString = "0" + secString;
					
					second.setText(secString);
				
					timeText.setText(hours.getText().toString().trim() + ":" + minutes.getText().toString().trim() + ":" + second.getText().toString().trim());
				}
			});

	}

	public interface MyTimeChangedListener
	{
		   public void timerChanged(String time);
	}
}
