/*
 * Builds random shop items whose name, cost and sale figures depend on a level. getItem creates an
 * inner Item through the static mMgr instance. The constructor picks an adjective, a style and a
 * product, where the product index selects both the noun in mItems and its base cost in mCosts,
 * then derives price, profit and a discounted sale price from that cost.
 */
package jp.co.dorbenia.spi.fs0003.Data;

public class ItemMgr {
	
	static ItemMgr mMgr = new ItemMgr();
	
	static String[] mAdjective1s = { 
		"よちよち",
		"ギリギリな",
		"しょぼい",
		"ダメダメな",
		"おそろしい",
		"イタい",
		"イケてない",
		"イマイチな",
		"こわい",
		"いらない",
		"ボロい",
		"ギリギリな",
		"げき辛な",
		"おそい",
		"さむい",
		"悪しゅみな",
		"アレな",
		"ゲロい",
		"サビた",
		"ヤル気ない",
		"つぶれた",
		"あぶない",
		"まあまあな",
		"そこそこな",
		"ふつうの",
		"びみょうな",
		"二流の",
		"悪くはない",
		"ノーマルな",
		"ありふれた",
		"ホットな",
		"キュートな",
		"おもむろな",
		"てき度な",
		"ネゴロな",
		"よさげな",
		"コンビニな",
		"やさしげな",
		"いやされた",
		"テカってる",
		"だいぶイイ",
		"マシな",
		"イケてる",
		"すごい",
		"男の",
		"上質の",
		"一流の",
		"イカす",
		"カッコイイ",
		"上等な",
		"マイルドな",
		"シブい",
		"ありがたい",
		"せいけつな",
		"高級な",
		"ケッコウな",
		"デキる",
		"マンダム",
		"ラブリーな",
		"スマートな",
		"高そうな",
		"グッドな",
		"リッチな",
		"ウワサの",
		"モテそうな",
		"やまもりの",
		"ピカってる",
		"レアな",
		"すんげぇぇ",
		"漢の",
		"最高の",
		"すばらしい",
		"超一流の",
		"おそるべき",
		"グレイトな",
		"クールな",
		"超",
		"ワンダホな",
		"ビュリホな",
		"めずらしい",
		"ありえない",
		"マーベラスな",
		"最高級の",
		"神秘の",
		"神ワザの",
		"極めた",
		"紙一重な",
		"ミラクルな",
		"ウルトラな",
		"神々しい",
		"聖なる",
		"伝説の",
		"モーレツな",
		"クソすげえ",
		"究極の",
		"壮絶な",
		"ソウルな",
		"夢にもみた",
		"ゴーカイな",
		"歴史的",
	};
	static String[] mAdjective2s = { 
		"アメリカン",		// 1
		"イタリアン",		// 2
		"スパニッシュ",	// 3
		"フレンチ",		   // 4
		"ベトナム",		      // 5
		"ロシアン",		      // 6
		"地中海風",		    // 7
		"中華",		         // 8
		"和風",		            // 9
	};
	static String[] mItems = { 
		"ごはん",
		"寿司",
		"洋服", 
		"カレー",	
		"リング",
		"シシカバブー",
		"ハンバーグ",
		"ステーキ",
		"ミニカー",
		"ブリキロボ",
		"キックボード",
	};
	static int[] mCosts = { 
		400, 
		800, 
		7000, 
		600, 
		100000,
		500,
		1200,
		2400,
		1000, 
		2000, 
		14000
	};
	
	public class Item {
		private Item( int level ) {
			// Upper bounds grow with level: level 25 gives 30, 6 and 8, each capped at its array's
			// length.
			int index1 = (level / 10 + 1 ) * 10;
			int index2 = (level / 10 + 1 ) * 2;
			int index3 = (level / 20 + 1 ) * 4;
			if( index1 > mAdjective1s.length )
				index1 = mAdjective1s.length;
			if( index2 > mAdjective2s.length )
				index2 = mAdjective2s.length;
			if( index3 > mItems.length )
				index3 = mItems.length;
			
			// The compound assignment truncates to int, so each becomes a random index from 0 to
			// its bound minus one.
			index1 *= Math.random();
			index2 *= Math.random();
			index3 *= Math.random();
			
			mName = mAdjective1s[index1] + mAdjective2s[index2] + mItems[index3];
			mCost = mCosts[index3];
			
			// Higher adjective and style indices raise the cost: base 400 with index1 5 and index2
			// 5 adds (50+100)*400/100 = 600, giving 1000, then rounds down to tens.
			mCost += ( index1 * 10 + ( index2 / 4 ) * 100 ) * mCost / 100;
			mCost = ( mCost / 10 ) * 10;
			
			if( mCost > 5000 ) 
				mCostProfitRate = (int)(Math.random() * 5 + 1) * 400;
			else
				mCostProfitRate = (int)(Math.random() * 5 + 1) * 20;
			
			// At a 40 percent rate, cost 1000 gives price 1400 and profit 400; the cost and profit
			// rates use int division, giving 71 and 28.
			mPrice = (int)(mCost * ( 100 + mCostProfitRate )/100.0);
			
			mProfit = (int)(mCost * mCostProfitRate / 100.0);
			mCostRate = mCost * 100 / mPrice;
			mProfitRate = mProfit * 100 / mPrice;
			
			// Discount is 10 to 50 percent in steps of 10; 20 turns 1400 into 1120.
			mDiscountRate = (int)(Math.random() * 5 + 1 ) * 10;
			mSellPrice = (int)(mPrice * (100-mDiscountRate)/100.0);
		}
		
		public String mName;
		public int mCost;
		public double mCostRate;
		public int mPrice;
		public int mProfit;
		public double mProfitRate;
		public int mSellPrice;
		public double mDiscountRate;
		public double mCostProfitRate;
	};

	public static Item getItem( int level ) {
		return mMgr.new Item( level );
	}

	
	
	
}
