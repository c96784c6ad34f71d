/*
 * START_ values mark a room request in progress; the SUCCESS and FAIL values record its outcome.
 */
package com.zensavan.wifi.view.minichat;

/**
 * Where the chat room screen is with its room on the server.
 */
enum ChatState {
	NONE, START_JOIN_ROOM, START_OPEN_ROOM, START_BACK_TO_SEARCH, START_DISMISS, BACK_TO_SEARCH_SUCCESS,
	BACK_TO_SEARCH_FAIL, OPEN_SUCCESS, OPEN_FAIL, JOIN_SUCCESS, JOIN_FAIL
}
