/*
 * Rule matched against capping events by exact code and, when its value is non-null, by exact
 * value; equality comes from RegularEvent.
 */
package com.ad4screen.sdk.service.modules.inapp.model.events.regular;

/**
 * This class represents a concrete event
 */
public class ConcreteEvent extends RegularEvent
{
    public ConcreteEvent(){}

    public ConcreteEvent(Long code, String value)
    {
        super(code, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getClassKey()
    {
        return "com.ad4screen.sdk.service.modules.inapp.model.events.ConcreteEvent";
    }
}
