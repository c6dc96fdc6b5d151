package com.travel.pricing.http.model;

import java.util.List;

/**
 * The envelope of one page of a list: its rows and the total number of rows.
 */
public class HttpListData<T> extends HttpData<HttpListData.ListBean<T>> {

    public static class ListBean<T> {

        private List<T> list;
        private int total;

        public List<T> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }
    }
}
