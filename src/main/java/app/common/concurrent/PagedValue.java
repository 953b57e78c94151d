/*
 * Plain holder of a page index, page size and optional payload; fields a constructor does not set
 * stay at 0 or null.
 */
package app.common.concurrent;

public class PagedValue<T> {
    public int pageIndex;
    public int pageSize;

    public T payload;

    public PagedValue() {
    }

    public PagedValue(int pageIndex, int pageSize) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    public PagedValue(int pageIndex, int pageSize, T payload) {
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.payload = payload;
    }

    public PagedValue(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
