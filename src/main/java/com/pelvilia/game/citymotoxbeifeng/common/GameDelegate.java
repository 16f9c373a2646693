/*
 * Callbacks for pausing, resuming, winning, restarting and timing the game, plus queries for which
 * control action is held and at what degree.
 */
package com.pelvilia.game.citymotoxbeifeng.common;

import com.pelvilia.game.citymotoxbeifeng.controller.GameController;

public interface GameDelegate {

    public void pauseGame();

    public void resumeGame();

    public void gameWin();

    public void restartGame();

    public boolean isControlPressed(GameController.ControlAction controlAction);

    public int getControlDegree(GameController.ControlAction controlAction);

    public void startTimer();

    public void stopTimer();

}
