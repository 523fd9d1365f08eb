/*
 * Holds a CMS page reply: a result, a message and a data part giving the page's slug, title and
 * description. The classes have only getters, and nothing in them assigns their fields.
 */
package com.drarovel.all_in_one.multiService.model;

/**
 * A CMS page reply (user/cms/pages).
 */
public class ModelAboutUs {
    private String result;
    private String message;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String slug;
        private String title;
        private String description;

        public String getSlug() {
            return slug;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }
    }
}
