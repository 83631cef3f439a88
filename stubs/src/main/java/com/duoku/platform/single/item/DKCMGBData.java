package com.duoku.platform.single.item;

/**
 * Stand-in for the Baidu (Duoku) single-game SDK's DKCMGBData: an operator billing setting that init
 * and the pay center take; the game passes null.
 */
public class DKCMGBData {
}
