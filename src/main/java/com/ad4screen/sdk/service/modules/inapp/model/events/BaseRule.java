package com.ad4screen.sdk.service.modules.inapp.model.events;

import com.ad4screen.sdk.common.persistence.ClassKeyed;
import com.ad4screen.sdk.common.persistence.JsonMapper;
import com.ad4screen.sdk.common.persistence.JsonSerializable;
import com.ad4screen.sdk.service.modules.inapp.model.events.composite.AllCompositeEvent;
import com.ad4screen.sdk.service.modules.inapp.model.events.composite.AnyCompositeEvent;
import com.ad4screen.sdk.service.modules.inapp.model.events.regular.ConcreteEvent;
import com.ad4screen.sdk.service.modules.inapp.model.events.regular.RegexEvent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for all events
 */
public class BaseRule implements JsonSerializable, ClassKeyed
{
    /**
     * Parse an event string to the corresponding subclass (i.e. regular or composite event)
     * 
     * @param eventString the event JSON string
     * @return the parsed BaseRule, or this instance if no known event key is present
     * @throws JSONException if the json is malformed
     */
    public BaseRule parseEvent(String eventString) throws JSONException
    {
        JsonMapper jsonMapper = new JsonMapper();
        // Order matters: the first class key present in the JSON decides the subclass, so an
        // object carrying several keys is parsed as a regex event before a concrete one.
        BaseRule[] baseRules =  {new RegexEvent(), new ConcreteEvent(), new AllCompositeEvent(), new AnyCompositeEvent()};
        
        JSONObject jsonObject = new JSONObject(eventString);
        for (int i = 0; i < baseRules.length; i++)
        {
            // isNull is true both for an absent key and for an explicit JSON null, so a key mapped
            // to null is skipped.
            if(!jsonObject.isNull(baseRules[i].getClassKey()))
            {
                return jsonMapper.deserialize(jsonObject.toString(), baseRules[i]);
            }
        }

        // When no known key is present the plain base rule comes back, which every capping check
        // treats as invalid.
        return this;
    }

    /** 
     * {@inheritDoc}
     */
    @Override
    public String getClassKey(){ return null; }
    
    public Long getCode()
    {
        return null;
    }
    
    public String getValue()
    {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object fromJSON(String json) throws JSONException {
        return parseEvent(json);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        // A plain base rule has nothing to serialize, so callers must handle a null result.
        return null;
    }
}
