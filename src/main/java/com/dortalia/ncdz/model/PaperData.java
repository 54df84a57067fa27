/*
 * Serializable holder for a newspaper listing: a version number plus a list of Paper entries, each
 * with id, name, code and two icon Strings. Both classes provide toString output for logging.
 */
package com.dortalia.ncdz.model;

import java.io.Serializable;
import java.util.List;

/**
 * 报纸版面
 */

public class PaperData implements Serializable {
    public long version;
    public List<Paper> papers;

    @Override
    public String toString() {
        return "EPaperResponse{" +
                "version=" + version +
                ", papers=" + papers +
                '}';
    }

    /**
     * A non-static inner class, so each Paper carries a hidden reference to its PaperData, and
     * serializing a Paper writes that outer object as well.
     */
    public class Paper implements Serializable {
        public long id;
        public String name;
        public String code;
        public String iconSmall;
        public String iconBig;

        @Override
        public String toString() {
            return "Paper{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", code='" + code + '\'' +
                    ", iconSmall='" + iconSmall + '\'' +
                    ", iconBig='" + iconBig + '\'' +
                    '}';
        }
    }
}
