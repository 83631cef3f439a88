package com.mice.mtsdk_library.BaseFunctionListener;

/**
 * Stand-in for the meitu single SDK's listener, which the adapter loads by the name
 * "com.mice.mtsdk_library.BaseFunctionListener.initListener" (Class.forName), so it is a top-level
 * interface in that package. init answers initlistener (0 = ready); pay answers payListener with a
 * state (111 paid, 107 failed, 113 cancelled).
 */
public interface initListener {

    void initlistener(int code);

    void payListener(int state);
}
