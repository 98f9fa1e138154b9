package com.ad4screen.sdk.service.modules.inapp.model.events.regular;

import com.ad4screen.sdk.service.modules.inapp.model.events.BaseRule;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for regular events
 */
public abstract class RegularEvent extends BaseRule
{
    
    /**
     * The event code
     */
    protected Long code;
    /**
     * The event value
     */
    protected String value;

    /**
     * {@inheritDoc}
     */
    @Override
    public BaseRule parseEvent(String eventString) throws JSONException
    {
        return parseRegular(eventString);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object fromJSON(String eventString) throws JSONException
    {
        return parseRegular(eventString);
    }

    protected RegularEvent(){}

    /**
     * Constructor
     * 
     * @param code the event code
     * @param value the event value
     */
    protected RegularEvent(Long code, String value)
    {
        this.code = code;
        this.value = value;
    }

    /**
     * Parse the code and value of an event string into this event
     * 
     * @param eventString the event JSON string
     * @return this regular event
     * 
     * @throws JSONException if the json is malformed
     */
    public RegularEvent parseRegular(String eventString) throws JSONException
    {

        JSONObject jObj = new JSONObject(eventString);

        // The code and value sit in a nested object under this subclass's class key, the same
        // layout toJSON writes.
        jObj = jObj.getJSONObject(getClassKey());

        // The code is required and getLong throws if it is absent; the value is optional and keeps
        // its earlier value when absent or null.
        code = jObj.getLong("code");
        if (!jObj.isNull("value"))
        {
            value = jObj.getString("value");
        }

        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = new JSONObject();
        // Required Attributes
        JSONObject subJSON = new JSONObject();
        subJSON.put("code", this.code);
        // A null value removes the value key rather than storing a JSON null, which parsing then
        // reads as no value.
        subJSON.put("value", this.value);

        json.put(getClassKey(), subJSON);

        return json;
    }

    /**
     * @return the code
     */
    @Override
    public Long getCode()
    {
        return this.code;
    }
    
    /**
     * @return the value
     */
    @Override
    public String getValue()
    {
        return this.value;
    }

    /**
     * Hash and equality use code and value only, which is what the frequency count in capping
     * checks depends on.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.code == null) ? 0 : this.code.hashCode());
        result = prime * result + ((this.value == null) ? 0 : this.value.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes keeps a concrete event and a regex event with the same code and
        // value unequal.
        if (getClass() != obj.getClass())
            return false;
        RegularEvent other = (RegularEvent)obj;
        if (this.code == null)
        {
            if (other.code != null)
                return false;
        }
        else if (!this.code.equals(other.code))
            return false;
        if (this.value == null)
        {
            if (other.value != null)
                return false;
        }
        else if (!this.value.equals(other.value))
            return false;
        return true;
    }

    

}
