package jp.co.dorbenia.spi.fs0003.com;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

/** サウンドマネージャ. */
public class SoundMgr {
	/** メディアプレイヤー. */
	private static MediaPlayer mMediaPlayer = null;

	/** サウンドデータローダー. */
	private static SoundDataLoader mSoundData;

	/** カレント メディアリソースID. */
	private static int mCurrentMediaResourceId = -1;

	/** サウンドプール. */
	private static SoundPool mSoundPool = null;
	/** サウンドデータ. */
	private static int[] mSounds = null;

	/** サイレント/マナー:true/otherwise:false. */
	public static boolean mIsSilentOrManner = false;

	/** 再生:true/otherwise:false. */
	public static boolean mIsPlaySound = true;

	/**
	 * 初期化.
	 * @param soundData サウンドデータローダー
	 * @param soundCount サウンド数
	 */
	public static void init( final SoundDataLoader soundData, final int soundCount ) {
		// サイレント/マナーチェック
		final AudioManager audio = (AudioManager)SystemMgr.mActivity.getSystemService( Context.AUDIO_SERVICE );
		if( audio != null ) {
			// Read once here: any ringer mode but normal (silent or vibrate) keeps SE and BGM
			// muted.
			mIsSilentOrManner = audio.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
		}

		// サウンドプール用意
		mSoundPool = new SoundPool( soundCount, AudioManager.STREAM_MUSIC, 100 );

		// サウンドデータ用意
		mSounds = new int[soundCount];

		// サウンドデータ設定
		mSoundData = soundData;

		// サウンドデータ ロード
		mSoundData.load();
	}

	/**
	 * サウンドロード.
	 * @param id ID
	 * @param resourceId リソースID
	 */
	public static void loadSound( final int id, final int resourceId ) {
		// id must be 0..soundCount-1. SoundPool loads asynchronously, so playing right after this
		// may make no sound.
		mSounds[id] = mSoundPool.load( SystemMgr.mActivity, resourceId, 1 );
	}

	/**
	 * サウンドバイナリデータを再生.<br>
	 *  mIsSilentOrManner == true の時は再生しない<br>
	 * @param id ID
	 * @return 再生ID
	 */
	public static int playSe( final int id ) {
		// 0 is also SoundPool.play's failure result, so callers cannot tell a muted play from a
		// failed one.
		return mIsSilentOrManner? 0 :
				( !mIsPlaySound )? 0 : mSoundPool.play( mSounds[id], 1.0f, 1.0f, 1, 0, 1.0f );
	}

	/** サウンド停止. */
	public static void stopSe( final int playId ) {
		mSoundPool.stop( playId );
	}

	/**
	 * サウンドリソースから サウンド取得.
	 * @param resourceId リソースID
	 * @return MediaPlayer または null
	 */
	public static MediaPlayer getSound( final int resourceId ) {
		return MediaPlayer.create( SystemMgr.mActivity, resourceId );
	}

	/**
	 * 音楽再生<br>
	 *  mIsSilentOrManner == true の時は再生しない<br>
	 *  resourceId が -1 の時は前回のメディアを再生<br>
	 * @param resourceId リソースID
	 */
	public static void playBgm( int resourceId ) {
		// Stored even while muted, so a later playBgm(-1) plays the last requested track.
		if ( resourceId != -1 ) mCurrentMediaResourceId = resourceId;

		if( mIsSilentOrManner ||!mIsPlaySound ) return;

		if ( resourceId == -1 ) resourceId = mCurrentMediaResourceId;

		// Stops and releases the previous track before a new player replaces it.
		stopBgm();
		if ( mMediaPlayer != null ) mMediaPlayer.release();

		try {
			Log.d( "", "playSound:" + resourceId );
			// MediaPlayer.create returns null on failure. The resulting exception is caught below
			// and nothing plays.
			mMediaPlayer = getSound( resourceId );
			mMediaPlayer.setLooping( true );
			mMediaPlayer.seekTo(0);
			mMediaPlayer.start();
		} catch ( Exception e ) { e.printStackTrace(); }
	}

	/** 音楽停止. */
	public static void stopBgm() {
		if ( mMediaPlayer != null ) {
			try {
				mMediaPlayer.stop();
			} catch ( Exception e ) { e.printStackTrace(); }
		}
	}

	/** ポーズ. */
	public static void pause() {
		if ( mMediaPlayer != null ) {
			try {
				mMediaPlayer.pause();
				mMediaPlayer.prepare();
			} catch ( Exception e ) {}
		}
	}

	/** リジューム. */
	public static void resume () {
		if ( mMediaPlayer != null ) {
			mMediaPlayer.start();
		}
	}
}
