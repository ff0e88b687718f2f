/*
 * A single-instance four-function calculator wired to buttons in the current activity's layout.
 * init tags the digit and operator buttons and registers the one instance as their click listener,
 * then clears the state. Digit presses append to the display text. Operator presses apply the
 * pending operator in mOperate to the accumulator mValue and the displayed number, show the
 * result, and remember the new operator. updateDisplay writes the text and records its integer
 * part for getDisplayIntValue. init must run before the other static methods, because they use
 * mDisplay.
 */
package jp.co.dorbenia.spi.fs0003.com;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.text.DecimalFormat;

import jp.co.dorbenia.spi.fs0003.Free.R;

public class CalcMgr implements View.OnClickListener{
	public static CalcMgr mMgr = new CalcMgr();
	/**
	 * Keeps up to four decimals and drops trailing zeros, so 2.50 becomes "2.5" and 3.0 becomes
	 * "3".
	 */
	public static DecimalFormat mFormat = new DecimalFormat("0.####");
    TextView mDisplay;
    String   mOperate;
    /**
     * True when the next digit press starts a new number instead of appending to the display.
     */
    boolean  mIsEntryStart;
    double   mValue;
    /**
     * Set to 1 when an operator press found no pending operator; the displayed value then becomes
     * the new accumulator.
     */
    int      mEntry;

	private int        mDisplayIntValue;


	private CalcMgr(){}

	public static int   getDisplayIntValue(){ return mMgr.mDisplayIntValue; }
	public static String getDisplayValue(){ return (String)mMgr.mDisplay.getText(); }

	public static final int   BUTTON_DIGIT   = 0;
	public static final int   BUTTON_OPERATE = 1;
	public static int[] digitButtonIds = {
		R.id.Calc_0,
		R.id.Calc_1,
		R.id.Calc_2,
		R.id.Calc_3,
		R.id.Calc_4,
		R.id.Calc_5,
		R.id.Calc_6,
		R.id.Calc_7,
		R.id.Calc_8,
		R.id.Calc_9,
		R.id.Calc_period,
	};

	public static int[] operateButtonIds = {
		R.id.Calc_add,
		R.id.Calc_sub,
		R.id.Calc_mul,
		R.id.Calc_div,
		R.id.Calc_equal,
		R.id.Calc_clear,
	};

	public static void init(){
		Activity ac = SystemMgr.mActivity;
		for(int id:digitButtonIds){
			Button b = (Button)ac.findViewById(id);
			// onClick compares this boxed Integer tag with BUTTON_DIGIT through equals to tell the
			// button kinds apart.
			b.setTag(BUTTON_DIGIT);
			b.setOnClickListener(mMgr);
		}
		for(int id:operateButtonIds){
			Button b = (Button)ac.findViewById(id);
			b.setTag(BUTTON_OPERATE);
			b.setOnClickListener(mMgr);
		}


		mMgr.mDisplay = (TextView)ac.findViewById(R.id.Calc_display);
		clear();
	}

	public static void clear(){
		mMgr.updateDisplay(0d);
		mMgr.mOperate = "";
		mMgr.mIsEntryStart = true;
		mMgr.mValue = 0.0d;
		mMgr.mEntry = 0;
	}


	@Override
	public void onClick(View v){
		Button b = (Button)v;
		String strPressed = (String)b.getText();
		String strDisplay = (String)mMgr.mDisplay.getText();

		if(v.getTag().equals(BUTTON_DIGIT)){
			//数字キー
			if(strDisplay.length() < 12 && (mIsEntryStart || strDisplay.indexOf('.') == -1 || !strPressed.equals("."))){
				if (mIsEntryStart){
					if(strPressed.equals(".")){
						// A leading '.' becomes "0." so that parseDouble on the display still
						// succeeds.
						strDisplay = "0" + strPressed;
					} else {
						strDisplay  = strPressed;
					}
					mIsEntryStart = false;
				} else {
					strDisplay += strPressed;
				}
				mMgr.updateDisplay(strDisplay);
			}
		} else {
			//演算子キー
			double pressedValue = Double.parseDouble(strDisplay);

			// Example for 5 + 3 =: pressing + with no operator pending sets mEntry to 1, mValue to
			// 5 and mOperate to "+". Pressing = then computes 5+3=8, shows 8 and clears the
			// operator.
			if(!mOperate.equals("")){
				if(mOperate.equals("+")){ mValue += pressedValue; }
				if(mOperate.equals("-")){ mValue -= pressedValue; }
				if(mOperate.equals("*")){ mValue *= pressedValue; }
				if(mOperate.equals("/")){
					if(pressedValue != 0){
						mValue /= pressedValue;
					} else {
						mValue = 0d;	//0除算は強制的に0表示
					}
				}
				mEntry = 0;
			} else {
				mEntry = 1;
			}
			// "C" also runs the pending arithmetic above, but clear then discards the result.
			if(strPressed.equals("C")){
				clear();
			} else {
				if(!mOperate.equals("")){
					updateDisplay(mValue);
				}
				if(strPressed.equals("=")){
					mOperate = "";
				} else {
					mOperate = strPressed;
				}
				if(mEntry == 1){
					mValue = pressedValue;
				}
				mIsEntryStart = true;
			}
		}
	}

	public void updateDisplay(String str) {
		// Long text is cut to its first 9 characters, so "123456789012" shows "123456789".
		if(str.length() > 9){
			str = str.substring(0, 9);
		}
		mDisplayIntValue = (int)Double.parseDouble(str);
		mDisplay.setText(str);
	}
	public void updateDisplay(double d) {
		String str = mFormat.format(d);
		int point = str.indexOf('.');
		// Example: 1234567890.5 formats to "1234567890.5" with the point at 10, which is over 9,
		// so "1234567890" is shown. The (int) cast saturates at Integer.MAX_VALUE for larger
		// values.
		if((point == -1 ? str.length() : point) > 9){
			//整数部(符号込み)が9文字を超える結果は小数部だけ落とし、整数部は切らずに表示
			str = (point == -1) ? str : str.substring(0, point);
			mDisplayIntValue = (int)Double.parseDouble(str);
			mDisplay.setText(str);
			return;
		}
		// Shorter whole parts go through the string overload and may lose decimals at 9
		// characters, so "12345.6789" shows "12345.678".
		updateDisplay(str);
	}

}
