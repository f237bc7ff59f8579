package org.selvano.gamedata;

import android.os.Bundle;

import com.zy.ophonePack.DianJinActivity;
import com.zy.ophonePack.NdSdkHelper;

import javax.microedition.lcdui.CwaActivity;

public class PetKing5 extends CwaActivity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// Both SDKs are set up before the base activity starts, so they are ready once the game
    	// begins running.
    	NdSdkHelper.getInstance().init(this, "YOUR_APP_KEY");
		DianJinActivity.initSdk("YOUR_APP_ID");
    	super.onCreate(savedInstanceState);
    }
    
    @Override
	protected void onDestroy() 
	{
		// The SDK helper is released first, as the base activity ends the process.
		NdSdkHelper.getInstance().onDestroy();
		super.onDestroy();
	}
}
