package jp.co.dorbenia.spi.fs0003.com;

/** サウンドデータローダーI/F. */
public interface SoundDataLoader {
	/**
	 * サウンドデータロード<br>
	 *  <すべてのロード終了でtrue>
	 * @return ロード終了:true/していない:false
	 */
	public boolean load();
}
