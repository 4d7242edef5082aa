package vn.caldenix.meweather.common.eventBus;

/**
 * Message posted on the EventBus. The type is one of the EventBusType codes; it is boxed, so a
 * message whose type was never set reads null.
 */
public class EvenBusItem {

    private Integer type;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
