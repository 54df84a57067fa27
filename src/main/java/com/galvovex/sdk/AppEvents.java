package com.galvovex.sdk;

/**
 * The events stored for the batch send; each name is the urlsign of its rows.
 */
public enum AppEvents {
	appinit, appclose, columnclick, articleclick, articleview, articlecomment, articleshare, articlefavorite,
	articlereturn, recshow, article
}
