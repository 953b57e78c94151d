/*
 * Mutable pair of a name and an integer count, reachable both through its public fields and
 * through matching getters and setters.
 */
package app.base.model;

public class NameCount {

    public String name;
    public  int count;

    public NameCount(String name, int count) {
        this.name = name;
        this.count = count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }
}
