/*
 * Serializable model for the segments reply: a result, a message and a list of cells, each with a
 * title key, a title text and a list of service entries. Every nested type implements
 * Serializable, so the whole tree can be put into a Bundle or an Intent extra, as the orders tab
 * and the search screen do.
 */
package com.drarovel.all_in_one.multiService.ui.fragments;

import java.io.Serializable;
import java.util.List;

/** The service segments of the home screen, grouped in cells. */
public class ModelMultService implements Serializable {

    private String result;
    private String message;
    private List<DataBean> data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Other code matches cell_title against literal keys such as "ALL SERVICES", so the
         * comparison is exact and case-sensitive.
         */
        private String cell_title;
        private String cell_title_text;
        private List<CellContentsBean> cell_contents;

        public String getCell_title() {
            return cell_title;
        }

        public String getCell_title_text() {
            return cell_title_text;
        }

        public List<CellContentsBean> getCell_contents() {
            return cell_contents;
        }

        public static class CellContentsBean implements Serializable {
            private int id;
            private String title;
            private String name;
            private String image;
            private int segment_group_id;
            /**
             * A boxed Integer, so an absent sub-group stays null rather than 0; the orders tab
             * checks for null before comparing it with 2, since unboxing a null would throw.
             */
            private Integer segment_sub_group;
            /**
             * This field and the other int fields read 0 when the reply omits them.
             */
            private int is_coming_soon;
            private int price_card_owner;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }

            public int getSegment_group_id() {
                return segment_group_id;
            }

            public Integer getSegment_sub_group() {
                return segment_sub_group;
            }

            public int getIs_coming_soon() {
                return is_coming_soon;
            }

            public int getPrice_card_owner() {
                return price_card_owner;
            }
        }
    }
}
