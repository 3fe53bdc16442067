/*
 * Plays short sound effects through a SoundPool of at most five streams. load registers each
 * resource id once and keeps its sound id at the same index in a parallel list. play looks the
 * resource up there and plays it with the shared volume, priority, loop and rate.
 */
package com.belnolin.mgengine;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Sound
{
	private Context context;
	private SoundPool soundPool;
	private List<Integer> resourcesList = new ArrayList<Integer>();
	private List<Integer> soundIDList = new ArrayList<Integer>();
	private float leftVolume = 1.0f;
	private float rightVolume = 1.0f;
	private int priority = 0;
	private int loop = 0;
	private float rate = 1.0f;

	public Sound(Context context)
	{
		this.context = context;
		AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		// Starts at the ring stream's level as a fraction of its maximum, although play() uses the
		// music stream.
		leftVolume = (float) audioManager.getStreamVolume(AudioManager.STREAM_RING)
				/ audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
		rightVolume = leftVolume;
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
	}

	public void load(int resource)
	{
		// A resource that is already loaded is skipped, so calling load twice does not create a
		// second sound id.
		if(resourcesList.indexOf(resource) < 0)
		{
			int soundID = soundPool.load(context, resource, 1);
			resourcesList.add(resource);
			soundIDList.add(soundID);
		}
	}

	public void play(int resource)
	{
		// A resource that was never loaded plays nothing.
		if(resourcesList.indexOf(resource) >= 0)
		{
			soundPool.play(soundIDList.get(resourcesList.indexOf(resource)), leftVolume, rightVolume, priority, loop, rate);
		}
	}

	public void volumeOn()
	{
		leftVolume = 1.0f;
		rightVolume = 1.0f;
	}

	public void volumeOff()
	{
		leftVolume = 0.0f;
		rightVolume = 0.0f;
	}

	public void volumeUp()
	{
		// Both sides move together by 0.1 per call, while volumeOn and volumeOff set them straight
		// to 1.0 and 0.0.
		if(leftVolume < 1.0f && rightVolume < 1.0f)
		{
			leftVolume += 0.1f;
			rightVolume += 0.1f;
		}
	}

	public void volumeDown()
	{
		if(leftVolume > 0.0f && rightVolume > 0.0f)
		{
			leftVolume -= 0.1f;
			rightVolume -= 0.1f;
		}
	}

	/**
	 * Unloads, releases and empties the lists; a second call finds nothing to do.
	 */
	public void release()
	{
		// Each loaded sound is unloaded before the pool itself is released.
		for(int i=0;i<soundIDList.size();i++)
		{
			soundPool.unload(soundIDList.get(i));
		}
		try
		{
			if(soundPool != null)
			{
				soundPool.release();
				soundPool = null;
			}
			resourcesList.clear();
			soundIDList.clear();
		}
		catch (Exception e)
		{
			Toast.makeText(this.context,e.toString(),Toast.LENGTH_SHORT).show();
		}
	}
}
