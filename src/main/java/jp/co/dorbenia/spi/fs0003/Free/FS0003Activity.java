/*
 * Hosts the game: onCreate sets the layout and starts SystemMgr, and each lifecycle callback is
 * passed on to SystemMgr and ModeBase so they can resume, pause and tear down with the activity.
 */
package jp.co.dorbenia.spi.fs0003.Free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import jp.co.dorbenia.spi.fs0003.com.ModeBase;
import jp.co.dorbenia.spi.fs0003.com.SystemMgr;

public class FS0003Activity extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);  
        setContentView(R.layout.main);
        SystemMgr.initSystem(this);
    }
    /**
     * Results from activities started from here are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    }
    @Override
    public void onResume() {
    	super.onResume();
    	SystemMgr.onResume();
    	ModeBase.onResume();	// システムの各種コンポーネントのリバイバル処理
    }
    @Override
    public void onPause() {
    	super.onPause();
    	SystemMgr.onPause();
    	ModeBase.onPause();		// システムの各種コンポーネントのポージング処理
    }
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	SystemMgr.destorySystem();
    }
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the back key's down action is consumed and routed to ModeBase; every other event,
		// including the back key's up action, goes to the default dispatch.
		switch( event.getAction() ) {
		case KeyEvent.ACTION_DOWN:
			switch( event.getKeyCode() ) {
			case KeyEvent.KEYCODE_BACK:
				ModeBase.onKeycodeBack();
				return true;
			}
			break;
		}
		return super.dispatchKeyEvent( event );
	}
    
}
