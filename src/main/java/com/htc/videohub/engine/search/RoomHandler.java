package com.htc.videohub.engine.search;

import com.htc.videohub.engine.RoomManager;

import java.util.ArrayList;

/**
 * Handler for the list of rooms.
 */
public interface RoomHandler extends ErrorHandler {
    /**
     * @param rooms the rooms set up, in database order
     * @param activeRoomPosition index of the active room in rooms, -1 when none is active
     */
    void handleRooms(ArrayList<RoomManager.Room> rooms, int activeRoomPosition);
}
