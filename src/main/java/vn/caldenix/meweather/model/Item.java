/*
 * Common interface for the model classes; every implementation in these files returns false from
 * isSection.
 */
package vn.caldenix.meweather.model;

public interface Item {
    public boolean isSection();
}
