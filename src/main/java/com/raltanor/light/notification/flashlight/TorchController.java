/*
 * Drives the camera flash through the old Camera API as a singleton: steady torch, blinking at a
 * rate taken from CameraSupport, and looping Morse playback of a message. The Camera and its
 * Parameters live in fields and are opened lazily by whichever mode starts first; on API 11 and
 * above a dummy SurfaceTexture serves as the preview target, so preview runs without a visible
 * view. The blinking and Morse loops run on the calling thread and poll CameraSupport's state,
 * frequency and SOS flag between sleeps. Because the overriding entry points are synchronized, a
 * call such as turnOffTorch from another thread waits until a running loop ends, so loops must be
 * stopped through that shared state.
 */
package com.raltanor.light.notification.flashlight;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;

import com.raltanor.light.notification.util.Logger;

public final class TorchController extends FlashControllerBase
{
	/**
	 * Tracks what toggleTorch last applied; the loops reset it to false before starting, so their
	 * first toggle switches the light on.
	 */
	boolean flashOn = false;

	private Camera.Parameters cameraParams;

	private Camera camera = null;

	private static TorchController instance = null;

	private TorchController()
	{
	}

	public final synchronized void turnOnTorch(boolean beep)
	{
		turnOn();
	}
	@Override
	public final synchronized void killFlashlight()
	{
		stopCamera();
	}


	/**
	 * A frequency above zero selects blinking and zero selects a steady torch; false turns the
	 * light off and releases the camera.
	 */
	@Override
   	public final synchronized void turnTorch(boolean on)
   	{
   		if (on)
   		{
   			if(CameraSupport.getiFrequency()>0)
   			{
   				turnOnBlinking();
   			}
   			else
   			{
   				turnOnTorch(true);
   			}

   		} else {
   			turnOffTorch();
   		}

   	}

	//turn ON the flash
	public final void turnOn()
   	{
   		try
   		{
   			// The camera is opened and its parameters fetched only once; later calls reuse them
   			// and just reapply torch mode.
   			if(camera==null)
   			{
		   		camera=Camera.open();
		   		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
		   		{
		   			SurfaceTexture mPreviewTexture = new SurfaceTexture(1);
		   			camera.setPreviewTexture(mPreviewTexture);
		   		}
		   		cameraParams = camera.getParameters();
		   		cameraParams.getFlashMode();
   			}
	   		cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	   		camera.setParameters(cameraParams);
	   		camera.startPreview();
	   		// Marks the flash as usable only after torch mode was applied without error;
	   		// turnOnBlinking returns at once until this flag is set.
	   		CameraSupport.setIsSupportCam(true);
		}
   		catch(Exception e)
   		{
   			e.printStackTrace();
   		}
   	}

	//turn OFF the flash
	public final void turnOff()
	{
		try
		{
			// Releases the camera and clears the reference, so the next turnOn reopens it and
			// fetches fresh parameters.
			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(cameraParams);
			camera.stopPreview();
			camera.release();
	   	 	camera=null;
		}
		catch(Exception e)
   		{
   			e.printStackTrace();
   		}
	}

	@Override
	public final synchronized void turnOffTorch()
	{
		turnOff();
	}
	

	/**
	 * 开启手电筒并闪烁
	 */
	@Override
	public final synchronized void turnOnBlinking()
	{

		// state 0: off
		if(!CameraSupport.isSupportCam() || CameraSupport.getState()==0){
			// Also returns when the flash was never confirmed by turnOn.
			return;
		}
		try
		{
			// The in-blink flag stays true for the whole loop and is cleared on both normal exit
			// and exception.
			CameraSupport.setInBlink(true);
			flashOn = false;
			if(camera==null)
			{
				camera = Camera.open();
				cameraParams = camera.getParameters();
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
		   		{
		   			SurfaceTexture mPreviewTexture = new SurfaceTexture(1);
		   			camera.setPreviewTexture(mPreviewTexture);
		   		}
				camera.startPreview();
			}
			// Each pass turns the light on, waits, turns it off and waits; either wait can end the
			// loop.
			while(CameraSupport.getState()!=0)
			{
				// A frequency of 0 means steady light: flashOn is forced false so the following
				// toggle switches the torch on, and the loop exits leaving it lit.
				if(CameraSupport.getiFrequency()==0)
				{
					flashOn = false;
					toggleTorch();
					break;
				}
				toggleTorch();
				if(waitBlinkCycle()){
					break;
				}
                toggleTorch();
                if(waitBlinkCycle()){
                	break;
                }
			}
			CameraSupport.setInBlink(false);
		}
		catch(Exception e){
			try{
				if(camera!=null && cameraParams!=null){
					cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(cameraParams);
					camera.stopPreview();
				}
			}
			catch(Exception ex){}
			// The camera is released and the reference dropped, so the next call reopens it.
			if(camera!=null)
			{
				camera.release();
			}
			camera = null;
			CameraSupport.setInBlink(false);
		}
   	}
	/**
	 * 切换闪光灯，由开到关或由关到开
	 */
	private void toggleTorch()
   	{
   		if (flashOn)
   		{
   			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	 		camera.setParameters(cameraParams);
	 		camera.stopPreview();
	 		flashOn = false;
   		}
   		else
   		{
   			cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	 		camera.setParameters(cameraParams);
			camera.startPreview();
	 		flashOn = true;
   		}
   	}
	
	// waits one blink period; returns true when blinking should stop
	private boolean waitBlinkCycle() throws InterruptedException
	{	
		boolean stop = false;
		// Each half-cycle lasts (10 - frequency) steps of 200 ms, so frequency 7 gives 3 × 200 =
		// 600 ms and higher frequencies blink faster; checking after every step notices a stop
		// within 200 ms, and a frequency of 10 or more gives no wait.
		int duration = (10 - CameraSupport.getiFrequency());
		for(int i=0; i<duration; i++)
		{
			Thread.sleep(200);
			if(CameraSupport.getState() == 0 || CameraSupport.getiFrequency()==0)
				break;
		}
		// State 0 stops with the light as it was; frequency 0 switches the torch on steadily
		// before stopping.
		if(CameraSupport.getState()==0)
		{
			stop = true;
		}
		else if(CameraSupport.getiFrequency()==0)
		{
			flashOn=false;
			toggleTorch();
			stop = true;
		}
		return stop;
	}
	//khoi tao instance
	public static TorchController initInstance()
   	{
   		// Creates the instance on the first call and returns the same one afterwards.
   		return instance != null ? instance : (instance = new TorchController());
   	}
	
	@Override
	public final synchronized void releaseCam()
	{
		releaseCamera();
	}
	
	public final void stopCamera()
	{
		releaseResources();
	}
	public final void releaseCamera()
	{
		// Releases only when parameters exist and their flash mode is off, so a lit torch keeps
		// running.
		if(this.cameraParams==null)return;
		if(this.cameraParams.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF))
		{
			releaseResources();
		}
	}
	private void releaseResources()
	{
		try
		{
			if(this.camera!=null)
			{
				this.camera.stopPreview();
				this.camera.release();
				this.camera = null;
			}
		}
		catch(Exception ae)
		{
			ae.printStackTrace();
		}
	}
	//==========
	//play char morse
	//==========
	private void playMorse(char c)
	{
		char lastCh = ' ';
		String morsePoints = this.morseCodes.get(c);
		if(morsePoints!=null)
			for (int iIndex = 0; iIndex < morsePoints.length() ; iIndex++)
			{
				char currentDot = morsePoints.charAt(iIndex);
				// A dot is light on for dotDuration then off for dotDuration, and a dash does the
				// same with dashDuration; each toggle re-checks for state 2, and a state other
				// than 2 at the start of a symbol ends the character.
				if( currentDot=='.' )
				{
					//neu bat flash (state 2: on)
					if(CameraSupport.getState() == 2 )
					{
						flashOn = false;//dam bao hien tai camera dang tat roi
					}
					else
					{
						return;
					}
					if(CameraSupport.getState() == 2)
					{
						toggleTorch();
						try{Thread.sleep(this.dotDuration);}catch(Exception e){}
					}
					if(CameraSupport.getState() == 2)
					{
						toggleTorch();
						try{Thread.sleep(this.dotDuration);}catch(Exception e){}
					}
				}
				else if( currentDot=='-' )
				{
					if(CameraSupport.getState() != 2 )
					{
						return;
					}
					if(CameraSupport.getState() == 2)
					{
						toggleTorch();
						try{Thread.sleep(dashDuration);}catch(Exception e){}
					}
					if(CameraSupport.getState() == 2)
					{
						toggleTorch();
						try{Thread.sleep(dashDuration);}catch(Exception e){}
					}
				}
				
				//dam bao quang cach
				if( iIndex>0 && iIndex<morsePoints.length()-1 && lastCh=='.' && currentDot=='-')
				{
					try{Thread.sleep(dotDashGap);}catch(Exception e){}
				}
				
				lastCh = currentDot;
			}//hets 1 chu
	}
	//==========
	//play String morse
	//==========
	@Override
	public final synchronized void sendSOS(String message)
	{
		try
		{
			if(this.camera==null)
			{
				this.camera = Camera.open();
				this.flashOn = false;
				this.cameraParams = this.camera.getParameters();
				//tao ra mot surface gia
				
				if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB)
				{
					SurfaceTexture mPreviewTexture = new SurfaceTexture(1);
					this.camera.setPreviewTexture(mPreviewTexture);
				}
				this.camera.startPreview();
			}
			
			// The outer loop runs until the SOS flag is cleared elsewhere; leaving state 2 only
			// cuts each pass's characters and pauses short.
			CameraSupport.setSosFlag(true);
			Logger.e("SOS_Flag", "SOS_Start:"+CameraSupport.isSosFlag());

			while(CameraSupport.isSosFlag())
			{
				for (int i = 0; i < message.length(); i++)
				{
					//neu trang thai bat
					char currentCh = message.charAt(i);
					if(CameraSupport.getState() == 2)
					{
						playMorse(currentCh);
						if( i<message.length()-1 )
						{
							// 4 × 200 ms = 800 ms between characters, skipped after the last one.
							for(int iCount=0; iCount < 4; iCount++)
							{
								if(CameraSupport.getState() == 2 )
								{
									try{Thread.sleep(200);}catch(Exception e){}
								}
								else
								{
									break;
								}
							}
						}
					}
					else
					{
						break;
					}
				}//hết 1 chu SOS
				//nghi tiếp một khoảng
				for(int iCount=0; iCount < 5 ; iCount++)
				{
					// After the whole message, 5 × 200 ms = 1 s of pause before it repeats.
					if(CameraSupport.getState() == 2 )
					{
						try{Thread.sleep(200);}catch(Exception e){}
					}
					else
					{
						break;
					}
				}
						
			}//end while
		}
		catch(Exception ae)
		{
			ae.printStackTrace();
		}
	}

}//End Class
