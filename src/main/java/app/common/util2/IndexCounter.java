/*
 * Holds a position that starts at 1 and a fixed total; getNextIndex reports index plus one without
 * changing the position.
 */
package app.common.util2;

/**
 * 索引计数器
 */
public class IndexCounter {

    public int index = 1;
    public int total;

    public IndexCounter(int total) {
        this.total = total;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getNextIndex() {
        return index + 1;
    }

    public int getTotal() {
        return total;
    }
}
