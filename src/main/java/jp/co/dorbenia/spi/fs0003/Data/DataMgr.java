/*
 * Keeps the game's persistent settings and score history in static fields and moves them to and
 * from a private SharedPreferences file. init must receive the activity before load or save, since
 * both open preferences through it. load fills mValues, indexed by the PLAYCOUNT to SOUND
 * constants, and a fixed-length history list, and save writes both back.
 */
package jp.co.dorbenia.spi.fs0003.Data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.LinkedList;
import java.util.List;

public class DataMgr {
	
	public static final int PLAYCOUNT = 0;
	public static final int SCORE = 1;
	public static final int SCORE_TOTAL = 2;
	public static final int LEVEL = 3;
	public static final int SOUND = 4;
	
	public static final int SCORE_HISTORY_MAX = 30;
	
	static Activity mActivity;
	static List<Integer> mScoreHistories = new LinkedList <Integer>();
	
	public static String[] mNames = { 
			"playCount",
			"score",
			"scoreTotal",
			"level",
			"sound",
	};
	public static int[] mValues = new int[mNames.length];
	/**
	 * Defaults match mNames by index, so level and sound start at 1 when nothing is stored.
	 */
	public static int[] mDefaultValues = { 0, 0, 0, 1, 1 };
	
	public static void init(Activity activity) {
		mActivity = activity;
	}
	
	public static void load() {
		SharedPreferences sp = mActivity.getSharedPreferences( "0003", Context.MODE_PRIVATE );
		
		int i;
		for( i = 0; i < mNames.length; i++ )
			mValues[i] = sp.getInt(mNames[i], mDefaultValues[i]);
		
		mScoreHistories.clear();		
		// Always refills exactly SCORE_HISTORY_MAX slots, using -1 for any slot never saved.
		for( i = 0; i < SCORE_HISTORY_MAX; i++ ) 
			mScoreHistories.add( sp.getInt( "ScoreHistories"+i, -1 ) );
	}
	
	public static void save() {
		
		SharedPreferences sp = mActivity.getSharedPreferences( "0003", Context.MODE_PRIVATE );
		Editor editor = sp.edit();
		
		int i;
		for( i = 0; i < mNames.length; i++ )
			editor.putInt(mNames[i], mValues[i]);
		for( i = 0; i < mScoreHistories.size(); i++ )
			editor.putInt("ScoreHistories"+i, mScoreHistories.get(i));
		
		editor.commit();
	}
	/**
	 * Appends the new score and drops the oldest, keeping the length unchanged; before load the
	 * list is empty, so the new score is removed at once.
	 */
	public static void queScoreHistory( int score ) {
		mScoreHistories.add( score );
		mScoreHistories.remove( 0 );
	}
	/**
	 * Returns the live list, so edits made by a caller are what save later writes.
	 */
	public static List<Integer> getScoreHistories() {
		return mScoreHistories;
	}

}
