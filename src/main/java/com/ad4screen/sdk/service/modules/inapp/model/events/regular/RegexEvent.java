package com.ad4screen.sdk.service.modules.inapp.model.events.regular;

import java.util.regex.Pattern;

/**
 * This class represents a regex event
 */
public class RegexEvent extends RegularEvent
{
    private Pattern pattern;

    public RegexEvent(){}

    public RegexEvent(Long code, String value)
    {
        super(code, value);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getClassKey()
    {
        return "com.ad4screen.sdk.service.modules.inapp.model.events.RegexEvent";
    }

    /**
     * Gets the stored regex pattern. If no pattern was previously stored, a pattern is
     * compiled from the rule value and stored.
     *
     * @return the compiled pattern
     */
    public Pattern getPattern(){
        // The pattern is compiled once and cached, so changing the value afterwards does not
        // change the pattern; a null value makes compile throw.
        if(pattern == null){
            pattern = Pattern.compile(this.value, Pattern.CASE_INSENSITIVE);
        }
        return pattern;
    }
}
