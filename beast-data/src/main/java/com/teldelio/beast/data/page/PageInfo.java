/*
 * Holds one page of query results together with the total record count across all pages; both are
 * fixed at construction and read back through getters.
 */
package com.teldelio.beast.data.page;

import java.util.Collection;

import org.springframework.lang.NonNull;

public class PageInfo {

    /**
     * 查询结果
     */
    @NonNull
    private Collection rows;

    /**
     * 总记录数
     */
    @NonNull
    private long total;

    public PageInfo(@NonNull Collection rows, @NonNull long total) {
        // The runtime check backs the @NonNull contract on rows, while total is a primitive long
        // and so cannot be null.
        if (rows == null) {
            throw new NullPointerException("rows is marked non-null but is null");
        }
        this.rows = rows;
        this.total = total;
    }

    @NonNull
    public Collection getRows() {
        return rows;
    }

    @NonNull
    public long getTotal() {
        return total;
    }
}
