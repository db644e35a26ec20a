package com.pelnefen.sandbox.download.events;

/** A game's download status changed; -1 is a failure. */
public class DownStatusChangeEvent {
    public final String gameId;
    public final int status;

    public DownStatusChangeEvent(String gameId, int status) {
        this.gameId = gameId;
        this.status = status;
    }
}
