/*
 * EventBus message telling the detail screen to show or hide the composite processing row.
 */
package com.dorbelia.mobile.product.event;

public class CompositeProcessingEvent {
    private final boolean show;

    public CompositeProcessingEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
