/*
 * Deserialization target for a restaurant list reply: Data carries the page counters and three
 * lists of the same CellContents type. CellContents defines identity at two strengths: equalsById
 * matches on business_segment_id alone, while equals also requires the same open flag and title.
 * hashCode uses only the id, which stays consistent with equals because equal objects always share
 * an id.
 */
package com.drarovel.all_in_one.food.data.remote.model;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Reply of the restaurant list: one page of restaurants near a point, with the banners and
 * popular restaurants on page 1.
 */
public class HomePageModel {

    private String result;
    private String message;
    private Data data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private int current_page;
        private int total_pages;
        /**
         * Banners, popular and cell_contents share one element type, so equalsById and equals can
         * compare entries from any of the three lists.
         */
        private List<CellContents> banners;
        private List<CellContents> popular;
        private List<CellContents> cell_contents;

        public int getCurrent_page() {
            return current_page;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public List<CellContents> getBanners() {
            return banners;
        }

        public List<CellContents> getPopular() {
            return popular;
        }

        public List<CellContents> getCell_contents() {
            return cell_contents;
        }

        public static class CellContents implements Serializable {
            private int business_segment_id;
            private String title;
            private String image;
            private String time;
            private String distance;
            private String rating;
            private String amount;
            private String currency;
            private String amount_for;
            /**
             * The getter keeps the field's own name, is_business_segment_open(), rather than an
             * isX form, and equals compares this flag directly.
             */
            private boolean is_business_segment_open;
            private String open_time;
            private List<String> style;

            public int getBusiness_segment_id() {
                return business_segment_id;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getTime() {
                return time;
            }

            public String getDistance() {
                return distance;
            }

            public String getRating() {
                return rating;
            }

            public String getAmount() {
                return amount;
            }

            public String getCurrency() {
                return currency;
            }

            public String getAmount_for() {
                return amount_for;
            }

            public boolean is_business_segment_open() {
                return is_business_segment_open;
            }

            public String getOpen_time() {
                return open_time;
            }

            public List<String> getStyle() {
                return style;
            }

            /**
             * Null-safe identity check: two entries with id 7 but titles "A" and "B" match here,
             * while equals rejects them.
             */
            public boolean equalsById(CellContents other) {
                return other != null && business_segment_id == other.business_segment_id;
            }

            @Override
            public boolean equals(Object o) {
                // instanceof is false for null, so equals(null) returns false before any cast; the
                // open flag is compared directly and the title null-safely through Objects.equals.
                return o instanceof CellContents && equalsById((CellContents) o)
                        && is_business_segment_open == ((CellContents) o).is_business_segment_open
                        && Objects.equals(title, ((CellContents) o).title);
            }

            @Override
            public int hashCode() {
                // Hashing by id alone keeps equal entries in one bucket; the two id-7 entries
                // above share a hash but stay distinct in a HashSet, because equals tells them
                // apart.
                return business_segment_id;
            }
        }
    }
}
