/*
 * Hosts the game: on creation it sets the layout and hands the activity to SystemMgr, then
 * forwards resume, pause and destroy to SystemMgr and ModeBase so the running mode can react.
 */
package jp.co.dorbenia.spi.fs0003.Paid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import jp.co.dorbenia.spi.fs0003.Free.R;
import jp.co.dorbenia.spi.fs0003.com.ModeBase;
import jp.co.dorbenia.spi.fs0003.com.SystemMgr;

public class FS0003Activity extends Activity
{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        SystemMgr.initSystem(this);
    }

    @Override
    public void onResume() {
    	super.onResume();
    	SystemMgr.onResume();
    	ModeBase.onResume();
    }

    @Override
    public void onPause() {
    	super.onPause();
    	SystemMgr.onPause();
    	ModeBase.onPause();
    }

    @Override
    public void onDestroy() {
    	super.onDestroy();
    	SystemMgr.destorySystem();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

	@Override 
	public boolean dispatchKeyEvent(KeyEvent event) {
 	    // Only a Back press is taken here and routed to the current mode through ModeBase; the
 	    // Back release and every other key go to the default handling.
 	    switch(event.getAction()) {
		case KeyEvent.ACTION_DOWN: 
	        switch(event.getKeyCode()) { 
	        case KeyEvent.KEYCODE_BACK: 
		 	    ModeBase.onKeycodeBack();
		        return true; 
	        }
		}	               
		return super.dispatchKeyEvent(event);        
	}

}
