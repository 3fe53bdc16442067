/*
 * Wraps one looping MediaPlayer for background music. setRawData loads and prepares a raw
 * resource, the start overloads play it, and pause, restart and stop move it between states.
 * release frees the player and sets it to null, after which every method does nothing. Errors
 * while loading or re-preparing are shown as a short toast.
 */
package com.belnolin.mgengine;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.Toast;

public class Music
{
	private Context context;
	private MediaPlayer mp;
	private float volume;

	public Music(Context context)
	{
		this.context = context;
		this.mp = new MediaPlayer();
		this.volume = 1.0f;
		this.mp.setVolume(volume, volume);
		this.mp.setLooping(true);
	}

	public void setRawData(int resource)
	{
		if(this.mp != null)
		{
			// Reset returns the player to its idle state, so a new data source can be set even
			// when one was loaded before.
			this.mp.reset();
			try
			{
				this.mp.setDataSource(context,Uri.parse("android.resource://"
						+ context.getPackageName() + "/" + resource));
				this.mp.prepare();
			}
			catch(Exception e)
			{
				Toast.makeText(this.context,e.toString(),Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void setLoopFlag(boolean loopFlag)
	{
		if(this.mp != null)
		{
			this.mp.setLooping(loopFlag);
		}
	}

	public void start()
	{
		if(this.mp != null)
		{
			this.mp.start();
		}
	}

	public void start(float volume)
	{
		if(this.mp != null)
		{
			this.mp.setVolume(volume, volume);
			this.mp.start();
		}
	}

	public void start(boolean loopFlag)
	{
		if(this.mp != null)
		{
			this.mp.setLooping(loopFlag);
			this.mp.start();
		}
	}

	public void start(float volume, boolean loopFlag)
	{
		if(this.mp != null)
		{
			this.mp.setVolume(volume, volume);
			this.mp.setLooping(loopFlag);
			this.mp.start();
		}
	}

	public void restart()
	{
		if(this.mp != null && !this.mp.isPlaying())
		{
			this.mp.start();
		}
	}

	public void pause()
	{
		if(this.mp != null && this.mp.isPlaying())
		{
			this.mp.pause();
		}
	}

	public void stop()
	{
		if(this.mp != null && this.mp.isPlaying())
		{
			this.mp.stop();
			try
			{
				// A stopped MediaPlayer must be prepared again before start() can play it.
				this.mp.prepare();
			}
			catch(Exception e)
			{
				Toast.makeText(this.context,e.toString(),Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void release()
	{
		if(this.mp != null)
		{
			if(this.mp.isPlaying())
			{
				this.mp.stop();
			}
			this.mp.reset();
			this.mp.release();
			this.mp = null;
		}
	}

	public void setVolume(float volume)
	{
		if(this.mp != null)
		{
			this.mp.setVolume(volume, volume);
		}
	}

	/**
	 * Steps by 0.05 and snaps to 1.0 once above 0.9, so 0.9 becomes 0.95 and then 1.0. setVolume
	 * and start(volume) leave this field unchanged, so steps go from the last value it held.
	 */
	public void volumeUp()
	{
		this.volume += 0.05f;
		if(this.volume > 0.9f)
		{
			this.volume = 1.0f;
		}
		if(this.mp != null)
		{
			this.mp.setVolume(volume, volume);
		}
	}

	public void volumeDown()
	{
		this.volume -= 0.05f;
		if(this.volume < 0.1f)
		{
			this.volume = 0.0f;
		}
		if(this.mp != null)
		{
			this.mp.setVolume(volume, volume);
		}
	}

	public boolean isPlaying()
	{
		return this.mp != null && this.mp.isPlaying();
	}
}
