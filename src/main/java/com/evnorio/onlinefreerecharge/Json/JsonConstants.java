/*
 * Collects the string keys used to read fields from JSON payloads, so callers refer to a named
 * constant instead of repeating the literal. Every field declared in an interface is implicitly
 * public, static and final, so these are compile-time constants that any class can import or
 * implement.
 */
package com.evnorio.onlinefreerecharge.Json;

public interface JsonConstants {

    String API = "api";
    String TYPEID = "typeid";
    String CODE = "code";
    String ID = "id";
    String TYPE = "type";
    String DATA = "data";
    String CONTENT_ID = "content_id";
    String TITLE = "title";
    String URL = "url";
    String IMAGES = "images";
    String RENDITIONS = "renditions";
    String WIDTH = "width";
    String HEIGHT = "height";
    String RIGHT_MARGIN = "rightMargin";
    String LEFT_MARGIN = "leftMargin";
    String MOVIE_RIGHTS = "movierights";
    String CERTIFICATE = "certificate";
    String APP_TITLE = "app_title";
    String P_NAME = "p_name";
    String P_ID = "p_id";
    String PLAN_TYPE = "plan_type";
    String PURCHASE_API = "purchase_api";
    String SHOW_API = "show_api";
    String APP = "app";
    String SECTION_TYPE = "sectiontype";
    String GENRE_ID = "genre_id";
    String moviecount = "moviecount";
    String GENRE = "genre";
    String TOTAL = "total";
    String BASE_INFO = "base_info";

    /**
     * The constant name says language, but the key it holds is the short form lang.
     */
    String LANGUAGE = "lang";
    String LANGUAGE_ID = "lang_id";
    String ALBUM_ID = "albumId";
    String ALBUM_TITLE = "albumTitle";
    String CONTENTS = "contents";
    String TOKEN = "token";
    String CONTENT = "content";
    String RELEASE_DATE = "releasedate";
    String PROPERTY_ID = "propertyid";
    String DESCRIPTION = "description";
    String NODE = "node";
    String NAME = "name";

    /**
     * Holds the same key as SHOW_API, so either name reads the same JSON field.
     */
    String show_api = "show_api";
    String episode_no = "episode_no";

}
