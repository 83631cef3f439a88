package cn.m4399.operate;

import android.content.Context;

/** Stand-in for the 4399 SDK's settings, made by its Builder from the activity. */
public class OperateCenterConfig {

    private final String gameKey;
    private final String gameName;
    private final int orientation;
    private final boolean debugEnabled;
    private final boolean supportExcess;

    private OperateCenterConfig(Builder b) {
        gameKey = b.gameKey;
        gameName = b.gameName;
        orientation = b.orientation;
        debugEnabled = b.debugEnabled;
        supportExcess = b.supportExcess;
    }

    @Override
    public String toString() {
        return "game " + gameKey + " " + gameName + " orientation " + orientation + " debug " + debugEnabled
                + " excess " + supportExcess;
    }

    public static class Builder {

        private String gameKey;
        private String gameName;
        private int orientation;
        private boolean debugEnabled;
        private boolean supportExcess;

        public Builder(Context context) {
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setSupportExcess(boolean supportExcess) {
            this.supportExcess = supportExcess;
            return this;
        }

        public Builder setGameKey(String gameKey) {
            this.gameKey = gameKey;
            return this;
        }

        public Builder setGameName(String gameName) {
            this.gameName = gameName;
            return this;
        }

        public OperateCenterConfig build() {
            OperateCenterConfig config = new OperateCenterConfig(this);
            System.out.println("[4399 sdk] config " + config);
            return config;
        }
    }
}
