/*
 * Callback that delivers a list of sports types, alongside the inherited error handling.
 */
package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.sports.GameDetailsFields;

import java.util.ArrayList;

public interface SportsTypeHandler extends ErrorHandler {

    public void handleSportsTypeList(ArrayList<GameDetailsFields.SportsType> sportsList);

}
