/*
 * Activity that hosts the engine. It builds the surface view from intent extras, optionally lays
 * an ad banner over it, and forwards pause and resume to both. onCreate reads FPS, WIDTH, HEIGHT,
 * RES_MODE and a serialized starting scene, so any scene passed in must be Serializable.
 */
package com.belnolin.mgengine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.belnolin.Main.R;

public class MGActivity extends Activity {
	private MGGLSurfaceView mgls; // GLSurfaceViewのインスタンス
	public int resMode = -1; // 解像度のモード
	public final int MP = ViewGroup.LayoutParams.MATCH_PARENT;
	public final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;
	private boolean adMobFlag = true;
	private AdView adView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//　レイアウトを生成する
		FrameLayout fl = new FrameLayout(this);
		// インテント
		Intent i = getIntent();

		// インスタンスを生成する
		mgls = new MGGLSurfaceView(this, i.getIntExtra("FPS", 60),
				i.getIntExtra("WIDTH", 240),
				i.getIntExtra("HEIGHT", 320),
				(MGScene)i.getSerializableExtra("SCENE"),
				i.getIntExtra("RES_MODE", 1));

		// タイトルバーを削除（features）
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// スリープモードの設定（未設定のときはdefaultスリープモードになる）
		if (i.getBooleanExtra("KEEP_SCREEN", false))
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Both views share one FrameLayout, so the banner added later is drawn on top of the game
		// view, spanning the width at its own height.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(MP, MP);
		fl.addView(mgls, params);

		// adView
		adView = new AdView(this);
		if (adMobFlag) {
			// 広告ユニットIDをセットする
			adView.setAdUnitId(getString(R.string.unit_id));
			adView.setAdSize(AdSize.SMART_BANNER);
			AdRequest adReq = new AdRequest.Builder()
					.build();
			adView.loadAd(adReq);
			fl.addView(adView, new ViewGroup.LayoutParams(MP,WC));
		}

		// レイアウトをセットする
		setContentView(fl);
	}
	
	@Override
	protected void onDestroy() {
        super.onDestroy();
        adView.destroy();
        // After finishing, the activity kills its own process, so nothing in memory survives into
        // the next launch.
        finish();
        // プロセスを終了する
        android.os.Process.killProcess(android.os.Process.myPid());	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		adView.resume();
	    // The surface view is paused and resumed together with the activity.
	    mgls.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		adView.pause();
	    mgls.onPause();
	}

}
