package com.drarovel.all_in_one.grocery.data.remote.model;

import java.util.List;

/**
 * Reply of the grocery home, store page and search: titled cells of banners, categories, stores
 * and products.
 */
public class GroceryHomeModel {

    private String result;
    private String message;
    private ResponseBean data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public ResponseBean getData() {
        return data;
    }

    public static class ResponseBean {
        private int business_segment_id;
        private boolean store;
        private List<DataBean> response_data;

        public int getBusiness_segment_id() {
            return business_segment_id;
        }

        /** Search replies: true when the rows are stores, false when they are categories. */
        public boolean isStore() {
            return store;
        }

        public List<DataBean> getResponse_data() {
            return response_data;
        }

        public static class DataBean {
            private String cell_title;
            private List<CellContentsBean> cell_contents;

            public String getCell_title() {
                return cell_title;
            }

            public List<CellContentsBean> getCell_contents() {
                return cell_contents;
            }

            /** A banner, category, store or product; product cells carry the product fields. */
            public static class CellContentsBean extends ProductsModel.DataBean {
                private int business_segment_id;
                private String rating;
                private List<String> style;
                private String distance;

                public int getBusiness_segment_id() {
                    return business_segment_id;
                }

                public String getRating() {
                    return rating;
                }

                public List<String> getStyle() {
                    return style;
                }

                public String getDistance() {
                    return distance;
                }
            }
        }
    }
}
