/*
 * Collects name and value pairs in one static list shared by all callers, then posts them as a
 * UTF-8 form body and returns the reply text. Callers run initPairs, then addPair for each field,
 * then post. Post does not empty the list, so pairs pile up across posts until initPairs runs
 * again.
 */
package jp.co.dorbenia.spi.fs0003.com;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** HTTP マネージャ. */
public class HttpMgr {
	/** 送信する名前と値の組. */
	static List<String[]> mPairs = new ArrayList<String[]>();

	/** 送信する組の初期化. */
	public static void initPairs() {
		mPairs = new ArrayList<String[]>();
	}

	/**
	 * 送信する組の追加.
	 * @param name 名前
	 * @param value 値 (null は空文字として送る)
	 */
	public static void addPair( final String name, final String value ) {
		// Pairs keep their call order, and a repeated name is sent once for each time it was
		// added.
		mPairs.add( new String[] { name, value } );
	}

	/**
	 * 組をフォーム形式 (UTF-8) で POST.
	 * @param url URL
	 * @return 応答の本文 (失敗時は "")
	 */
	public static String post( final String url ) {
		try {
			StringBuilder form = new StringBuilder();
			for( String[] pair : mPairs ) {
				// The ampersand goes only between pairs: two pairs give a=1&b=2, and one pair
				// gives a=1.
				if ( form.length() > 0 ) form.append( '&' );
				form.append( URLEncoder.encode( pair[0], "UTF-8" ) ).append( '=' )
					.append( URLEncoder.encode( ( pair[1] == null )? "" : pair[1], "UTF-8" ) );
			}
			HttpURLConnection conn = (HttpURLConnection)new URL( url ).openConnection();
			conn.setDoOutput( true );
			conn.setRequestMethod( "POST" );
			conn.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded; charset=UTF-8" );
			OutputStream out = conn.getOutputStream();
			out.write( form.toString().getBytes( "UTF-8" ) );
			out.close();
			// Any status but 200 gives the same empty string as a failure, and the body is not
			// read.
			if ( conn.getResponseCode() != HttpURLConnection.HTTP_OK ) return "";

			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for( int n; ( n = in.read( buf ) ) > 0; ) body.write( buf, 0, n );
			in.close();
			conn.disconnect();
			return body.toString( "UTF-8" );
		} catch( Exception e ) {
			// A bad URL, a refused connection and a read error all end here with the empty string.
			return "";
		}
	}
}
