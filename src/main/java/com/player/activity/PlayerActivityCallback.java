package com.player.activity;

/**
 * What the channel and program lists ask of the player screen.
 */
public interface PlayerActivityCallback {
    void playChannel(int group, int channel);

    void playLive(int group, int channel);

    void playBack(int group, int channel, int day, int position);

    void makeAppointment(int group, int channel, int day, int position);
}
