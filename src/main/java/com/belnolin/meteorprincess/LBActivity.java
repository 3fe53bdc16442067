/*
 * An activity that signs in to Google Play Games, submits the locally stored high score and clear
 * count to two leaderboards, opens the leaderboard list and closes itself. A failed sign-in just
 * closes it.
 */
package com.belnolin.meteorprincess;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.android.gms.games.Games;

/**
 * リーダーボード用のActivity。
 * beginUserInitiatedSignIn() でゲームサービスへサインインし、
 * スコアを登録してからリーダーボードの UI を開きます。
 */
public class LBActivity extends BaseGameActivity {
    final int RC_RESOLVE = 5000;
    final int RC_UNUSED = 5001;
    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be loaded before sign-in starts, because onSignInSucceeded reads
        // them.
        pref = getSharedPreferences("pref", Context.MODE_PRIVATE);  // ハイスコアのため。
        beginUserInitiatedSignIn();
    }

    /**
     * サインインに失敗したので、このActivityを終了。
     */
    @Override
    public void onSignInFailed() {
        // Sign-in failed, just return...
        finish();
    }

    /**
     * サインインに成功したので、最高得点登録＆リーダーボードUIを開く。
     */
    @Override
    public void onSignInSucceeded() {
        if( isSignedIn() ) {
            // スコア登録
            Games.Leaderboards.submitScore(getApiClient(), getString(R.string.lb_score_id), pref.getInt("hiscore", 0));
            Games.Leaderboards.submitScore(getApiClient(), getString(R.string.lb_clear_id), pref.getInt("clear_num", 0));

            // リーダーボードのUIを開く
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()),
                    RC_UNUSED);

            // Activity終了
            finish();
        }
    }
}
