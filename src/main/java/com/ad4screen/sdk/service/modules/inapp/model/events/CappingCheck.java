package com.ad4screen.sdk.service.modules.inapp.model.events;

import android.text.TextUtils;

import com.ad4screen.sdk.service.modules.inapp.model.events.composite.AllCompositeEvent;
import com.ad4screen.sdk.service.modules.inapp.model.events.composite.AnyCompositeEvent;
import com.ad4screen.sdk.service.modules.inapp.model.events.regular.ConcreteEvent;
import com.ad4screen.sdk.service.modules.inapp.model.events.regular.RegexEvent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Class to do capping check
 *
 */

public class CappingCheck
{
    
    /**
     * Checks the validity of an event rule according to the count of events in the capping (list of events)
     * @param rule event rule to validate
     * @param cappingEvents list of events used for the check
     * @param frequencyMap map that keeps track of the event's frequency
     * @param isFinal indicates wether it is a final check
     * @return true if rule is valid, false otherwise
     */
    public boolean check(BaseRule rule, List<ConcreteEvent> cappingEvents, HashMap<Long, Integer> frequencyMap, boolean isFinal)
    {
        boolean isValid = false;
        // A rule of any other type, including a plain base rule, falls through and is reported
        // invalid.
        if( rule instanceof ConcreteEvent)
        {
            isValid = check((ConcreteEvent) rule, cappingEvents, frequencyMap, isFinal);
        }
        else if( rule instanceof RegexEvent)
        {
            isValid = check((RegexEvent) rule, cappingEvents, frequencyMap, isFinal);
        }
        else if( rule instanceof AllCompositeEvent)
        {
            isValid = check((AllCompositeEvent) rule, cappingEvents, frequencyMap, isFinal);
        }
        else if( rule instanceof AnyCompositeEvent)
        {
            isValid = check((AnyCompositeEvent) rule, cappingEvents, frequencyMap, isFinal);
        }
        
        return isValid;
    }
    
    /*
     * Checks the validity of a concrete event rule according to the count of events in the capping (list of events)
     * @param event event rule to validate
     * @param cappingEvents list of events used for the check
     * @param frequencyMap map that keeps track of the event's frequency
     * @param isFinal indicates wether it is a final check
     * @return true if the event is valid, false otherwise
     */
    protected boolean check(ConcreteEvent event, List<ConcreteEvent> cappingEvents, HashMap<Long, Integer> frequencyMap, boolean isFinal)
    {
        //Assumes the rule is invalid
        boolean isValid = false;
        
        
        if( cappingEvents != null)
        {
            for (ConcreteEvent concreteEvent : cappingEvents)
            {
                final Long code = concreteEvent.getCode();
                // A capping event with the rule's code but another value is skipped, so a later
                // event with the same code and the rule's value is still found.
                if ( code != null && code.equals(event.getCode()) )
                {
                    //If event expectedEvent value is null, the check ignore the value and only looks at the expectedEvent code
                    if(event.getValue() != null)
                    {
                        String value = concreteEvent.getValue();
                        if (event.getValue().equals(value))
                        {
                            // The frequency is counted for the matched capping event, so equal
                            // code and value pairs elsewhere in the list count toward it.
                            isValid = checkFrequency(cappingEvents, frequencyMap, isFinal, concreteEvent, code);
                            break; // End loop here as we found the event
                        }
                    }
                    else
                    {
                        isValid = checkFrequency(cappingEvents, frequencyMap, isFinal, concreteEvent, code);
                        break; // End loop here as we found the event
                    }
                }
            }
        }
        
        return isValid;
    }
    
    /**
     * Checks the validity of a regular expression event rule according to the count of events in the capping (list of events)
     * @param event regex rule to validate
     * @param cappingEvents list of events used for the check
     * @param frequencyMap map that keeps track of the event's frequency
     * @param isFinal indicates wether it is a final check
     * @return true if the event is valid, false otherwise
     */
    protected boolean check(RegexEvent event, List<ConcreteEvent> cappingEvents, HashMap<Long, Integer> frequencyMap, boolean isFinal)
    {
        //Assumes the rule is invalid
        boolean isValid = false;
        
        
        if( cappingEvents != null)
        {
            for (ConcreteEvent concreteEvent : cappingEvents)
            {
                final Long code = concreteEvent.getCode();
                if ( code != null && code.equals(event.getCode()) )
                {
                    //If event expectedEvent value is empty, the check ignore the value and only looks at the expectedEvent code
                    if(!TextUtils.isEmpty(event.getValue()))
                    {
                        String value = concreteEvent.getValue();
                        // The pattern must match the whole value, ignoring case; a capping event
                        // without a value does not match.
                        if (value != null && event.getPattern().matcher(value).matches())
                        {
                            isValid = checkFrequency(cappingEvents, frequencyMap, isFinal, concreteEvent, code);
                            break; // End loop here as we found the event
                        }
                    }
                    else
                    {
                        isValid = checkFrequency(cappingEvents, frequencyMap, isFinal, concreteEvent, code);
                        break; // End loop here as we found the event
                    }
                }
            }
        }
        
        return isValid;
    }
    
    /*
     *  Checks the validity of an 'All' composite event rule according to the count of events in the capping (list of events)
     * @param event composite event rule to validate
     * @param cappingEvents list of events used for the check
     * @param frequencyMap map that keeps track of the event's frequency
     * @param isFinal indicates wether it is a final check
     * @return true if the event is valid, false otherwise
     */
    protected boolean check(AllCompositeEvent event, List<ConcreteEvent> cappingEvents, HashMap<Long, Integer> frequencyMap, boolean isFinal)
    {
        //Assumes the rule is valid
        boolean isValid = true;
        //Assumes the rule is invalid for empty set
        if( event.getEvents() == null || event.getEvents().isEmpty() || cappingEvents == null) return false;
        
        for(BaseRule subEvent : event.getEvents())
        {
            // Sub rules are checked in order, and with isFinal each passing sub rule records its
            // frequency even if a later one fails.
            if(!check(subEvent, cappingEvents, frequencyMap, isFinal))
            {
                isValid = false;
                break;
            }
        }
        
        return isValid;
    }
    
    /**
     * Checks the validity of an 'Any' composite event rule according to the count of events in the capping (list of events)
     *
     * @param event composite event rule to validate
     * @param cappingEvents list of events used for the check
     * @param frequencyMap map that keeps track of the event's frequency
     * @param isFinal indicates wether it is a final check
     * @return true if the event is valid, false otherwise
     */
    protected boolean check(AnyCompositeEvent event, List<ConcreteEvent> cappingEvents, HashMap<Long, Integer> frequencyMap, boolean isFinal)
    {
        //Assumes the rule is invalid
        boolean isValid = false;
        
        // A null or empty sub event list leaves the Any rule invalid.
        if(event.getEvents() != null)
        {
            for(BaseRule subEvent : event.getEvents())
            {
                if(check(subEvent, cappingEvents, frequencyMap, isFinal))
                {
                    isValid = true;
                    break;
                }
            }
        }
        
        return isValid;
    }
    
    /*
     * Helper which checks the event's frequency
     * @param cappingEvents list of events used for the check
     * @param frequencyMap map that keeps track of the event's frequency
     * @param isFinal indicates wether it is a final check
     * @param concreteEvent event being validated
     * @param code code of the event being validated
     * @return true if the event is valid, false otherwise
     */
    private boolean checkFrequency(List<ConcreteEvent> cappingEvents, HashMap<Long, Integer> frequencyMap, boolean isFinal, ConcreteEvent concreteEvent, Long code)
    {
        //Assumes the event is validated when the frequency map is null
        boolean isValid = true;
        if(frequencyMap != null)
        {
            // This counts capping events equal in both code and value to the matched one, so for
            // code 5 appearing as (5,"a") twice and (5,"b") once the count is 2.
            Integer frequency = Collections.frequency(cappingEvents, concreteEvent);
            Integer recordedFrequency = frequencyMap.get(code);

            // The rule passes only while the occurrence count exceeds the last recorded count, so
            // each new occurrence can trigger it once; for example recorded 2 and count 3 passes,
            // recorded 3 and count 3 fails.
            if (recordedFrequency == null || recordedFrequency < frequency) 
            {
                isValid = true;
                // Only a final check stores the new count, so non-final checks can be repeated
                // without using up the occurrence.
                if(isFinal)
                    frequencyMap.put(code, frequency);
            } 
            else
                isValid = false;
        }
        return isValid;
    }
}
