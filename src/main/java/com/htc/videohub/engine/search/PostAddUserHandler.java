/*
 * Callback given the AddUserResult once a guide server user has been created.
 */
package com.htc.videohub.engine.search;

import com.htc.videohub.engine.data.AddUserResult;

/**
 * Handler for the creation of a guide server user.
 */
public interface PostAddUserHandler extends ErrorHandler {
    void postCreateNewUser(AddUserResult addUserResult);
}
