package com.nearme.game.sdk.callback;

/** Stand-in for the oppo game center SDK's exit listener: onExit confirms through exitGame. */
public interface GameExitCallback {

    void exitGame();
}
