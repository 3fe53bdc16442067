/*
 * Runs one play session as a scene, moving through phases held in flags. init loads the stored
 * high score and builds every actor. update advances them once per frame and returns null, or a
 * new Title scene once the closing transition ends. draw renders whatever phase is current. The
 * phases are a READY/GO intro counted by startCount, then play with a countdown and item
 * collisions, then either game over (HP reaches 0) or clear (time runs out). Both endings tally
 * the score, save it to SharedPreferences and offer two buttons. While paused, the play logic
 * stops until a touch.
 */
package com.belnolin.meteorprincess;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.belnolin.mgengine.Button;
import com.belnolin.mgengine.Collision;
import com.belnolin.mgengine.Graphics;
import com.belnolin.mgengine.MGMath;
import com.belnolin.mgengine.MGScene;
import com.belnolin.mgengine.MultiTouch;
import com.belnolin.mgengine.Music;
import com.belnolin.mgengine.Sound;
import com.belnolin.mgengine.Vec2D;

public class Play extends MGScene {
    private Player player;
	private Cloud[] cloud;
    private Item[] item;
    private DropHeart dHeart[];
    private Score score,resultScore;
    private PopUpScore pus;
    private PopTexture popTex;
    private Context context;
    private SharedPreferences pref;
	private SharedPreferences.Editor editor;
	private Sound sound;
	private Music music;
	private Button btn[];
	private Transition trans;
	/**
	 * fx is a vertical wobble offset. lSpeed is passed to every item each frame; it rises 0.03 per
	 * coin and falls 0.03 per new sheep.
	 */
	private double fx,lSpeed,fallPVY,clearBgAlpha,startVX;
	/**
	 * firstTouchX and lastTouchX hold -999 while no finger is down. pPos is a lane index kept
	 * within 0..4 by the move checks. tapCount counts frames the finger has been held.
	 */
	private int firstTouchX,lastTouchX,pPos,startX,startCount,timeCount,
	            pauseCount,gOverAlphaCount,gOverBgAlphaCount,tmpScore,
	            expCount,combo,gOverCount,clearCount,fxCount,rlDispTime,meteorCount,tapCount,tapDir;
	private int time,hiscore;
	/**
	 * flag is set once a lane move happens during the current touch, so one touch moves at most
	 * one lane; a release clears it.
	 */
	private boolean flag,closeFlag,pauseFlag,clearFlag,clearBonusFlag,
	                gOverFlag,playerFloatFlag,startFlag,meteorModeFlag,tapFlag;
	private Vec2D expPos;

	/**
	 * Starting value of time, which drops by one every 60 update calls.
	 */
	public static final int MAX_TIME = 60;
	private static final long serialVersionUID = 1L;
	public static final int TAP_DIR_LEFT = 0;
	public static final int TAP_DIR_RIGHT = 1;

    @Override
    public void init(Context context,Sound sound,Music music){
    	this.context = context;
		// hiscore is read once here and not refreshed after saving, so the record blink in draw
		// compares against the score from before this session.
		pref = context.getSharedPreferences("pref",Context.MODE_PRIVATE);
		hiscore = pref.getInt("hiscore",0);
		this.sound = sound;
		this.sound.volumeOn();
		this.music = music;
		this.music.setRawData(R.raw.mp_play_theme);
		this.music.start(1,true);
		player = new Player();
		// Six clouds in total.
		cloud = new Cloud[3*2];
		for(int i = 0;i < cloud.length;i++)cloud[i] = new Cloud();
		item = new Item[10];
		for(int i = 0;i < item.length;i++)item[i] = new Item();
		dHeart = new DropHeart[1];
		for(int i = 0;i < dHeart.length;i++)dHeart[i] = new DropHeart();
		score = new Score();
		resultScore = new Score(100);
		pus = new PopUpScore();
		popTex = PopTexture.create(50,true);
		trans = new Transition(Transition.CLOSE);
		btn = new Button[2];
		btn[0] = Button.create(20,100,32,32,192,112,224,112);
		btn[1] = Button.create(68,100,32,32,128,112,160,112);
		lSpeed = 0;
		// -999 marks "no touch" for the drag logic below.
		firstTouchX = -999;
		lastTouchX = -999;
		flag = false;
		// Start in the middle of the five lanes 0..4.
		pPos = 2;
		time = MAX_TIME;
		timeCount = 0;
		startFlag = false;
		startCount = 0;
		// The READY/GO text starts at the right edge and slides left.
		startX = Boot.SCREEN_WIDTH;
		startVX = 10;
		pauseFlag = false;
		pauseCount = 0;
		gOverAlphaCount = 0;
		expCount = 0;
		expPos = new Vec2D(0,0);
		closeFlag = false;
		clearFlag = false;
		playerFloatFlag = false;
		clearCount = 0;
		gOverCount = 0;
		clearBgAlpha = 0;
		rlDispTime = 0;
		clearBonusFlag = false;
		tapFlag = false;
		tapCount = 0;
		tapDir = TAP_DIR_LEFT;
    }

    @Override
    public MGScene update(MultiTouch mTouch){
    	if(!pauseFlag){
    		fxCount += 1;
    		// Sine of (fxCount+8)*4 degrees gives a swing of -8..8 with a 90-frame period; for
    		// example fxCount 0 gives sin(32°)*8 ≈ 4.24.
    		fx = Math.sin(MGMath.toRadians((fxCount+8)*4))*8;
		}	    	
		// These two counters keep running while paused, unlike fxCount.
		rlDispTime += 1;
		meteorCount += 1;
    	if(!pauseFlag){
    		player.update();
    		startCount += 1;
    		startX -= startVX;
    		// The slide slows by 0.2 per frame, so its speed reaches 0 after 50 frames; the clamps
    		// below stop it at x 40 (READY) or 48 (GO).
    		startVX -= 0.2;

    		popTex.update(player.getX()-8,player.getY()-16,32,16);
    		
    		//演出 ここから
    		if(startCount == 100){
    			startX = Boot.SCREEN_WIDTH;
    			startVX = 10;
    		}
    		if(startCount > 100){
    			if(startVX < 0)startVX = 0;
    			if(startX < 48)startX = 48;
    			if(startCount == 150)startFlag = true;
    		}else{
    			if(startVX < 0)startVX = 0;
    			if(startX < 40)startX = 40;
    		}
    		//演出 ここまで
    		
    		//雲の更新
    		for(int i = 0;i < cloud.length;i++)
    			cloud[i].update();
    		
    		//クラウドとプレイヤーの当たり判定
			for(int i = 0;i < cloud.length;i++){
				// Only one point near the player's feet (x+8, y+12) is tested against a 16x16 box
				// offset 8 into the cloud.
				if(Collision.rect((int)player.getX()+8,(int)player.getY()+16-4,1,1,(int)cloud[i].getX()+8,(int)cloud[i].getY(),16,16)){
					cloud[i].breakOut();
				}
			}

    		//タッチ処理 ここから-----------------------------------------------------------------
    		//ポーズ中じゃなかった場合だけ左右移動関連の処理をする
    		if(!pauseFlag){
    			// A touch is judged on the frame it is released. Held under 10 frames it counts as
    			// a tap, so a 6-frame press sets tapFlag, while a 15-frame press does not.
    			if(mTouch.keepDown()){
    				++tapCount;
    			}else{
    				if(tapCount != 0){
    					if(tapCount < 10){
    						//短時間の（一定時間以下のタッチなら入力とみなして判定セット
									//かつ、押した場所（画面の左 or 右？）で方向を変える
    						tapFlag = true;
    						// Taps left of x 60 mean left, others right.
    						if((int)mTouch.getX(0) < 60){
    							tapDir = TAP_DIR_LEFT;
    						}else{
    							tapDir = TAP_DIR_RIGHT;
    						}
    					}else{
    						//一定時間以上画面を長く押していた時は短い時間内の入力とみなさない
    						tapFlag = false;
    					}
    					//入力確認用時間を初期化する
    					tapCount = 0;
    				}
    			}
    			
    			if(tapFlag == true){
    				if(flag == false){
    					if(tapDir == TAP_DIR_LEFT){
    						// This runs before the release reset at the bottom, so the last drag
    						// values still apply. A leftward drag over 5 px blocks a right-minded
    						// check and vice versa, and flag blocks a tap after a drag already
    						// moved. Moving left raises pPos up to 4.
    						if((pPos < 4) && (lastTouchX - firstTouchX >= -5)){
    							player.moveX(-6.5);
    							flag = true;
    							pPos += 1;
    						}
    					}else{
    						if((pPos > 0) && (lastTouchX - firstTouchX <= 5)){
    							player.moveX(6.5);
    							flag = true;
    							pPos -= 1;
    						}
    					}
    				}
		    		//タップ判定回避用
		    		tapFlag = false;
    			}
    		
    		//マルチタッチ ここから
    		//指を押しているとき
			if(mTouch.keepDown()){
				//プレイヤーキャラ左右移動用タッチを初めて認識したとき→初タッチと最新のタッチにタッチX座標を代入して以降に備える
				if(firstTouchX == -999){
					// First contact seeds both ends of the drag at the same x, so no drag is seen
					// yet.
					firstTouchX = (int)mTouch.getX(0);
					lastTouchX = (int)mTouch.getX(0);
				//過去のタッチがあるとき→最新のタッチのみにタッチX座標を代入する
				}else{
					lastTouchX = (int)mTouch.getX(0);
				}
			//指離しているとき→初タッチと最新のタッチはタッチなし状態にして、タッチ感知フラグもOFFにしておく
			}else{
				// Releasing resets the drag and allows the next touch to move again.
				firstTouchX = -999;
				lastTouchX = -999;
				flag = false;
			}
			
			//ドラッグによる左右移動
			if(!flag && (firstTouchX != lastTouchX)){
				//ドラッグ中にタッチが左右どちらの方向に動いたかを基に、プレイヤーキャラを左か右に移動させる
				//タッチX座標の移動差が5を超えないと認識しない
				if((pPos > 0) && (lastTouchX - firstTouchX > 5)){
					player.moveX(6.5);
					flag = true;
					pPos -= 1;
				}else if((pPos < 4) && (lastTouchX - firstTouchX < -5)){
					player.moveX(-6.5);
					flag = true;
					pPos += 1;
				}
			}
			//マルチタッチ ここまで
    		}
    		//タッチ処理 ここまで-----------------------------------------------------------------
    			
			//スタート演出解除時は アイテムとスコア更新
    		if(startFlag == true){
				//アイテム更新
    			for(int i = 0;i < item.length;i++)
    				item[i].update(lSpeed);
				//ダメージ時のハートエフェクトアップデート
    	        for(int i = 0;i < dHeart.length;i++)
    	        	dHeart[i].update();
				//スコアとスコアポップアップの更新
    			score.update();
    			pus.update();
				//ゲームオーバー状態でもクリア状態でもない時
    			if(!gOverFlag && !clearFlag){
					//爆発エフェクトの位置をプレイヤーに合わせる
    				expPos.x = player.getX();
    				expPos.y = player.getY();
    				//1秒ごとに残り時間を減らす
    				timeCount += 1;
    				// timeCount/60 equals 1 only when it reaches 60, so time drops once per 60
    				// frames. Clear triggers when time goes below 0, so 0 stays shown for a full
    				// 60 frames.
    				if((timeCount/60) == 1){
    					timeCount = 0;
    					time--;
    				}
    				//時間切れでゲームクリア状態にする
    				if(time < 0){
    					time = 0;
    					clearFlag = true;
    				}
					//プレイヤーとアイテムの当たり判定
    				for(int i = 0;i < item.length;i++){
    					// While the player's damage flag is set, item hits are ignored.
    					if(!player.getDamageFlag()){
    						// The player's 16x16 box is tested against an 8x8 box inset 4 px into
    						// the item.
    						if(Collision.rect((int)player.getX(),(int)player.getY(),16,16,(int)item[i].getX()+4,(int)item[i].getY()+4,8,8)){
    							if(item[i].getType() == Item.TYPE_HEART){
    								sound.play(R.raw.heart_se);
    								player.heal();
    								player.effect(Player.EFFECT_TYPE_HEART);
    							}else if(item[i].getType() == Item.TYPE_PRICKLE){
    								sound.play(R.raw.damage_se);
    								for(int j = 0;j < dHeart.length;j++)
    									dHeart[j].start((int)player.getX(),(int)player.getY());
    								combo = 0;
    								player.damage();
    							}else if(item[i].getType() == Item.TYPE_COIN){
    								sound.play(R.raw.coin_get_se);
    								// Coin value grows 10% per combo step: combo 0 gives 100,
    								// combo 5 gives 150, combo 12 gives 220. A prickle hit resets
    								// combo to 0.
    								score.addScore((int)(100*(1+combo/10.0)));
    								pus.start((int)(100*(1+combo/10.0)),80+2,2,1.7);
    								++combo;
    								player.effect(Player.EFFECT_TYPE_COIN);
									lSpeed += 0.03;
    								popTex.start(16,208,32,16);
    							}else if(item[i].getType() == Item.TYPE_SHEEP){
									//判定済みのアイテムはスキップ
    								if(!item[i].getSheepNakedFlag()){
	    								sound.play(R.raw.sheep_se);
	    								item[i].setSheepNakedFlag(true);
										lSpeed -= 0.03;
										popTex.start(48,208,32,16);
    								}
    							}
    							player.blink();
								
    							if(item[i].getType() != Item.TYPE_SHEEP){
									item[i].reset();
                                }
   								// At most one item is handled per frame.
   								break;//1個当たったらループを止める
    						}
    					}
    				}
    			}else{
    				if(gOverFlag){
    					// Game-over timeline: music fades until frame 140, the result tally starts
    					// at 150, and saving and buttons follow once resultScore.update reports
    					// true.
    					gOverCount += 1;
    					expPos.y -= 1.5;
    					expCount += 1;
    					if(gOverCount < 140)music.volumeDown();
    					if(gOverCount == 150){
    						score.maxUpScore();
    						resultScore.addScore(score.getScore());
    						this.music.setRawData(R.raw.mp_go_theme);
    						music.start();
    						music.setVolume(1);
    						music.setLoopFlag(false);
    					}
    					if(gOverCount > 150){
    						//結果スコアの演出が終わるまでは、スコア保存と画面遷移を行わない
    						if(resultScore.update()){
    							if(closeFlag == false){
    								// clearBonusFlag guards the one-time save here; no bonus is
    								// added on game over.
    								if(clearBonusFlag == false){
										//記録更新時は最高得点を記録
        								if(resultScore.getScore() > hiscore){
        									editor = pref.edit();
        									editor.putInt("hiscore",resultScore.getScore());
        									editor.commit();
        								}
    									int num = pref.getInt("go_num",0);
    									editor = pref.edit();
    									editor.putInt("go_num",num+1);
    									editor.commit();
    									clearBonusFlag = true;
    								}
    								// btn[1] is only updated when btn[0] did not return S_UP this
    								// frame. It opens LBActivity by class name.
    								if(btn[0].update(mTouch) == Button.S_UP){
    									closeFlag = true;
    								}else if(btn[1].update(mTouch) == Button.S_UP){
    									Intent intent = new Intent();
    			  						String packageName = "com.belnolin.meteorprincess";
    			  						String className = packageName + ".LBActivity";
    			  						intent.setClassName(packageName,className);
    									context.startActivity(intent);
    								}
    							}
    						}
    					}
    					gOverBgAlphaCount++;
    					// The backdrop alpha stops at 120, drawn as 120/255 ≈ 0.47.
    					if(gOverBgAlphaCount >= 120)gOverBgAlphaCount = 120;
    					gOverAlphaCount += 2;
    					if(gOverAlphaCount >= 255)gOverAlphaCount = 255;
    					
    					player.setFallFlag(true);
    					fallPVY += 0.05;
    					player.move(0,fallPVY);
    					// Fall speed grows 0.05 per frame and is capped at 1.0 after the move is
    					// applied.
    					if(fallPVY > 1.0)fallPVY = 1.0;
    					if(closeFlag){
    						music.volumeDown();
    						// Each frame of closing calls trans.start until trans.update reports
    						// done; then the scene switches to Title.
    						if(trans.update()){
    							return new Title();
    						}else{
    							trans.start();
    						}
    					}
    				}
    				if(clearFlag){
    					// Score and items are finished every frame of the clear phase.
    					score.maxUpScore();
    					for(int i = 0;i < item.length;i++)item[i].end();
    					if(!playerFloatFlag){
    						fallPVY += 0.05;
        					player.move(0,fallPVY);
        					if(fallPVY > 3.0)fallPVY = 3.0;
        					// The player drops at up to 3.0 per frame until fully below the
        					// screen, then floats up 0.1 per frame while the backdrop fades to 0.4
        					// at 0.03 per frame.
        					if(player.getY()-16 > Boot.SCREEN_HEIGHT){
        						playerFloatFlag = true;
        					}
    					}else{
    						clearCount += 1;
    						player.move(0,-0.1);
    						player.setFloatFlag(true);
    						clearBgAlpha += 0.03;
    						if(clearBgAlpha > 0.4)clearBgAlpha = 0.4;
    						if(clearCount == 150){
    							resultScore.addScore(score.getScore());
    						}
    						if(clearCount > 150){
    							if(resultScore.update()){
        							if(closeFlag == false){
        								if(clearBonusFlag == false){
        									// The 5000 bonus is added before the high-score check,
        									// so a saved record includes it.
        									resultScore.directAddScore(5000);
											//記録更新時は最高得点を記録
	            							if(resultScore.getScore() > hiscore){
	            								editor = pref.edit();
	            								editor.putInt("hiscore",resultScore.getScore());
	            								editor.commit();
	            							}
        									int num = pref.getInt("clear_num",0);
        									editor = pref.edit();
        									editor.putInt("clear_num",num+1);
        									editor.commit();
        									clearBonusFlag = true;
        								}
        								if(btn[0].update(mTouch) == Button.S_UP){
        									closeFlag = true;
        								}else if(btn[1].update(mTouch) == Button.S_UP){
        			  						Intent intent = new Intent();
        			  						String packageName = "com.belnolin.meteorprincess";
        			  						String className = packageName + ".LBActivity";
        			  						intent.setClassName(packageName,className);
        									context.startActivity(intent);
        								}
        							}
        						}
    						}
	    					if(closeFlag == true){
	    						music.volumeDown();
	    						if(trans.update()){
	    							return new Title();
	    						}else{
	    							trans.start();
	    						}
	    					}
    					}
    				}
    			}
    		}
    		// Snapshot of the score used by draw's digit display.
    		tmpScore = score.getScore();
    	}else{
			//ポーズ
    		++pauseCount;

			//タッチされたらポーズ状態から解除
			if(mTouch.down()){
				pauseFlag = false;
			}
    	}

		// Checked even while paused. gOverFlag is not cleared again in this scene.
		if(player.getHP() == 0){
			gOverFlag = true;
		}
		
		return null;
    }

    @Override
    public void draw(Graphics g){
        g.setBgColor(0,230,255);
        g.setColorRGB(255,255,255);
		if(meteorModeFlag == true && clearFlag == false){
    		// The aura alternates between two textures every 5 frames.
    		if((meteorCount/5)%2 == 0){
	        	g.drawTexture(0,player.getX()-8,player.getY()-13,32,32,176,144,32,32);
    		}else{
    			g.drawTexture(0,player.getX()-8,player.getY()-13,32,32,208,144,32,32);            		
    		}
		}
        player.draw(g,0);
        if(clearFlag == false && gOverFlag == false)
        	g.drawTexture(0,player.getX(),player.getY()-32,16,32,160+(fxCount/4%3)*16,224,16,32);

        // Instructions show for the first 200 update calls, paused frames included.
        if(rlDispTime < 200){
        	g.drawTexture(0,20+fx,112,80,16,0,224,80,16);
        	g.drawTexture(0,48,128,25,8,48,53,25,8);
        	g.drawTexture(0,28,144,64,7,192,89,64,7);
        	g.drawTexture(0,12,136,16,16,192+(fxCount/16%2)*16,96,16,16);
        	g.drawTexture(0,92,136,16,16,208-(fxCount/16%2)*16,96,16,16);
        }
        if(startFlag){
            for(int i = 0;i < item.length;i++)item[i].draw(g,0);
            for(int j = 0;j < dHeart.length;j++)dHeart[j].draw(g,0);
            for(int i = 0;i < cloud.length;i++)cloud[i].draw(g,0);

            if(clearFlag == false && gOverFlag == false){
            	g.setColorRGB(0,80,100);
            	pus.draw(g,true,false);
            	//ゲームフィールド描画
            	g.setColorRGB(255,255,255);
        		g.drawTexture(0,0,0,48,16,112,16,48,16);
        		g.drawTexture(0,48,0,72,16,160,16,72,16);
        		if(time <= 10)g.setColorRGB(200,0,0);
        		// Digits are 5 px wide from u=48, so digit d sits at 48+5d. For example, time 37
        		// uses u 63 and u 83. The time turns red at 10 or below.
        		g.drawTexture(0,31,2,5,5,48+(time/10)*5,48,5,5);
        		g.drawTexture(0,31+6,2,5,5,48+(time%10)*5,48,5,5);
            	g.setColorRGB(255,255,255);
        		// Six digits are shown, so a score of 12345 displays as 012345. Anything above
        		// 999999 loses its top digits.
        		g.drawTexture(0,82,2,5,5,48+(tmpScore%1000000   /100000)*5,48,5,5);
        		g.drawTexture(0,82+6,2,5,5,48+(tmpScore%100000  /10000)*5 ,48,5,5);
        		g.drawTexture(0,82+12,2,5,5,48+(tmpScore%10000    /1000)*5  ,48,5,5);
        		g.drawTexture(0,82+18,2,5,5,48+(tmpScore%1000     /100)*5   ,48,5,5);
        		g.drawTexture(0,82+24,2,5,5,48+(tmpScore%100       /10)*5    ,48,5,5);
        		g.drawTexture(0,82+30,2,5,5,48+(tmpScore%10        /1)*5     ,48,5,5);
        		
		    	//ライフ描画
				for(int i = 0;i < player.getHP();i++)
					g.drawTexture(0,31+i*6,9,5,5,208,0,5,5);
            }
            if(!pauseFlag){
	        	// GO blinks between frames 150 and 200, shown 2 frames on and 2 off.
	        	if(startCount > 150 && startCount < 200){
	        		if((startCount/2)%2 == 0){
	            		g.setColorRGB(255,255,255);
	            		g.drawText("GO!",startX,76);	        					        			
	        		}
	        	}
            }
		}else{
            // Before startFlag only clouds and a plain header bar are drawn, with READY until
            // frame 100 and GO after.
            for(int i = 0;i < cloud.length;i++)cloud[i].draw(g,0);
        	//ゲームフィールド描画
    		g.drawTexture(0,0,0,120,16,112,16,120,16);
			
            if(!pauseFlag){
	        	if(startCount > 100){
	        		g.setColorRGB(255,255,255);
	        		g.drawText("GO!",startX,76);
	        	}else{
	        		g.setColorRGB(255,255,255);
	        		g.drawText("READY",startX,76);
	        	}
            }
		}

    	//前面に表示するもの

        if(gOverFlag){
		//ゲームオーバー
        	//ゲームオーバーエフェクト
        	if(expCount < 25)
        		g.drawTexture(0,expPos.x,expPos.y,16,16,160+(expCount/5%5)*16,48,16,16);
        		
			// The game-over overlay waits until the falling player passes y 96.
			if(player.getY() > 96){
				g.setAlpha(gOverBgAlphaCount/255.0);
				g.drawRect(0,0,Boot.SCREEN_WIDTH,Boot.SCREEN_HEIGHT);
				g.setAlpha(1.0);
				if(gOverCount > 50)
					g.drawTexture(0,20,32,80,16,48,144,80,16);
				if(gOverCount > 150){
					g.setColorRGB(255,255,255);
					g.drawText("SCORE",40,60);
					// The number is centred on x 60 assuming 8 px characters. A 4-digit score
					// starts at x 44.
					g.drawText(resultScore.getScore() + "",60-resultScore.length()*8/2,68);
				}
				// Buttons and the record notice appear only while resultScore.getWaitFlag() is
				// true.
				if(resultScore.getWaitFlag()){
					//最高得点更新時
					if(hiscore < resultScore.getScore()){
						// Blinks in 20-frame halves.
						if((gOverCount/20)%2 == 0)
							g.drawTexture(0,33,48,54,8,96,240,54,8);
					}
					for(int i = 0;i < btn.length;i++)
						btn[i].draw(g,0,"");
				}
			}
        }else{
        	popTex.draw(g,0);
        }

        // The clear overlay begins only after the player has fallen off screen and started
        // floating.
        if(clearFlag && player.getFloatFlag()){
			g.setAlpha(clearBgAlpha);
			g.drawRect(0,0,Boot.SCREEN_WIDTH,Boot.SCREEN_HEIGHT);
			g.setAlpha(1.0);
			if(clearCount > 50)
				g.drawTexture(0,20,32,80,16,48,160,80,16);
			if(clearCount > 150){
				g.setColorRGB(255,255,255);
				g.drawText("SCORE",40,60);
				g.drawText(resultScore.getScore() + "",60-resultScore.length()*8/2,68);
				if(resultScore.getWaitFlag()){
					g.drawText("CLEAR BONUS",16,85);
					g.drawText("+5000",40,93);
					//最高得点更新時
					if(hiscore < resultScore.getScore()){
						if((clearCount/20)%2 == 0)
							g.drawTexture(0,33,48,54,8,96,240,54,8);
					}
					for(int i = 0;i < btn.length;i++)
						btn[i].draw(g,0,"");
				}
			}
        }

        // The transition covers the results but stays under the pause shade.
        trans.draw(g);

        if(pauseFlag){
        	g.setAlpha(0.4);
        	// One texel is stretched over the whole screen as a shade.
        	g.drawTexture(0,0,0,Boot.SCREEN_WIDTH,Boot.SCREEN_HEIGHT,0,208,1,1);
        	g.setAlpha(1.0);
    		// PAUSE blinks in 16-frame halves.
    		if((pauseCount/16%2) == 1)
    			g.drawTexture(0,36,72,48,16,0,144,48,16);        		
        }

        g.setColorRGB(255,255,255);
    }

	//ゲームシーンをポーズする
	@Override
	public void pause(){
		// Pausing is refused once the session has ended in clear or game over.
		if((!clearFlag) && (!gOverFlag)){
			pauseFlag = true;
		}
	}
	
	@Override
	public void resume(){
    	// Music restarts, but pauseFlag stays set until the player touches the screen.
    	music.restart();
	}
	
    @Override
    public void exit(){
    	// Releases the music player when the scene is left.
    	music.release();
    }
}
