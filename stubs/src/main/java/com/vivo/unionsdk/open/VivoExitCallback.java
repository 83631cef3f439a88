package com.vivo.unionsdk.open;

/**
 * Stand-in for the vivo union SDK's exit listener: confirm or cancel, as MyVivoExitCallback reads them.
 */
public interface VivoExitCallback {

    void onExitConfirm();

    void onExitCancel();
}
