// Stand-in for com.baidu.location.Poi (Baidu location SDK): a point of interest near the position.
package com.baidu.location;

public class Poi {
    private final String name;

    public Poi(String id, String name, double rank) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
