/*
 * Holds the sub-rules of an all or any composite rule and converts them to and from JSON. Both
 * parseEvent and fromJSON go through parseEvents, which reads the array under each composite key.
 * It hands each array element to JsonMapper with a fresh BaseRule, so that element's own keys
 * decide its kind. toJSON writes the list back under this object's own key.
 */
package com.ad4screen.sdk.service.modules.inapp.model.events.composite;

import com.ad4screen.sdk.common.persistence.JsonMapper;
import com.ad4screen.sdk.service.modules.inapp.model.events.BaseRule;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class represents a composite event
 */
public abstract class CompositeEvent extends BaseRule
{
    
    /**
     * List of events within the composite
     */
    protected List<BaseRule> events;

    /**
     * {@inheritDoc}
     */
    @Override
    public BaseRule parseEvent(String eventString) throws JSONException
    {
        return parseEvents(eventString);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object fromJSON(String eventString) throws JSONException
    {
        return parseEvents(eventString);
    }

    public CompositeEvent(){}

    public CompositeEvent(List<BaseRule> events)
    {
        this.events = events;
    }

    /**
     * Parse the sub events of an all or any composite event string into this event
     * 
     * @param eventString the event JSON string
     * @return this composite event
     * @throws JSONException if the json is malformed
     */
    public CompositeEvent parseEvents(String eventString) throws JSONException
    {
        JsonMapper jsonMapper = new JsonMapper();
        // Both keys are read whatever this object's own class is, so an All object given an Any
        // array still fills events with it. If both keys are present, the two arrays are merged,
        // and the object's kind never changes.
        CompositeEvent[] compositeEvents =  {new AllCompositeEvent(), new AnyCompositeEvent()};
        
        JSONObject jObj = new JSONObject(eventString);
        // Any earlier list is replaced on each call. When neither key is present, the list is left
        // empty rather than null, and CappingCheck then judges the rule invalid.
        events = new ArrayList<BaseRule>();
        for(int i = 0; i < compositeEvents.length; i++)
        {
            if(!jObj.isNull(compositeEvents[i].getClassKey()))
            {
                JSONArray array = jObj.getJSONArray(compositeEvents[i].getClassKey());

                for(int j = 0; j < array.length(); j++)                
                {
                    JSONObject jo = array.getJSONObject(j);
                    events.add(jsonMapper.deserialize(jo.toString(), new BaseRule()));
                }
            }
        }

        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        JsonMapper jsonMapper = new JsonMapper();
        JSONObject json = new JSONObject();
        JSONArray array = new JSONArray();

        // The events list must be set, by the constructor or by parseEvents, before this call; a
        // null list throws NullPointerException.
        for (BaseRule event : events)
        {
            array.put(jsonMapper.serialize(event));
        }

        json.put(getClassKey(), array);

        return json;

    }

    @Override
    public Long getCode()
    {
        return null;
    }
    
    @Override
    public String getValue()
    {
        return null;
    }
    
    /**
     * @return Returns the events.
     */
    public List<BaseRule> getEvents()
    {
        return events;
    }
}
