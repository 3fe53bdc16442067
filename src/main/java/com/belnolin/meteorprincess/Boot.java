/*
 * Launches the game by creating an MGEngine at 60 frames per second on a 120 by 160 screen, with
 * Start as the first scene; Cloud and Item read SCREEN_HEIGHT when they spawn.
 */
package com.belnolin.meteorprincess;

import android.app.Activity;
import android.os.Bundle;

import com.belnolin.mgengine.MGEngine;

public class Boot extends Activity{

    public final static int FPS = 60;
    public final static int SCREEN_WIDTH = 120;
    public final static int SCREEN_HEIGHT = 160;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MGEngine mg = MGEngine.create(this, FPS, SCREEN_WIDTH, SCREEN_HEIGHT, new Start());
        mg.start();
    }
}
