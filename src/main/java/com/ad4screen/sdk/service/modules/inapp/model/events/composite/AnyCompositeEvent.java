/*
 * Marks a composite rule that holds when any one sub-rule holds; CappingCheck stops at the first
 * passing sub-rule and returns false for a null or empty list.
 */
package com.ad4screen.sdk.service.modules.inapp.model.events.composite;

import com.ad4screen.sdk.service.modules.inapp.model.events.BaseRule;

import java.util.List;

/**
 * This class represents a composite event with any operator
 */
public class AnyCompositeEvent extends CompositeEvent
{
    public AnyCompositeEvent(){}

    public AnyCompositeEvent(List<BaseRule> events)
    {
        super(events);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getClassKey()
    {
        // This key also names the JSON field holding the sub-rule array.
        return "com.ad4screen.sdk.service.modules.inapp.model.events.AnyCompositeEvent";
    }
}
