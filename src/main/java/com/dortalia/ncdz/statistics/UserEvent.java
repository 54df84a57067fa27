/*
 * Analytics contract with one method per app or article event, each taking a string map.
 * UserEventImpl reads the values under the COLUMN_NAME and FILE_ID keys.
 */
package com.dortalia.ncdz.statistics;

import java.util.Map;

public interface UserEvent {
    public static final String COLUMN_NAME = "columnName";
    public static final String FILE_ID = "fileId";
    public static final String COUNT = "count";

    void appinitDateAnaly(Map<String, String> map);
    void appcloseDateAnaly(Map<String, String> map);
    void columnclickDateAnaly(Map<String, String> map);
    void articleclickDateAnaly(Map<String, String> map);
    void articleviewDateAnaly(Map<String, String> map);
    void articlecommentDateAnaly(Map<String, String> map);
    void shareDateAnaly(Map<String, String> map);
    void articlefavoriteDateAnaly(Map<String, String> map);
    void articlereturnDateAnaly(Map<String, String> map);
}
