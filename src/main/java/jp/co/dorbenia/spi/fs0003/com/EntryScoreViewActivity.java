/*
 * Screen for submitting the current score to an online ranking. onCreate builds a fullscreen,
 * title-less view and calls onShow. onShow fetches the name registered for this uid through
 * HttpMgr and fills the name and score fields. The Yes button submits through onEntry, which posts
 * the score with an MD5 check code built from the same values. Every exit path stores the pressed
 * button's id in the static clickedButton, which getClickedButton exposes after the activity
 * finishes.
 */
package jp.co.dorbenia.spi.fs0003.com;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.security.MessageDigest;

import jp.co.dorbenia.spi.fs0003.Data.DataMgr;
import jp.co.dorbenia.spi.fs0003.Free.R;

public class EntryScoreViewActivity extends Activity {

	/**
	 * -1 means no button was pressed; both the constructor and onCreate reset it.
	 */
	static int clickedButton = -1;
	public static int getClickedButton(){ return clickedButton; }

	public EntryScoreViewActivity(){
		clickedButton = -1;
	}


	/**
	 * Holds the server's reply from onShow; onEntry compares against it to detect a rename.
	 */
	static String name;
	public void onShow(){
		HttpMgr.initPairs();
		HttpMgr.addPair("culture", SystemMgr.CULTURE);
		// Mode "0" asks the server for the name already registered for this uid; the response text
		// is used directly as that name.
		HttpMgr.addPair("mode", "0");	//0:GET
		HttpMgr.addPair("uid", SystemMgr.UID);
		name = HttpMgr.post("http://ranking.example/spi/android/app/0003/EntryRanking.php");

		EditText e = (EditText)findViewById(R.id.ES_NAME_VALUE);
		e.setText(name);
		TextView t = (TextView)findViewById(R.id.ES_SCORE_VALUE);
		t.setText(Integer.toString(DataMgr.mValues[DataMgr.SCORE]));
	}

	public boolean onEntry(String name){
		String c = "";
		int changeName = 0;
		// changeName becomes 1 when the user edited the name from what the server returned.
		if(!name.equals(this.name)){
			changeName = 1;
		}

		//-- チェックコードの作成
		try {
			StringBuffer hex = new StringBuffer();
			MessageDigest md = MessageDigest.getInstance("MD5");
			// The check code hashes culture, version name, uid, country, the changeName flag, the
			// score and "0003", concatenated in that order. The first six values are also sent as
			// separate fields below.
			byte[] src = (SystemMgr.CULTURE + SystemMgr.APP_VERSIONNAME + SystemMgr.UID + SystemMgr.COUNTRY + changeName + DataMgr.mValues[DataMgr.SCORE] + "0003").getBytes("UTF-8");
			byte[] digest = md.digest(src);
			for (int i = 0; i < digest.length; i++) {
				// Each byte becomes two lowercase hex digits, high nibble first; masking with 0x0f
				// stops sign extension. Example: 0x0A gives "0a", and the 16-byte digest gives 32
				// characters.
				hex.append(Integer.toHexString(digest[i] >> 4 & 0x0f));
				hex.append(Integer.toHexString(digest[i]      & 0x0f));
			}
			c = hex.toString();

		} catch (Exception ignore) {
		}

		HttpMgr.initPairs();
		HttpMgr.addPair("culture", SystemMgr.CULTURE);
		HttpMgr.addPair("mode", "1");	//1:ENTRY
		HttpMgr.addPair("appVersion", SystemMgr.APP_VERSIONNAME);
		HttpMgr.addPair("uid", SystemMgr.UID);
		HttpMgr.addPair("name", name);
		HttpMgr.addPair("country", SystemMgr.COUNTRY);
		HttpMgr.addPair("changeName", Integer.toString(changeName));
		HttpMgr.addPair("score", Integer.toString(DataMgr.mValues[DataMgr.SCORE]));
		HttpMgr.addPair("c", c);
		String s = HttpMgr.post("http://ranking.example/spi/android/app/0003/EntryRanking.php");
		// Any non-empty response counts as success.
		return (s.length() > 0);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// タイトルバー非表示
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		clickedButton = -1;

		// setContentView comes after requestWindowFeature, because Android rejects feature
		// requests once content is set.
		setContentView(R.layout.entry_score_view);

		onShow();

		Button b;
		b = (Button)findViewById(R.id.ES_BUTTON_BACK);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickedButton = R.id.ES_BUTTON_BACK;
				finish();
				System.gc();
			}
		});

		b = (Button)findViewById(R.id.ES_BUTTON_YES);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickedButton = R.id.ES_BUTTON_YES;
				EditText e = (EditText)findViewById(R.id.ES_NAME_VALUE);
				boolean done = false;
				String msg="";
				String name = e.getText().toString();
				// An empty name shows ERR_NONAME and a failed post shows ERR_ENTRY; in both cases
				// the activity stays open.
				if(name.length() > 0){
					if(onEntry(name)){
						done = true;
						finish();
						System.gc();
					} else {
						msg = SystemMgr.getString(R.string.ERR_ENTRY);
					}
				} else {
					msg = SystemMgr.getString(R.string.ERR_NONAME);
				}
				if(!done){
					Toast.makeText(EntryScoreViewActivity.this.getApplicationContext(), msg, 3000).show();
				}
			}
		});
		b = (Button)findViewById(R.id.ES_BUTTON_NO);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickedButton = R.id.ES_BUTTON_NO;
				finish();
				System.gc();
			}
		});
	}

	// キーイベント処理（Activity）
	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			switch(event.getKeyCode()){
			// ＢＡＣＫ
			case KeyEvent.KEYCODE_BACK:
				// The hardware Back key is recorded the same as the Back button, and the event is
				// still passed on to the default handling.
				clickedButton = R.id.ES_BUTTON_BACK;
				finish();
				System.gc();
				break;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
